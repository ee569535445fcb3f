/*
 * Asks the logged-in user to type their password before changing the bound phone number, then
 * passes that password on to NewPhoneOneActivity. onCreate sets a white status bar, builds a
 * spinner progress dialog, puts the "title" intent extra in the header and shows the phone number
 * stored under SpUtils key "user_phone". The checkbox toggles whether the password field is
 * masked. btnNext checks the trimmed input and starts the next screen only when the check passes,
 * sending the password and the PWD_PHONE user type.
 */
package com.syvevan.mvp.mine.activity.changephone.pwdchange;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.mine.activity.changephone.codechange.NewPhoneOneActivity;
import com.syvevan.mvp.mine.activity.changephone.codechange.VerificationCodeCodeChangeActivity;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.ToastUtils2;

public class PwdChangPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_describe)
    public TextView tvDescribe;
    @BindView(R.id.cb_login_password)
    public CheckBox mShowPwd;
    @BindView(R.id.et_password)
    public EditText etPassword;




    private Activity activity;
    private String phoneNumber;
    private ProgressDialog progressDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Kept so btnNext can use the activity as the Intent's context.
        activity = this;
        initProgressDialog();
        initData();
        setupPhoneView();
    }



    @Override
    public int setLayoutId() {
        return R.layout.activity_pwd_change_phone;
    }

    public void  initData(){

        // If the extra is missing, the title is set to null, which a TextView shows as empty text.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

    }
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
    }
    @SuppressLint("SetTextI18n")
    public void setupPhoneView() {
        phoneNumber = SpUtils.getStringForDefault("user_phone");
        tvDescribe.setText("当前登录账号："+ phoneNumber);
        mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text as a visible password; unchecked restores a text field
                // with the password variation, which masks it.
                if (isChecked) {
                    //  显示密码
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so each branch puts the
                    // selection back at the end of the current text.
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    //  隐藏密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setSelection(etPassword.getText().length());

                }
            }
        });
    }


    @OnClick(R.id.btn_next)
    public void btnNext() {
        // The input is trimmed first, so a password made only of spaces counts as empty.
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(password)){
            ToastUtils2.showMessage("密码不能为空");
            return;
        }
        // Lengths 6 through 16 are accepted, both ends included; for example, 6 characters passes
        // and 17 is rejected.
        if (!(password.length() >= 6 &&password.length() <= 16)) {
            ToastUtils2.showMessage("密码必须大于6位且小于16位");
            return;
        }

        // The password travels as a plain intent extra, and user_type is set to
        // VerificationCodeCodeChangeActivity.PWD_PHONE to mark this route; this screen is not
        // finished, so it stays on the back stack.
        Intent intent = new Intent(activity, NewPhoneOneActivity.class);
        intent.putExtra("password",password);
        intent.putExtra("user_type",VerificationCodeCodeChangeActivity.PWD_PHONE);
        startActivity(intent);


    }







    @OnClick(R.id.iv_title_back)
    public void TitleBack() {
        // Closes the screen without checking or sending anything.
        finish();
    }


}
