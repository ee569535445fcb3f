/*
 * Product detail screen with its own overlaid title bar of back, cart and share icons. A
 * GoodsDetailsFragment built from the "goods_id" extra fills the content area. The fragment-facing
 * methods let the bar switch between a transparent style with the *_bg icons and a white style
 * with the plain icons. They also report the bar's height, which is typically used to decide when
 * to switch.
 */
package com.syvevan.mvp.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.mall.fragment.GoodsDetailsFragment;
import com.quamenia.ad.StatusBarUtil;

public class GoodsDetailsActivity extends BaseActivity {
    private GoodsDetailsFragment fragment;

    /**
     * Views below are assigned by GoodsDetailsActivity_ViewBinding, so they are public and null
     * after unbind.
     */
    @BindView(R.id.ll_mall_detail_title)
    public LinearLayout mTitle;
    @BindView(R.id.iv_nav_back)
    public ImageView mNavBack;
    @BindView(R.id.iv_nav_shopping_cart)
    public ImageView mNavCart;
    @BindView(R.id.iv_nav_share)
    public ImageView mNavShare;

    @Override
    public int setLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the translucency setting is already in place when the
        // base class setup runs.
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        // May be null if the caller omitted "goods_id"; it is passed to the fragment as is.
        String id = getIntent().getStringExtra("goods_id");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = GoodsDetailsFragment.newInstance(id);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @OnClick(R.id.iv_nav_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_nav_shopping_cart)
    public void shoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }

    @OnClick(R.id.iv_nav_share)
    public void share() {

    }

    /**
     * isWhite true gives a white bar, the plain icons and a light status bar (dark status icons).
     * False restores the transparent bar with the *_bg icon variants and clears the light flag.
     */
    public void changeTitleBarColor(boolean isWhite) {
        if (isWhite) {
            mTitle.setBackgroundColor(Color.WHITE);
            mNavBack.setImageResource(R.drawable.nav_button_back);
            mNavCart.setImageResource(R.drawable.nav_shoppingcart);
            mNavShare.setImageResource(R.drawable.nav_share);
        } else {
            mTitle.setBackgroundColor(Color.TRANSPARENT);
            mNavBack.setImageResource(R.drawable.nav_button_back_bg);
            mNavCart.setImageResource(R.drawable.nav_shoppingcart_bg);
            mNavShare.setImageResource(R.drawable.nav_share_bg);
        }
        StatusBarUtil.setLightStatusBar(getWindow(), isWhite);
    }


    /**
     * View.getHeight returns 0 until the bar has been laid out, so callers reading this early get
     * 0.
     */
    public int getTitleBarHeight() {
        return mTitle.getHeight();
    }
}
