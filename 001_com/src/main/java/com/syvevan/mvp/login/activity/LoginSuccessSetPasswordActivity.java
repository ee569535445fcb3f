/*
 * Lets a user who has just signed in through a third-party login set a password by typing it
 * twice, or skip that step. Both paths open MainAppActivity and finish this screen. onCreate
 * prepares the status bar, the shared progress dialog and the two show-password toggles, then
 * shows the phone number stored under "user_phone". set checks both fields and posts the password
 * as JSON; on an HTTP 200 reply it stores the returned User through ZkApp.updateAccountInfo and
 * writes the user's phone number back to "user_phone" before leaving. noSet asks for confirmation
 * in a MaterialDialog and then leaves without sending a password.
 */
package com.syvevan.mvp.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方登录成功后，输入两次密码进行密码设置
 */
public class LoginSuccessSetPasswordActivity extends BaseActivity {

    /**
     * Assigned by LoginSuccessSetPasswordActivity_ViewBinding; set requires the text of this field
     * to equal mPasswordTwo exactly.
     */
    @BindView(R.id.et_set_password)
    public EditText mPassword;

    @BindView(R.id.et_set_password_two)
    public EditText mPasswordTwo;

    /**
     * When checked, mPassword shows its text; the listener is attached in initPasswordToggles.
     */
    @BindView(R.id.cb_show_password)
    public CheckBox mShowPwd;

    @BindView(R.id.cb_show_password_two)
    public CheckBox mShowPwdTwo;

    @BindView(R.id.tv_phone_num)
    public TextView tvPhoneNum;

    /**
     * 上下文
     */
    private Activity hostActivity;
    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_set_password;
    }

    /**
     * Builds the one spinner dialog that the set request shows and hides. A tap outside does not
     * close it, but Back does because cancelable is true. It must run before set can be clicked,
     * so the callbacks find progressDialog non-null.
     */
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
    }

    @OnClick(R.id.btn_no_set)
    public void noSet() {
        // The dialog has only a positive button. Cancelling it leaves the user on this screen with
        // no password set.
        new MaterialDialog.Builder(hostActivity)
                .title("提示")
                .content("若当前不设置则只能通过微信登录，以后如需设置请到“我的”-“帐号与安全”-“设置密码”中进行设置")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Finishing after starting MainAppActivity means Back from the main screen
                        // does not return here. getActivity returns hostActivity, which onCreate
                        // sets to this instance.
                        Intent intent = new Intent(getActivity(LoginSuccessSetPasswordActivity.this),MainAppActivity.class);
                        startActivity(intent);
                        getActivity(LoginSuccessSetPasswordActivity.this).finish();
                    }
                })
                .cancelable(true)
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        // hostActivity is set before anything uses it; the dialog builder, the request callback
        // and getActivity all read it.
        hostActivity = this;
        initProgressDialog();
        initPasswordToggles();

        // 获取手机号码
        String userPhone = SpUtils.getStringForDefault("user_phone");
        // Shows whatever is stored under "user_phone", the same key that a successful set
        // rewrites.
        tvPhoneNum.setText(userPhone);
    }

    public void initPasswordToggles() {
        // Switching between the visible-password and password input variations shows or hides the
        // text. setSelection then puts the cursor back at the end of the current text.
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassword.setSelection(mPassword.getText().length());
                }
            }
        });

        // The confirmation field has its own toggle, so each field can be revealed independently.
        mShowPwdTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mPasswordTwo.setSelection(mPasswordTwo.getText().length());
                } else {
                    mPasswordTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPasswordTwo.setSelection(mPasswordTwo.getText().length());
                }
            }
        });
    }

    // 设置密码
    @OnClick(R.id.btn_set)
    public void set() {
        String password = mPassword.getText().toString();
        String passwordTwo = mPasswordTwo.getText().toString();
        // Only the first field is trimmed for the empty check, so "   " is rejected. The untrimmed
        // text is what gets compared and sent, so "abc " and "abc" fail the equality check below.
        if (TextUtils.isEmpty(password.trim())) {
            ToastUtils2.showMessage("密码不能为空");
            return;
        }
        if (!password.equals(passwordTwo)) {
            ToastUtils2.showMessage("前后输入密码不一致");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        // A JSONObject built from the map gives a body of the form {"password": ...}. The request
        // is tagged with this activity.
        JSONObject jsonParams = new JSONObject(params);

        OkGo.<String>post(ApiUrls.POST_SOCIAL_SET_PWD).tag(this).upJson(jsonParams).execute(new ApiResponseCallback(hostActivity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The message is set again on each start because the dialog instance is shared.
                progressDialog.setMessage("正在设置密码...");
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only HTTP 200 moves on. Any other code that reaches onSuccess leaves the user on
                // this screen, and onFinish has already closed the dialog.
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.updateAccountInfo(user);
                    // Keeps the stored phone in step with the account the server returned.
                    SpUtils.putStringForDefault("user_phone", user.getPhoneNum());
                    Intent intent = new Intent(getActivity(LoginSuccessSetPasswordActivity.this),MainAppActivity.class);
                    LoginSuccessSetPasswordActivity.this.startActivity(intent);
                    getActivity(LoginSuccessSetPasswordActivity.this).finish();
                }
            }
        });
    }

    /**
     * These static accessors give out the private hostActivity and progressDialog to code that
     * holds an instance; the anonymous callbacks here use getActivity.
     */
    public static Activity getActivity(LoginSuccessSetPasswordActivity activity) {
        return activity.hostActivity;
    }

    public static ProgressDialog getProgressDialog(LoginSuccessSetPasswordActivity activity) {
        return activity.progressDialog;
    }
}
