/*
 * Connects VipCardFragment to its inflated layout. The constructor looks up three required views
 * into the fragment's fields, then wires eight views to click handlers: seven call login() and one
 * calls allCard(). unbind reverses this by clearing the fields and removing every listener. It can
 * run only once, because target is nulled and a second call throws IllegalStateException.
 */
package com.syvevan.mvp.vip.fragment;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class VipCardFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private VipCardFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View loginView;
    private View safeguardView;
    private View airView;
    private View communityView;
    private View privilegeView;
    private View vipView;
    private View friendView;
    private View cardAllView;

    @UiThread
    public VipCardFragment_ViewBinding(final VipCardFragment target, View source) {
        this.target = target;

        target.mNotLoggedLayout = Utils.findRequiredViewAsType(source, R.id.layout_not_logged, "field 'mNotLoggedLayout'", ScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vip_card_list, "field 'mRecyclerView'", RecyclerView.class);

        loginView = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // the login screen twice.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        // The six panel buttons from here on share tv_login's handler, so each one opens the login
        // screen.
        safeguardView = Utils.findRequiredView(source, R.id.tv_safeguard, "method 'login'");
        safeguardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        airView = Utils.findRequiredView(source, R.id.tv_air, "method 'login'");
        airView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        communityView = Utils.findRequiredView(source, R.id.tv_community, "method 'login'");
        communityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        privilegeView = Utils.findRequiredView(source, R.id.tv_privilege, "method 'login'");
        privilegeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        vipView = Utils.findRequiredView(source, R.id.tv_vip, "method 'login'");
        vipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        friendView = Utils.findRequiredView(source, R.id.tv_friend, "method 'login'");
        friendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        // The only view wired to allCard(), which itself decides between the full list and the
        // login screen.
        cardAllView = Utils.findRequiredView(source, R.id.tv_card_all, "method 'allCard'");
        cardAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allCard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCardFragment target = this.target;
        // A second unbind fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields, so the fragment holds no views after unbinding.
        target.mNotLoggedLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // back into the fragment.
        loginView.setOnClickListener(null);
        loginView = null;
        safeguardView.setOnClickListener(null);
        safeguardView = null;
        airView.setOnClickListener(null);
        airView = null;
        communityView.setOnClickListener(null);
        communityView = null;
        privilegeView.setOnClickListener(null);
        privilegeView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        cardAllView.setOnClickListener(null);
        cardAllView = null;
    }
}
