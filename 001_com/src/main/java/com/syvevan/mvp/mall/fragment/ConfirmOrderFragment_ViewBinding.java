/*
 * Wires the confirm-order fragment's eight view fields and its two clickable areas, the address
 * row and the confirm button, with ButterKnife helpers. Each lookup fails at once if the id is
 * missing or the view has the wrong type. Taps go through debouncing listeners to selectAddress
 * and submitOrder. The two tapped views are kept in fields only so that unbind can detach their
 * listeners. unbind clears every field and listener and throws if it is called again.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ConfirmOrderFragment_ViewBinding implements Unbinder {
  private ConfirmOrderFragment target;

  private View selectAddressView;

  private View submitOrderView;

  @UiThread
  public ConfirmOrderFragment_ViewBinding(final ConfirmOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mNoneDefault = Utils.findRequiredViewAsType(source, R.id.tv_none_default, "field 'mNoneDefault'", TextView.class);
    target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsigneeName'", TextView.class);
    target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mConsigneePhone'", TextView.class);
    target.mConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mConsigneeAddress'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    target.mGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goods_quantity, "field 'mGoodsQuantity'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mPriceView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTotalPriceView'", TextView.class);
    // Both clickable views reuse the local variable view, so each is saved to its own field before
    // the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.rl_order_address, "method 'selectAddress'");
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_order, "method 'submitOrder'");
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderFragment target = this.target;
    // Setting target to null first makes unbind single-use; a repeat call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoneDefault = null;
    target.mConsigneeName = null;
    target.mConsigneePhone = null;
    target.mConsigneeAddress = null;
    target.mGoodsLayout = null;
    target.mGoodsQuantity = null;
    target.mPriceView = null;
    target.mTotalPriceView = null;

    // Removing the listeners drops the anonymous callbacks that hold the fragment through target.
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
  }
}
