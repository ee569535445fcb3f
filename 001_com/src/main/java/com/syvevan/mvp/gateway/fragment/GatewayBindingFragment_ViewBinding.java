/*
 * Connects GatewayBindingFragment to its layout: the constructor looks up each view in source,
 * assigns the annotated fields and routes clicks on the rebind button to rebinding, and unbind
 * reverses this. Each lookup is required, so a missing id fails at construction with a message
 * naming the field. Unbind may run only once.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.GatewayBindingView;

public class GatewayBindingFragment_ViewBinding implements Unbinder {
  private GatewayBindingFragment target;

  /**
   * Kept so unbind can remove the click listener attached to it.
   */
  private View rebindingView;

  @UiThread
  public GatewayBindingFragment_ViewBinding(final GatewayBindingFragment target, View source) {
    this.target = target;

    View view;
    target.mBindingView = Utils.findRequiredViewAsType(source, R.id.gateway_binding_view, "field 'mBindingView'", GatewayBindingView.class);
    view = Utils.findRequiredView(source, R.id.btn_rebinding, "field 'mRebinding' and method 'rebinding'");
    target.mRebinding = Utils.castView(view, R.id.btn_rebinding, "field 'mRebinding'", Button.class);
    rebindingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one rebind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rebinding();
      }
    });
    // Both arrays follow the id order, so indexes 0, 1 and 2 are steps 1, 2 and 3 in the fragment.
    target.mBindingIcon = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step1, "field 'mBindingIcon'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step2, "field 'mBindingIcon'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_binding_step3, "field 'mBindingIcon'", ImageView.class)
        );
    target.mBindingError = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error1, "field 'mBindingError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error2, "field 'mBindingError'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_binding_error3, "field 'mBindingError'", TextView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayBindingFragment target = this.target;
    // Clearing target first makes a second call throw instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindingView = null;
    target.mRebinding = null;
    target.mBindingIcon = null;
    target.mBindingError = null;

    rebindingView.setOnClickListener(null);
    rebindingView = null;
  }
}
