/*
 * Completes an SMS-code login after an earlier screen has already requested the first code. The
 * launching intent supplies the phone, captcha key, ticket and rand string, and a 60-second resend
 * countdown starts at once. When the PhoneCode widget reports a full code, login posts phone, key
 * and code. On success it stores the token and account data, binds the push account, posts a
 * LoginEvent, then opens either the password-setup screen for new registrations or the main screen
 * and finishes. Tapping the resend view requests a fresh SMS and replaces captchaKey, so login
 * always sends the most recently returned key.
 */
package com.syvevan.mvp.login.activity;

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
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.utils.PhoneCode;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SendCodeCountDownTimer;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity implements TextWatcher {
  @BindView(R.id.phone_code)
  public PhoneCode phone_code;
  @BindView(R.id.tv_phone)
  public TextView tv_phone;
  @BindView(R.id.tv_get_auth)
  public TextView mSendCode;
  @BindView(R.id.iv_title_back)
  public ImageView titleBack;
  /**
   * Shared by both requests: each shows it in onStart and dismisses it in onFinish.
   */
  private ProgressDialog progressDialog;

  private Activity activity;

  private SendCodeCountDownTimer countDownTimer;
  /**
   * captchaKey starts from the intent and is overwritten by each successful resend, captchaCode is
   * set by the input listener, and ticket and randStr come from the intent and are reused on every
   * resend.
   */
  private String randStr,ticket,captchaCode,captchaKey, phone;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 状态栏设为白色
    StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    activity=this;
    // The dialog must exist before any request starts, since both callbacks use it without a null
    // check.
    initProgressDialog();
    initData();
    initPhoneCodeInput();
    initTitleBack();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the countdown so it no longer updates mSendCode after the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  public void initPhoneCodeInput(){
    phone_code.showSoftInput();
    phone_code.setOnInputListener(new PhoneCode.OnInputListener() {
      @Override
      public void onSucess(String infoCode) {
        captchaCode=infoCode;
        login();
      }

      @Override
      public void onInput() {

      }
    });
  }
  public void initTitleBack(){
    titleBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private void login() {
    // Only codes exactly four characters long pass; for example "123" shows a toast and no request
    // is sent.
    if (TextUtils.isEmpty(captchaCode) || captchaCode.length() != 4) {
      ToastUtils2.showMessage("请输入正确的验证码");
      return;
    }
    Map<String, String> maps = new HashMap<>();
    maps.put("phone", phone);
    maps.put("captcha_key", captchaKey);
    maps.put("captcha_code", captchaCode);

    JSONObject jsonObject = new JSONObject(maps);

    PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_LOGIN_USE_CODE)
        .tag(this).upJson(jsonObject);
    request.execute(new ApiResponseCallback(activity) {
      @Override
      public void onFinish() {
        super.onFinish();
        progressDialog.dismiss();
      }

      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        progressDialog.setMessage("正在登录...");
        progressDialog.show();
      }

      @Override
      public void onSuccess(Response<String> response) {
        super.onSuccess(response);
        // Only HTTP 200 is handled here; any other status leaves the user on this screen.
        if (response.code() == 200) {
          Map<String, Object> params = new HashMap<>();
          params.put("login_type", "sms");
          // The tracking event is recorded before the body is parsed, so it fires even when the
          // body turns out to be empty.
          EventTracker.getInstance().burialPoint(activity, "app_login", params);
          JsonParser parser = new JsonParser();
          JsonElement element = parser.parse(response.body());
          if (null==element||element.isJsonNull()) {
            ToastUtils2.showMessage("服务器返回数据错误");
            return;
          }
          JsonObject jsonObject = element.getAsJsonObject();
          // profile, token, expires_in, superuser_token, tencent_im_sig and is_register are all
          // read without a presence check, so each is required in the response.
          JsonObject userObject = jsonObject.get("profile").getAsJsonObject();
          String token = jsonObject.get("token").getAsString();
          long timeOut = jsonObject.get("expires_in").getAsLong();
          String superUserToken = jsonObject.get("superuser_token").getAsString();
          SpUtils.putStringForDefault("tencent_im_sig", jsonObject.get("tencent_im_sig").getAsString());
          // Gson maps profile onto User; the expiry passed below is an absolute time, now plus
          // expires_in × 3,600,000 ms, so expires_in 2 adds 7,200,000 ms.
          User user = new Gson().fromJson(userObject, User.class);
          // expires_in 以小时为单位
          ZkApp.updateAccountInfo(user, token, superUserToken,
              System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(timeOut, 3600000));
          // 绑定信鸽账号
          List<XGPushManager.AccountInfo> accountList = new ArrayList<>();
          // Reads ZkApp.sUserId after updateAccountInfo above, so the push account is bound with
          // the account data just stored.
          XGPushManager.AccountInfo account = new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), ZkApp.sUserId);
          accountList.add(account);
          // The callback is null, so the result of the push binding is not observed.
          XGPushManager.upsertAccounts(activity.getApplicationContext(), accountList, null);

          SpUtils.putStringForDefault("user_phone",  user.getPhoneNum());
          EventBus.getDefault().post(new LoginEvent());

          JsonElement defaultCommunityElement = jsonObject.get("virtual_community");
          // virtual_community is optional and is stored as raw JSON text only when the key is
          // present.
          if (defaultCommunityElement != null) {
            GlobalProvider.save(activity, "defaultCommunity", defaultCommunityElement.toString());
          }
          if (jsonObject.get("is_register").getAsBoolean()) {
            // 新注册用户跳转到设置密码页面
            startActivity(new Intent(activity, LoginSuccessSetPasswordActivity.class));
          } else {
            startActivity(new Intent(activity, MainAppActivity.class));
          }
          // Finishing removes this screen, so back navigation does not return to code entry after
          // login.
          finish();
        }
      }
    });
  }

  private void startCountDown() {
    ToastUtils2.showMessage("验证码请求成功");
    // 60,000 ms total with 1,000 ms ticks gives 60 updates of mSendCode.
    countDownTimer = new SendCodeCountDownTimer(60000L, 1000L, mSendCode);
    countDownTimer.start();
  }

  /** 重新获取验证码 */
  @OnClick({R.id.tv_get_auth})
  public void checkPhoneAvailable(TextView v) {
    getValidateCode();
  }

  public void getValidateCode() {
    // The resend request reuses the ticket and rand_str from the intent and marks the purpose as
    // sms-login.
    Map<String, String> maps = new HashMap();
    maps.put("phone", phone);
    maps.put("action", "sms-login");
    maps.put("ticket", ticket);
    maps.put("rand_str", randStr);
    JSONObject jsonObject = new JSONObject(maps);

    PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_GET_SMS)
            .tag(this).upJson(jsonObject);
    request.execute(new ApiResponseCallback(activity) {
      @Override
      public void onError(Response<String> response) {
        super.onError(response);
      }

      @Override
      public void onFinish() {
        progressDialog.dismiss();
      }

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
          // The countdown restarts before the body is parsed, so it runs even if the body is empty
          // and captchaKey keeps its old value.
          startCountDown();
          JsonParser parser = new JsonParser();
          JsonElement element = parser.parse(response.body());
          if (element == null || element.isJsonNull()) {
            ToastUtils2.showMessage("服务器返回数据错误");
            return;
          }
          JsonObject json = element.getAsJsonObject();
          // Replaces captchaKey so the next login pairs the entered code with the key of the
          // latest SMS.
          captchaKey = json.get("key").getAsString();
        }
      }
    });
  }

  @Override
  public int setLayoutId() {
    return R.layout.verification_code_login;
  }

  public void initData() {
    // Extras that are absent come back null and are sent as-is in later requests.
    phone = getIntent().getStringExtra("user_phone");
    captchaKey=getIntent().getStringExtra("code_key");
    ticket=getIntent().getStringExtra("ticket");
    randStr=getIntent().getStringExtra("rand_str");
    tv_phone.setText("验证码已发送至（+86）"+phone);
    // The countdown starts immediately because the first code was already sent before this screen
    // opened, as the text set above tells the user.
    startCountDown();
  }

  public void initProgressDialog() {
    progressDialog = new ProgressDialog(this);
    // Touches outside the dialog do not dismiss it, but the back key still can because it stays
    // cancelable.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(true);
  }
}
