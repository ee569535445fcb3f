/*
 * Binds the add-success fragment to its name field and connects the finish button to
 * modGatewayInfo() through a debounced listener. unbind() clears these bindings and throws if they
 * are already cleared.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GatewayAddSuccessFragment_ViewBinding implements Unbinder {
  private GatewayAddSuccessFragment target;

  private View finishButton;

  @UiThread
  public GatewayAddSuccessFragment_ViewBinding(final GatewayAddSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if et_gateway_name is missing or is not an EditText.
    target.mGatewayNameView = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'mGatewayNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_binding_finish, "method 'modGatewayInfo'");
    finishButton = view;
    // Debouncing stops rapid repeat taps from sending the rename request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modGatewayInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayAddSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayNameView = null;

    // The listener is removed before the reference is dropped, so no click can reach a fragment
    // whose name field has been set to null.
    finishButton.setOnClickListener(null);
    finishButton = null;
  }
}
