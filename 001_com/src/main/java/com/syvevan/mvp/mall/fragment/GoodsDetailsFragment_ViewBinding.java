/*
 * Binds GoodsDetailsFragment to its inflated layout. Five views are looked up by id and assigned
 * to the fragment's fields, and three clickable views get debounced listeners that call the
 * fragment's addGoodsInCart, buyNow and customerService. Those three views are kept in fields so
 * unbind can later detach their listeners. unbind may run only once per instance.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GoodsDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private GoodsDetailsFragment target;

    /**
     * Held only so unbind can remove the listener set on it. viewBuy and viewCustomerService are
     * kept for the same reason.
     */
    private View viewAddCart;

    private View viewBuy;

    private View viewCustomerService;

    @UiThread
    public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has a different class. The quoted
        // field name is used in that error message.
        target.mGoodsDetails = Utils.findRequiredViewAsType(source, R.id.rv_goods_details, "field 'mGoodsDetails'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
        target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_cart, "method 'addGoodsInCart'");
        viewAddCart = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
        // addGoodsInCart only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addGoodsInCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_buy, "method 'buyNow'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyNow();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'customerService'");
        viewCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.customerService();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so its fields can still
        // be nulled after the guard.
        GoodsDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGoodsDetails = null;
        target.mEmptyLayout = null;
        target.mEmptyImage = null;
        target.mEmptyText = null;
        target.mEmptyButton = null;

        // Each listener is detached before its view reference is dropped. After this the anonymous
        // listeners, which hold the fragment, are no longer reachable from the views.
        viewAddCart.setOnClickListener(null);
        viewAddCart = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
    }
}
