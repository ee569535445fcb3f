/*
 * Wires the fragment's eight view fields from a layout root and clears them on unbind. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails with an error naming
 * the field if a view is missing or has another type. unbind must be called at most once.
 */
package com.syvevan.mvp.family.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FamilyNewFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the null value also marks the bindings as cleared.
     */
    private FamilyNewFragment target;

    @UiThread
    public FamilyNewFragment_ViewBinding(FamilyNewFragment target, View source) {
        this.target = target;

        target.line_status_bar = Utils.findRequiredViewAsType(source, R.id.line_status_bar, "field 'line_status_bar'", LinearLayout.class);
        target.sign_image = Utils.findRequiredViewAsType(source, R.id.sign_image, "field 'sign_image'", ImageView.class);
        target.lin_sign_in = Utils.findRequiredViewAsType(source, R.id.lin_sign_in, "field 'lin_sign_in'", LinearLayout.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
        target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
        target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);

        // Here the field names differ from their ids, and the description string names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FamilyNewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call hits the guard above.
        this.target = null;

        target.line_status_bar = null;
        target.sign_image = null;
        target.lin_sign_in = null;
        target.iv_message = null;
        target.image_share = null;
        target.tv_message_num = null;

        target.recyclerView = null;
        target.mRefreshLayout = null;
    }
}
