/*
 * Wires an OrderDetailsFragment to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id and casts it into the matching fragment field. It also attaches
 * debounced click listeners: the refund button calls cancelOrder and the bottom button calls pay.
 * unbind reverses all of this by nulling every field and detaching both listeners, and it may be
 * called only once per binding.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and uses that null as its
   * already-unbound marker.
   */
  private OrderDetailsFragment target;

  /**
   * Held apart from the fragment field because unbind nulls mRefundButton first and still needs
   * this view to remove the listener.
   */
  private View refundOrderView;

  /**
   * tv_bottom_btn has no fragment field, so this is the only reference unbind has for removing its
   * listener.
   */
  private View bottomButtonView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_status, "field 'mOrderStatusLayout'", RelativeLayout.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatus'", TextView.class);
    target.mOrderExtra = Utils.findRequiredViewAsType(source, R.id.tv_order_extra, "field 'mOrderExtra'", TextView.class);
    target.mOrderStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mOrderStatusIcon'", ImageView.class);
    target.mOrderStatusSpec = Utils.findRequiredViewAsType(source, R.id.tv_order_status_spec, "field 'mOrderStatusSpec'", TextView.class);
    target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'mConsigneeName'", TextView.class);
    target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mConsigneePhone'", TextView.class);
    target.mConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'mConsigneeAddress'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mGoodsPayment = Utils.findRequiredViewAsType(source, R.id.tv_goods_payment, "field 'mGoodsPayment'", TextView.class);
    target.mOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'mOrderSn'", TextView.class);
    target.mOrderCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_order_create, "field 'mOrderCreateAt'", TextView.class);
    target.mOrderMethodLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_method, "field 'mOrderMethodLayout'", LinearLayout.class);
    target.mOrderMethod = Utils.findRequiredViewAsType(source, R.id.tv_order_method, "field 'mOrderMethod'", TextView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_btn, "field 'mBottomBarLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
    // Fetched as a plain View first because the same view both fills mRefundButton and takes the
    // cancelOrder listener; the next line checks the TextView type separately.
    View view = Utils.findRequiredView(source, R.id.btn_refund_order, "field 'mRefundButton' and method 'cancelOrder'");
    target.mRefundButton = Utils.castView(view, R.id.btn_refund_order, "field 'mRefundButton'", TextView.class);
    refundOrderView = view;
    // Debounced: a tap that arrives before the previous click has been processed is ignored, so a
    // quick double tap does not call cancelOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOrder();
      }
    });
    target.mLogisticsInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_logistics_info, "field 'mLogisticsInfoLayout'", RelativeLayout.class);
    target.mLogisticsNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'mLogisticsNumberTextView'", TextView.class);
    target.mCheckLogisticsTextView = Utils.findRequiredViewAsType(source, R.id.btn_check_logistics, "field 'mCheckLogisticsTextView'", TextView.class);
    // The view variable is reused. tv_bottom_btn is bound only for its click, which calls pay, and
    // it is a different view from the rl_bottom_btn container held in mBottomBarLayout.
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "method 'pay'");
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
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    OrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind call hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    // Dropping the view references stops the fragment from keeping a destroyed view hierarchy in
    // memory.
    target.mRefreshLayout = null;
    target.mOrderStatusLayout = null;
    target.mOrderStatus = null;
    target.mOrderExtra = null;
    target.mOrderStatusIcon = null;
    target.mOrderStatusSpec = null;
    target.mConsigneeName = null;
    target.mConsigneePhone = null;
    target.mConsigneeAddress = null;
    target.mGoodsLayout = null;
    target.mGoodsPrice = null;
    target.mGoodsPayment = null;
    target.mOrderSn = null;
    target.mOrderCreateAt = null;
    target.mOrderMethodLayout = null;
    target.mOrderMethod = null;
    target.mBottomBarLayout = null;
    target.mEmptyLayout = null;
    target.mEmptyImage = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
    target.mRefundButton = null;
    target.mLogisticsInfoLayout = null;
    target.mLogisticsNumberTextView = null;
    target.mCheckLogisticsTextView = null;

    // The anonymous listeners capture target, so removing them breaks the view-to-fragment
    // reference.
    refundOrderView.setOnClickListener(null);
    refundOrderView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
