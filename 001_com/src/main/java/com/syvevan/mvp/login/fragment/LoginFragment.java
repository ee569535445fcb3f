/*
 * Drives the password login screen: the phone and password fields are validated and posted as JSON
 * to the login endpoint. On an HTTP 200 reply it stores the returned tokens and profile, registers
 * the push account, broadcasts a LoginEvent and opens MainAppActivity. Password login and the WX
 * social login both stop early unless the agreement checkbox is ticked, and tapping the layout
 * around that checkbox toggles it. The register and forgot-password links hand off to the host,
 * which must be a UserActivity, while the other links open a browser page or the phone-number
 * login activity.
 */
package com.syvevan.mvp.login.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.login.activity.PhoneLoginOneActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.EventTracker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher of both input fields in initViews, though its three watcher
 * callbacks have empty bodies.
 */
public class LoginFragment extends BaseEditFragment implements TextWatcher {

    /**
     * Fields are public because LoginFragment_ViewBinding assigns them directly and nulls them
     * again in unbind.
     */
    @BindView(R.id.et_phone)
    public EditText mPhone;
    @BindView(R.id.et_password)
    public EditText mPassword;
    @BindView(R.id.btn_login)
    public Button mLogin;
    @BindView(R.id.tv_register)
    public TextView mRegister;
    @BindView(R.id.cb_login_password)
    public CheckBox mShowPwd;

    @BindView(R.id.tv_version_name)
    public TextView mVersionName;

    //    用户协议
    @BindView(R.id.user_jurisdiction)
    public TextView userJ;
    //    隐私政策
    @BindView(R.id.privacy_jurisdiction)
    public TextView privacyJ;

    /**
     * Row around the agreement checkbox; initData makes a tap anywhere in it flip checkBox.
     */
    @BindView(R.id.tendinsv_demo_privacy_checkbox_rootlayout)
    public RelativeLayout checkBoxBt;

    @BindView(R.id.tendinsv_demo_privacy_checkbox)
    public CheckBox checkBox;


