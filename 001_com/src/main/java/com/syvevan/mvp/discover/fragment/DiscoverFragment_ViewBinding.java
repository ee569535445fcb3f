/*
 * Connects DiscoverFragment's three annotated view fields to views found by id in the given root
 * view, and clears them again on unbind. The constructor must receive the view that contains all
 * three ids. unbind works once; a second call throws.
 */
package com.syvevan.mvp.discover.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has a different type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mTitleBar'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        // A second unbind finds the target already null and throws instead of succeeding silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
