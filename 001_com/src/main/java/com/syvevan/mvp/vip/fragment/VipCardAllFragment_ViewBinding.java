/*
 * Finds the list fragment's refresh layout and recycler view in the inflated view and assigns them
 * to its fields, then clears them on unbind. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind may run only once, because the first call sets target to null and a
 * second call throws.
 */
package com.syvevan.mvp.vip.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class VipCardAllFragment_ViewBinding implements Unbinder {
  private VipCardAllFragment target;

  @UiThread
  public VipCardAllFragment_ViewBinding(VipCardAllFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
