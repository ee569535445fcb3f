/*
 * Landing screen offering register and login. It shows the app's version name and routes each
 * choice to UserActivity with the matching tab. Back sends the task to the background instead of
 * closing the screen.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.login.UserActivity;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_app_version)
    public TextView mAppVersion;

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppUtils reads the running package's versionName, which is shown after the label text.
        mAppVersion.setText("版本号" + AppUtils.getAppVersionName());
    }

    @Override
    public void onBackPressed() {
        // With false, the task is moved back only when this activity is the task's root; otherwise
        // the call does nothing and the screen stays.
        moveTaskToBack(false);
    }

    /**
     * Both entries open UserActivity with a tab extra (register or login) and finish, so back
     * from there does not return here.
     */
    @OnClick(R.id.tv_register)
    public void enterRegister() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("tab", UserActivity.REGISTER_FRAGMENT);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_login)
    public void enterLogin() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("tab", UserActivity.LOGIN_FRAGMENT);
        startActivity(intent);
        finish();
    }
}
