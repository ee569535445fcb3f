/*
 * Binds ModPasswordFragment's three inputs, its old-password row and its divider into the
 * fragment's fields, and routes debounced clicks on the reset button to resetPassword. unbind
 * nulls those fields and detaches the listener, and it throws if called twice.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ModPasswordFragment_ViewBinding implements Unbinder {
    private ModPasswordFragment target;

    private View resetPasswordView;

    @UiThread
    public ModPasswordFragment_ViewBinding(final ModPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPassword'", EditText.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPassword'", EditText.class);
        target.mSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'mSurePassword'", EditText.class);
        // The row and divider are bound as plain Views because the fragment only toggles their
        // visibility.
        target.mOldPwdLayout = Utils.findRequiredView(source, R.id.ll_old_password, "field 'mOldPwdLayout'");
        target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
        view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'resetPassword'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPassword();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ModPasswordFragment target = this.target;
        // target is cleared right after this check, so a second unbind throws here instead of
        // touching nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mSurePassword = null;
        target.mOldPwdLayout = null;
        target.mLine = null;

        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}
