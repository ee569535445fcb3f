/*
 * Copies the password form's views into ModPasswordFragment's public fields, routes the reset
 * button to resetPassword, and undoes all of this in unbind.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ModPasswordFragment_ViewBinding implements Unbinder {
    private ModPasswordFragment fragment;
    private View resetPasswordView;

    /**
     * Each lookup uses a required-view helper that carries the field name for its error, so a
     * layout missing any of these ids fails here rather than on first use. The button's listener
     * debounces rapid repeat taps before it calls resetPassword.
     */
    @UiThread
    public ModPasswordFragment_ViewBinding(final ModPasswordFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPassword'", EditText.class);
        fragment.mNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPassword'", EditText.class);
        fragment.mSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'mSurePassword'", EditText.class);

        fragment.tv_pwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
        fragment.mOldPwdLayout = Utils.findRequiredView(source, R.id.ll_old_password, "field 'mOldPwdLayout'");

        fragment.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
        resetPasswordView = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'resetPassword'");
        resetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                fragment.resetPassword();
            }
        });
    }

    /**
     * Clearing fragment first makes a second unbind throw instead of touching views that are
     * already nulled. The bound fields are then nulled and the button's listener is removed, so
     * neither object keeps the other reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        ModPasswordFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mSurePassword = null;

        target.tv_pwd = null;
        target.mOldPwdLayout = null;
        target.mLine = null;

        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}
