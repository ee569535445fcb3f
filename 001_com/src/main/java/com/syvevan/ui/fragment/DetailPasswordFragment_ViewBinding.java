/*
 * Connects DetailPasswordFragment's list field to its layout and routes taps on the claim button
 * to getPassword. The constructor binds the RecyclerView and installs a click listener on the
 * button. unbind clears the field, removes the listener and drops the stored references.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailPasswordFragment_ViewBinding implements Unbinder {
    private DetailPasswordFragment target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View getPasswordView;

    @UiThread
    public DetailPasswordFragment_ViewBinding(final DetailPasswordFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);

        // Throws if the layout has no view with this id. The quoted method name appears in that
        // error.
        getPasswordView = Utils.findRequiredView(source, R.id.tv_get_password, "method 'getPassword'");
        // The debouncing listener drops taps that arrive while an earlier click is still being
        // handled. A quick double tap therefore starts only one claim.
        getPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailPasswordFragment target = this.target;
        // A second unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener stops the button from keeping a reference to the fragment through
        // the callback.
        getPasswordView.setOnClickListener(null);
        getPasswordView = null;
    }
}
