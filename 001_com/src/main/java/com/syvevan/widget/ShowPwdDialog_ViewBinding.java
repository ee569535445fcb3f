/*
 * Connects ShowPwdDialog to its layout: it fills the count, time and password TextViews from the
 * window. The close icon and share button are routed to closeDialog and sharePassword through
 * debouncing listeners. unbind reverses all of it and throws IllegalStateException on a second
 * call.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ShowPwdDialog_ViewBinding implements Unbinder {
    private ShowPwdDialog target;

    private View viewShare;
    private View viewCloseDialog;

    @UiThread
    public ShowPwdDialog_ViewBinding(ShowPwdDialog target) {
        // Uses the decor view, so the dialog's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowPwdDialog_ViewBinding(final ShowPwdDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or is not a TextView, so the layout must define
        // all three.
        target.mPwdCount = Utils.findRequiredViewAsType(source, R.id.tv_password_count, "field 'mPwdCount'", TextView.class);
        target.mPwdTime = Utils.findRequiredViewAsType(source, R.id.tv_password_time, "field 'mPwdTime'", TextView.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPassword'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'sharePassword'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sharePassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPwdDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the dialog drop its view references after unbind.
        target.mPwdCount = null;
        target.mPwdTime = null;
        target.mPassword = null;

        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
