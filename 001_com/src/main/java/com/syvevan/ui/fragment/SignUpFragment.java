/*
 * Drives a phone-number registration screen in three steps: the send-code tap asks the server
 * whether the number is free, a captcha verification screen is then launched, and getValidateCode
 * requests an SMS or voice code and keeps the returned key in captchaKey. signUp sends the phone,
 * password, that key and the typed code. On success it stores the returned tokens and profile,
 * then asks the host activity to show the profile-completion step. A Handler shared by these
 * methods runs a resend countdown on the send-code and voice-code views, and every request is
 * tagged with the fragment.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CaptchaVerifier;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SignUpFragment extends BaseEditFragment {

    @BindView(R.id.et_signup_phone)
    public EditText mPhoneNumber;
    @BindView(R.id.et_signup_password)
    public EditText mPassword;
    @BindView(R.id.et_signup_code)
    public EditText mCode;
    @BindView(R.id.tv_send_code)
    public TextView mSendCode;
    @BindView(R.id.tv_privacy_clause)
    public CheckBox mClause;
    @BindView(R.id.cb_login_password)
    public CheckBox mShowPwd;
    @BindView(R.id.tv_voice_code)
    public View mVoiceCode;

    /**
     * Seconds left in the resend countdown; set back to 60 whenever a countdown starts or ends,
     * and lowered by one on each tick message.
     */
    private int countdown = 60;
    /**
     * Key returned by the code request; it stays empty until getValidateCode succeeds, and
     * validateInput blocks sign-up while it is empty.
     */
    private String captchaKey = "";
    /**
     * When true, the next code request asks for a voice call instead of an SMS; cleared when the
     * countdown ends or the code request fails.
     */
    public boolean isVoiceCode = false;

    /**
     * Message 1 starts the countdown, 2 is one tick and 3 ends it; they run on the looper of the
     * thread that created the fragment and change the bound views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 开始倒计时
                    mSendCode.setEnabled(false);
                    mSendCode.setText("60s");
                    mSendCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                    mVoiceCode.setEnabled(false);
                    countdown = 60;
                    // Removing any pending tick first keeps a single tick chain alive if a second
                    // start arrives during a running countdown, so the display still drops by one
                    // per second.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    // 每一秒的计数动作
                    mSendCode.setText(String.format(Locale.getDefault(), "%ds", --countdown));
                    // Trace from a start: the first tick runs at once and shows 59s, later ticks
                    // show 58s down to 1s one second apart, and the tick that shows 0s sends
                    // message 3 immediately, so the button stays locked for about 59 seconds.
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    // 倒计时结束
                    countdown = 60;
                    // Re-enables both code buttons and clears the voice flag, so a new request
                    // defaults to SMS.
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
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static SignUpFragment newInstance() {
        Bundle args = new Bundle();
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a 200 reply is handled, so any other status leaves the views as they are, apart from
     * what the base callback does.
     */
    @OnClick(R.id.tv_send_code)
    public void checkPhoneAvailable(TextView sendCodeView) {
        String phoneNumber = mPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils2.showMessage("手机号不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String> post(ApiUrls.POST_CHECK_PHONE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Re-enables the send-code view after a failed check.
                        sendCodeView.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                // Availability is read from the boolean "available" field of the
                                // reply object.
                                if (jsonObject.get("available").getAsBoolean()) {
                                    // 可用
                                    handler.sendEmptyMessage(1);
                                    // The countdown starts here, together with the captcha screen
                                    // opened with request code 2001, before any code has actually
                                    // been sent.
                                    CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2001);
                                } else {
                                    // 不可用
                                    ToastUtils2.showMessage("该手机号已经注册");
                                    sendCodeView.setEnabled(true);
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void initViews() {
        // Builds the agreement checkbox label with two clickable spans; each opens BrowserActivity
        // with a title and a url extra.
        SpanUtils.with(mClause)
                .append("勾选表示同意")
                .append("《隐私政策》").setClickSpan(Color.parseColor("#5797ff"), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://www.company.example/solution/privacy_2026/");
                getContext().startActivity(intent);
            }
        })
                .append("和")
                .append("《用户协议》").setClickSpan(Color.parseColor("#5797ff"), false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.company.example/solution/agreement/");
                getContext().startActivity(intent);
            }
        })
                .create();
        // Switches the password field between visible and masked text.
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 如果选中，显示密码
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the typed text.
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    // 否则隐藏密码
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signup;
    }

    /**
     * Expects the ticket and random string from captcha verification; the request also carries the
     * phone field's current text and the action "signup".
     */
    public void getValidateCode(String captcha, String captchaStr) {
        // 发送短信验证码
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("action", "signup");
        params.put("ticket", captcha);
        params.put("rand_str", captchaStr);
        // The flag set by voiceCode turns this into a voice-call request.
        if (isVoiceCode) {
            params.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(params);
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
                    public void onFinish() {
                        // Dismisses the progress dialog after both success and failure; the base
                        // onFinish is not invoked here.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("验证码请求成功");
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                if (isVoiceCode) {
                                    // The call notice dialog appears only for voice requests.
                                    new MaterialDialog.Builder(mContext).title("语音验证").content("请注意接听电话，我们将通过电话告知您语音验证码").positiveText("确定").show();
                                }
                                // signUp later sends this as captcha_key, pairing the typed code
                                // with this request.
                                captchaKey = jsonObject.get("key").getAsString();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request falls back to SMS for the next attempt.
                        isVoiceCode = false;
                    }
                });
    }

    /**
     * Unlike the send-code path, this skips the phone availability check and goes straight to the
     * countdown and captcha screen with the voice flag set.
     */
    @OnClick(R.id.tv_voice_code)
    public void voiceCode() {
        isVoiceCode = true;
        handler.sendEmptyMessage(1);
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(mContext, 2001);
    }

    /**
     * The agreement checkbox and validateInput must both pass before anything is sent.
     */
    @OnClick(R.id.btn_signup)
    public void signUp() {
        // 注册
        if (!mClause.isChecked()) {
            ToastUtils2.showMessage("请确认并同意隐私政策和用户协议");
            return;
        }
        if (!validateInput()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhoneNumber.getText().toString());
        params.put("password", mPassword.getText().toString());
        // Comes from the last successful getValidateCode call.
        params.put("captcha_key", captchaKey);
        params.put("captcha_code", mCode.getText().toString());
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_SIGNUP)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("注册中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                JsonObject profile = jsonObject.get("profile").getAsJsonObject();
                                String token = jsonObject.get("token").getAsString();
                                long expiresIn = jsonObject.get("expires_in").getAsLong();
                                String superuserToken = jsonObject.get("superuser_token").getAsString();
                                String sig = jsonObject.get("tencent_im_sig").getAsString();
                                // The signature is saved to default preferences under its own key
                                // for later use.
                                SpUtils.putStringForDefault("tencent_im_sig", sig);
                                Gson gson = new Gson();
                                User user = gson.fromJson(profile, User.class);
                                // expires_in is read as hours: for example 24 gives now plus 24 ×
                                // 3,600,000 = 86,400,000 ms.
                                long expiresTime = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                                // 更新用户信息
                                ZkApp.updateAccountInfo(user, token, superuserToken, expiresTime);
                                SpUtils.putStringForDefault("user_phone", user.getPhoneNum());
                                // Registers the new user's id as the push account for this
                                // context.
                                XGPushManager.bindAccount(mContext, user.getId());
                                JsonElement virtualCommunity = jsonObject.get("virtual_community");
                                // Only a missing key skips the save; a JSON null value is present
                                // and is stored as the text "null". The host is then cast to
                                // UserActivity, so this fragment must live in that activity or the
                                // cast fails.
                                if (virtualCommunity != null) {
                                    // 绑定默认小区
                                    GlobalProvider.save(mContext, "defaultCommunity", virtualCommunity.toString());
                                }
                                ((UserActivity) mContext).showCompleteInfo();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every pending message stops countdown ticks from touching views after the view
        // is destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast.
     */
    private boolean validateInput() {
        String phoneNumber = mPhoneNumber.getText().toString();
        String password = mPassword.getText().toString();
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage("请输入密码");
            return false;
        }
        // Accepted lengths are 6 to 16 inclusive: 5 characters fails, 6 and 16 pass, 17 fails.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.showMessage("密码必须大于6位且小于16位");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage("请输入验证码");
            return false;
        }
        // Blocks sign-up until a code request has returned its key.
        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils2.showMessage("未获取验证码信息");
            return false;
        }
        return true;
    }
}
