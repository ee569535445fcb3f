/*
 * Drives the login screen, which offers phone-and-password login and WeChat login, for a host that
 * must be a UserActivity. Edits in the two fields restyle the login button. A login click
 * validates the input and posts the credentials as JSON. On an HTTP 200 reply it stores the
 * profile, the tokens and an absolute expiry, binds the push account and moves to MainActivity.
 * WeChat login has two steps: wxLogin only sends an auth request to the WeChat app, and
 * wxLoginEvent, subscribed between onCreate and onDestroy, sends the code from a WxAuthEvent to
 * the server. It then routes to MainActivity, or to the binding screen when no phone is bound.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.b.DialogCallback;
import com.syvevan.base.BaseFragment;
import com.syvevan.c.ApiUrls;
import com.syvevan.entity.User;
import com.syvevan.f.LoginSuccessEvent;
import com.syvevan.f.WxAuthEvent;
import com.syvevan.mvp.main.activity.MainActivity;
import com.syvevan.ui.activity.UserActivity;
import com.syvevan.ui.activity.WXLoginBindingActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment is the TextWatcher for both input fields, registered in initViews; of the three
 * callbacks only afterTextChanged does any work.
 */
public class LoginFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.mPhone)
    EditText mPhone;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mLogin)
    Button mLogin;
    @BindView(R.id.mRegister)
    TextView mRegister;
    @BindView(R.id.mShowPwd)
    CheckBox mShowPwd;
    @BindView(R.id.mVersionName)
    TextView mVersionName;

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * empty password, then length. The phone is only checked for emptiness, not format. Password
     * lengths 6 to 16 inclusive pass, so 5 characters fails and 16 passes.
     */
    private boolean isInputValid() {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("密码必须大于6位且小于16位");
            return false;
        }
        return true;
    }

    /**
     * The arguments bundle is attached empty; nothing in this class reads it.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after any edit in either field and reads both fields, so the button is gray while
     * either field is empty and blue with white text once both have text. The current text color
     * is checked first, so the background is only reset when the state flips, not on every
     * keystroke. The enabled state is never changed; login() does its own validation.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            if (mLogin.getCurrentTextColor() != Color.parseColor("#666666")) {
                mLogin.setBackgroundResource(R.drawable.layer_btn_gray_round);
                mLogin.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            if (mLogin.getCurrentTextColor() != Color.parseColor("#ffffff")) {
                mLogin.setBackgroundResource(R.drawable.layer_btn_blue_round);
                mLogin.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // The span runs from index 6 to the end, so only the last two characters of this
        // 8-character string, the sign-up word, are tinted.
        String userLink = "还没有帐号？注册";
        SpannableString spannableString = new SpannableString(userLink);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5797ff"));
        spannableString.setSpan(foregroundColorSpan, 6, userLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegister.setText(spannableString);

        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean show) {
                if (show) {
                    // setSelection after each input type change puts the cursor back at the end of
                    // the existing text.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });
        // The same watcher goes on both fields, so the button style always reflects both of them.
        mPhone.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        // The label shows the installed package's version name with a "v" prefix.
        mVersionName.setText("v" + AppUtils.getAppVersionName());
    }

    /**
     * Called through the debounced listener in the view binding. When isInputValid fails it has
     * already shown a toast, and no request is sent.
     */
    @OnClick(R.id.mLogin)
    public void login() {
        if (!isInputValid()) {
            return;
        }
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.LOGIN)
                .tag(this)
                .upJson(jsonObject)
                .execute(new DialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is handled; any other code that reaches onSuccess leaves
                        // the screen unchanged and shows no message.
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            // A body that parses to JSON null gets an error toast and stops before
                            // anything is saved.
                            if (element == null || element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }

                            JsonObject body = element.getAsJsonObject();
                            JsonObject profileJson = body.get("profile").getAsJsonObject();
                            String token = body.get("token").getAsString();
                            long ttl = body.get("expires_in").getAsLong();
                            String superToken = body.get("superuser_token").getAsString();
                            Gson gson = new Gson();
                            User user = gson.fromJson(profileJson, User.class);
                            // expires_in is given in hours; store the absolute expiry time
                            ttl = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(ttl, TimeConstants.HOUR);
                            // The login is stored before MainActivity starts. ttl is now epoch
                            // milliseconds, not a duration: expires_in 2 becomes now + 7,200,000.
                            ZkApp.saveLoginInfo(user, token, superToken, ttl);
                            // Ties the push registration to this user's id.
                            XGPushManager.bindAccount(mActivity, user.getId());
                            // The event is posted first, then MainActivity starts and the host
                            // activity finishes, closing the login screen.
                            EventBus.getDefault().post(new LoginSuccessEvent());
                            mActivity.startActivity(new Intent(getContext(), MainActivity.class));
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("正在登录...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the dialog does not stay
                        // up after a failed request.
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Delivered on the main thread because the callback shows a dialog and starts activities.
     * Sends grant_type "weixin" with the event's code to the WeChat login endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginEvent(WxAuthEvent event) {
        JsonObject params = new JsonObject();
        params.addProperty("grant_type", "weixin");
        params.addProperty("code", event.code);
        OkGo.<String>post(ApiUrls.WX_LOGIN)
                .tag(this)
                .upJson(params.toString())
                .execute(new DialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }

                            JsonObject body = element.getAsJsonObject();
                            JsonObject profileJson = body.get("profile").getAsJsonObject();
                            String token = body.get("token").getAsString();
                            long ttl = body.get("expires_in").getAsLong();
                            String superToken = body.get("superuser_token").getAsString();
                            Gson gson = new Gson();
                            User user = gson.fromJson(profileJson, User.class);
                            // expires_in is given in hours; store the absolute expiry time
                            ttl = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(ttl, TimeConstants.HOUR);
                            // Same storage and push binding as the password path, done before the
                            // phone check, so tokens are saved on both branches.
                            ZkApp.saveLoginInfo(user, token, superToken, ttl);
                            XGPushManager.bindAccount(mActivity, user.getId());
                            // Phone-bound users get a LoginSuccessEvent and go to MainActivity.
                            // Other users go to WXLoginBindingActivity with the User as an extra
                            // and no LoginSuccessEvent. Both branches finish the host activity.
                            if (user.isBindPhone()) {
                                EventBus.getDefault().post(new LoginSuccessEvent());
                                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                                mActivity.finish();
                            } else {
                                Intent intent = new Intent(mActivity, WXLoginBindingActivity.class);
                                intent.putExtra("user", user);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("微信登录中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the dialog once the request ends, whether it succeeded or
                        // failed.
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscriber live for the
        // fragment's whole life, not only while it is visible. The guard avoids a second register,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Casts the host to UserActivity, so any other host fails with ClassCastException; the host
     * switches to the find-password screen.
     */
    @OnClick(R.id.tv_find_password)
    public void findPassword() {
        ((UserActivity) mActivity).showFindPassword();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops delivery of WxAuthEvent to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs a UserActivity host, the same as findPassword.
     */
    @OnClick(R.id.mRegister)
    public void signUp() {
        ((UserActivity) mActivity).showSignUp();
    }

    @OnClick(R.id.wxLogin)
    public void wxLogin() {
        IWXAPI wxApi = ZkApp.getAppComponent().getWxApi();
        // When WeChat is not installed only a toast appears and no request goes out.
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zerokey_social_login";
            // sendReq only hands the request to the WeChat app; the server login happens later, in
            // wxLoginEvent, when a WxAuthEvent arrives.
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort("未安装微信");
        }
    }
}
