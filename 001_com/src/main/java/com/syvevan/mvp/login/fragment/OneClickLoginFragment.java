/*
 * Drives the one-key phone login screen. On start it checks the phone-state permission, then
 * pre-fetches the masked number from the one-key login SDK and shows it with its carrier protocol.
 * A non-success code or an exception hands over to the password screen of the hosting UserActivity
 * instead. The login button works only when the agreement box is ticked: it asks the SDK for a
 * token and posts it to the one-click login endpoint, and a successful reply stores the account,
 * tokens and default community, registers the push account, posts a LoginEvent and opens the
 * set-password or main screen. protocolUrl and protocolName are written by the pre-fetch and read
 * later by the protocol link.
 */
package com.syvevan.mvp.login.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tendinsv.OneKeyLoginManager;
import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.tendinsv.listener.LoginAuthListener;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.ProtocolActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.login.activity.LoginSuccessSetPasswordActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 一键登录
 */
public class OneClickLoginFragment extends BaseEditFragment {
    /**
     * View fields are filled by the generated OneClickLoginFragment_ViewBinding, which needs them
     * public to assign them, and they are set back to null by its unbind.
     */
    @BindView(R.id.tendinsv_demo_privacy_checkbox_rootlayout)
    public RelativeLayout checkBoxBt;
    @BindView(R.id.tendinsv_demo_bt_one_key_login)
    public Button loginBt;
    @BindView(R.id.tendinsv_demo_tv_per_code)
    public TextView numberTv;
    @BindView(R.id.tv_privacy)
    public TextView privacyTv;
    @BindView(R.id.user_jurisdiction)
    public TextView userJ;
    @BindView(R.id.privacy_jurisdiction)
    public TextView privacyJ;
    @BindView(R.id.phone_type)
    public TextView phone_type;
    /**
     * Both are set only when a pre-fetch succeeds in queryPhoneInfo and stay null until then, so
     * the protocol link passes null extras before that.
     */
    private String protocolUrl;
    private String protocolName;
    @BindView(R.id.tendinsv_demo_privacy_checkbox)
    public CheckBox checkBox;

