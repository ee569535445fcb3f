/*
 * Binds LoginFragment to its layout: the constructor finds each required view by id and casts it
 * into the fragment's public fields. It also attaches debounced click listeners that call login,
 * signUp, tvNumberLogin, findPassword and wxLogin. The clicked views are kept in fields so unbind
 * can detach their listeners. unbind may run only once, after construction; the policy links and
 * the checkbox row get their listeners in the fragment itself, not here.
 */
package com.syvevan.mvp.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are already gone.
     */
    private LoginFragment target;

    /**
     * Kept, like the other view fields below, only so unbind can remove its click listener.
     */
    private View loginView;

    private View registerView;

    private View numberLoginView;

    private View forgetView;

    private View wxLoginView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        // btn_login is both stored in a field and given a click handler, so a single lookup serves
        // both; tv_register below works the same way.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
        target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
        loginView = view;
        // The debouncing listener drops rapid repeat taps, which helps keep a double tap from
        // starting two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegister' and method 'signUp'");
        target.mRegister = Utils.castView(view, R.id.tv_register, "field 'mRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUp();
            }
        });
        target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
        target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
//        协议
        target.userJ = Utils.findRequiredViewAsType(source, R.id.user_jurisdiction ,"field 'userJ'", TextView.class);
        target.privacyJ = Utils.findRequiredViewAsType(source, R.id.privacy_jurisdiction ,"field 'privacyJ'", TextView.class);


        target.checkBoxBt = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox_rootlayout ,"field 'checkBoxBt'", RelativeLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox ,"field 'checkBox'", CheckBox.class);

        // tv_number_login, tv_forget and ll_wx_login_layout have no field in the fragment, only a
        // click method.
        view = Utils.findRequiredView(source, R.id.tv_number_login ,"method 'tvNumberLogin'");
        numberLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvNumberLogin();
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'findPassword'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.findPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wx_login_layout, "method 'wxLogin'");
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.wxLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views.
        target.mPhone = null;
        target.mPassword = null;
        target.mLogin = null;
        target.mRegister = null;
        target.mShowPwd = null;
        target.mVersionName = null;

        target.userJ = null;
        target.privacyJ = null;

        target.checkBoxBt = null;
        target.checkBox = null;

        // Clearing each listener detaches the anonymous listener objects, which hold a reference
        // to the fragment.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        numberLoginView.setOnClickListener(null);
        numberLoginView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
    }
}
