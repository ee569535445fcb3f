/*
 * Binds and releases FamilyFragment's two view fields: the constructor looks up the list and
 * refresh layout by id in the given root view and assigns them, and unbind nulls them once,
 * throwing IllegalStateException if called again.
 */
package com.syvevan.mvp.family.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FamilyFragment_ViewBinding implements Unbinder {
    private FamilyFragment target;

    @UiThread
    public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted text
        // names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mRefreshLayout = null;

    }
}
