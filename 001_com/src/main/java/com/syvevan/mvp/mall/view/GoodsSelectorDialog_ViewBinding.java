/*
 * Binds the eight view fields of GoodsSelectorDialog and wires the minus, plus and bottom button
 * views to subAmount, addAmount and sure. The three clickable views are kept so unbind can detach
 * their listeners. unbind then nulls every field. A second unbind throws IllegalStateException.
 */
package com.syvevan.mvp.mall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.FlowTagLayout;

public class GoodsSelectorDialog_ViewBinding implements Unbinder {
  private GoodsSelectorDialog target;

  /**
   * These references exist only so unbind can remove the click listeners it set.
   */
  private View cartSubView;
  private View cartAddView;
  private View sureView;

  @UiThread
  public GoodsSelectorDialog_ViewBinding(GoodsSelectorDialog target) {
    // The window's decor view is the search root, so content must already be set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSelectorDialog_ViewBinding(final GoodsSelectorDialog target, View source) {
    this.target = target;

    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mImageView'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mPrice'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mName'", TextView.class);
    target.mGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_cart_amount, "field 'mGoodsAmount'", TextView.class);
    View view;
    // One lookup serves both the mCartSub field and the subAmount handler. The failure message
    // names both, so a missing iv_cart_sub view reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_cart_sub, "field 'mCartSub' and method 'subAmount'");
    target.mCartSub = Utils.castView(view, R.id.iv_cart_sub, "field 'mCartSub'", ImageView.class);
    cartSubView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click
    // from any debounced view is still being handled, so double taps do not change the amount
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart_add, "field 'mCartAdd' and method 'addAmount'");
    target.mCartAdd = Utils.castView(view, R.id.iv_cart_add, "field 'mCartAdd'", ImageView.class);
    cartAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAmount();
      }
    });
    target.mSure = Utils.findRequiredViewAsType(source, R.id.tv_bottom_btn, "field 'mSure'", TextView.class);
    // rl_bottom_btn has a click handler but no field. The text read by sure comes from
    // tv_bottom_btn inside it, bound above as mSure.
    view = Utils.findRequiredView(source, R.id.rl_bottom_btn, "method 'sure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSelectorDialog target = this.target;
    // target is nulled on the first unbind, so a second call is caught here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagLayout = null;
    target.mImageView = null;
    target.mPrice = null;
    target.mName = null;
    target.mGoodsAmount = null;
    target.mCartSub = null;
    target.mCartAdd = null;
    target.mSure = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the dialog through their handlers.
    cartSubView.setOnClickListener(null);
    cartSubView = null;
    cartAddView.setOnClickListener(null);
    cartAddView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
