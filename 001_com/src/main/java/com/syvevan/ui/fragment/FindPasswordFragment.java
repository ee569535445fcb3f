/*
 * Drives a password-reset screen where the user enters a phone number, requests a verification
 * code, types the code and a new password, then submits. A send-code click first asks the server
 * whether the number is registered. For a registered number it starts the resend countdown and
 * launches VerifySdk. sendCaptcha posts a ticket and random string and stores the response key in
 * captchaKey, which reset needs before it will submit. A Handler runs the 60-second resend
 * countdown, and voiceMode, set by the voice-code click, adds a voice type to the captcha request
 * until that request fails or the countdown ends.
 */
package com.syvevan.ui.fragment;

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
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.b.DialogCallback;
import com.syvevan.base.BaseFragment;
import com.syvevan.c.ApiUrls;
import com.syvevan.ui.activity.UserActivity;
import com.syvevan.utils.verifysdk.VerifySdk;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity and progressDialog used throughout the callbacks come from BaseFragment.
 */
public class FindPasswordFragment extends BaseFragment {
    /**
     * These view fields are filled by FindPasswordFragment_ViewBinding and set back to null by its
     * unbind, so they are only usable between binding and unbinding.
     */
    @BindView(R.id.et_mobile)
    EditText mPhoneNumber;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.btn_send_code)
    TextView mSendCode;
    @BindView(R.id.show_pwd)
    CheckBox mShowPwd;
    @BindView(R.id.voice_code)
    View mVoiceCode;

    /**
     * Counts down from 60 in the handler, one per second, and is restored to 60 when the countdown
     * finishes.
     */
    private int countdown = 60;
    /**
     * Key from the send-captcha response, sent later as captcha_key; it stays empty until a
     * captcha request succeeds, and inputValidate refuses to submit while it is empty.
     */
    private String captchaKey = "";
    /**
     * When true, sendCaptcha adds type=voice to its request; it is cleared when that request fails
     * or when the countdown finishes.
     */
    public boolean voiceMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // Toggles the password field between visible and masked text.
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // After the input type changes, the caret is put back at the end of the text
                    // so typing continues after what is already there.
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops any queued countdown ticks so no delayed message touches the views after they are
        // unbound; later messages need a non-null handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public static FindPasswordFragment newInstance() {
        // The arguments Bundle is empty; no fields are read from it.
        Bundle args = new Bundle();
        FindPasswordFragment fragment = new FindPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to the send-code button, which is passed in so the callbacks can re-enable it.
     */
    @OnClick(R.id.btn_send_code)
    public void checkPhone(final TextView sendCode) {
        String phoneNumber = mPhoneNumber.getText().toString();
        // An empty number shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        JSONObject jsonObject = new JSONObject(params);

        // The request body is the JSON object {"phone": number}, and the request is tagged with
        // this fragment.
        OkGo.<String>post(ApiUrls.CHECK_PHONE)
                .tag(this).upJson(jsonObject)
                .execute(new DialogCallback(activity) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        int code = response.code();
                        // Only HTTP 200 is handled here; any other code gets no handling beyond
                        // DialogCallback's own onSuccess.
                        if (code == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                            } else {
                                JsonObject data = element.getAsJsonObject();
                                boolean available = data.get("available").getAsBoolean();
                                // A true "available" flag is taken to mean the number is not
                                // registered, so no code is requested and the button is made
                                // clickable again.
                                if (available) {
                                    ToastUtils.showShort("该手机号尚未注册");
                                    sendCode.setEnabled(true);
                                } else {
                                    // The countdown starts before verification launches; its first
                                    // message disables both the send and voice buttons.
                                    handler.sendEmptyMessage(1);
                                    VerifySdk.getInstance().startVerify(FindPasswordFragment.this.activity, 2002);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // A failed check makes the send button clickable again; the countdown is
                        // not started.
                        sendCode.setEnabled(true);
                    }
                });
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Passwords from
     * 6 to 16 characters pass: length 5 or 17 fails, while 6 and 16 are accepted.
     */
    private boolean inputValidate() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        } else
            return true;
    }

    /**
     * Posts the phone number with action reset-password plus the given ticket and rand_str. On
     * success it stores the returned key for reset.
     */
    public void sendCaptcha(String ticket, String randStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("action", "reset-password");
        params.put("ticket", ticket);
        params.put("rand_str", randStr);
        // In voice mode, type=voice is added; otherwise the key is left out entirely.
        if (voiceMode)
            params.put("type", "voice");

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(ApiUrls.SEND_CAPTCHA)
                .tag(this).upJson(jsonObject)
                .execute(new DialogCallback(activity) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The shared progress dialog is relabelled and shown for the length of
                        // this request.
                        FindPasswordFragment.this.progressDialog.setMessage("正在请求验证码...");
                        FindPasswordFragment.this.progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after success or error, so the dialog is dismissed
                        // either way.
                        FindPasswordFragment.this.progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        int code = response.code();
                        if (code == 200) {
                            // The success toast appears before the body is parsed, so it also
                            // shows when the body then turns out to be JSON null.
                            ToastUtils.showShort("验证码请求成功");

                            JsonElement element = new JsonParser().parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                            } else {
                                JsonObject data = element.getAsJsonObject();
                                if (voiceMode) {
                                    new MaterialDialog.Builder(FindPasswordFragment.this.activity)
                                            .x("语音验证")
                                            .f("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .u("确定")
                                            .w();
                                }
                                // A later successful captcha request overwrites this key, so reset
                                // always sends the most recent one.
                                captchaKey = data.get("key").getAsString();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // A failed request clears voiceMode, so the next captcha request goes
                        // without type=voice.
                        voiceMode = false;
                    }
                });
    }

    /**
     * Bound to the reset button. It submits only after inputValidate passes, so captchaKey is
     * non-empty here.
     */
    @OnClick(R.id.btn_reset)
    public void reset() {
        if (!inputValidate())
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("password", mPassword.getText().toString());
        // The stored key is sent together with the code the user typed, and the server matches
        // them.
        params.put("captcha_key", captchaKey);
        params.put("captcha_code", mCode.getText().toString());

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(ApiUrls.RESET_PASSWORD)
                .tag(this).upJson(jsonObject)
                .execute(new DialogCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        FindPasswordFragment.this.progressDialog.setMessage("正在重置密码...");
                        FindPasswordFragment.this.progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        FindPasswordFragment.this.progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        int code = response.code();
                        if (code == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                            } else {
                                JsonObject data = element.getAsJsonObject();
                                boolean success = data.get("success").getAsBoolean();
                                // On success the host is cast to UserActivity to switch to login;
                                // this requires the fragment to be hosted by a UserActivity.
                                if (success) {
                                    ToastUtils.showShort("密码重置成功");
                                    ((UserActivity) FindPasswordFragment.this.activity).showLogin();
                                } else {
                                    ToastUtils.showShort("密码重置失败");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Unlike checkPhone, this path sets voice mode and starts the countdown and verification
     * without first checking whether the number is registered.
     */
    @OnClick(R.id.voice_code)
    public void voiceCode() {
        voiceMode = true;
        handler.sendEmptyMessage(1);
        VerifySdk.getInstance().startVerify(activity, 2002);
    }

    // 1 starts the resend countdown, 2 ticks it every second, 3 restores the buttons
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: message 1 shows 60s and posts 2 at once; the first 2 shows 59s, then each
            // later 2 comes 1000 ms apart down to 0s, about 59 seconds in all, when 3 is posted
            // immediately.
            switch (msg.what) {
                case 1:
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.b(activity, R.color.gray));
                    mVoiceCode.setEnabled(false);
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    // Pre-decrement means the displayed value is the new count, so the 60s set by
                    // message 1 is replaced by 59s at once.
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    if (countdown > 0)
                        handler.sendEmptyMessageDelayed(2, 1000);
                    else
                        handler.sendEmptyMessage(3);
                    break;
                case 3:
                    countdown = 60;
                    mSendCode.setText("重新发送");
                    mSendCode.setTextColor(ContextCompat.b(activity, R.color.colorAccent));
                    mSendCode.setEnabled(true);
                    mVoiceCode.setEnabled(true);
                    // Finishing the countdown also leaves voice mode and makes the voice-code view
                    // visible and enabled again.
                    voiceMode = false;
                    mVoiceCode.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Every message, including unknown codes, is reported as handled.
            return true;
        }
    });
}
