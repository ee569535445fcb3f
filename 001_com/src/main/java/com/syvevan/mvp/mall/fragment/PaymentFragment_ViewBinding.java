/*
 * Connects PaymentFragment to its layout with ButterKnife. The constructor fills the amount label
 * and radio group fields, then attaches debounced click listeners to the two payment rows and the
 * bottom button, which forward to selectWxpay, selectAlipay and pay. unbind may be called only
 * once, and it clears both fields and all three listeners.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.MultiRadioGroup;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * The three clickable views are held here because no fragment field refers to them, and unbind
   * needs them to detach the listeners.
   */
  private View wxpayView;

  private View alipayView;

  private View bottomButtonView;

  /**
   * Each lookup throws with its quoted description if the id is missing, so every id bound here
   * must exist in the fragment's layout.
   */
  @UiThread
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    target.mPaymentView = Utils.findRequiredViewAsType(source, R.id.tv_goods_payment, "field 'mPaymentView'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'mRadioGroup'", MultiRadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'selectWxpay'");
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectWxpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'selectAlipay'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_btn, "method 'pay'");
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentView = null;
    target.mRadioGroup = null;

    // Detaching matters because each listener captures the fragment.
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
