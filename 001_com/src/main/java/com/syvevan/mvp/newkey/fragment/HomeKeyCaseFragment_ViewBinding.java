/*
 * Connects HomeKeyCaseFragment's view fields to the views inside an inflated layout and later
 * clears them. The constructor looks up each view by id in source, casts it and assigns the
 * fragment's field. unbind sets those same fields back to null, so the fragment stops holding the
 * views once its layout is gone. One binding instance serves one fragment, and unbind can succeed
 * only once.
 */
package com.syvevan.mvp.newkey.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;

public class HomeKeyCaseFragment_ViewBinding implements Unbinder {
    private HomeKeyCaseFragment target;

    @UiThread
    public HomeKeyCaseFragment_ViewBinding(HomeKeyCaseFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes Butter Knife
        // throw, naming the field in the given description text.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", VerticalSwipeRefreshLayout.class);
        target.mLlAddressSelect = Utils.findRequiredViewAsType(source, R.id.ll_addressSelect, "field 'mLlAddressSelect'", LinearLayout.class);
        target.mIvAddressSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_addressSelectArrow, "field 'mIvAddressSelectArrow'", ImageView.class);
        target.mTvAddressSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_addressSelectTitle, "field 'mTvAddressSelectTitle'", TextView.class);
        target.mBtnOpenDoor = Utils.findRequiredViewAsType(source, R.id.btn_openDoor, "field 'mBtnOpenDoor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and this.target is nulled before the views are cleared. A
        // second unbind call therefore fails with IllegalStateException instead of running again.
        HomeKeyCaseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.mRefreshLayout = null;
        target.mLlAddressSelect = null;
        target.mIvAddressSelectArrow = null;
        target.mTvAddressSelectTitle = null;
        target.mBtnOpenDoor = null;
    }
}
