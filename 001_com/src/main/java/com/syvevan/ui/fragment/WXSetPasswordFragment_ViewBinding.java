/*
 * Connects a WXSetPasswordFragment to its inflated layout: the constructor stores the password
 * field and show-password checkbox on the fragment and sends taps on the two buttons to its noSet
 * and set methods, and unbind undoes all of that. The constructor must run before unbind, and
 * unbind may be called only once per binding.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class WXSetPasswordFragment_ViewBinding implements Unbinder {
    private WXSetPasswordFragment target;

    private View setView;
    private View noSetView;

    @UiThread
    public WXSetPasswordFragment_ViewBinding(final WXSetPasswordFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups fail with an error naming the quoted field or method when the id is
        // missing from source, so a layout mismatch shows up at bind time rather than as a later
        // null field.
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'mPassword'", EditText.class);
        target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'mShowPwd'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_no_set, "method 'noSet'");
        // The button is kept so unbind can detach its listener later.
        noSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_set, "method 'set'");
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.set();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WXSetPasswordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPassword = null;
        target.mShowPwd = null;

        noSetView.setOnClickListener(null);
        noSetView = null;
        setView.setOnClickListener(null);
        setView = null;
    }
}
