/*
 * Binds DetailUserFragment's list and pull-to-refresh views from an inflated layout and releases
 * them again. The constructor fills the fragment's fields from the source view, and unbind clears
 * them; unbind may run only once.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailUserFragment_ViewBinding implements Unbinder {
	private DetailUserFragment target;

	@UiThread
	public DetailUserFragment_ViewBinding(DetailUserFragment target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is missing from the
		// layout or holds a view of another type.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DetailUserFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}
}