    /**
     * Checks in order and stops at the first failure, showing its toast: empty phone, then empty
     * password, then password length; the phone text is only checked for emptiness.
     */
    private boolean validateInputs() {
        String phone = mPhone.getText().toString();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage("请输入密码");
            return false;
        }
        // Accepts lengths 6 through 16 inclusive: 5 characters fails, 6 and 16 pass, 17 fails.
        if (!(password.length() >= 6 && password.length() <= 16)) {
            ToastUtils2.showMessage("密码必须大于6位且小于16位");
            return false;
        }
        return true;
    }

    public static LoginFragment newInstance() {
        // The bundle is empty, so getArguments() returns an empty Bundle rather than null.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onPageReady() {
    }

    /**
     * Wires the two policy links to BrowserActivity with title and url extras, and makes the
     * checkbox row toggle the agreement checkbox.
     */
    @Override
    public void initData() {
        userJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app-site.example/solution/agreement/");
                // Uses getContext(), so the click only works while the fragment is attached.
                getContext().startActivity(intent);
            }
        });

        privacyJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://www.app-site.example/solution/privacy_2026/");
                getContext().startActivity(intent);
            }
        });

        checkBoxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current state; login and wxLogin read checkBox.isChecked() before
                // doing anything else.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The span runs from index 6 to the end of this 8-character string, so only the last two
        // characters, 注册, are colored and the question stays in the default color.
        SpannableString ss = new SpannableString("还没有帐号？注册");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5797ff")), 6, ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegister.setText(ss);
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // After each input-type switch the cursor is put back at the end of the text.
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });

        // Both fields report every edit to the watcher methods below.
        mPhone.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);

        mVersionName.setText("v" + AppUtils.getAppVersionName());
    }

    /**
     * The agreement check comes before field validation, so with the box unticked only the
     * agreement toast appears.
     */
    @OnClick(R.id.btn_login)
    public void login() {
        if (!checkBox.isChecked()) {
            ToastUtils2.showMessage("请勾选协议");
            return;
        }

        if (!validateInputs()) {
            return;
        }

        String mobileVal = mPhone.getText().toString();
        String passwordVal = mPassword.getText().toString();

        // The body becomes {"phone": ..., "password": ...} with the raw, untrimmed field text.
        Map<String, String> value = new HashMap<>();
        value.put("phone", mobileVal);
        value.put("password", passwordVal);
        JSONObject loginJson = new JSONObject(value);

        // Tagged with the fragment so OkGo can find or cancel the request by that tag; onStart and
        // onFinish below show and hide the progress dialog around the call.
        OkGo.<String>post(ApiUrls.POST_LOGIN)
                .tag(this)
                .upJson(loginJson)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 goes further; any other code reaching onSuccess does
                        // nothing past the base class handling.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("login_type", "pwd");
                            // The tracking event fires before the body is parsed, so it is logged
                            // even if parsing then fails.
                            EventTracker.getInstance().burialPoint(mContext, "app_login", params);
                            JsonElement jsonElement = (new JsonParser()).parse(response.body());
                            // A null or JSON-null body ends here with an error toast; the keys
                            // read below (profile, token, expires_in, superuser_token,
                            // tencent_im_sig) are read directly and must be present.
                            if (jsonElement == null || jsonElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                            JsonObject userObj = jsonObject.get("profile").getAsJsonObject();

                            String token = jsonObject.get("token").getAsString();
                            // expires_in is taken as hours: a value of 24 becomes 24 × 3,600,000 =
                            // 86,400,000 ms, which is added to the current time to give the expiry
                            // passed to updateAccountInfo.
                            long expiresIn = jsonObject.get("expires_in").getAsLong();
                            String superuserToken = jsonObject.get("superuser_token").getAsString();
                            SpUtils.putStringForDefault("tencent_im_sig", jsonObject.get("tencent_im_sig").getAsString());
                            User user = new Gson().fromJson(userObj, User.class);
                            ZkApp.updateAccountInfo(user, token, superuserToken,
                                    System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR));
                            List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
                            // The push account is keyed by ZkApp.sUserId, which is read only after
                            // the account update above.
                            accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(),
                                    ZkApp.sUserId));
                            XGPushManager.upsertAccounts(mContext.getApplicationContext(), accounts, null);
                            SpUtils.putStringForDefault("user_phone", user.getPhoneNum());
                            // Other components learn of the login through this EventBus post,
                            // which happens before the screen changes.
                            EventBus.getDefault().post(new LoginEvent());
                            JsonElement virtualCommunity = jsonObject.get("virtual_community");
                            // virtual_community is optional; when present, its JSON text is saved
                            // under defaultCommunity.
                            if (virtualCommunity != null) {
                                GlobalProvider.save(mContext, "defaultCommunity", virtualCommunity.toString());
                            }
                            // Opens the main screen and finishes the host activity, so pressing
                            // back does not return to the login screen.
                            mContext.startActivity(new Intent(getContext(), MainAppActivity.class));
                            mContext.finish();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在登录...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the dialog shown in
                        // onStart is always dismissed.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * The host must be a UserActivity, otherwise this cast throws.
     */
    @OnClick(R.id.tv_register)
    public void signUp() {
        ((UserActivity) mContext).showSignUp();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Same host requirement as signUp: mContext is cast to UserActivity.
     */
    @OnClick(R.id.tv_forget)
    public void findPassword() {
        ((UserActivity) mContext).showFindPassword();
    }

    /**
     * Uses the same agreement gate as login, then sends an auth request with scope snsapi_userinfo
     * through the app-wide IWXAPI, or shows a toast when the client is not installed.
     */
    @OnClick(R.id.ll_wx_login_layout)
    public void wxLogin() {
        if (!checkBox.isChecked()) {
            ToastUtils2.showMessage("请勾选协议");
            return;
        }

        // Set before the auth request is sent, so any later reader of ZkApp.WXEntryType already
        // sees 1.
        ZkApp.WXEntryType = 1;
        IWXAPI wxapi = ZkApp.getInstance().getWXApi();
        if (wxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "doorapp_social_login";
            wxapi.sendReq(req);
            // Tracked only when the request is actually sent, not when the client is missing.
            HashMap<String, Object> params = new HashMap<>();
            params.put("login_type", "weixin");
            EventTracker.getInstance().burialPoint(mContext, "app_login", params);
        } else {
            ToastUtils2.showMessage("未安装微信");
        }
    }

    /**
     * Opens the phone-number login flow without checking the agreement box.
     */
    @OnClick(R.id.tv_number_login)
    public void tvNumberLogin() {
        mContext.startActivity(new Intent(mContext, PhoneLoginOneActivity.class));
    }
}
