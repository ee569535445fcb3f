/*
 * Links ComplaintListFragment's three view fields and its complaint() click handler to views in
 * the inflated layout. The constructor finds each required view by id. unbind nulls the fields,
 * detaches the click listener and drops the target, after which another unbind call throws.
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

public class ComplaintListFragment_ViewBinding implements Unbinder {
  private ComplaintListFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View bottomLayout;

  @UiThread
  public ComplaintListFragment_ViewBinding(final ComplaintListFragment target, View source) {
    this.target = target;

    target.mBtnRepair = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mBtnRepair'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    bottomLayout = view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'complaint'");
    // The debouncing listener drops a click that follows too closely after the previous one, so a
    // double tap opens the submit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complaint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintListFragment target = this.target;
    // A cleared target means bindings were already released, so a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnRepair = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Clearing the listener stops the view's click reference to the old fragment.
    bottomLayout.setOnClickListener(null);
    bottomLayout = null;
  }
}
