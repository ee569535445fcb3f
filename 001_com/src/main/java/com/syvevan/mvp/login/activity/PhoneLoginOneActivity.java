/*
 * Runs the phone-number login screen. The user enters a number, ticks the agreement box and passes
 * a captcha, and an SMS or voice code is requested before VerificationCodeActivity opens with the
 * number, the returned key and the captcha results. The flow runs login, then validatePhone, then
 * checkPhoneAvailable, which starts the countdown handler and launches CaptchaVerifier with
 * request code 2001. onActivityResult passes the returned ticket and randstr to getValidateCode. A
 * WeChat authorization button, links to the agreement pages and two exit buttons sit alongside.
 * countdown and isVoiceCode are shared by the handler, the request callbacks and onActivityResult.
 */
package com.syvevan.mvp.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.CaptchaVerifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机号验证码登录页面
 */
public class PhoneLoginOneActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_phone)
    public EditText mPhone;

    @BindView(R.id.btn_login)
    public Button mLogin;

    @BindView(R.id.tv_register)
    public TextView mRegister;

    @BindView(R.id.tv_version_name)
    public TextView mVersionName;
    /**
     * 上下文
     */
    private Activity hostActivity;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog;
    /**
     * Seconds left in the countdown. Message 2 lowers it by one per second, and message 3 puts it
     * back to 60.
     */
    private int countdown = 60;
    /**
     * 是否使用语音验证码
     */
    public boolean isVoiceCode = false;

    @BindView(R.id.tendinsv_demo_privacy_checkbox_rootlayout)
    public RelativeLayout checkBoxBt;
    @BindView(R.id.tendinsv_demo_privacy_checkbox)
    public CheckBox checkBox;
    @BindView(R.id.privacy_jurisdiction)
    public TextView privacyJ;
    @BindView(R.id.user_jurisdiction)
    public TextView userJ;
    @Override
    public int setLayoutId() {
        return R.layout.fragment_phone_login_one;
    }

    /**
     * Handler，用户处理发送验证码后计时器的逻辑
     */
    private Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 starts the chain by posting 2 at once. Each 2 decrements countdown and
            // posts itself again after 1000 ms while the result is above 0; 3 resets the state.
            // From 60, the first 2 gives 59 at once, and the 60th 2 gives 0 about 59 seconds
            // later, which posts 3.
            switch (msg.what) {
                case 1:
                    getTimerHandler(PhoneLoginOneActivity.this).sendEmptyMessage(2);
                    break;
                case 2:
                    // setCountdown returns the value it stored, so the decrement and the
                    // comparison happen in one expression.
                    if (setCountdown(PhoneLoginOneActivity.this, getCountdown(PhoneLoginOneActivity.this) - 1) > 0) {
                        getTimerHandler(PhoneLoginOneActivity.this).sendEmptyMessageDelayed(2, 1000);
                    } else {
                        getTimerHandler(PhoneLoginOneActivity.this).sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    setCountdown(PhoneLoginOneActivity.this, 60);
                    // Ending the countdown also clears the voice-code choice.
                    isVoiceCode = false;
                    break;
            }
            return true;
        }
    });

    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        hostActivity = this;
        initProgressDialog();
        initData();
        initViews();
    }
    @OnClick(R.id.login_weixin)
    public void wxLogin()
    {
        // Nothing is sent unless the agreement box is ticked.
        if(checkBox.isChecked())
        {

            // 类型，1 为登录类型
            ZkApp.WXEntryType = 1;

            // The authorization request asks for the snsapi_userinfo scope with a fixed state
            // string. The "app_login" event with login_type "weixin" is recorded only when the app
            // is installed and the request has been sent.
            IWXAPI api = ZkApp.getInstance().getWXApi();

            if (api.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "zerokey_social_login";
                api.sendReq(req);

                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("login_type", "weixin");
                EventTracker.getInstance().burialPoint(hostActivity, "app_login", attributes);
            } else {
                ToastUtils2.showMessage("未安装微信");
            }

        }else
        {
            ToastUtils2.showMessage("请勾选协议");
        }

    }

    /**
     * The two agreement links each open BrowserActivity with a title and a page address. The row
     * around the checkbox also gets a handler, so a tap anywhere on that row flips the box.
     */
    public void initData() {
        userJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(PhoneLoginOneActivity.this), BrowserActivity.class);
                i.putExtra("title","用户协议");
                i.putExtra("url", "https://www.app-site.example/solution/agreement/");
                startActivity(i);
            }
        });
        privacyJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(PhoneLoginOneActivity.this), BrowserActivity.class);
                i.putExtra("title","隐私政策");
                i.putExtra("url", "https://www.app-site.example/solution/privacy_2026/");
                startActivity(i);
            }
        });
        checkBoxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else{
                    checkBox.setChecked(true);
                }

            }
        });
    }

    public void initViews() {
        // The span covers the characters from index 6 to the end of the 8-character text, which is
        // "注册". Index 6 must change if the sentence changes.
        SpannableString ss = new SpannableString("还没有帐号？注册");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5797ff"));
        ss.setSpan(span, 6, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegister.setText(ss);

        // This activity is its own TextWatcher, and only afterTextChanged does anything, switching
        // the login button between two backgrounds.
        mPhone.addTextChangedListener(this);

        mVersionName.setText("v" + AppUtils.getAppVersionName());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is checked untrimmed, so a field holding only spaces still gets the non-empty
        // background; validatePhone later rejects it after trimming.
        if (!TextUtils.isEmpty(mPhone.getText().toString())) {
            mLogin.setBackgroundResource(R.drawable.violet_radius_30);
        } else {
            mLogin.setBackgroundResource(R.drawable.violet_radius_30_no);
        }
    }


    /**
     * 登录
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // The number is checked before the agreement box, so a bad number shows its own message
        // even when the box is unticked.
        if (!validatePhone()) {
            return;
        }
        if (checkBox.isChecked()){
            checkPhoneAvailable();
        }else{
            ToastUtils2.showMessage("请勾选协议");
        }

    }


    /**
     * <p>检查手机号格式</p>
     *
     * @return 校验成功返回true，失败返回false
     */
    private boolean validatePhone() {
        // An empty number gets its own message before StringUtils2.checkMobile decides whether the
        // format is accepted.
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }

        if (!StringUtils2.checkMobile(phone)) {
            ToastUtils2.showMessage("请检查手机号码格式");
            return false;
        }
        return true;
    }

    /**
     * <p>检查手机号可用性</p>
     */
    public void checkPhoneAvailable() {
        // This repeats the emptiness check because the method is public and can be called without
        // going through login.
        if (TextUtils.isEmpty(mPhone.getText().toString().trim())) {
            ToastUtils2.showMessage("手机号不能为空");
            return;
        }
        // The countdown starts only when neither message 1 nor 2 is queued. Repeated taps during a
        // running countdown therefore do not start a second chain that would decrement twice per
        // second. The captcha is launched on every call, with the request code that
        // onActivityResult matches.
        if (!timerHandler.hasMessages(1) && !timerHandler.hasMessages(2)) {
            timerHandler.sendEmptyMessage(1);
        }

        // 验证码验证
        CaptchaVerifier.getVerifyCoder().startVerifyActivityForResult(hostActivity, 2001);
    }

    /**
     * <p>请求验证码，发送验证码给该手机</p>
     */
    public void getValidateCode(String ticket, String randstr) {

        // The number is read again here, and this value is what goes to the server and to the next
        // screen.
        String phone = mPhone.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("action", "sms-login");
        params.put("ticket", ticket);
        params.put("rand_str", randstr);
        // Without a voice request the "type" key is left out of the body entirely.
        if(isVoiceCode){
            params.put("type","voice");
        }

        JSONObject jsonParams = new JSONObject(params);

        // onFinish dismisses the shared dialog after both success and error.
        OkGo.<String>post(ApiUrls.POST_GET_SMS).tag(this).upJson(jsonParams).execute(new ApiResponseCallback(hostActivity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                progressDialog.setMessage("正在请求验证码...");
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
            @Override
            public void onError(Response<String> response) {
                // Clearing isVoiceCode stops the next request from asking for a voice call again
                // after a failure.
                super.onError(response);

                // 失败后，语音验证播放状态置为播放结束
                isVoiceCode = false;
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only HTTP 200 goes on. The body must then parse to a JSON object holding "key",
                // which becomes code_key for the next screen.
                if (response.code() == 200) {
                    ToastUtils2.showMessage("验证码请求成功");

                    // 验证码请求成功后，判断是否请求的是语音验证码，若是，则提示用户语音验证码请求成功，会有电话播放
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(response.body());
                    // The success toast has already been shown, so a null or JSON-null body
                    // produces both messages.
                    if (element == null || element.isJsonNull()) {
                        ToastUtils2.showMessage("服务器返回数据错误");

                        return;
                    }
                    JsonObject object = element.getAsJsonObject();

                    // The phone-call notice appears only when this request asked for a voice code.
                    if(isVoiceCode){
                        new MaterialDialog.Builder(getActivity(PhoneLoginOneActivity.this))
                                .title("语音验证")
                                .content("请注意接听电话，我们将通过电话告知您语音验证码")
                                .positiveText("确定")
                                .show();
                    }

                    String key = object.get("key").getAsString();

                    // The phone is taken from the request, not read from the field again, so
                    // it matches the number the code was sent to.
                    Intent intent = new Intent(getActivity(PhoneLoginOneActivity.this), VerificationCodeActivity.class);
                    // The ticket and rand_str are forwarded as well, next to the key that
                    // identifies the sent code.
                    intent.putExtra("user_phone", phone);
                    intent.putExtra("code_key", key);
                    intent.putExtra("ticket", ticket);
                    intent.putExtra("rand_str", randstr);
                    PhoneLoginOneActivity.this.startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code passed to startVerifyActivityForResult in checkPhoneAvailable;
        // other request codes are ignored here.
        switch (requestCode) {
            case 2001:
                if (resultCode == RESULT_OK) {
                    // The extra is read as "randstr" and sent to the server as "rand_str". A
                    // captcha that does not return RESULT_OK shows a toast and sends nothing.
                    String ticket = data.getStringExtra("ticket");
                    String randstr = data.getStringExtra("randstr");
                    getValidateCode(ticket, randstr);
                } else {
                    ToastUtils2.showMessage("未验证成功");

                    // 取消验证后，语音验证播放状态置为播放结束
                    isVoiceCode = false;
                }
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing every pending message stops the delayed 2 messages from reposting themselves
        // after the activity is gone.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }
    @OnClick(R.id.title_back)
    public void TitleBack(){
        finish();
    }

    @OnClick(R.id.pwd_login)
    public void PwdLogin(){
        // Only when the screen was opened with LoginType "pwd" does it return RESULT_OK carrying
        // the same LoginType. Otherwise it finishes without setting a result.
        if(null!=getIntent() && null!=getIntent().getExtras() && "pwd".equals(getIntent().getExtras().getString("LoginType"))){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("LoginType","pwd");
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
        }
        finish();
    }
    /**
     * These static accessors expose private state to code that holds an instance. The timer
     * callback reaches the handler and countdown only through getTimerHandler, getCountdown and
     * setCountdown.
     */
    public static Activity getActivity(PhoneLoginOneActivity activity) {
        return activity.hostActivity;
    }

    public static Handler getTimerHandler(PhoneLoginOneActivity activity) {
        return activity.timerHandler;
    }

    public static int getCountdown(PhoneLoginOneActivity activity) {
        return activity.countdown;
    }

    public static int setCountdown(PhoneLoginOneActivity activity, int value) {
        return activity.countdown = value;
    }

    public static ProgressDialog getProgressDialog(PhoneLoginOneActivity activity) {
        return activity.progressDialog;
    }
}
