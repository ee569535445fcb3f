/*
 * Connects a fragment's views to its fields after its layout has been inflated, and routes clicks
 * on the message icon to the fragment's goMessageList method. The constructor looks up each view
 * by id in the given root and writes it into the matching field on the fragment. unbind reverses
 * this and may be called only once, because it needs the stored target.
 */
package com.syvevan.mvp.web.newshopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.syvevan.R;

public class WebShoppingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and null
     * afterwards, which unbind uses to detect a second call.
     */
    private WebShoppingFragment target;

    /**
     * Kept only so that unbind can remove the click listener it installed.
     */
    private View messageView;

    @UiThread
    public WebShoppingFragment_ViewBinding(final WebShoppingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the root or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
        target.image_down_icon = Utils.findRequiredViewAsType(source, R.id.image_down_icon, "field 'image_down_icon'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.tvTitleShopping = Utils.findRequiredViewAsType(source, R.id.tv_title_shopping, "field 'tvTitleShopping'", TextView.class);
        target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
        target.no_dredge_view = Utils.findRequiredViewAsType(source, R.id.no_dredge_view, "field 'no_dredge_view'", ImageView.class);
        target.on_login_view = Utils.findRequiredViewAsType(source, R.id.on_login_view, "field 'on_login_view'", ConstraintLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mMainLayout, "field 'mMainLayout'", ConstraintLayout.class);
        target.on_net_view = Utils.findRequiredViewAsType(source, R.id.on_net_view, "field 'on_net_view'", ConstraintLayout.class);
        target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layoutWebView, "field 'layoutWebView'", FrameLayout.class);
        target.line_shopping_cart = Utils.findRequiredViewAsType(source, R.id.line_shopping_cart, "field 'line_shopping_cart'", FloatingView.class);
        target.line_shopping_order = Utils.findRequiredViewAsType(source, R.id.line_shopping_order, "field 'line_shopping_order'", FloatingView.class);
        target.line_status_bar = Utils.findRequiredViewAsType(source, R.id.line_status_bar, "field 'line_status_bar'", LinearLayout.class);
        target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
        // The icon is only clicked, never stored on the fragment, so it is fetched as a plain
        // View.
        messageView = Utils.findRequiredView(source, R.id.iv_message, "method 'goMessageList'");
        // The debouncing listener drops clicks that follow another click too quickly, so a double
        // tap opens the message list once.
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter rather than this.target, so it still
                // reaches the fragment after unbind clears this.target. That is why unbind also
                // removes the listener.
                target.goMessageList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebShoppingFragment target = this.target;
        // A second unbind call finds the field already null and fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first means any later unbind call is rejected even if
        // clearing the fields below fails.
        this.target = null;

        target.linAddress = null;
        target.image_down_icon = null;
        target.tvAddress = null;
        target.image_share = null;
        target.tablayout = null;
        target.tvTitleShopping = null;
        target.iv_title_back = null;
        target.no_dredge_view = null;
        target.on_login_view = null;
        target.mMainLayout = null;
        target.on_net_view = null;
        target.layoutWebView = null;
        target.line_shopping_cart = null;
        target.line_shopping_order = null;
        target.line_status_bar = null;
        target.tv_message_num = null;

        // Removes the listener so the icon no longer holds the anonymous class, and through it the
        // fragment.
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
