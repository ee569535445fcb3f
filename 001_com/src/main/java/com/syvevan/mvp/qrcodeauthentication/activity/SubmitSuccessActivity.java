/*
 * Shows a success screen whose heading comes from the launching intent's "title" extra, with a
 * back arrow that finishes the activity; Butter Knife binds the title view and the back click.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.quamenia.ad.StatusBarUtil;

public class SubmitSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_submit_success;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the translucent setting comes ahead of the base class
        // setup.
        setTranslucent(true, false);

        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    private void initData() {
        // If the extra is missing, the title is null and the TextView shows empty text.
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
    }

    private void initViews() {
    }

    private void setStatusBarColor(@ColorRes int colorId, boolean darkFont) {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(colorId), darkFont);
    }
}
