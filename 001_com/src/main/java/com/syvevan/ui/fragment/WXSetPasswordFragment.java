/*
 * Final step of the WeChat sign-up, where the user either sets a password or skips it. set posts
 * the typed password; on a 200 reply it parses the body as the updated user, refreshes the stored
 * account and saved phone, then opens the main screen and finishes the host activity. noSet shows
 * a notice that without a password only WeChat login works, and confirming it leads to the same
 * main screen. A checkbox switches the field between hidden and visible text.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;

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
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXSetPasswordFragment extends BaseFragment {
    @BindView(R.id.et_set_password)
    public EditText mPassword;
    @BindView(R.id.cb_show_password)
    public CheckBox mShowPwd;

    /**
     * The fragment reads no arguments, so the bundle stays empty.
     */
    public static WXSetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        WXSetPasswordFragment fragment = new WXSetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Each toggle swaps the input type between visible and hidden password text, then moves
        // the cursor back to the end of what was typed so the user can keep typing in place.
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
    }

    @Override
    public void initListeners() {

    }

    /**
     * Only the positive button leaves the page; the dialog can be cancelled, which keeps the user
     * here to set a password after all.
     */
    @OnClick(R.id.btn_no_set)
    public void noSet() {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("若当前不设置则只能通过微信登录，以后如需设置请到“我的”-“帐号与安全”-“设置密码”中进行设置")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(new Intent(mContext, MainAppActivity.class));
                        mContext.finish();
                    }
                })
                .cancelable(true)
                .show();
    }

    @OnClick(R.id.btn_set)
    public void set() {
        // The request body holds just the password field, taken exactly as typed.
        Map<String, Object> params = new HashMap<>();
        params.put("password", mPassword.getText().toString());
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_SOCIAL_SET_PWD)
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
                        mProgressDialog.setMessage("正在设置密码...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A 200 reply is parsed as the updated user and passed to the one-argument
                        // updateAccountInfo, so only the profile is refreshed, not the tokens.
                        // Other codes leave the user on this page with just the base callback's
                        // handling.
                        if (response.code() == 200) {
                            User currentUser = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(currentUser);
                            SpUtils.putStringForDefault("user_phone", currentUser.getPhoneNum());

                            startActivity(new Intent(mContext, MainAppActivity.class));
                            mContext.finish();
                        }
                    }
                });
    }
}
