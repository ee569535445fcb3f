/*
 * Moves the account to a new phone number in two requests. sendCode posts the number to the
 * verification-code endpoint and stores the returned key. resetPhone then posts the number,
 * password, key and typed code to the change-phone endpoint. voiceCode reuses sendCode with
 * voiceMode set, and setTicket supplies a ticket that goes out with the next code request only. A
 * successful change replaces the user held by ZkApp, posts PhoneNumberEvent and closes the host
 * activity.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.User;
import com.syvevan.event.PhoneNumberEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModPhoneFragment extends BaseFragment {

    @BindView(R.id.et_new_phone)
    EditText mPhoneNumber;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.tv_send_code)
    TextView mSendCode;
    @BindView(R.id.tv_voice_code)
    View mVoiceCode;

    /**
     * Seconds left on the resend lock; it counts down from 60 once a code is sent and is put back
     * to 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * Key returned with a sent code. It stays empty until a code request succeeds without an image
     * captcha, and validateInputs refuses to submit while it is empty.
     */
    private String captchaKey = "";
    /**
     * Set through setTicket and sent with the next code request; onFinish empties it after every
     * request, successful or not.
     */
    private String ticket = "";
    /**
     * When true, the code request adds type=voice. It is set by voiceCode and reset to false on a
     * validation failure, a request error or the end of the countdown.
     */
    public boolean voiceMode = false;

    public static ModPhoneFragment newInstance() {
        Bundle args = new Bundle();
        ModPhoneFragment fragment = new ModPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mod_phone;
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        String phoneNumberText = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumberText)) {
            ToastUtils.showShort("手机号不能为空");
            voiceMode = false;
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneNumberText)) {
            ToastUtils.showShort("手机号输入有误");
            voiceMode = false;
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumberText);
        params.put("action", "change-phone");
        params.put("ticket", ticket);
        // The type key is sent only in voice mode; otherwise it is omitted entirely.
        if (voiceMode) {
            params.put("type", "voice");
        }

        JSONObject jsonObject = new JSONObject(params);
        // The fragment is the request tag, the handle OkGo uses to look up or cancel requests by
        // tag.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.VERIFICATION_CODE).tag(this);
        request.upJson(jsonObject).execute(new JsonCallback(activity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                progressDialog.setMessage("正在请求验证码...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response is read here; any other code does nothing in this method.
                if (response.code() == 200) {
                    ToastUtils.showShort("验证码请求成功");
                    JsonElement element = new JsonParser().parse(response.body());
                    if (element.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                        return;
                    }

                    JsonObject jsonObject = element.getAsJsonObject();
                    boolean imageCaptchaRequired = jsonObject.get("image_captcha_required").getAsBoolean();
                    // When the server asks for an image captcha, no key is stored and no countdown
                    // starts; the returned url is only passed to the a_2 calls below.
                    if (imageCaptchaRequired) {
                        String url = jsonObject.get("url").getAsString();

                        com.token.verifysdk.a_2.a().a(getContext(), url, 2003);
                        com.token.verifysdk.a_2.a().a(true);
                        com.token.verifysdk.a_2.a().a("\"type\":\"popup\", \"lang\": 2052");
                    } else {
                        if (voiceMode) {
                            new MaterialDialog.Builder(activity)
                                    .title("语音验证")
                                    .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                    .positiveText("确定")
                                    .show();
                        }
                        // The key is stored only on this branch, and both the send button and the
                        // voice link stay disabled until the countdown finishes.
                        captchaKey = jsonObject.get("key").getAsString();
                        mSendCode.setText("已发送(60)");
                        mSendCode.setTextColor(ContextCompat.getColor(activity, R.color.text_color_grey));
                        mSendCode.setEnabled(false);
                        mVoiceCode.setEnabled(false);

                        // A Handler built with no argument uses the looper of the thread running
                        // onSuccess; the runnable below reschedules itself once a second.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the value and then decrements. The first tick shows 60 and
                                // leaves 59; the tick that shows 1 leaves 0 and takes the else
                                // branch. The lock therefore lasts about 60 one-second ticks.
                                mSendCode.setText("已发送(" + countdownSeconds-- + ")");
                                if (countdownSeconds > 0) {
                                    handler.postDelayed(this, 1000);
                                } else {
                                    // Countdown finished
                                    countdownSeconds = 60;
                                    mSendCode.setText("重新发送");
                                    mSendCode.setTextColor(ContextCompat.getColor(activity, R.color.text_color_blue));
                                    mSendCode.setEnabled(true);
                                    mVoiceCode.setEnabled(true);

                                    voiceMode = false;
                                    mVoiceCode.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                voiceMode = false;
            }

            @Override
            public void onFinish() {
                // Clearing the ticket here means it serves one request, whatever the outcome.
                ticket = "";
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.btn_reset_phone)
    public void resetPhone() {
        if (!validateInputs()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("password", mPassword.getText().toString());
        params.put("captcha_key", captchaKey);
        params.put("captcha_code", mCode.getText().toString());

        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.CHANGE_PHONE).tag(this);
        request.upJson(jsonObject).execute(new JsonCallback(activity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                progressDialog.setMessage("正在更换手机号...");
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // The body is read as the updated User and stored in ZkApp before
                    // PhoneNumberEvent is posted and the activity is closed.
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.setUser(user);

                    EventBus.getDefault().post(new PhoneNumberEvent());

                    ToastUtils.showShort("手机号更换成功");
                    activity.finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        voiceMode = true;
        sendCode();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: phone empty, phone format,
     * password empty, password length, code empty, then a missing captchaKey. Lengths 6 to 16
     * inclusive pass: 5 characters fail, 16 pass, 17 fail.
     */
    private boolean validateInputs() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String captcha = mCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            ToastUtils.showShort("手机号格式有误");
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        }

        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showShort("验证码不能为空");
            return false;
        }

        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.showShort("未获取验证码信息");
            return false;
        }

        return true;
    }

    /**
     * The ticket must be set before the sendCode call that should carry it, because the request
     * reads the field when it is built and onFinish then empties it.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
