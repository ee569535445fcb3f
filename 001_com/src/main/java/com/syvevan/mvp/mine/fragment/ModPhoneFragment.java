/*
 * Changes the account's phone number. The user enters a new number, asks for an SMS or voice code,
 * then submits the number, password and code. Asking for a code starts a 60-second Handler
 * countdown that disables both code buttons, and it launches the captcha screen. When the
 * presenter calls requestCodeSuccess, the verify key is stored. isVoiceCode carries the voice
 * choice from voiceCode through sendCode to requestCode, and it is cleared on failure or when the
 * countdown ends. resetPhone validates the input, including that a verify key exists; on success
 * the fragment posts AccountChangedEvent and finishes.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.AccountChangedEvent;
import com.quamenia.ad.AccountSafetyPresenter;
import com.quamenia.ad.CaptchaVerifier;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ToastUtils2;

import java.util.Locale;

public class ModPhoneFragment extends BaseFragment implements KeyCaseContract.ModPhoneView {
    @BindView(R.id.et_new_phone)
    public EditText mPhoneNumber;
    @BindView(R.id.et_password)
    public EditText mPassword;
    @BindView(R.id.et_code)
    public EditText mCode;
    @BindView(R.id.tv_send_code)
    public TextView mSendCode;
    @BindView(R.id.tv_voice_code)
    public View mVoiceCode;
    private AccountSafetyPresenter mPresenter;
    /**
     * Seconds left on the countdown; case 2 decrements it before showing it, and case 3 restores
     * 60 for the next request.
     */
    private int mCountdown = 60;
    // 1: start countdown, 2: tick every second, 3: countdown finished
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: case 1 shows "60s" and posts case 2 at once. Case 2 shows "59s" and reposts
            // itself every 1000 ms through "0s". When mCountdown reaches 0 it posts case 3, so
            // resend is enabled again after about 60 seconds.
            switch (msg.what) {
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --mCountdown));
                    if (mCountdown > 0) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    mCountdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    // The voice flag is cleared, so the next resend asks for a non-voice code
                    // unless the voice button is pressed again.
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });
    /**
     * Stays empty until requestCodeSuccess stores the presenter's message; checkInput refuses to
     * submit while it is empty.
     */
    private String mVerifyKey = "";
    public boolean isVoiceCode = false;

    public static ModPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ModPhoneFragment fragment = new ModPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mod_phone;
    }

    @Override
    public void initData() {
        mPresenter = new AccountSafetyPresenter(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showProgressDialog(String content) {
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown messages are removed so that no tick runs against views after the
        // fragment's view is destroyed; the handler field is then nulled.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtils2.showMessage("手机号不能为空");
            isVoiceCode = false;
            return;
        }
        // The countdown starts before the captcha screen opens with request code 2003, so both
        // code buttons are disabled even if no code request follows.
        mHandler.sendEmptyMessage(1);
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2003);
    }

    @Override
    public void requestCodeSuccess(String message) {
        mVerifyKey = message;
    }

    @Override
    public void requestCodeFail() {
        isVoiceCode = false;
    }

    /**
     * Passes the phone text, the captcha ticket and randstr, and the current voice flag to the
     * presenter.
     */
    public void requestCode(String ticket, String randstr) {
        mPresenter.requestCode(mPhoneNumber.getText().toString(), ticket, randstr, isVoiceCode);
    }

    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        // The flag must be set before sendCode so that it still holds when requestCode reads it.
        isVoiceCode = true;
        sendCode();
    }

    @Override
    public void showVoiceHintDialog() {
        new MaterialDialog.Builder(mContext).title("语音验证").content("请注意接听电话，我们将通过电话告知您语音验证码").positiveText("确定").show();
    }

    @Override
    public void resetPhoneSuccess() {
        EventBus.getDefault().post(new AccountChangedEvent());
        ToastUtils2.showMessage("手机号更换成功");
        mContext.finish();
    }

    @OnClick(R.id.btn_reset_phone)
    public void resetPhone() {
        if (!checkInput()) {
            return;
        }
        mPresenter.resetPhone(mPhoneNumber.getText().toString(), mPassword.getText().toString(), mVerifyKey, mCode.getText().toString());
    }

    private boolean checkInput() {
        String phone = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage("密码不能为空");
            return false;
        }

        // The accepted length is 6 to 16 characters inclusive: "123456" passes, while "12345" and
        // any 17-character value fail.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.showMessage("密码必须大于6位且小于16位");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage("验证码不能为空");
            return false;
        }

        if (TextUtils.isEmpty(mVerifyKey)) {
            ToastUtils2.showMessage("未获取验证码信息");
            return false;
        }

        return true;
    }
}
