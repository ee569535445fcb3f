/*
 * Screen where the user types an SMS code during a phone-number change, then posts it to one of
 * three endpoints chosen by the "user_type" extra. initData reads the phone, captcha key, ticket
 * and rand_str from the launching Intent and starts the resend countdown. When PhoneCode reports a
 * finished code, the listener stores it in captchaCode and dispatches on userType: the old-phone
 * check hands an inspect token to NewPhoneOneActivity as NEW_PHONE, and the other two paths update
 * the stored account and open AccountSafetyActivity. Tapping tv_get_auth requests a fresh code,
 * and that response replaces captchaKey. All four requests share one progress dialog, shown in
 * onStart and dismissed in onFinish.
 */
package com.syvevan.mvp.mine.activity.changephone.codechange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.bean.OldPhoneInspectBean;
import com.syvevan.utils.PhoneCode;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SendCodeCountDownTimer;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.AccountChangedEvent;
import com.quamenia.ad.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The three TextWatcher callbacks are empty, so text changes reach no logic in this class.
 */
public class VerificationCodeCodeChangeActivity extends BaseActivity implements TextWatcher {

    /**
     * Values of the "user_type" extra, which the switches below test.
     */
    public static final int NEW_PHONE = 1001;
    public static final int OLD_PHONE = 1000;
    public static final int PWD_PHONE = 1002;

