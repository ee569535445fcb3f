/*
 * Finds the detail fragment's views in the inflated layout and assigns them to its fields, and
 * attaches the two click handlers, performAction and viewCoupons. unbind undoes all of this. Each
 * lookup throws if the id is missing or the view has the wrong type. The action text view is both
 * a field and a click target, so a single lookup serves both uses; the coupons row is looked up
 * only for its click. Clicks pass through a debouncing listener, which drops a second tap that
 * comes too soon after the first.
 */
package com.syvevan.mvp.vip.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class VipCardDetailsFragment_ViewBinding implements Unbinder {
  private VipCardDetailsFragment target;

  /**
   * Kept so that unbind can remove the click listener from the action view.
   */
  private View actionView;

  /**
   * Kept so that unbind can remove the click listener from the coupons row.
   */
  private View couponsView;

  @UiThread
  public VipCardDetailsFragment_ViewBinding(final VipCardDetailsFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mLoadingLayout'", FrameLayout.class);
    target.mCardBgView = Utils.findRequiredViewAsType(source, R.id.iv_vip_card, "field 'mCardBgView'", ImageView.class);
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoView'", ImageView.class);
    target.mVendorView = Utils.findRequiredViewAsType(source, R.id.tv_vendor, "field 'mVendorView'", TextView.class);
    target.mCardNameView = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mCardNameView'", TextView.class);
    target.mCardAdView = Utils.findRequiredViewAsType(source, R.id.tv_card_ad, "field 'mCardAdView'", TextView.class);
    target.mIntegralView = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegralView'", TextView.class);
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevelView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_button_action, "field 'mActionView' and method 'performAction'");
    // castView checks that the view already found is a TextView before it is assigned to the
    // field.
    target.mActionView = Utils.castView(view, R.id.tv_button_action, "field 'mActionView'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performAction();
      }
    });
    target.mDesLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_description, "field 'mDesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_view_coupons, "method 'viewCoupons'");
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCoupons();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardDetailsFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mCardBgView = null;
    target.mLogoView = null;
    target.mVendorView = null;
    target.mCardNameView = null;
    target.mCardAdView = null;
    target.mIntegralView = null;
    target.mLevelView = null;
    target.mActionView = null;
    target.mDesLayout = null;

    // Removing the listeners drops their reference to the fragment, so a view that is still held
    // cannot call back into it.
    actionView.setOnClickListener(null);
    actionView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
  }
}
