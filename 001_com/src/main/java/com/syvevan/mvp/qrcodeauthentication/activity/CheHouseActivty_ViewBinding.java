/*
 * Connects CheHouseActivty's four annotated view fields and its two click handlers, back and
 * submit, to views in the layout, and detaches them in unbind. The one-argument constructor
 * searches the window's decor view. Every lookup is required, so a missing id fails while binding.
 * unbind throws if it is called a second time, since the first call clears target.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class CheHouseActivty_ViewBinding implements Unbinder {
    private CheHouseActivty target;

    private View upUserInfoView;
    private View titleBackView;

    @UiThread
    public CheHouseActivty_ViewBinding(CheHouseActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheHouseActivty_ViewBinding(final CheHouseActivty target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
        target.rv_floor_info = Utils.findRequiredViewAsType(source, R.id.rv_floor_info, "field 'rv_floor_info'", RecyclerView.class);
        // up_user_info is both a bound field and the submit button, so one lookup serves both, and
        // castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.up_user_info, "field 'up_user_info' and method 'upUserInfo'");
        target.up_user_info = Utils.castView(view, R.id.up_user_info, "field 'up_user_info'", TextView.class);
        upUserInfoView = view;
        // Debounced so a quick double tap does not run upUserInfo twice, which would post the
        // event twice and open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheHouseActivty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_community_name = null;
        target.rv_floor_info = null;
        target.up_user_info = null;

        // Both listeners are removed, so neither view keeps calling into or referencing the
        // released activity.
        upUserInfoView.setOnClickListener(null);
        upUserInfoView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
