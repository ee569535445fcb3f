/*
 * Lets the user verify before changing the phone number, either by password
 * (PwdChangPhoneActivity) or by a code sent to the stored number. On the code path,
 * lineCodeChangePhone validates the phone read in onCreate, and checkPhoneAvailable starts the
 * countdown handler and opens a captcha screen with request code 2001. onActivityResult then
 * passes the returned ticket and random string to getValidateCode. That method posts to
 * ApiUrls.POST_GET_SMS and, on a 200 response with a JSON object body, opens
 * VerificationCodeCodeChangeActivity. isVoiceCode is shared by the handler, the request and its
 * callbacks.
 */
package com.syvevan.mvp.mine.activity.changephone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.mine.activity.changephone.codechange.VerificationCodeCodeChangeActivity;
import com.syvevan.mvp.mine.activity.changephone.pwdchange.PwdChangPhoneActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CaptchaVerifier;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePhoneTwoActivity extends BaseActivity {

    //倒计时60秒
    private int countdown = 60;
    /**
     * Message 1 starts the countdown, 2 ticks it and 3 resets it. Starting from 60, the first
     * message 2 arrives at once and leaves 59. Each later one comes a second after the previous,
     * so the sixtieth, about 59 s in, leaves 0 and sends 3.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    if (--countdown > 0) {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    countdown = 60;
                    isVoiceCode = false;
                    break;
            }
            return true;
        }
    });



    /**
     * Created in initProgressDialog; the request's onStart and onFinish assume it is non-null.
     */
    private ProgressDialog progressDialog;


    private Activity activity;


    @OnClick(R.id.iv_title_back)
    public void TitleBack() {
        finish();
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * When true, getValidateCode adds "type":"voice" and a successful request shows a dialog
     * telling the user to expect a call. It is reset when the countdown ends, the captcha fails or
     * the request errors.
     */
    public boolean isVoiceCode = false;




    @OnClick(R.id.line_pwd_change_phone)
    public void linePwdChangePhone() {
        startActivity(new Intent(activity , PwdChangPhoneActivity.class));
    }



    /**
     * Read from SpUtils "user_phone" in loadPhone and checked by validatePhone before any code
     * request.
     */
    private String phone;

    @OnClick(R.id.line_code_change_phone)
    public void lineCodeChangePhone() {

        // validatePhone shows a toast and returns false for an empty or badly formatted number, so
        // the captcha is never opened.
        if (!validatePhone()) return;

        checkPhoneAvailable();
    }

    private boolean validatePhone() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        } else if (!StringUtils2.checkMobile(phone)) {
            ToastUtils2.showMessage("请检查手机号码格式");
            return false;
        } else {
            return true;
        }
    }

    public void checkPhoneAvailable() {
        // Repeats the empty check for callers that reach this public method without validatePhone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("手机号不能为空");
            return;
        }


        // The countdown starts before the captcha result is known, so it runs even if verification
        // is cancelled.
        handler.sendEmptyMessage(1);
        // The result comes back in onActivityResult under the same request code 2001.
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(activity, 2001);

    }

    public void getValidateCode(String ticket, String randStr) {

        // The body carries the phone, the "sms-login" action and the captcha's ticket and
        // rand_str, which the server checks.
        Map<String, Object> json = new HashMap<>();
        json.put("phone", phone);
        json.put("action", "sms-login");
        json.put("ticket", ticket);
        json.put("rand_str", randStr);
        if (isVoiceCode) {
            json.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(json);
        // Tagged with this activity so OkGo can cancel it by tag.
        OkGo.<String>post(ApiUrls.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 continues; other codes that reach onSuccess do nothing
                        // beyond super.onSuccess.
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("验证码请求成功");

                            JsonParser jsonParser = new JsonParser();
                            // Gson's parse throws on malformed JSON, and getAsJsonObject throws if
                            // the body is not a JSON object.
                            JsonElement returnData = jsonParser.parse(response.body());
                            if (returnData != null && !returnData.isJsonNull()) {
                                JsonObject data = returnData.getAsJsonObject();

                                if (isVoiceCode) {
                                    new MaterialDialog.Builder(activity)
                                            .title("语音验证")
                                            .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .positiveText("确定")
                                            .show();
                                }


                                // The server's "key" is passed on as code_key, for the next screen
                                // to check the entered code against.
                                String codeKey = data.get("key").getAsString();
                                String phone = ChangePhoneTwoActivity.this.phone;
                                Intent intent = new Intent(activity, VerificationCodeCodeChangeActivity.class);
                                // OLD_PHONE tells the next screen the code was sent to the current
                                // number.
                                intent.putExtra("user_type", VerificationCodeCodeChangeActivity.OLD_PHONE);
                                intent.putExtra("user_phone", phone);
                                intent.putExtra("code_key", codeKey);
                                // The captcha ticket and random string are forwarded so the next
                                // screen can send them again.
                                intent.putExtra("ticket", ticket);
                                intent.putExtra("rand_str", randStr);

                                startActivity(intent);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Clears voice mode on failure so the next attempt asks for an SMS.
                        isVoiceCode = false;
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shown when the request starts and dismissed in onFinish, which OkGo
                        // calls after both success and error.
                        progressDialog.setMessage("正在请求验证码...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    public void initData() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can close the dialog, but no cancel listener is set, so the request keeps running.
        progressDialog.setCancelable(true);
    }


    /**
     * 验证码回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 must match the code used in checkPhoneAvailable.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                // The captcha result uses the extra "randstr", which the server receives as
                // "rand_str".
                getValidateCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
            } else {
                ToastUtils2.showMessage("未验证成功");
                // Any non-OK result, including backing out of the captcha, counts as failure.
                isVoiceCode = false;
            }
        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_change_phone_two;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        activity = this;

        // Must run before any request can start, because the request's callbacks use
        // progressDialog.
        initProgressDialog();

        initData();
        // The phone is read once at creation; later changes to the stored value are not seen here.
        loadPhone();
    }
    public void loadPhone() {
        phone=SpUtils.getStringForDefault("user_phone");

    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so ticks stop after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
