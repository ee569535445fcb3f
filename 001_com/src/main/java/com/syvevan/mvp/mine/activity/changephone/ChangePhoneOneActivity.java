/*
 * Shows the phone number stored under "user_phone" and a title taken from the launching intent,
 * and opens ChangePhoneTwoActivity when the change button is tapped. onCreate sets a white status
 * bar, keeps itself in activity and then calls initData. initData writes to tvTitle and
 * tv_phone_num, so those views must already be bound when it runs.
 */
package com.syvevan.mvp.mine.activity.changephone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarUtil;

public class ChangePhoneOneActivity extends BaseActivity {


    @BindView(R.id.tv_phone_num)
    public TextView tv_phone_num;
    @BindView(R.id.btn_chang_phone)
    public Button mChangePhone;

    /**
     * Set in onCreate and used as the Context for the next screen's Intent; it is null before
     * onCreate.
     */
    private Activity activity;


    @OnClick(R.id.iv_title_back)
    public void TitleBack() {
        finish();
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @OnClick(R.id.btn_chang_phone)
    public void btnChangPhone() {
        startActivity(new Intent(activity , ChangePhoneTwoActivity.class));
    }

    public void initData() {
        // Comes from the "title" extra; a missing extra yields null.
        String title = getIntent().getStringExtra("title");
     tvTitle.setText(title);

        // Same key that ChangePhoneTwoActivity.loadPhone reads, so both screens work on the same
        // number.
        String originPhone = SpUtils.getStringForDefault("user_phone");
        tv_phone_num.setText(originPhone);
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        activity = this;
        initData();
        initListeners();
    }
    public void initListeners() {}


}
