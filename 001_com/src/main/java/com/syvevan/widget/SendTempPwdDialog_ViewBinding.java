/*
 * Connects SendTempPwdDialog to its layout: it sets mPassword from the window and wires the close
 * icon to closeDialog and the share button to sharePassword. Each goes through a debouncing
 * listener that ignores rapid repeat taps. unbind clears the field and both listeners, and throws
 * IllegalStateException on a second call.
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

public class SendTempPwdDialog_ViewBinding implements Unbinder {
    private SendTempPwdDialog target;

    private View viewCloseDialog;
    private View viewShare;

    @UiThread
    public SendTempPwdDialog_ViewBinding(SendTempPwdDialog target) {
        // Reads views from the decor view, so it only works after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendTempPwdDialog_ViewBinding(final SendTempPwdDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no TextView with this id.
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
        SendTempPwdDialog target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPassword = null;

        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
