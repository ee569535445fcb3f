/*
 * Connects RepairListFragment's annotated fields and click handler to views found in the inflated
 * layout. The constructor fills the three fields and hooks the bottom layout's click to repair().
 * unbind() undoes both and may be called only once.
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

public class RepairListFragment_ViewBinding implements Unbinder {
  private RepairListFragment target;

  private View bottomLayoutView;

  @UiThread
  public RepairListFragment_ViewBinding(final RepairListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws here instead of
    // leaving a null field.
    target.mBtnRepair = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBtnRepair'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'repair'");
    bottomLayoutView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts the submit screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.repair();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairListFragment target = this.target;
    // A second unbind hits this check because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRepair = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbinding.
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
  }
}
