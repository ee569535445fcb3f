package com.syvevan.mvp.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mine.activity.LogOutActivity;
import com.syvevan.mvp.mine.activity.ModAccountActivity;
import com.syvevan.mvp.mine.activity.changephone.ChangePhoneOneActivity;
import com.quamenia.ad.AccountChangedEvent;
import com.quamenia.ad.AccountSafetyPresenter;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.WxLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帐号与安全: the phone (change it), the password (change or set it), WeChat (bind it) and
 * cancelling the account.
 */
public class AccountSafetyFragment extends BaseFragment implements KeyCaseContract.AccountSafetyView {
    private TextView mPhone;
    private TextView mPassword;
    private TextView mWx;
    private AccountSafetyPresenter presenter;

    public static AccountSafetyFragment newInstance() {
        AccountSafetyFragment fragment = new AccountSafetyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_safety;
    }

    @Override
    public void initData() {
        presenter = new AccountSafetyPresenter(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhone = view.findViewById(R.id.tv_account_phone);
        mPassword = view.findViewById(R.id.tv_account_password);
        mWx = view.findViewById(R.id.tv_account_wx);
        mPhone.setOnClickListener(v -> startActivity(new Intent(mContext, ChangePhoneOneActivity.class).putExtra("title", "更换手机号")));
        // ModAccountActivity shows the password form for these two titles.
        mPassword.setOnClickListener(v -> startActivity(new Intent(mContext, ModAccountActivity.class)
                .putExtra("title", ZkApp.sIsSetPwd ? "修改密码" : "设置密码")));
        mWx.setOnClickListener(v -> bindWx());
        view.findViewById(R.id.tv_account_log_off).setOnClickListener(v ->
                startActivity(new Intent(mContext, LogOutActivity.class).putExtra("title", "注销账号")));
        refreshEvent(null);
    }

    /** Asks WeChat for a sign-in code; its answer comes back as a WxLoginEvent. */
    private void bindWx() {
        ZkApp.WXEntryType = 1;
        IWXAPI wxapi = ZkApp.getInstance().getWXApi();
        if (wxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zerokey_social_binding";
            wxapi.sendReq(req);
        } else {
            ToastUtils2.showMessage("未安装微信");
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Shows the account as ZkApp holds it; also after a password was set. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent event) {
        mPhone.setText("手机号  " + ZkApp.sUserPhone);
        mPassword.setText(ZkApp.sIsSetPwd ? "修改密码" : "设置密码");
        mWx.setText(ZkApp.sIsBindWeixin ? "微信  已绑定" : "微信  未绑定");
    }

    /** The phone number was changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPhoneNumber(AccountChangedEvent event) {
        refreshEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WxLoginEvent event) {
        presenter.bindingWx(event.code);
    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void bindingSuccess() {
        ToastUtils2.showMessage("微信绑定成功");
        refreshEvent(null);
    }
}
