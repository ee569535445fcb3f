/*
 * Connects PropertyServiceDetailFragment to its inflated layout. The constructor looks up the
 * three bound views by id, assigns them to the fragment's public fields and routes clicks on the
 * bottom layout to callUp; unbind later clears all of them.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PropertyServiceDetailFragment_ViewBinding implements Unbinder {
	private PropertyServiceDetailFragment target;

	/**
	 * Kept so that unbind can remove the click listener from the same view it was set on.
	 */
	private View bottomLayoutView;

	@UiThread
	public PropertyServiceDetailFragment_ViewBinding(final PropertyServiceDetailFragment target, View source) {
		this.target = target;

		View view;
		target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBottomBtn'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'callUp'");
		bottomLayoutView = view;
		// DebouncingOnClickListener ignores a repeat click that arrives before the previous one
		// has been handled, so a quick double tap calls callUp once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.callUp();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PropertyServiceDetailFragment target = this.target;
		// A second unbind throws, because the first call set target to null just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBottomBtn = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;

		bottomLayoutView.setOnClickListener(null);
		bottomLayoutView = null;
	}
}