    @BindView(R.id.phone_code)
    public PhoneCode phone_code;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_get_auth)
    public TextView mSendCode;
    @BindView(R.id.iv_title_back)
    public ImageView titleBack;

    /**
     * Last code reported by PhoneCode.onSucess; each submit method reads it from here and requires
     * exactly 4 characters before posting.
     */
    private String captchaCode;


    /**
     * Number from the "user_phone" extra; shown in tv_phone and sent as "phone" with the code
     * request and with every submit.
     */
    private String phone;


    /**
     * Starts as the "code_key" extra; a successful resend overwrites it with the response's "key",
     * so a later submit pairs the typed code with the key of the newest request.
     */
    private String captchaKey;

    private Activity activity;
    /**
     * Read from "user_type"; the switches compare it with the three constants to pick both the
     * submit endpoint and the SMS "action".
     */
    private int userType;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; startCountDown assigns a new one
     * on each call.
     */
    private SendCodeCountDownTimer countDownTimer;
    /**
     * Taken from the "ticket" and "rand_str" extras and forwarded unchanged in each SMS resend
     * request.
     */
    private String ticket;
    private String randStr;

    /**
     * One dialog serves every request; it is created in onCreate ahead of any request that could
     * show it.
     */
    private ProgressDialog progressDialog;

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back may cancel the spinner, but touches outside it do not.
        progressDialog.setCancelable(true);
    }

    //显示Dialog
    public void showProgressDialog(String msg) {
        // Needs initProgressDialog to have run; the message is replaced on each call, which is how
        // one dialog serves several requests.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public int setLayoutId() {
        // The layout must hold phone_code, tv_phone, tv_get_auth and iv_title_back, the ids the
        // ViewBinding class requires.
        return R.layout.verification_code_login;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Kept so the anonymous callbacks can hand the activity to ApiResponseCallback, Intents
        // and the tracker.
        this.activity = this;
        initProgressDialog();
        // Runs before the input listener is set, so userType, phone and captchaKey are filled
        // before any code can be submitted.
        initData();
        initPhoneCodeListener();
        initTitleBackListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before any countdown was created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void initPhoneCodeListener() {
        // Opens the keyboard on the code field as soon as the screen is set up.
        phone_code.showSoftInput();
        phone_code.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // Stored before dispatch because each submit method reads captchaCode instead of
                // taking a parameter.
                captchaCode = code;
                switch (userType) {
                    case OLD_PHONE://校验旧手机号
                        verifyOldPhone();
                        break;
                    case NEW_PHONE: //修改手机为验证码模式
                        submitNewPhoneInspect();
                        break;
                    case PWD_PHONE://修改手机为密码加验证码模式
                        changePhoneWithPassword();
                        break;
                }


            }

            @Override
            public void onInput() {

            }
        });
    }

    public void initTitleBackListener() {
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The only gate before a resend: an empty number and one failing StringUtils2.checkMobile each
     * toast a prompt and return false.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        } else if (!StringUtils2.checkMobile(phone)) {
            ToastUtils2.showMessage("请检查手机号码格式");
            return false;
        }
        return true;
    }

    /**
     * 验证新手机号可用情况
     */
    private void submitNewPhoneInspect() {
        // A missing code or any length but 4 toasts and stops before a request; for example "123"
        // never reaches the server.
        if (TextUtils.isEmpty(captchaCode) || captchaCode.length() != 4) {
            ToastUtils2.showMessage("请输入正确的验证码");
            return;
        }
        // Posted as "inspect" next to the new number's code; verifyOldPhone receives a value under
        // the same name from the server's old-phone check.
        String inspect = getIntent().getStringExtra("inspect");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha_key", captchaKey);
        map.put("captcha_code", captchaCode);
        map.put("inspect", inspect);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_NEW_PHONE_INSPECT)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showProgressDialog("正在更换手机号...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 changes state: the body is parsed as a User, stored via
                        // ZkApp.updateAccountInfo, its phone saved under "user_phone", and then
                        // AccountChangedEvent tells subscribers.
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            SpUtils.putStringForDefault("user_phone", user.getPhoneNum());

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("change_phone_type", "password");
                            EventTracker.getInstance().burialPoint(activity, "app_account_change_phone", map);

                            EventBus.getDefault().post(new AccountChangedEvent());
                            ToastUtils2.showMessage("手机号更换成功");
                            // Opens AccountSafetyActivity without finishing this screen.
                            startActivity(new Intent(activity, AccountSafetyActivity.class));
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success and error alike, so the dialog closes
                        // either way.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 验证旧手机号可用情况
     */
    private void verifyOldPhone() {
        if (TextUtils.isEmpty(captchaCode) || captchaCode.length() != 4) {
            ToastUtils2.showMessage("请输入正确的验证码");
            return;
        }

        // Unlike the new-phone submit, no inspect is sent here; the server returns one in "data".
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("captcha_key", captchaKey);
        map.put("captcha_code", captchaCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_OLD_PHONE_INSPECT)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("正在校验...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Trace: a body with "data":{"inspect":"x"} yields inspect "x" and
                            // moves on; "data":null serialises to "null", which Gson turns into a
                            // null bean, so inspect is null and "message" is shown.
                            JsonElement jsonElement = new JsonParser().parse(response.body());

                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                                String dataString = asJsonObject.get("data").toString();
                                OldPhoneInspectBean oldPhoneInspect = new Gson().fromJson(dataString, OldPhoneInspectBean.class);
                                String inspect = oldPhoneInspect == null ? null : oldPhoneInspect.getInspect();
                                // A non-empty token moves on to the new-phone screen as NEW_PHONE
                                // and closes this one. An empty token, or null data, shows the
                                // server's "message" instead.
                                if (!StringUtils2.isEmpty(inspect)) {
                                    Intent intent = new Intent(activity, NewPhoneOneActivity.class);
                                    intent.putExtra("inspect", inspect);
                                    intent.putExtra("user_type", NEW_PHONE);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtils2.showMessage(asJsonObject.get("message").toString());
                                }
                            } else {
                                // Reached when the whole body parses to JSON null.
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 修改手机号为密码加验证码模型
     */
    private void changePhoneWithPassword() {
        if (TextUtils.isEmpty(captchaCode) || captchaCode.length() != 4) {
            ToastUtils2.showMessage("请输入正确的验证码");
            return;
        }
        // The password comes from the launching Intent, not from this screen, and is posted with
        // the number, key and code.
        String password = getIntent().getStringExtra("password");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("captcha_key", captchaKey);
        map.put("captcha_code", captchaCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_CHANGE_PHONE)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showProgressDialog("正在更换手机号...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Same success handling as submitNewPhoneInspect, differing only in the
                        // "change_phone_type" value sent to the tracker.
                        if (response.code() == 200) {
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            SpUtils.putStringForDefault("user_phone", user.getPhoneNum());


                            HashMap<String, Object> map = new HashMap<>();
                            map.put("change_phone_type", "sms_code");
                            EventTracker.getInstance().burialPoint(activity, "app_account_change_phone", map);

                            EventBus.getDefault().post(new AccountChangedEvent());
                            ToastUtils2.showMessage("手机号更换成功");
                            startActivity(new Intent(activity, AccountSafetyActivity.class));
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }


    private void startCountDown() {
        ToastUtils2.showMessage("验证码请求成功");
        // 60000 ms with 1000 ms ticks gives sixty one-second steps; the timer is handed mSendCode.
        countDownTimer = new SendCodeCountDownTimer(60000L, 1000L, mSendCode);
        countDownTimer.start();
    }

    @OnClick(R.id.tv_get_auth)
    public void checkPhoneAvailable(TextView phone_code) {
        if (!isPhoneValid()) {
            return;
        }
        getValidateCode();
    }


    public void getValidateCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // OLD_PHONE asks for the "sms-login" action, while NEW_PHONE and PWD_PHONE both use
        // "change-phone"; any other userType sends no action.
        switch (userType) {
            case OLD_PHONE:
                map.put("action", "sms-login");
                break;
            case NEW_PHONE:
                map.put("action", "change-phone");
                break;
            case PWD_PHONE:
                map.put("action", "change-phone");
                break;
        }
        // ticket and rand_str are never refreshed in this class, so every resend reuses the values
        // from the Intent.
        map.put("ticket", ticket);
        map.put("rand_str", randStr);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_GET_SMS)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("正在请求验证码...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The countdown restarts on any 200, before the body is read, so it
                            // runs even when no key is found.
                            startCountDown();

                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                                // Replacing captchaKey makes the next submit match this newer
                                // code.
                                captchaKey = asJsonObject.get("key").getAsString();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }


    public void initData() {
        Intent intent = getIntent();
        // A missing "user_type" yields 1, which equals none of the three constants.
        userType = intent.getIntExtra("user_type", 1);
        phone = intent.getStringExtra("user_phone");
        captchaKey = intent.getStringExtra("code_key");
        ticket = intent.getStringExtra("ticket");
        randStr = intent.getStringExtra("rand_str");
        // Shows the number with a fixed +86 prefix.
        tv_phone.setText("验证码已发送至（+86）" + phone);
        // Counts down at once, since the text above already says a code was sent before this
        // screen opened.
        startCountDown();
    }
}