    /**
     * The launcher is registered as a field initializer because AndroidX requires result launchers
     * to be registered before the fragment is started; every result goes to onLoginResult.
     */
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> onLoginResult(result));

    /**
     * This request code goes to ActivityCompat.requestPermissions on the host activity, so the
     * grant result reaches that activity; onRequestPermissionsResultFragment is the public way to
     * resume from it.
     */
    private int permissionRequestCode = 0;



    /**
     * The factory attaches an empty argument bundle because the fragment takes no parameters.
     */
    public static OneClickLoginFragment newInstance() {
        Bundle bundle = new Bundle();
        OneClickLoginFragment fragment = new OneClickLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_click_login;
    }

    /**
     * The permission check starts as soon as the views exist, and it leads to the number
     * pre-fetch.
     */
    @Override
    public void initViews() {
        requestPermission(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Click listeners are attached here rather than in initListeners, which does nothing.
     */
    @Override
    public void initData() {
        bindClickListeners();
    }

    /**
     * 预取号
     */
    private void queryPhoneInfo() {
        showOrDismissProgressDialog(true, "加载中...");
        // The SDK answers asynchronously through this listener; only the success code fills the
        // number and protocol views.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                try {
                    Log.e("VVV", "预取号：code=" + code + "result==" + result);
                    // 1022: 预取号成功
                    if (1022 == code) {
                        showOrDismissProgressDialog(false, "");
                            // optString returns an empty string for a missing key instead of
                            // throwing, so an absent field leaves its view blank.
                            JSONObject jsonObject = new JSONObject(result);
                            String number = jsonObject.optString("number");
                            protocolName = jsonObject.optString("protocolName");
                            protocolUrl = jsonObject.optString("protocolUrl");
                            numberTv.setText(number);
                            privacyTv.setText(protocolName);
                            phone_type.setText(protocolName);
                        } else {
                            // Any other code closes the dialog and switches the host to password
                            // login; the cast requires the fragment to be hosted by UserActivity.
                            mProgressDialog.dismiss();
                            ((UserActivity) mContext).showPwdLogin();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or any other exception in the success branch ends here
                        // and takes the same fallback to password login.
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                        ((UserActivity) mContext).showPwdLogin();
                    }
            }

            });
        }

    /**
     * 处理口令登录页返回结果
     */
    private void onLoginResult(ActivityResult result) {
        // Only an OK result whose data carries LoginType "pwd" switches the host to password
        // login; every other result leaves this screen unchanged.
        if (result != null) {
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                if ("pwd".equals(data.getExtras().getString("LoginType"))) {
                    ((UserActivity) mContext).showPwdLogin();
                }
            }
        }
    }

    /**
     * Wires the login button, the three agreement links and the row that toggles the agreement
     * box.
     */
    private void bindClickListeners() {
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent gate: while the box is unticked no SDK call is made and only a toast is
                // shown.
                if (checkBox.isChecked()) {
                    OneKeyLoginManager.getInstance().loginAuth(new LoginAuthListener() {
                        @Override
                        public void getLoginTokenStatus(int code, String result) {
                            // The dialog is shown once the SDK reports, and it is dismissed either
                            // below on a JSON null result or inside login().
                            showOrDismissProgressDialog(true, "正在登录...");
                            JsonElement element = new JsonParser().parse(result);
                            if (element != null && !element.isJsonNull()) {
                                // The token is read whatever the code is. login() decides from the
                                // code whether the token is used.
                                // When there is no token, the raw result is passed instead.
                                JsonElement tokenElement = element.getAsJsonObject().get("token");
                                // Trace: {"token":"abc"} gives "abc"; {"msg":"x"} gives the whole
                                // raw string, which login() shows as a toast when the code is not
                                // 1000.
                                String token = tokenElement != null && !tokenElement.isJsonNull()
                                        ? tokenElement.getAsString() : result;
                                login(code, token);
                                return;
                            }
                            // Reached only when the SDK result parses to JSON null.
                            mProgressDialog.dismiss();
                            ToastUtils2.showMessage("服务器返回数据错误");
                        }
                    });
                } else {
                    ToastUtils2.showMessage("请勾选协议");
                }
            }
        });

        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开协议具体内容页面
                Intent intent = new Intent(mContext, ProtocolActivity.class);
                intent.putExtra("protocolUrl", protocolUrl);
                intent.putExtra("protocolName", protocolName);
                startActivity(intent);
            }
        });
        userJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user agreement and privacy links each open a fixed page in the in-app
                // browser, with a title extra for its header.
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url","https://www.company.example/solution/agreement/");
                getContext().startActivity(intent);
            }
        });
        privacyJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url","https://www.company.example/solution/privacy_2026/");
                getContext().startActivity(intent);
            }
        });
        checkBoxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the surrounding row flips the box, so the small checkbox
                // itself need not be hit.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
    }
    /**
     * Bound through the generated binding with a debounced listener; it switches the host to
     * password login.
     */
    @OnClick(R.id.tv_other_login)
    public void OtherLogin() {
        ((UserActivity) mContext).showPwdLogin();
    }

    /**
     * A code other than 1000 stops here: the dialog closes and result is shown as a toast. With
     * 1000, result is the token, sent as "ticket" together with device_type "Android" in a JSON
     * body.
     */
    public void login(int code, String result) {
        // 1000: 授权成功
        if (code != 1000) {
            mProgressDialog.dismiss();
            ToastUtils2.showMessage(result);
            return;
        }
        Map map = new HashMap<>();
        map.put("ticket", result);
        map.put("device_type", "Android");

        JSONObject jsonObject = new JSONObject(map);

        // tag(this) ties the request to the fragment so OkGo can cancel it by tag; onFinish runs
        // after success and error alike, so the dialog always closes.
        OkGo.<String>post(ApiUrls.POST_ONE_CLICK_LOGIN)
                .tag(this)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is handled here; for any other status nothing more happens
                        // beyond onFinish closing the dialog.
                        if (response.code() == 200) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("login_type", "one_tap_access");
                            // The login is tracked before the body is parsed, so it is counted
                            // even when the body is then rejected.
                            EventTracker.getInstance().burialPoint(mContext, "app_login", params);

                            JsonElement element = new JsonParser().parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }

                            // The body must be an object holding profile, token, expires_in,
                            // superuser_token, tencent_im_sig and is_register; each is read with
                            // get(...).getAsX, which throws when the key is absent.
                            JsonObject data = element.getAsJsonObject();
                            JsonObject profile = data.get("profile").getAsJsonObject();
                            String accessToken = data.get("token").getAsString();
                            long expiresIn = data.get("expires_in").getAsLong();
                            //超管token
                            String superUserToken = data.get("superuser_token").getAsString();
                            SpUtils.putStringForDefault("tencent_im_sig", data.get("tencent_im_sig").getAsString());
                            User user = new Gson().fromJson(profile, User.class);
                            // expires_in is counted in hours: 24 becomes 24 × 3,600,000 =
                            // 86,400,000 ms, which is added to the current time to give the expiry
                            // timestamp.
                            ZkApp.updateAccountInfo(
                                    user,
                                    accessToken,
                                    superUserToken,
                                    System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR));
                            //开启信鸽推送
                            List<XGPushManager.AccountInfo> accounts = new ArrayList<>();
                            accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), ZkApp.sUserId));
                            XGPushManager.upsertAccounts(mContext.getApplicationContext(), accounts, null);

                            OneKeyLoginManager.getInstance().clearScripCache(mContext);
                            SpUtils.putStringForDefault("user_phone", user.getPhoneNum());
                            // The LoginEvent is posted only after the account data, phone number
                            // and SDK cache clearing are done.
                            EventBus.getDefault().post(new LoginEvent());

                            //存储默认小区
                            JsonElement virtual_community = data.get("virtual_community");
                            // virtual_community is optional: a missing key skips the save, and a
                            // present value is stored as its JSON text.
                            if (virtual_community != null) {
                                GlobalProvider.save(mContext, "defaultCommunity", virtual_community.toString());
                            }
                            // A newly registered account goes to set its password, any other to
                            // the main screen; in both cases the host activity finishes, so Back
                            // does not return to this login screen.
                            boolean is_register = data.get("is_register").getAsBoolean();
                            if (is_register) {
                                //设置密码
                                startActivity(new Intent(mContext, LoginSuccessSetPasswordActivity.class));
                            } else {
                                startActivity(new Intent(mContext, MainAppActivity.class));
                            }
                            mContext.finish();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_get_auth)
    public void tvGetAuth() {
        //打开口令登录
        Intent intent = new Intent(mContext, PhoneLoginOneActivity.class);
        // The password-login page is opened for a result and marked with LoginType "pwd"; its
        // answer arrives in onLoginResult.
        intent.putExtra("LoginType", "pwd");
        intentActivityResultLauncher.launch(intent);
    }

    @OnClick(R.id.ll_wx_login_layout)
    public void wxLogin() {
        if (!checkBox.isChecked()) {
            ToastUtils2.showMessage("请勾选协议");
            return;
        }
        // WXEntryType is set to 1 before the auth request is sent; the auth response is not
        // handled in this fragment.
        ZkApp.WXEntryType = 1;
        IWXAPI wxapi = ZkApp.getInstance().getWXApi();
        // The tracking event fires only once a request has actually been sent, not when the app is
        // missing.
        if (wxapi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "zerokey_social_login";
            wxapi.sendReq(req);
            HashMap<String, Object> params = new HashMap<>();
            params.put("login_type", "weixin");
            EventTracker.getInstance().burialPoint(mContext, "app_login", params);
        } else {
            ToastUtils2.showMessage("未安装微信");
        }
    }

    /**
     * Public re-entry point after the permission request; it runs the pre-fetch whether or not the
     * permission was granted.
     */
    public void onRequestPermissionsResultFragment() {
        queryPhoneInfo();
    }

    /**
     * The progress dialog is shown first. If the permission is already granted, the pre-fetch runs
     * at once; otherwise the explanation dialog appears and nothing continues until
     * onRequestPermissionsResultFragment is called.
     */
    public void requestPermission(String permission) {
        mProgressDialog.show();
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(permission);
        } else {
            queryPhoneInfo();
        }
    }

    /**
     * With true it sets the message and shows the dialog; with false it only dismisses, ignoring
     * the message.
     */
    public void showOrDismissProgressDialog(boolean isShow, String message) {
        if (isShow) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    private void showPermissionDialog(final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("读取手机状态和身份权限申请目的说明");
        builder.setMessage("获取该权限用于获取手机号进行一键登录操作");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(mContext, new String[]{permission}, permissionRequestCode);
            }
        });
        // Back and outside taps cannot close the explanation, so the only way out is the confirm
        // button, which starts the system permission request.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        alertDialog.setCanceledOnTouchOutside(false);
        builder.show();
    }
}
