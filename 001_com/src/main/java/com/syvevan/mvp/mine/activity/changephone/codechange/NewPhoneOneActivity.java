/*
 * Runs the first step of changing the bound phone number: the user types a new number, the server
 * checks that it is available, a captcha check runs, and a code request is sent before moving on
 * to VerificationCodeCodeChangeActivity. Control goes from login through validatePhoneInput to
 * checkPhoneAvailable; on success it goes to the captcha screen (request 2001), then
 * onActivityResult, then getValidateCode. The user_type, inspect and password extras read in
 * initData are carried through to the next screen. A Handler counts a 60-second countdown in the
 * background, and the static accessors let the anonymous network callbacks reach the activity's
 * fields.
 */
package com.syvevan.mvp.mine.activity.changephone.codechange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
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
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.CaptchaVerifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//新手机 1
public class NewPhoneOneActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.tv_describe)
    public TextView tv_describe;
    @BindView(R.id.et_phone)
    public EditText mPhone;
    @BindView(R.id.btn_login)
    public Button mLogin;

    /**
     * Created in initProgressDialog and shown only while getValidateCode's request is running;
     * onFinish dismisses it whether the request succeeded or failed.
     */
    private ProgressDialog progressDialog;
    private Activity activity;


    /**
     * Only one of inspect and password is filled, depending on userType; the other stays null.
     */
    private String inspect;
    private int userType;
    private String password;
    /**
     * Seconds left in the countdown; it starts at 60, and message 3 sets it back to 60.
     */
    private int countdown = 60;
    /**
     * When true, getValidateCode adds "type":"voice" to the request and shows a phone-call dialog
     * on success. It is cleared on a request error, on a failed captcha, and by message 3.
     */
    public boolean isVoiceCode = false;

    /**
     * Message codes: 1 starts the countdown. 2 counts down by one and re-posts itself every 1000 ms
     * while countdown is above zero, otherwise it sends 3. 3 resets countdown to 60 and clears the
     * voice flag. The handler is built with the activity, so all of these run on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Dropping any pending tick before starting stops repeated starts from running
                    // two tick chains at once, which would take more than one off countdown per
                    // second.
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(2);
                    break;
                case 2:
                    if (countdown > 0) {
                        countdown--;
                        // Each tick schedules the next one, so from 60 the chain runs about 60
                        // seconds; the tick that finds 0 sends 3 instead of scheduling again.
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    countdown = 60;
                    isVoiceCode = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    //验证手机号码是否填入
    private boolean validatePhoneInput() {
        // The text is trimmed, so a number with spaces around it passes, and an all-space entry
        // counts as empty.
        String phoneText = mPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phoneText)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }
        // The format rule lives in StringUtils2.checkMobile; a bad format stops the flow here with
        // a toast.
        if (!StringUtils2.checkMobile(phoneText)) {
            ToastUtils2.showMessage("请检查手机号码格式");
            return false;
        }

        return true;
    }

    @OnClick(R.id.iv_title_back)
    public void TitleBack() {
        finish();
    }

    @OnClick({R.id.btn_login})
    public void login() {
        //验证手机号码是否填入
        if (!validatePhoneInput()) {
            return;
        }
        // Only a number that passed validation reaches the availability request; that request
        // checks for an empty number again on its own.
        checkPhoneAvailable();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // The anonymous callbacks below use this reference as their Context and as the host for
        // the captcha screen and the next Activity.
        activity = this;
        initProgressDialog();
        initData();
        // The watcher is added after initData, so afterTextChanged only runs on user edits, not on
        // setup.
        registerTextWatcher();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_new_phone_one;
    }

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Back can close the dialog, but a touch outside it cannot.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
    }


    @SuppressLint("SetTextI18n")
    public void initData() {
        //当前手机号
        String user_phone = SpUtils.getStringForDefault("user_phone");
        tv_describe.setText("当前手机号：" + user_phone + "，绑定新手机号后下次登录可使用新手机号登录");

        // If there is no user_type extra, the default is 1, and the switch below picks a branch by
        // comparing it with the constants in VerificationCodeCodeChangeActivity.
        userType = getIntent().getIntExtra("user_type", 1);
        // NEW_PHONE carries an "inspect" extra and PWD_PHONE a "password" extra. getValidateCode forwards
        // the same pairing to the next screen.
        switch (userType) {
            case VerificationCodeCodeChangeActivity.NEW_PHONE:
                inspect = getIntent().getStringExtra("inspect");
                break;
            case VerificationCodeCodeChangeActivity.PWD_PHONE:
                password = getIntent().getStringExtra("password");
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is not trimmed here, so a few spaces make the button look active even though
        // validatePhoneInput would reject them. Only the background changes; the button can be
        // clicked in both states.
        if (!TextUtils.isEmpty(mPhone.getText().toString())) {
            mLogin.setBackgroundResource(R.drawable.selector_btn_bg);
        } else {
            mLogin.setBackgroundResource(R.drawable.selector_btn_none_bg);
        }
    }

    //注册输入手机号码的监听
    public void registerTextWatcher() {
        mPhone.addTextChangedListener(this);
    }

    /**
     * These static accessors are how the anonymous callbacks in the network methods read and write
     * this activity's private state.
     */
    public static Handler getHandler(NewPhoneOneActivity activity) {
        return activity.handler;
    }

    public static int getCountdown(NewPhoneOneActivity activity) {
        return activity.countdown;
    }

    /**
     * Returns the value it was given, not the old countdown.
     */
    public static int setCountdown(NewPhoneOneActivity activity, int countdown) {
        activity.countdown = countdown;
        return countdown;
    }

    public static Activity getActivity(NewPhoneOneActivity activity) {
        return activity.activity;
    }

    public static ProgressDialog getProgressDialog(NewPhoneOneActivity activity) {
        return activity.progressDialog;
    }

    public static int getUserType(NewPhoneOneActivity activity) {
        return activity.userType;
    }

    public static String getInspect(NewPhoneOneActivity activity) {
        return activity.inspect;
    }

    public static String getPassword(NewPhoneOneActivity activity) {
        return activity.password;
    }


    //请求手机号码是否可注册

    public void checkPhoneAvailable() {

        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("手机号不能为空");
            return;
        }
        // The request body is a one-field JSON object, for example {"phone":"13800000000"}.
        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);

        JSONObject jsonObject = new JSONObject(postParams);

        PostRequest<String> postRequest =
                OkGo.<String>post(ApiUrls.POST_CHECK_PHONE)
                        .tag(this);

        postRequest.upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // Only HTTP 200 is handled here; any other code does nothing beyond what
                        // ApiResponseCallback.onSuccess does.
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());

                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject root = jsonElement.getAsJsonObject();

                                // The body must be a JSON object with a boolean "available"; true
                                // means the number can be bound.
                                boolean available = root.get("available").getAsBoolean();

                                if (available) {
                                    // Two things start at once: the countdown and the captcha
                                    // screen. The captcha result comes back through
                                    // onActivityResult with request code 2001.
                                    NewPhoneOneActivity.getHandler(NewPhoneOneActivity.this).sendEmptyMessage(1);
                                    CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(NewPhoneOneActivity.getActivity(NewPhoneOneActivity.this), 2001);
                                } else {
                                    ToastUtils2.showMessage("该手机号已经注册");
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                // Only on RESULT_OK are "ticket" and "randstr" read from the returned intent.
                if (resultCode == Activity.RESULT_OK) {
                    // Both captcha values go into the code request and are later forwarded to the
                    // next screen.
                    getValidateCode(data.getStringExtra("ticket"), data.getStringExtra("randstr"));
                } else {
                    ToastUtils2.showMessage("未验证成功");
                    isVoiceCode = false;
                }
                break;
            default:
                break;
        }
    }

    //获取验证码
    public void getValidateCode(String ticket, String randString) {
        // The phone is read again from the field, so what gets sent is the current text, not
        // necessarily the number that was checked before the captcha.
        String phone = mPhone.getText().toString().trim();
        Map<String, String> postParams = new HashMap<>();
        postParams.put("phone", phone);
        // The action value tells the server which flow the code is for; the captcha values go
        // under ticket and rand_str.
        postParams.put("action", "change-phone");
        postParams.put("ticket", ticket);
        postParams.put("rand_str", randString);
        if (isVoiceCode) {
            postParams.put("type", "voice");
        }
        JSONObject jsonObject = new JSONObject(postParams);

        PostRequest<String> postRequest =
                OkGo.<String>post(ApiUrls.POST_GET_SMS)
                        .tag(this);

        postRequest.upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        isVoiceCode = false;
                    }

                    @Override
                    public void onFinish() {
                        getProgressDialog(NewPhoneOneActivity.this).dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        getProgressDialog(NewPhoneOneActivity.this).setMessage("正在请求验证码...");
                        getProgressDialog(NewPhoneOneActivity.this).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {

                            ToastUtils2.showMessage("验证码请求成功");
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject root = jsonElement.getAsJsonObject();

                                // For voice codes, a notice about the incoming call is shown; the
                                // activity still moves on to the next screen right after.
                                if (isVoiceCode) {
                                    new MaterialDialog
                                            .Builder(NewPhoneOneActivity.getActivity(NewPhoneOneActivity.this))
                                            .title("语音验证")
                                            .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                            .positiveText("确定")
                                            .show();
                                }
                                // The server's "key" is passed on as code_key. The next screen
                                // presumably needs it to check the entered code, but that is not
                                // shown here.
                                String key = root.get("key").getAsString();

                                // This local name shadows the earlier phone variable and reads the
                                // field again at the time of the response.
                                String phone = mPhone.getText().toString().trim();

                                Intent intent = new Intent(NewPhoneOneActivity.getActivity(NewPhoneOneActivity.this), VerificationCodeCodeChangeActivity.class);

                                intent.putExtra("user_type", NewPhoneOneActivity.getUserType(NewPhoneOneActivity.this));

                                intent.putExtra("user_phone", phone);

                                intent.putExtra("code_key", key);

                                intent.putExtra("ticket", ticket);
                                intent.putExtra("rand_str", randString);
                                // The same user_type switch as in initData, so only the extra that
                                // was received is passed on.
                                switch (NewPhoneOneActivity.getUserType(NewPhoneOneActivity.this)) {
                                    case VerificationCodeCodeChangeActivity.NEW_PHONE:
                                        intent.putExtra("inspect", NewPhoneOneActivity.getInspect(NewPhoneOneActivity.this));
                                        break;
                                    case VerificationCodeCodeChangeActivity.PWD_PHONE:
                                        intent.putExtra("password", NewPhoneOneActivity.getPassword(NewPhoneOneActivity.this));
                                        break;
                                    default:
                                        break;
                                }
                                // This activity is not finished, so Back from the next screen
                                // returns here.
                                startActivity(intent);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages (null token) stops any countdown tick from running
        // after destroy. The field is then set to null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
