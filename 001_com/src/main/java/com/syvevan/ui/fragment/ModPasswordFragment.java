/*
 * Sets or changes the user's password. If ZkApp.hasPassword is true when initVariables runs, the
 * old-password row is shown and resetPassword posts the old and new passwords to the change
 * endpoint. It then installs the returned token as OkGo's common Authorization header and saves a
 * new session. Otherwise the row is hidden, only the new password goes to the set endpoint, and
 * its User reply is cached. validateInput runs first, and both branches finish the host activity
 * on success.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModPasswordFragment extends BaseFragment {

    @BindView(R.id.et_old_password)
    EditText mOldPassword;
    @BindView(R.id.et_new_password)
    EditText mNewPassword;
    @BindView(R.id.et_sure_password)
    EditText mSurePassword;
    @BindView(R.id.ll_old_password)
    View mOldPwdLayout;
    @BindView(R.id.v_line)
    View mLine;

    /**
     * Captured once in initVariables. initView, validateInput and resetPassword all branch on it,
     * so it must be set before any of them run.
     */
    private boolean hasOldPassword;

    public static ModPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ModPasswordFragment fragment = new ModPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mod_password;
    }

    @Override
    protected void initVariables() {
        hasOldPassword = ZkApp.hasPassword;
    }

    @Override
    protected void initView() {
        // With no existing password, the old field and its divider are hidden; mOldPassword stays
        // bound but is ignored.
        if (!hasOldPassword) {
            mOldPwdLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_reset_password)
    public void resetPassword() {
        if (!validateInput()) {
            return;
        }
        if (hasOldPassword) {
            // The change request body is {"password": old, "new_password": new}.
            JsonObject params = new JsonObject();
            params.addProperty("password", mOldPassword.getText().toString());
            params.addProperty("new_password", mNewPassword.getText().toString());
            PostRequest<String> post = OkGo.<String>post(ApiUrls.changePassword).tag(this);
            post.upJson(params.toString()).execute(new JsonCallback(mActivity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    mProgressDialog.setMessage("正在修改密码...");
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if (response.code() == 200) {
                        JsonElement root = new JsonParser().parse(response.body());
                        if (root.isJsonNull()) {
                            ToastUtils.showShort("服务器返回数据错误");
                            return;
                        }
                        JsonObject rootObject = root.getAsJsonObject();
                        String token = rootObject.get("token").getAsString();
                        String userToken = rootObject.get("user_token").getAsString();
                        long expieresIn = rootObject.get("expires_in").getAsLong();

                        // Replacing the common header makes every later OkGo request carry the new
                        // token.
                        OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
                        // expires_in is read as hours. For 24, timeSpan2Millis gives 24 ×
                        // 3,600,000 = 86,400,000 ms, which is added to the current time.
                        long expiresAt = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis((long) expieresIn, TimeConstants.HOUR);
                        // The User is rebuilt from the current ZkApp fields, so only the token,
                        // user token and expiry change in the saved session.
                        ZkApp.saveSession(
                                new User(ZkApp.userId, ZkApp.userEmail, ZkApp.userName,
                                        ZkApp.avatarUrl, ZkApp.userPhone, ZkApp.userStatus,
                                        ZkApp.userRole, ZkApp.hasPassword),
                                token, userToken, ZkApp.loginType, expiresAt);
                        ToastUtils.showShort("密码修改成功");
                        mActivity.finish();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mProgressDialog.dismiss();
                }
            });

        } else {
            // The set request body is {"password": new}; the reply is parsed as a User and saved
            // through ZkApp.saveUser.
            Map<String, Object> params = new HashMap<>();
            params.put("password", mNewPassword.getText().toString());
            JSONObject jsonObject = new JSONObject(params);
            PostRequest<String> post = OkGo.<String>post(ApiUrls.setPassword).tag(this);
            post.upJson(jsonObject).execute(new JsonCallback(mActivity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    mProgressDialog.setMessage("正在设置密码...");
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if (response.code() == 200) {
                        User user = new Gson().fromJson(response.body(), User.class);
                        ZkApp.saveUser(user);
                        ToastUtils.showShort("密码设置成功");
                        mActivity.finish();
                    }
                }

                @Override
                public void onFinish() {
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: old password empty
     * (only when one exists), new empty, confirmation empty, mismatch, then length. For example,
     * "abc123" with "abc124" fails on mismatch before length is checked, and "abc12" with "abc12"
     * passes the mismatch check but fails the minimum of 6.
     */
    private boolean validateInput() {
        String oldPwd = mOldPassword.getText().toString();
        String newPwd = mNewPassword.getText().toString();
        String surePwd = mSurePassword.getText().toString();
        if (hasOldPassword && TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("新密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(surePwd)) {
            ToastUtils.showShort("确认密码不能为空");
            return false;
        }
        if (!newPwd.equals(surePwd)) {
            ToastUtils.showShort("前后输入密码不一致");
            return false;
        }
        if (hasOldPassword) {
            // The old password must also be at least 6 characters; without one, only the new
            // password and its confirmation are measured.
            if (oldPwd.length() < 6 || newPwd.length() < 6 || surePwd.length() < 6) {
                ToastUtils.showShort("密码长度不能小于6位");
                return false;
            }
        } else {
            if (newPwd.length() < 6 || surePwd.length() < 6) {
                ToastUtils.showShort("密码长度不能小于6位");
                return false;
            }
        }

        return true;
    }

}
