/*
 * Connects DetailRecordFragment's list and swipe-refresh fields to the views in its layout. The
 * constructor assigns both from source, and unbind nulls them and the stored target.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailRecordFragment_ViewBinding implements Unbinder {
    private DetailRecordFragment target;

    @UiThread
    public DetailRecordFragment_ViewBinding(DetailRecordFragment target, View source) {
        this.target = target;

        // Throws if either id is absent under source or resolves to a view of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailRecordFragment target = this.target;
        // A second unbind on the same binding throws, so each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
