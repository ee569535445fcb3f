/*
 * Connects PropertyServiceFragment to its layout by looking up the refresh layout and recycler
 * view by id and assigning them to the fragment's public fields; unbind clears both fields.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PropertyServiceFragment_ViewBinding implements Unbinder {
	private PropertyServiceFragment target;

	@UiThread
	public PropertyServiceFragment_ViewBinding(PropertyServiceFragment target, View source) {
		this.target = target;

		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PropertyServiceFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target marks the binding as released, which the check above relies on to make a
		// repeated unbind throw.
		this.target = null;

		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
