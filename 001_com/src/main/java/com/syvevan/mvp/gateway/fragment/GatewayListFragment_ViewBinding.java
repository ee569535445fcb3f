/*
 * Connects GatewayListFragment to its layout: the constructor finds the refresh layout, the list
 * and the add-gateway button in the inflated view, fails if any of them is missing, and routes
 * button clicks to addGateway. unbind reverses this and may be called only once.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GatewayListFragment_ViewBinding implements Unbinder {
  private GatewayListFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewAddGateway;

  @UiThread
  public GatewayListFragment_ViewBinding(final GatewayListFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gateway_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_gateway, "method 'addGateway'");
    viewAddGateway = view;
    // The debouncing listener ignores rapid repeat clicks, so quick double taps don't open the add
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addGateway();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayListFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    viewAddGateway.setOnClickListener(null);
    viewAddGateway = null;
  }
}
