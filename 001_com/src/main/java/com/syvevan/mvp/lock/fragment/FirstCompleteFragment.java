/*
 * Shows the administrator password after it has been set or changed, with a button that leaves
 * through the host's back handling. newInstance packs the password and an optional update flag
 * into the arguments. initData unpacks them into fields, and initViews writes them to the views,
 * so initData has to run before initViews for the text to appear.
 */
package com.syvevan.mvp.lock.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

public class FirstCompleteFragment extends BaseFragment {

    /**
     * Argument keys shared by both newInstance overloads and initData; every side must use the
     * same strings.
     */
    private static final String PASSWORD_KEY = "PASSWORD";
    private static final String UPDATE_KEY = "UPDATE";

    @BindView(R.id.tv_password)
    public TextView tvPassword;

    @BindView(R.id.tv_hint) public TextView tvHintTitle;
    @BindView(R.id.tv_desc) public TextView tvDesc;

    private String password;
    private boolean updatePassword;

    /**
     * Leaves UPDATE unset, so Bundle.getBoolean returns false and the layout's default title and
     * description stay.
     */
    public static FirstCompleteFragment newInstance(String password) {
        Bundle args = new Bundle();
        args.putString(PASSWORD_KEY, password);
        FirstCompleteFragment fragment = new FirstCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FirstCompleteFragment newInstance(String password, boolean updatePassword) {
        Bundle args = new Bundle();
        args.putString(PASSWORD_KEY, password);
        args.putBoolean(UPDATE_KEY, updatePassword);
        FirstCompleteFragment fragment = new FirstCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        tvPassword.setText(password);
        // Only the change-password flow replaces the title and description; the password text is
        // set in both cases.
        if(updatePassword){
            tvHintTitle.setText("修改管理员密码完成！");
            tvDesc.setText("您已修改管理员密码，请牢记新密码");
        }
    }

    @OnClick(R.id.btn_home)
    public void backHome(){
        // Delegates to the host activity's back handling instead of finishing it directly.
        mContext.onBackPressed();
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Without arguments, password stays null and updatePassword stays false.
        if(getArguments() != null){
            password = getArguments().getString(PASSWORD_KEY);
            updatePassword = getArguments().getBoolean(UPDATE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_bind_complete;
    }
}
