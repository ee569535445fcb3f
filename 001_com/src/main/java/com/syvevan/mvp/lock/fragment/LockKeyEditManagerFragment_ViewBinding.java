/*
 * Binds the rv_key_list RecyclerView of the given root view into
 * LockKeyEditManagerFragment.rvKeys, and releases it again on unbind.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockKeyEditManagerFragment_ViewBinding implements Unbinder {
    private LockKeyEditManagerFragment target;

    @UiThread
    public LockKeyEditManagerFragment_ViewBinding(LockKeyEditManagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or is not a RecyclerView.
        target.rvKeys = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'rvKeys'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockKeyEditManagerFragment target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvKeys = null;
    }
}
