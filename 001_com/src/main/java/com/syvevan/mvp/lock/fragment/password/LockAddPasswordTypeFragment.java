/*
 * Lets the user choose one of three password kinds, each button sending a fixed number (1, 2 or 3)
 * to the activity through PasswordTypeListener. The listener is set in onAttach only when the
 * activity implements the interface and is cleared in onDetach, so a click with no listener does
 * nothing. LockAddPasswordFragment treats a PASSWORD_TYPE of 2 differently when it writes the
 * password.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.content.Context;

import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

public class LockAddPasswordTypeFragment extends BaseFragment {
    private PasswordTypeListener listener;

    public static LockAddPasswordTypeFragment newInstance() {
        return new LockAddPasswordTypeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_password_choose_type;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.btn_password_forever)
    public void foreverPassword() {
        if (listener != null) {
            listener.showAddPasswordView(1);
        }
    }

    @OnClick(R.id.btn_password_temporary)
    public void temporaryPassword() {
        if (listener != null) {
            listener.showAddPasswordView(2);
        }
    }

    @OnClick(R.id.btn_password_warning)
    public void warningPassword() {
        if (listener != null) {
            listener.showAddPasswordView(3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasswordTypeListener) {
            this.listener = (PasswordTypeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public interface PasswordTypeListener {
        /**
         * 显示添加密码界面
         *
         * @param passwordType 密码类型
         */
        void showAddPasswordView(int passwordType);
    }
}
