/*
 * Connects GoodsDetailsActivity to its layout. It looks up the title bar and the three nav icons
 * by id and stores them in the activity's public fields. It also gives each icon a debounced click
 * listener that calls back, shoppingCart or share. The construction and unbind steps form one
 * lifecycle: the constructor fills the activity fields and keeps its own references to the
 * clickable views, and unbind clears both. Each binding instance can be unbound only once.
 */
package com.syvevan.mvp.mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields; set to null on unbind, which marks the
     * binding as released.
     */
    private GoodsDetailsActivity target;

    /**
     * References kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View cartView;
    private View shareView;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
        // message string names the field for that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.ll_mall_detail_title, "field 'mTitle'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click handler. The message names both so a
        // missing view is reported against each.
        view = Utils.findRequiredView(source, R.id.iv_nav_back, "field 'mNavBack' and method 'back'");
        target.mNavBack = Utils.castView(view, R.id.iv_nav_back, "field 'mNavBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so rapid taps do not run back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_shopping_cart, "field 'mNavCart' and method 'shoppingCart'");
        target.mNavCart = Utils.castView(view, R.id.iv_nav_shopping_cart, "field 'mNavCart'", ImageView.class);
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shoppingCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nav_share, "field 'mNavShare' and method 'share'");
        target.mNavShare = Utils.castView(view, R.id.iv_nav_share, "field 'mNavShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // A second unbind call fails here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mNavBack = null;
        target.mNavCart = null;
        target.mNavShare = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
