/*
 * Shows one VIP card's details: logo, background image, vendor, name, ad text, action button and a
 * list of description rows. initData reads the card id from the arguments and, if the vip_card
 * preference store holds a copy, draws that cached card at once. It then creates the presenter.
 * initListeners requests fresh details, which arrive through loadVipCardDetails. The action button
 * does nothing useful until a card has been drawn, because performAction depends on the button
 * field that loadVipCardDetails fills.
 */
package com.syvevan.mvp.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.VipCard;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.VipCardContract;
import com.quamenia.ad.VipCardDetailsResponse;
import com.quamenia.ad.VipCardPresenterImpl;

import java.util.List;

public class VipCardDetailsFragment extends BaseFragment implements VipCardContract.VipCardDetailsView {

    @BindView(R.id.fl_loading)
    public FrameLayout mLoadingLayout;
    @BindView(R.id.iv_vip_card)
    public ImageView mCardBgView;
    @BindView(R.id.iv_logo)
    public ImageView mLogoView;
    @BindView(R.id.tv_vendor)
    public TextView mVendorView;
    @BindView(R.id.tv_card_name)
    public TextView mCardNameView;
    @BindView(R.id.tv_card_ad)
    public TextView mCardAdView;
    @BindView(R.id.tv_integral)
    public TextView mIntegralView;
    @BindView(R.id.tv_level)
    public TextView mLevelView;
    @BindView(R.id.tv_button_action)
    public TextView mActionView;
    @BindView(R.id.ll_card_description)
    public LinearLayout mDesLayout;

    private VipCardContract.VipCardPresenter presenter;

    /**
     * Null when no arguments were set; a null or empty id skips both the cached render and the
     * network request.
     */
    private String cardId;
    /**
     * Filled by loadVipCardDetails; null until a card with a non-empty id has been drawn.
     */
    private VipCard.ButtonBean button;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vipcard_details;
    }

    /**
     * The id stored here under card_id is the fragment's only input and is read back in initData.
     */
    public static VipCardDetailsFragment newInstance(String cardId) {
        Bundle bundle = new Bundle();
        bundle.putString("card_id", cardId);
        VipCardDetailsFragment fragment = new VipCardDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initListeners() {
        if (!TextUtils.isEmpty(cardId)) {
            presenter.getCardDetails(cardId);
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            cardId = getArguments().getString("card_id");
        }

        // Show the cached card first, if one was stored
        SPUtils spUtils = SPUtils.getInstance("vip_card");
        // The card id is the preference key, and the stored value is the JSON of a whole details
        // response.
        String json = spUtils.getString(cardId, "");
        if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The cached response is parsed and drawn before initListeners makes its request, so
            // the screen shows the cached card until new data arrives.
            VipCardDetailsResponse response = gson.fromJson(json, VipCardDetailsResponse.class);
            loadVipCardDetails(response.getVipCard());
        }

        // Created after the cached render, so it exists by the time initListeners uses it.
        presenter = new VipCardPresenterImpl(this);
    }

    @Override
    public void initViews() {
        // The loading overlay stays visible until loadVipCardDetails receives a card with an id.
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_view_coupons)
    public void viewCoupons() {

    }

    @OnClick(R.id.tv_button_action)
    public void performAction() {
        // Before any card has loaded, a tap only shows a toast message.
        if (button == null) {
            ToastUtils2.showMessage("未获取到卡片信息");
            return;
        }
        // Handles the same two actions as the list screen; any other action value is ignored.
        if ("redirect_url".equals(button.getAction())) {
            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.putExtra("url", button.getTarget());
            startActivity(intent);
        } else if ("redirect_shop".equals(button.getAction())) {
            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
            intent.putExtra("goods_id", button.getTarget());
            startActivity(intent);
        }
    }

    private void renderDescriptions(List<VipCard.DescriptionBean> beans) {
        // Clearing first stops rows from doubling when the cached card and then the fresh card are
        // both drawn.
        mDesLayout.removeAllViews();
        for (final VipCard.DescriptionBean bean : beans) {
            // Inflated without a parent, so the row's root layout attributes are dropped and
            // addView applies the container's default parameters.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_vip_card_description, null);
            TextView desTitleView = view.findViewById(R.id.tv_des_title);
            TextView desDetailView = view.findViewById(R.id.tv_des_detail);
            desTitleView.setText(bean.getTitle());
            desDetailView.setText(bean.getDetail());
            mDesLayout.addView(view);
        }
    }

    @Override
    public void loadVipCardDetails(VipCard card) {
        // A null card, or one without an id, leaves the screen untouched, loading overlay
        // included.
        if (card != null && !TextUtils.isEmpty(card.getId())) {
            mLoadingLayout.setVisibility(View.GONE);
            // Each image loads only when its URL is non-empty, so an empty value keeps the image
            // that is already shown.
            if (!TextUtils.isEmpty(card.getLogo()))
            Glide.with(this).load(card.getLogo()).into(mLogoView);
            if (!TextUtils.isEmpty(card.getImages()))
            Glide.with(this).load(card.getImages()).into(mCardBgView);
            mVendorView.setText(card.getVendor());
            mCardNameView.setText(card.getName());
            mCardAdView.setText(card.getAdWord());

            // Stored so that performAction acts on the button of the card drawn most recently.
            button = card.getButton();

            mActionView.setText(card.getButton().getTitle());

            renderDescriptions(card.getDescription());
        }

    }
}
