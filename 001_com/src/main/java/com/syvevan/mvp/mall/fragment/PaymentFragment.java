/*
 * Shows the amount due for one order, lets the user choose between two payment types, and asks
 * PaymentPresenter to pay. The order id and amount come in through the arguments Bundle set by
 * newInstance and are read in initData. The chosen type lives in payType, which the row click
 * handlers keep in step with the checked radio button. When a PaySuccessEvent arrives over
 * EventBus, the fragment opens OrderDetailsActivity for the same order and finishes its host.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.widget.MultiRadioGroup;
import com.quamenia.ad.PaySuccessEvent;
import com.quamenia.ad.PaymentPresenter;
import com.quamenia.ad.MacUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.MallContracts;

import org.greenrobot.eventbus.ThreadMode;

public class PaymentFragment extends BaseFragment implements MallContracts.PayView {
    @BindView(R.id.tv_goods_payment)
    public TextView mPaymentView;
    @BindView(R.id.rg_payment)
    public MultiRadioGroup mRadioGroup;

    private PaymentPresenter presenter;

    /**
     * Matches the radio button that initViews checks, so the selection and the value sent to the
     * presenter agree before any row is tapped.
     */
    private String payType = "wxpay";

    private String orderId;
    private float orderPayment;

    public static PaymentFragment newInstance(String orderId, float orderPayment) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        args.putFloat("order_payment", orderPayment);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment;
    }

    @Override
    public void initData() {
        // Without arguments, orderId stays null and orderPayment stays 0, and both are passed on
        // as they are.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
            orderPayment = getArguments().getFloat("order_payment");
        }
        presenter = new PaymentPresenter(this);
    }

    @Override
    public void initViews() {
        mPaymentView.setText(MacUtils.formatPrice(orderPayment));
        mRadioGroup.check(R.id.rb_wxpay);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.rl_bottom_btn)
    public void pay() {
        // Uses the presenter created in initData and whatever payType the last row click left.
        presenter.pay(orderId, payType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent event) {
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        mContext.startActivity(intent);
        mContext.finish();
    }

    @OnClick(R.id.rl_alipay)
    public void selectAlipay() {
        mRadioGroup.check(R.id.rb_alipay);
        payType = "alipay";
    }

    @OnClick(R.id.rl_wxpay)
    public void selectWxpay() {
        mRadioGroup.check(R.id.rb_wxpay);
        payType = "wxpay";
    }
}
