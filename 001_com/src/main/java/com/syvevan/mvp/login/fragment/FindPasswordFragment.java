/*
 * A password-reset screen driven by phone verification. Tapping the send-code view posts the phone
 * number to a check endpoint; a registered number starts a 60-second countdown and opens a captcha
 * check (request code 2002). getValidateCode takes that check's ticket and random string, asks the
 * server for an SMS or voice code, and keeps the returned key in captchaKey. reset then posts
 * phone, password, key and typed code together. The handler's countdown, captchaKey and
 * isVoiceCode are shared between these steps, so reset is accepted only once a code request has
 * succeeded.
 */
package com.syvevan.mvp.login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.mvp.login.UserActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.CaptchaVerifier;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FindPasswordFragment extends BaseEditFragment {

    @BindView(R.id.et_reset_phone)
    public EditText mPhoneNumber;
    @BindView(R.id.et_reset_password)
    public EditText mPassword;
    @BindView(R.id.et_reset_code)
    public EditText mCode;
    @BindView(R.id.tv_send_code)
    public TextView mSendCode;
    @BindView(R.id.cb_login_password)
    public CheckBox mShowPwd;
    @BindView(R.id.tv_voice_code)
    public View mVoiceCode;

    /**
     * Seconds left on the resend countdown; message 1 and message 3 both put it back to 60.
     */
    private int countdown = 60;
    /**
     * Key returned by the code request. It stays empty until getValidateCode succeeds, and
     * validateInput rejects a reset while it is empty.
     */
    private String captchaKey = "";

    /**
     * Set by voiceCode before the captcha starts, so the later code request asks for a voice call.
     * The handler's message 3 and a failed code request clear it.
     */
    public boolean isVoiceCode = false;

    /**
     * Runs the countdown on the main thread. Message 1 starts it, message 2 ticks once a second,
     * and message 3 ends it and re-enables both send views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Both send views are disabled here, so the user cannot start a second request
                // while the countdown runs.
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    countdown = 60;
                    // Clears any queued tick before starting a new chain, so two chains cannot
                    // count down at once.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    // The first tick arrives right after message 1, so the view shows 59s at once.
                    // It then shows 58s one second later, down to 0s after 59 seconds, when
                    // message 3 follows.
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    isVoiceCode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Arguments are attached as an empty Bundle; the fragment reads none of them.
     */
    public static FindPasswordFragment newInstance() {
        Bundle args = new Bundle();
        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    public void initViews() {
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switching the input type shows or masks the password. Setting the selection
                    // afterwards puts the cursor back at the end of the text already typed.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    /**
     * Checks fields in a fixed order and toasts only the first problem found. The password must be
     * 6 to 16 characters inclusive: 5 and 17 fail, 6 and 16 pass.
     */
    private boolean validateInput() {
        String phone = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage("请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.showMessage("密码必须大于6位且小于16位");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage("请输入验证码");
            return false;
        }
        // This check catches a code typed in before any code request has returned a key.
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils2.showMessage("未获取验证码信息");
            return false;
        }

        return true;
    }

    /**
     * Bound to the send-code view through the binder, which passes that view in as sendCodeView.
     */
    @OnClick(R.id.tv_send_code)
    public void checkPhone(final TextView sendCodeView) {
        String phone = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_CHECK_PHONE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is handled. Any other success code leaves the views
                        // unchanged.
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonElement element = jsonParser.parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject json = element.getAsJsonObject();
                                // "available" true means the number has no account, so no reset is
                                // possible and the view is re-enabled. False means the account
                                // exists, so the countdown and the captcha check start.
                                if (json.get("available").getAsBoolean()) {
                                    ToastUtils2.showMessage("该手机号尚未注册");
                                    sendCodeView.setEnabled(true);
                                } else {
                                    handler.sendEmptyMessage(1);
                                    CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2002);
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Re-enables the view on failure so the user can try again.
                        sendCodeView.setEnabled(true);
                    }
                });
    }

    /**
     * Takes the ticket and random string from the captcha check. The request is tagged
     * "reset-password" and adds type "voice" only when isVoiceCode is set; otherwise the server's
     * default applies.
     */
    public void getValidateCode(String ticket, String ranStr) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mPhoneNumber.getText().toString());
        map.put("action", "reset-password");
        map.put("ticket", ticket);
        map.put("rand_str", ranStr);
        if (isVoiceCode) {
            map.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在请求验证码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("验证码请求成功");
                            JsonParser jsonParser = new JsonParser();
                            JsonElement element = jsonParser.parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject json = element.getAsJsonObject();
                                // For a voice request, a dialog warns the user to expect a phone
                                // call.
                                if (isVoiceCode) {
                                    new MaterialDialog.Builder(mContext)
                                            .title("语音验证")
                                            .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .positiveText("确定")
                                            .show();
                                }

                                // Overwrites any earlier key, so only the most recent code request
                                // is valid for reset.
                                captchaKey = json.get("key").getAsString();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request drops the voice flag, so the next captcha pass asks for
                        // an SMS code.
                        isVoiceCode = false;
                    }
                });
    }

    /**
     * Sends nothing unless validateInput passes. The key from the last code request is paired with
     * the code the user typed.
     */
    @OnClick(R.id.btn_reset)
    public void reset() {
        if (!validateInput()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", mPhoneNumber.getText().toString());
        map.put("password", mPassword.getText().toString());
        map.put("captcha_key", captchaKey);
        map.put("captcha_code", mCode.getText().toString());

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_RESET_PASSWORD)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在重置密码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonElement element = jsonParser.parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject json = element.getAsJsonObject();
                                // The server's "success" flag decides the outcome, not just the
                                // HTTP status.
                                if (json.get("success").getAsBoolean()) {
                                    ToastUtils2.showMessage("密码重置成功");
                                    ((UserActivity) mContext).showPwdLogin();
                                    EventTracker.getInstance().burialPoint(mContext, "app_login_forget_pwd");
                                } else {
                                    ToastUtils2.showMessage("密码重置失败");
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Skips the phone check that checkPhone does and goes straight to the countdown and captcha.
     * The flag is set first so getValidateCode adds the voice type.
     */
    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        isVoiceCode = true;
        handler.sendEmptyMessage(1);
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2002);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops queued countdown messages so no tick touches views after they are destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
