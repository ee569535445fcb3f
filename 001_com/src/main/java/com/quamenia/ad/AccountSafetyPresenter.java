/*
 * Sends the account-security requests (WeChat binding, account deletion and its verification code,
 * password change and set, phone verification code and phone change) as JSON POST bodies through
 * OkGo and reports progress and results to a view. Each constructor fills only one of the four
 * view fields and leaves the rest null, so an instance must be built with the view its methods
 * use: bindingWx uses accountSafetyView, logOut and logOutRequestCode use logOutView,
 * modifyPassword and setPassword use modPasswordView, and requestCode and resetPhone use
 * modPhoneView. Every success handler acts only on HTTP 200. The code-request flows hand a server
 * "key" to the view, and the later logOut or resetPhone call must send it back as captcha_key
 * together with the code the user typed.
 */
package com.quamenia.ad;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 控制器
 **/
public class AccountSafetyPresenter implements KeyCaseContract.AccountSafetyContract {

    /**
     * Set only by the AccountSafetyView constructor; bindingWx and the static getAccountSafetyView
     * read it.
     */
    private KeyCaseContract.AccountSafetyView accountSafetyView;
    /**
     * Set only by the LogOutView constructor; both logOut and logOutRequestCode depend on it being
     * non-null.
     */
    public KeyCaseContract.LogOutView logOutView;

    private KeyCaseContract.ModPhoneView modPhoneView;
    private KeyCaseContract.ModPasswordView modPasswordView;

    /**
     * Each overload stores just its own view, so the other three fields stay null for this
     * instance.
     */
    public AccountSafetyPresenter(KeyCaseContract.AccountSafetyView accountSafetyView) {
        this.accountSafetyView = accountSafetyView;
    }

    public AccountSafetyPresenter(KeyCaseContract.ModPasswordView modPasswordView) {
        this.modPasswordView = modPasswordView;
    }

    public AccountSafetyPresenter(KeyCaseContract.ModPhoneView modPhoneView) {
        this.modPhoneView = modPhoneView;
    }

    public AccountSafetyPresenter(KeyCaseContract.LogOutView logOutView) {
        this.logOutView = logOutView;
    }

