/*
 * Connects GatewayManagerFragment to its layout. The constructor finds the status image, name, MAC
 * and status views, fails if any of them is missing, and routes clicks on the unbind text to
 * unbinding and on the edit icon to modGatewayName. unbind clears all four fields and both
 * listeners, and may be called only once.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GatewayManagerFragment_ViewBinding implements Unbinder {
  private GatewayManagerFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View viewUnbinding;

  private View viewEditName;

  @UiThread
  public GatewayManagerFragment_ViewBinding(final GatewayManagerFragment target, View source) {
    this.target = target;

    View view;
    target.mGatewayImage = Utils.findRequiredViewAsType(source, R.id.iv_gateway_status, "field 'mGatewayImage'", ImageView.class);
    target.mGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mGatewayName'", TextView.class);
    target.mGatewayMac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'mGatewayMac'", TextView.class);
    target.mGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mGatewayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unbinding_gateway, "method 'unbinding'");
    viewUnbinding = view;
    // The debounced listener ignores rapid repeat taps, so a quick double tap doesn't open the
    // confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unbinding();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'modGatewayName'");
    viewEditName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modGatewayName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.mGatewayImage = null;
    target.mGatewayName = null;
    target.mGatewayMac = null;
    target.mGatewayStatus = null;

    viewUnbinding.setOnClickListener(null);
    viewUnbinding = null;
    viewEditName.setOnClickListener(null);
    viewEditName = null;
  }
}
