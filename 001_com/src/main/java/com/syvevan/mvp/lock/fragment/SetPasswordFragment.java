/*
 * Collects a lock password from a CodeInput widget and passes it to the host's
 * InputPasswordListener when the host calls gotoNext. The admin-password mode comes from the
 * arguments written by newInstance and read in initData. In that mode initViews makes the widget's
 * hint text follow whether the code is complete. The host also drives the progress dialog and soft
 * keyboard through the public helpers at the end.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.widget.codeinput.CodeInput;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SoftKeyboardHelper;

public class SetPasswordFragment extends BaseFragment {
    private static final String ADMIN_PASSWORD_KEY = "SET_ADMIN_PASSWORD";

    private SoftKeyboardHelper inputHelper;

    private InputPasswordListener listener;

    public interface InputPasswordListener {
        void inputAdminPassword(String pwd);
    }

    /**
     * Assigned by the matching view binding class.
     */
    @BindView(R.id.code_input)
    public CodeInput input;

    private boolean setAdminPassword;

    public static SetPasswordFragment newInstance(boolean setAdminPassword) {
        Bundle args = new Bundle();
        args.putBoolean(ADMIN_PASSWORD_KEY, setAdminPassword);
        SetPasswordFragment fragment = new SetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_bind_password;
    }

    @Override
    public void initViews() {
        inputHelper = new SoftKeyboardHelper(mContext);
        inputHelper.setInputView(input);

        // Reads the flag loaded by initData, so the hint listener is installed only if initData
        // ran first. A complete code switches the hint to press the set button on the back of the
        // lock and tap next; an incomplete one asks for the 6-digit admin password.
        if (setAdminPassword) {
            input.setCodeReadyListener(new CodeInput.CodeReadyListener() {
                @Override
                public void onCodeReady(Character[] code) {
                    input.setHintText("按下锁背后设置按钮并点击下一步");
                }

                @Override
                public void onUndone() {
                    input.setHintText("请输入6位管理员密码");
                }
            });
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            setAdminPassword = getArguments().getBoolean(ADMIN_PASSWORD_KEY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InputPasswordListener) {
            listener = (InputPasswordListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Does nothing without a host listener. Characters are appended in order and the loop stops at
     * the first empty slot. Example: a code of '1','2', then an empty slot stops at i=2 with a
     * toast asking for the complete password; an empty first slot asks for the password instead;
     * the listener is called only when every slot is filled.
     */
    public void gotoNext() {
        if (listener != null) {

            Character[] pwdChar = input.getCode();
            StringBuilder password = new StringBuilder();

            for (int i = 0; i < pwdChar.length; i++) {

                if (pwdChar[i] == null) {
                    if (i == 0) {
                        ToastUtils2.showMessage("请输入开锁密码！");
                    } else {
                        ToastUtils2.showMessage("请输入完整的开锁密码！");
                    }
                    return;
                }

                password.append(pwdChar[i]);
            }

            listener.inputAdminPassword(password.toString());
        }
    }

    public void showLoadingDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * inputHelper is created in initViews, so this must not be called before initViews has run.
     */
    public void hideKeyboard() {
        inputHelper.hideSoftKeyboard(input);
    }
}