    /**
     * 绑定微信
     * @param code
     */
    @Override
    public void bindingWx(String code) {
        // The body pairs the fixed grant_type "weixin" with the code passed in, and is sent as a
        // JSON string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("grant_type", "weixin");
        jsonObject.addProperty("code", code);
        // Tagging with this presenter groups the request under one tag, so all of this presenter's
        // requests can be cancelled together through OkGo's tag-based cancel.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_SOCIAL_BINDING)
                .tag(this).upJson(jsonObject.toString());
        request.execute(new ApiResponseCallback(accountSafetyView.getActivity()) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                accountSafetyView.showProgressDialog("正在绑定微信...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The body is parsed straight into a User and pushed into the app-wide account
                // state before the view is told, so the view sees the updated binding flags.
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.updateAccountInfo(user);
                    accountSafetyView.bindingSuccess();
                }
            }

            @Override
            public void onFinish() {
                accountSafetyView.dismissProgressDialog();
            }
        });
    }

    /**
     * 注销账号
     * @param key
     * @param code
     */
    @Override
    public void logOut(String key, String code) {
        // The key comes from the view's requestCodeSuccess after logOutRequestCode, and the code
        // is the one the user entered for that key.
        Map<String, String> params = new HashMap<>();
        params.put("captcha_key", key);
        params.put("captcha_code", code);

        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_LOG_OUT)
                .tag(this)
                .upJson(jsonObject);
        request.execute(new ApiResponseCallback(logOutView.getActivity()) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                logOutView.showProgressDialog("正在注销账号...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                logOutView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // As in bindingWx, the server's reply is taken as the new account info before
                // logOutSuccess is shown.
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.updateAccountInfo(user);
                    logOutView.logOutSuccess();
                }
            }
        });

    }

    /**
     * 获取验证码
     * @param phone
     * @param ticket
     * @param randstr
     * @param isVoice
     */
    @Override
    public void logOutRequestCode(String phone,String ticket,String randstr,final boolean isVoice) {
        // Same endpoint as requestCode; only the "action" value ("log-off" here, "change-phone"
        // there) tells the server which flow the code is for.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("action", "log-off");
        params.put("ticket", ticket);
        params.put("rand_str", randstr);
        // isVoice is final so the callback below can read it; "type" is omitted entirely for a
        // text-message code.
        if(isVoice){
            params.put("type", "voice");
        }


        JSONObject jsonObject = new JSONObject(params);

        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_GET_SMS).tag(this)
                .upJson(jsonObject);
        request.execute(new ApiResponseCallback(logOutView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                logOutView.showProgressDialog("正在请求验证码...");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Lets the view reset its code button or retry state when the request fails.
                logOutView.requestCodeFail();
            }

            @Override
            public void onFinish() {
                logOutView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ToastUtils2.showMessage("验证码请求成功");
                    // An empty or JSON-null body is reported with a toast; otherwise the body must
                    // be an object with a string "key".
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        final JsonObject resultObject = jsonElement.getAsJsonObject();
                        // The voice hint is shown before the key is handed over, only when a voice
                        // call was requested.
                        if(isVoice){
                            logOutView.showVoiceHintDialog();
                        }
                        logOutView.requestCodeSuccess(resultObject.get("key").getAsString());
                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword) {
        // Unlike setPassword, this sends the current password as "password" and the replacement as
        // "new_password".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("password", oldPassword);
        jsonObject.addProperty("new_password", newPassword);

        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_CHANGE_PASSWORD)
                .tag(this)
                .upJson(jsonObject.toString());
        request.execute(new ApiResponseCallback(modPasswordView.getActivity()) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                modPasswordView.showProgressDialog("正在修改密码...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                modPasswordView.dismissProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        final JsonObject resultObject = jsonElement.getAsJsonObject();
                        // A password change issues a new token, so the token, IM signature and
                        // expiry are all taken from this reply.
                        final String token = resultObject.get("token").getAsString();

                        // The new IM signature is stored in default preferences under
                        // "tencent_im_sig".
                        SpUtils.putStringForDefault("tencent_im_sig", resultObject.get("tencent_im_sig").getAsString());
                        final long expiresIn = resultObject.get("expires_in").getAsLong();
                        // Replacing the common header makes every later OkGo request carry "token
                        // <new token>" as Authorization.
                        OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
                        // expires_in is read as hours: a value of 2 gives 2 × 3,600,000 =
                        // 7,200,000 ms added to the current time.
                        final long expiresAt = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(expiresIn, TimeConstants.HOUR);
                        // The User is rebuilt from the current ZkApp fields, so only the token and
                        // expiry change; the super-user token is passed through unchanged.
                        ZkApp.updateAccountInfo(new User(ZkApp.sUserId, ZkApp.sUserName, ZkApp.sAvatarUrl, ZkApp.sUserPhone, ZkApp.sIsBindPhone, ZkApp.sIsBindWeixin, ZkApp.sIsSetPwd), token, ZkApp.sSuperUserToken, expiresAt);
                        modPasswordView.modPasswordSuccess();
                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }

    @Override
    public void requestCode(String phone,String ticket,String randstr,final boolean isVoice) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("action", "change-phone");
        params.put("ticket", ticket);
        params.put("rand_str", randstr);
        if(isVoice){
            params.put("type", "voice");
        }


        JSONObject jsonObject = new JSONObject(params);

        // Same request shape as logOutRequestCode but with action "change-phone" and modPhoneView
        // receiving the results.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_GET_SMS).tag(this).upJson(jsonObject);
        request.execute(new ApiResponseCallback(modPhoneView.getActivity()) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                modPhoneView.showProgressDialog("正在请求验证码...");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                modPhoneView.requestCodeFail();
            }

            @Override
            public void onFinish() {
                modPhoneView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ToastUtils2.showMessage("验证码请求成功");
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        final JsonObject resultObject = jsonElement.getAsJsonObject();
                        if(isVoice){
                            modPhoneView.showVoiceHintDialog();
                        }
                        modPhoneView.requestCodeSuccess(resultObject.get("key").getAsString());
                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }

    /**
     * 更改手机号
     *
     * @param phone
     * @param password
     * @param key
     * @param code
     */
    @Override
    public void resetPhone(String phone, String password, String key, String code) {
        // The password and the captcha key/code pair from requestCode are sent along with the new
        // phone number.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("captcha_key", key);
        params.put("captcha_code", code);

        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_CHANGE_PHONE)
                .tag(this)
                .upJson(jsonObject);
        request.execute(new ApiResponseCallback(modPhoneView.getActivity()) {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                modPhoneView.showProgressDialog("正在更换手机号...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                modPhoneView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.updateAccountInfo(user);
                    // After the account update, the new number is also written to default
                    // preferences under "user_phone".
                    SpUtils.putStringForDefault("user_phone",user.getPhoneNum());
                    modPhoneView.resetPhoneSuccess();
                }
            }
        });
    }

    /**
     * 设置密码
     * @param password
     */
    @Override
    public void setPassword(String password) {
        // Only the new password is sent; there is no old password, unlike modifyPassword.
        Map<String, String> params = new HashMap<>();
        params.put("password", password);

        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_SOCIAL_SET_PWD)
                .tag(this)
                .upJson(jsonObject);
        request.execute(new ApiResponseCallback(modPasswordView.getActivity()){
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                modPasswordView.showProgressDialog("正在设置密码...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                modPasswordView.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.updateAccountInfo(user);
                    modPasswordView.setPasswordSuccess();
                }
            }
        });
    }

    /**
     * These static accessors return whatever field the given presenter holds, which is null when
     * it was built with another view type.
     */
    public static KeyCaseContract.AccountSafetyView getAccountSafetyView(AccountSafetyPresenter accountSafetyPresenter){
        return accountSafetyPresenter.accountSafetyView;
    }

    public static KeyCaseContract.ModPasswordView getModPasswordView(AccountSafetyPresenter accountSafetyPresenter){
        return accountSafetyPresenter.modPasswordView;
    }

    public static KeyCaseContract.ModPhoneView getModPhoneView(AccountSafetyPresenter accountSafetyPresenter){
        return accountSafetyPresenter.modPhoneView;
    }
}
