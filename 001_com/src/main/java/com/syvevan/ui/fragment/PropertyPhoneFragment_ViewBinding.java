/*
 * Connects PropertyPhoneFragment's phone list field to the RecyclerView found by id under a root
 * view, failing if the id is missing or the view has the wrong type. unbind() nulls the field and
 * may run only once, because a second call throws.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PropertyPhoneFragment_ViewBinding implements Unbinder {
    private PropertyPhoneFragment target;

    @UiThread
    public PropertyPhoneFragment_ViewBinding(PropertyPhoneFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_property_phone, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyPhoneFragment target = this.target;
        // A null target means the binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
