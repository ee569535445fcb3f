/*
 * Binds MallHomeFragment to its inflated layout. Six views are looked up by id into the fragment's
 * fields, and the shopping-cart icon gets a debounced listener that calls openShoppingCart. unbind
 * clears those fields, detaches the listener, and throws if it is called a second time.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MallHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which is how a repeated unbind call is detected.
     */
    private MallHomeFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewShoppingCart;

    @UiThread
    public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
        this.target = target;

        View view;
        // Throws if a required id is missing from the layout or belongs to a view of another
        // class. The quoted name is used in the error message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mall_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'mEmptyImage'", ImageView.class);
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mEmptyText'", TextView.class);
        target.mEmptyButton = Utils.findRequiredViewAsType(source, R.id.tv_empty_button, "field 'mEmptyButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_shopping_cart, "method 'openShoppingCart'");
        viewShoppingCart = view;
        // Suppresses rapid repeat taps, so the cart screen is opened once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openShoppingCart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied before this.target is cleared, so the fields below can still be
        // nulled.
        MallHomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mEmptyImage = null;
        target.mEmptyText = null;
        target.mEmptyButton = null;

        // The listener, which holds the fragment, is detached before the view reference is
        // dropped.
        viewShoppingCart.setOnClickListener(null);
        viewShoppingCart = null;
    }
}
