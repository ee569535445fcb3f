/*
 * Binds DetailKeyFragment's RecyclerView and SwipeRefreshLayout fields to views in the source and
 * nulls both on unbind; because the target is cleared first, a second unbind throws.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailKeyFragment_ViewBinding implements Unbinder {
  private DetailKeyFragment target;

  @UiThread
  public DetailKeyFragment_ViewBinding(DetailKeyFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
