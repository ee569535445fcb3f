/*
 * Lets a user either change an existing password or set a first one. The mode comes from the
 * app-wide ZkApp.sIsSetPwd flag, which initData copies into mHasPassword. initViews reads that
 * copy, so it depends on initData having run; when no password exists it hides the old-password
 * row and relabels the form. The reset button runs checkInput and then the presenter's
 * modifyPassword or setPassword, and the presenter answers through modPasswordSuccess or
 * setPasswordSuccess, which show a toast and finish the host screen.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.AccountSafetyPresenter;
import com.quamenia.ad.CommentSentEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ToastUtils2;

public class ModPasswordFragment extends BaseFragment implements KeyCaseContract.ModPasswordView {
    @BindView(R.id.v_line)
    public View mLine;
    @BindView(R.id.tv_pwd)
    public TextView tv_pwd;
    @BindView(R.id.et_old_password)
    public EditText mOldPassword;
    @BindView(R.id.et_new_password)
    public EditText mNewPassword;
    @BindView(R.id.et_sure_password)
    public EditText mSurePassword;
    @BindView(R.id.ll_old_password)
    public View mOldPwdLayout;
    /**
     * A boolean copy taken once in initData, so a later change to ZkApp.sIsSetPwd does not affect
     * this screen until it is rebuilt.
     */
    private boolean mHasPassword;
    private AccountSafetyPresenter mPresenter;

    public static ModPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ModPasswordFragment fragment = new ModPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mod_password;
    }

    @Override
    public void initData() {
        mHasPassword = ZkApp.sIsSetPwd;
        mPresenter = new AccountSafetyPresenter(this);
    }

    @Override
    public void initViews() {
        if (!mHasPassword) {
            mOldPwdLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            tv_pwd.setText("设置密码");
            mNewPassword.setHint("请输入您要设置的密码");
            mSurePassword.setHint("请再次输入您要设置的密码");
        }
    }

    @Override
    public void initListeners() {

    }


    @Override
    public void modPasswordSuccess() {
        ToastUtils2.showMessage("密码修改成功");
        mContext.finish();
    }

    @Override
    public void setPasswordSuccess() {
        ToastUtils2.showMessage("密码设置成功");
        // Only the set-password path posts CommentSentEvent on the default EventBus before
        // finishing; the modify path posts nothing.
        EventBus.getDefault().post(new CommentSentEvent());
        mContext.finish();
    }

    @Override
    public void showProgressDialog(String content) {
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @OnClick(R.id.btn_reset_password)
    public void resetPassword() {
        if (!checkInput()) {
            return;
        }
        // The mode flag picks the call: with an existing password, the old and new values go to
        // modifyPassword; otherwise only the new value goes to setPassword. The tracking event is
        // recorded once the presenter call returns, separately from its success callbacks.
        if (mHasPassword) {
            mPresenter.modifyPassword(mOldPassword.getText().toString(), mNewPassword.getText().toString());
        } else {
            mPresenter.setPassword(mNewPassword.getText().toString());
        }
        EventTracker.getInstance().burialPoint(mContext, "app_account_change_pwd");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: old password present
     * (only when one exists), new and confirm present, the two equal, then at least 6 characters
     * each. For example, "12345" typed twice passes the match check and fails only on length.
     */
    private boolean checkInput() {
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();
        String surePassword = mSurePassword.getText().toString();

        if (mHasPassword && TextUtils.isEmpty(oldPassword)) {
            ToastUtils2.showMessage("旧密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils2.showMessage("新密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(surePassword)) {
            ToastUtils2.showMessage("确认密码不能为空");
            return false;
        }
        if (!newPassword.equals(surePassword)) {
            ToastUtils2.showMessage("前后输入密码不一致");
            return false;
        }
        if (mHasPassword) {
            if (oldPassword.length() < 6 || newPassword.length() < 6 || surePassword.length() < 6) {
                ToastUtils2.showMessage("密码长度不能小于6位");
                return false;
            }
        } else {
            if (newPassword.length() < 6 || surePassword.length() < 6) {
                ToastUtils2.showMessage("密码长度不能小于6位");
                return false;
            }
        }

        return true;
    }
}
