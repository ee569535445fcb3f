/*
 * Binds a HelperFragment's swipe-refresh layout and recycler view from an inflated view tree, then
 * clears them on unbind. The constructor fills both fields from the source view. unbind nulls them
 * and drops the held fragment.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class HelperFragment_ViewBinding implements Unbinder {
  private HelperFragment target;

  @UiThread
  public HelperFragment_ViewBinding(HelperFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_helper_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperFragment target = this.target;
    // The fragment reference is nulled below, so a second unbind call finds null here and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
