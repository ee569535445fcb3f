/*
 * Binds ShoppingCartFragment's six view fields to views in the inflated layout. Clicks on
 * select-all, delete and place-order go to the fragment's matching methods through debounced
 * listeners. The constructor does the lookups and fails if a required view is missing or has the
 * wrong type. unbind undoes this by nulling the fields and removing the listeners, and it can run
 * only once per binding.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses it to detect a repeated call.
     */
    private ShoppingCartFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are cleared.
     */
    private View allSelectedView;

    private View placeOrderView;

    private View deleteGoodsView;

    @UiThread
    public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted field description if the id is absent or
        // the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecyclerView'", RecyclerView.class);
        // The view is looked up once and then cast, so the same instance is assigned to the field
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.cb_all_selected, "field 'mAllSelected' and method 'selectedAll'");
        target.mAllSelected = Utils.castView(view, R.id.cb_all_selected, "field 'mAllSelected'", CheckBox.class);
        allSelectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectedAll();
            }
        });
        target.mSelectedTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mSelectedTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_goods, "field 'mGoodsDelete' and method 'deleteGoods'");
        target.mGoodsDelete = Utils.castView(view, R.id.tv_delete_goods, "field 'mGoodsDelete'", TextView.class);
        deleteGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteGoods();
            }
        });
        target.mBottomPay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'mBottomPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_place_order, "field 'mPlaceOrder' and method 'placeOrder'");
        target.mPlaceOrder = Utils.castView(view, R.id.tv_place_order, "field 'mPlaceOrder'", TextView.class);
        placeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.placeOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartFragment target = this.target;
        // Calling unbind a second time fails here instead of touching views that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAllSelected = null;
        target.mSelectedTotalPrice = null;
        target.mGoodsDelete = null;
        target.mBottomPay = null;
        target.mPlaceOrder = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous click handlers.
        allSelectedView.setOnClickListener(null);
        allSelectedView = null;
        deleteGoodsView.setOnClickListener(null);
        deleteGoodsView = null;
        placeOrderView.setOnClickListener(null);
        placeOrderView = null;
    }
}
