/*
 * Closes the user's account after a phone verification code. initViews shows the phone number
 * saved in preferences. sendCode starts a 60-second resend countdown on a Handler and launches a
 * captcha activity with request code 2003. requestCode passes a ticket, random string and the
 * SMS-or-voice flag to the presenter, whose requestCodeSuccess stores verifyKey. resetPhone checks
 * the phone, code and verifyKey, then asks for confirmation before calling the presenter's logOut.
 * logOutSuccess clears local account state and opens the main activity.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.AccountSafetyPresenter;
import com.quamenia.ad.CaptchaVerifier;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.ToastUtils2;

import java.util.Locale;

public class LogOutFragment extends BaseFragment implements KeyCaseContract.LogOutView {
    @BindView(R.id.et_new_phone)
    public TextView mPhoneNumber;
    @BindView(R.id.et_code)
    public EditText mCode;
    @BindView(R.id.tv_send_code)
    public TextView mSendCode;
    @BindView(R.id.tv_voice_code)
    public View mVoiceCode;
    /**
     * Seconds left before the code can be resent; message 3 puts it back to 60.
     */
    private int countdown = 60;
    private AccountSafetyPresenter presenter;
    /**
     * Message 1 disables both send buttons, shows "60s" and posts message 2 one second later. Each
     * message 2 decrements before display, so "59s" comes first, and reposts itself while
     * countdown stays above 0. After "0s" it sends message 3 at once, which restores the buttons
     * and resend text.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 1:
                this.mSendCode.setEnabled(false);
                this.mSendCode.setText("60s");
                this.mSendCode.setTextColor(ContextCompat.getColor(this.mContext, R.color.text_color_grey));
                this.mVoiceCode.setEnabled(false);
                this.handler.sendEmptyMessageDelayed(2, 1000);
                break;
            case 2:
                this.mSendCode.setText(String.format(Locale.getDefault(), "%ds", --this.countdown));
                if (this.countdown > 0) {
                    this.handler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    this.handler.sendEmptyMessage(3);
                }
                break;
            case 3:
                this.countdown = 60;
                this.mSendCode.setText("重新发送");
                this.mSendCode.setTextColor(ContextCompat.getColor(this.mContext, R.color.text_color_blue));
                this.mSendCode.setEnabled(true);
                this.mVoiceCode.setEnabled(true);
                // Resets to SMS, so the next send is an SMS code unless the voice button is
                // pressed again.
                this.isVoiceCode = false;
                break;
        }
        return true;
    });
    /**
     * false 短信验证码
     * true 语音验证码
     */
    public boolean isVoiceCode = false;
    /**
     * Empty until requestCodeSuccess stores the presenter's key; validateInputs refuses to close
     * the account while it is empty.
     */
    private String verifyKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_log_out;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        this.presenter = new AccountSafetyPresenter(this);
    }

    @Override
    public void initViews() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        this.mPhoneNumber.setText(userPhone);
    }

    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        // The flag must be set before sendCode, because requestCode later reads it to choose a
        // voice code.
        this.isVoiceCode = true;
        // sendCode() starts the countdown itself
        sendCode();
    }

    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        // With no phone number the voice flag is cleared and neither the countdown nor the captcha
        // starts.
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtils2.showMessage("手机号不能为空");
            this.isVoiceCode = false;
            return;
        }
        // The countdown starts before the captcha is shown, so the buttons lock even if the
        // captcha is abandoned.
        handler.sendEmptyMessage(1);
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2003);
    }

    /**
     * Checks run in order: phone, then code, then verifyKey. The first failure shows its toast and
     * returns false.
     */
    private boolean validateInputs() {
        String phone = mPhoneNumber.getText().toString();
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(verifyKey)) {
            ToastUtils2.showMessage("未获取验证码信息");
            return false;
        }
        return true;
    }

    public static LogOutFragment newInstance() {
        Bundle args = new Bundle();
        LogOutFragment fragment = new LogOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_reset_phone)
    public void resetPhone() {
        if (!validateInputs()) {
            return;
        }
        // The code text is read when the user confirms, not when the dialog opens.
        new MaterialDialog.Builder(this.mContext)
                .title("温馨提示")
                .content("确定注销此账号，注销后将会删除所有用户信息！")
                .positiveText("确认注销")
                .onPositive((dialog, which) -> LogOutFragment.this.presenter.logOut(LogOutFragment.this.verifyKey, mCode.getText().toString())).negativeText("取消")
                .show();
    }

    @Override
    public void logOutSuccess() {
        // After the tracking event, the account data, the Authorization header and the lock
        // settings are cleared, the push accounts are removed, and an exit event is posted.
        EventTracker.getInstance().burialPoint(mContext, "app_account_close");
        ZkApp.clearAccountInfo();
        OkGo.getInstance().getCommonHeaders().remove("Authorization");
        LockSettingsManager.getInstance(mContext).clear();
        XGPushManager.delAllAccount(mContext);
        EventBus.getDefault().post(new ExitCommunityEvent(""));
        ToastUtils.showShort("账号注销成功");
        startActivity(new Intent(mContext, MainAppActivity.class));
    }

    @Override
    public void showVoiceHintDialog() {
        new MaterialDialog.Builder(mContext)
                .title("语音验证")
                .content("请注意接听电话，我们将通过电话告知您语音验证码")
                .positiveText("确定")
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing all pending messages stops the countdown from touching the views after they are
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void requestCodeSuccess(String verifyKey) {
        this.verifyKey = verifyKey;
    }

    @Override
    public void requestCodeFail() {
        // Only the voice flag is reset; a countdown already running continues.
        this.isVoiceCode = false;
    }

    public void requestCode(String ticket, String randstr) {
        this.presenter.logOutRequestCode(mPhoneNumber.getText().toString(), ticket, randstr, this.isVoiceCode);
    }
}
