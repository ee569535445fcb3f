/*
 * Shows one order's details (status header, logistics, consignee, goods, totals, payment method
 * and refund button) and lets the user pay, ask for a refund, or open a goods or logistics page.
 * The order id comes from the fragment arguments or from refreshDetails, and OrderDetailsPresenter
 * fetches the order and reports back through loadOrderDetails or loadFail; refund requests report
 * through refundSuccess or refundFail. loadOrderDetails rewrites most sections from the Order on
 * every load and caches the payment amount for the pay button. The presenter is created in
 * initData and must exist before initListeners, the refresh listener or any click handler runs.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.OrderShipping;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.MallContracts;
import com.quamenia.ad.OrderDetailsPresenter;
import com.quamenia.ad.ToastUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderDetailsFragment extends BaseFragment implements MallContracts.OrderDetailView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_layout)
    public LinearLayout mEmptyLayout;
    @BindView(R.id.iv_empty_image)
    public ImageView mEmptyImage;
    @BindView(R.id.tv_empty_text)
    public TextView mEmptyText;
    @BindView(R.id.tv_empty_button)
    public TextView mEmptyButton;

    @BindView(R.id.ll_order_method)
    public LinearLayout mOrderMethodLayout;

    @BindView(R.id.rl_order_status)
    public RelativeLayout mOrderStatusLayout;
    @BindView(R.id.iv_order_status)
    public ImageView mOrderStatusIcon;
    @BindView(R.id.tv_order_status)
    public TextView mOrderStatus;
    @BindView(R.id.tv_order_status_spec)
    public TextView mOrderStatusSpec;
    @BindView(R.id.tv_order_extra)
    public TextView mOrderExtra;

    @BindView(R.id.rl_logistics_info)
    public RelativeLayout mLogisticsInfoLayout;
    @BindView(R.id.tv_logistics_number)
    public TextView mLogisticsNumberTextView;
    @BindView(R.id.btn_check_logistics)
    public TextView mCheckLogisticsTextView;

    @BindView(R.id.tv_consignee_name)
    public TextView mConsigneeName;
    @BindView(R.id.tv_consignee_phone)
    public TextView mConsigneePhone;
    @BindView(R.id.tv_consignee_address)
    public TextView mConsigneeAddress;

    @BindView(R.id.ll_goods_layout)
    public LinearLayout mGoodsLayout;

    @BindView(R.id.tv_goods_price)
    public TextView mGoodsPrice;
    @BindView(R.id.tv_goods_payment)
    public TextView mGoodsPayment;

    @BindView(R.id.tv_order_sn)
    public TextView mOrderSn;
    @BindView(R.id.tv_order_create)
    public TextView mOrderCreateAt;
    @BindView(R.id.tv_order_method)
    public TextView mOrderMethod;

    @BindView(R.id.rl_bottom_btn)
    public RelativeLayout mBottomBarLayout;
    @BindView(R.id.btn_refund_order)
    public TextView mRefundButton;

    private OrderDetailsPresenter presenter;
    /**
     * Set from the "order_id" argument in initData and replaced by refreshDetails; every presenter
     * request and the payment screen use the current value.
     */
    private String orderId;
    /**
     * Cached from the last loaded order for pay(); it stays 0 until loadOrderDetails has run.
     */
    private float payment;

    public static OrderDetailsFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_details;
    }

    @Override
    public void initListeners() {
        // The spinner is started by hand because this first load is not triggered by a swipe;
        // loadOrderDetails and loadFail stop it.
        mRefreshLayout.setRefreshing(true);
        presenter.getOrderDetails(orderId);
    }

    @Override
    public void initData() {
        // Without arguments orderId stays null and is passed to the presenter as it is.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
        }
        presenter = new OrderDetailsPresenter(this);
    }

    @Override
    public void initViews() {
        // Only fills the empty layout with the network-error image, text and retry button; whether
        // it shows is decided by loadFail and loadOrderDetails.
        showNetworkError();
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getOrderDetails(orderId);
            }
        });
    }

    @Override
    public void loadFail() {
        // Shows the error layout prepared in showNetworkError and stops the spinner; nothing else
        // on the page changes.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadOrderDetails(Order order) {
        mEmptyLayout.setVisibility(View.GONE);
        // Hidden first so that reloading an order with no delivery code does not leave an earlier
        // logistics row visible.
        mLogisticsInfoLayout.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        payment = order.getPayment();
        // Switching on a String needs a non-null status; an unknown status hits default and leaves
        // the header as the previous load or the layout left it.
        switch (order.getStatus()) {
            case "NOT_PAY":  //待支付
                mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order);
                mOrderStatus.setText("待支付");
                // 待支付模式显示剩余时间
                mOrderExtra.setVisibility(View.VISIBLE);
                // If the created time does not match yyyy-MM-dd HH:mm, the catch leaves the
                // countdown line visible but empty.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    long orderTime = sdf.parse(order.getCreatedAt()).getTime();
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in int before it
                    // is added to the long; an order created at 09:30 closes at 09:30 the next
                    // day.
                    long deadline = orderTime + 24 * 60 * 60 * 1000;
                    long currentTime = System.currentTimeMillis();
                    // formatTime2String gets the current time and the deadline, and its text fills
                    // the gap in the closing message.
                    mOrderExtra.setText("订单将于" + MacUtils.formatTime2String(currentTime, deadline) + "后关闭");
                } catch (ParseException e) {
                    mOrderExtra.setText("");
                }
                mOrderStatusIcon.setImageResource(R.drawable.ic_header_tobepaid);
                mOrderStatusSpec.setText("未付款");
                mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
                // The bottom bar is shown only for unpaid orders; the other listed statuses hide
                // it.
                mBottomBarLayout.setVisibility(View.VISIBLE);
                break;
            // These three statuses share one header and differ only in the spec label and its
            // colour chosen below.
            case "PAID":  //已支付
            case "FINISHED":  //已完成
            case "CONSIGN":  //已发货
                mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order);
                mOrderStatus.setText("支付成功");
                mOrderExtra.setVisibility(View.VISIBLE);
                mOrderExtra.setText("订单提交成功，请关注物流信息");
                mOrderStatusIcon.setImageResource(R.drawable.ic_header_payment);
                if ("PAID".equals(order.getStatus())) {
                    mOrderStatusSpec.setText("已付款");
                    mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
                } else if ("CONSIGN".equals(order.getStatus())) {
                    mOrderStatusSpec.setText("已发货");
                    mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
                } else if ("FINISHED".equals(order.getStatus())) {
                    mOrderStatusSpec.setText("交易成功");
                    mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
                }
                mBottomBarLayout.setVisibility(View.GONE);
                break;
            case "REFUNDED":  //已退款
            case "CLOSED":  //已关闭
                // 已退款、已关闭
                mOrderStatusLayout.setBackgroundResource(R.drawable.bg_order_cancel);
                mOrderStatus.setText("订单已取消");
                mOrderExtra.setVisibility(View.GONE);
                mOrderStatusIcon.setImageResource(R.drawable.ic_header_cancel);
                if ("REFUNDED".equals(order.getStatus())) {
                    mOrderStatusSpec.setText("已退款");
                    mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
                } else if ("CLOSED".equals(order.getStatus())) {
                    mOrderStatusSpec.setText("已关闭");
                    mOrderStatusSpec.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
                }
                mBottomBarLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // 这里添加物流信息
        if (!TextUtils.isEmpty(order.getDeliveryCode())) {
            // The logistics row needs only a delivery code, but the check button also needs a
            // trace URL; its click opens that URL in WebUrlActivity.
            mLogisticsInfoLayout.setVisibility(View.VISIBLE);
            mLogisticsNumberTextView.setText(order.getDeliveryName() + " " + order.getDeliveryCode());
            mCheckLogisticsTextView.setVisibility(TextUtils.isEmpty(order.getLogisticsTraceH5()) ? View.GONE : View.VISIBLE);
            // The listener captures the order from this load, so after a reload the newer listener
            // replaces it with the newer URL.
            mCheckLogisticsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebUrlActivity.class);
                    intent.putExtra("title", "物流详情");
                    intent.putExtra("webUrl", order.getLogisticsTraceH5());
                    startActivity(intent);
                }
            });
        }
        // Shipping must be non-null; the address is province, city, district and street joined
        // with no separator.
        OrderShipping shipping = order.getShipping();
        mConsigneeName.setText(shipping.getReceiver());
        mConsigneePhone.setText(shipping.getCellphone());
        mConsigneeAddress.setText(shipping.getProvince() + shipping.getCity() + shipping.getDistrict() + shipping.getAddress());

        // 这里添加商品
        mGoodsLayout.removeAllViews();
        // mGoodsLayout was cleared just above, so each reload replaces the goods rows instead of
        // adding to them.
        List<OrderGoods> orderGoods = order.getGoods();
        for (OrderGoods item : orderGoods) {
            addGoodsItem(item);
        }
        // The order price is shown as the plain number string, while the payment goes through
        // MacUtils.formatPrice.
        mGoodsPrice.setText(String.valueOf(order.getOrderPrice()));
        mGoodsPayment.setText(MacUtils.formatPrice(order.getPayment()));

        mOrderSn.setText(order.getOrderSn());
        mOrderCreateAt.setText(order.getCreatedAt());
        // Methods 1 and 2 each show their own label; any other value hides the payment method row.
        if (order.getPaymentMethod() == 1) {
            mOrderMethodLayout.setVisibility(View.VISIBLE);
            mOrderMethod.setText("支付宝支付");
        } else if (order.getPaymentMethod() == 2) {
            mOrderMethodLayout.setVisibility(View.VISIBLE);
            mOrderMethod.setText("微信支付");
        } else {
            mOrderMethodLayout.setVisibility(View.GONE);
        }
        // 这里添加退款相关
        boolean show_refund_button = order.getStatus().equals("PAID") || order.getStatus().equals("CONSIGN");
        // Visible only for PAID and CONSIGN orders; its state comes from refund flag and refund
        // status together: flag 0 with status 2 allows a new request, flag 1 with status 0 means
        // under review, flag 1 with status 1 means awaiting the refund. Any other pair keeps the
        // text, clickability and background left by earlier loads.
        mRefundButton.setVisibility(show_refund_button ? View.VISIBLE : View.GONE);
        if (show_refund_button) {
            if (order.getRefundFlag() == 0 && order.getRefundStatus() == 2) {
                mRefundButton.setText("退款申请");
                mRefundButton.setClickable(true);
                mRefundButton.setBackgroundResource(R.drawable.btn_normal_gb);
            }
            if (order.getRefundFlag() == 1 && order.getRefundStatus() == 0) {
                mRefundButton.setText("退款审核中");
                mRefundButton.setClickable(false);
                // Greyed and not clickable, so cancelOrder cannot fire while the request is being
                // handled.
                mRefundButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
            if (order.getRefundFlag() == 1 && order.getRefundStatus() == 1) {
                mRefundButton.setText("等待退款中");
                mRefundButton.setClickable(false);
                mRefundButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
        } else {
            mRefundButton.setVisibility(View.GONE);
        }

    }

    /**
     * 用户点击支付按钮，进入支付界面
     */
    @OnClick(R.id.tv_goods_payment)
    public void pay() {
        // Hands over the cached payment, so the amount is the one from the last successful load,
        // or 0 before any load.
        Intent paymentIntent = new Intent(mContext, PaymentActivity.class);
        paymentIntent.putExtra("order_id", orderId);
        paymentIntent.putExtra("order_payment", payment);
        mContext.startActivity(paymentIntent);
    }

    /**
     * 点击退款申请事件
     */
    @OnClick(R.id.btn_refund_order)
    public void cancelOrder() {
        // The refund is sent only when the user confirms; the negative button just closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("您确定要提交退款申请吗？");
        builder.setMessage("退款申请审核通过后，将立即发起退款");
        builder.setPositiveButton("确认提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.applyRefund(orderId);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Switches to another order id and reloads it with the spinner showing; later refreshes,
     * retries, payments and refunds use this id.
     */
    public void refreshDetails(String orderId) {
        mRefreshLayout.setRefreshing(true);
        this.orderId = orderId;
        presenter.getOrderDetails(orderId);
    }

    // 这里添加商品项
    private void addGoodsItem(final OrderGoods orderGoods) {
        // Each goods row is followed by a 1 px divider, so an order with 3 goods adds 6 children
        // to mGoodsLayout, the last one a divider.
        View goodsItemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_order, null);
        ImageView goodsImage = goodsItemView.findViewById(R.id.iv_goods_image);
        TextView goodsName = goodsItemView.findViewById(R.id.tv_goods_name);
        TextView goodsSpec = goodsItemView.findViewById(R.id.tv_goods_spec);
        TextView goodsPrice = goodsItemView.findViewById(R.id.tv_goods_price);
        TextView goodsQuantity = goodsItemView.findViewById(R.id.tv_goods_quantity);
        Glide.with(this).load(orderGoods.getThumbnail()).into(goodsImage);
        goodsName.setText(orderGoods.getGoodsName());
        goodsSpec.setText(orderGoods.getSpecName());
        goodsPrice.setText(MacUtils.formatPrice(orderGoods.getSpecPrice()));
        // The quantity gets an x prefix, so 2 shows as "x2".
        goodsQuantity.setText("x" + orderGoods.getQuantity());
        //点击订单项目跳转
        goodsItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a goods row opens GoodsDetailsActivity for that row's goods id.
                Intent goodsDetailsIntent = new Intent(mContext, GoodsDetailsActivity.class);
                goodsDetailsIntent.putExtra("goods_id", orderGoods.getGoodsId());
                mContext.startActivity(goodsDetailsIntent);
            }
        });
        mGoodsLayout.addView(goodsItemView);

        View dividerView = new View(mContext);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        mGoodsLayout.addView(dividerView);
    }

    private void showNetworkError() {
        mEmptyImage.setImageResource(R.drawable.image_empty_404);
        mEmptyText.setText("网络不给力\n请检查网络设置或稍后重试");
        mEmptyButton.setText("重新加载");
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does not start the spinner; loadOrderDetails or loadFail update the page
                // when the result arrives.
                presenter.getOrderDetails(orderId);
            }
        });
    }

    @Override
    public void refundFail() {
        ToastUtils2.showMessage("退款申请失败");
    }

    @Override
    public void refundSuccess() {
        ToastUtils2.showMessage("退款申请成功");
        // Reuses initListeners to show the spinner and fetch the order again, so the refund button
        // reflects the new refund state.
        initListeners();
    }

}
