/*
 * Shows every VIP card in a pull-to-refresh list and sends taps to the matching screen. initData
 * creates the presenter and an empty backing list. initViews wires the refresh gesture, the layout
 * manager and the adapter with its two click listeners. initListeners asks the presenter for the
 * cards. As the list view, loadVipCards swaps the adapter's data and setRefreshing drives the
 * spinner. Both click listeners read the adapter's current data by position, so they act on
 * whatever list was last passed to setNewData.
 */
package com.syvevan.mvp.vip.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.LifeService;
import com.syvevan.entity.VipCard;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.vip.activity.VipCardDetailsActivity;
import com.syvevan.mvp.vip.adapter.VipCardAdapter;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.VipCardContract;
import com.quamenia.ad.VipCardPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class VipCardAllFragment extends BaseFragment implements VipCardContract.VipCardListView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    /**
     * Created in initData and used by initListeners and the swipe listener, so initData must run
     * before either of them or the call finds null.
     */
    private VipCardContract.VipCardPresenter presenter;
    /**
     * Only the initial, empty list given to the adapter in initViews; later results replace the
     * adapter's data through setNewData rather than being added here.
     */
    private List<VipCard> cards;
    private VipCardAdapter adapter;

    public VipCardAllFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    /**
     * Puts an empty argument bundle on the fragment; this fragment reads no arguments.
     */
    public static VipCardAllFragment newInstance() {
        Bundle bundle = new Bundle();
        VipCardAllFragment fragment = new VipCardAllFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initListeners() {
        // First load of the list; later loads come only from the swipe gesture.
        presenter.getCardList();
    }

    @Override
    public void initData() {
        presenter = new VipCardPresenterImpl(this);
        cards = new ArrayList<>();
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCardList();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setBackgroundColor(Color.WHITE);

        adapter = new VipCardAdapter(cards);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the action button inside a row reacts; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.tv_action) {
                    VipCard.ButtonBean buttonBean = VipCardAllFragment.this.adapter.getData().get(position).getButton();

                    // Actions other than redirect_url and redirect_shop do nothing.
                    if ("redirect_url".equals(buttonBean.getAction())) {
                        String url;
                        // Only a type 3 card with a non-empty user id gets the id appended, e.g.
                        // target "page?a=1" and user id "42" give "page?a=1&id=42"; otherwise the
                        // target is opened as given.
                        if (VipCardAllFragment.this.adapter.getData().get(position).getType() == 3 &&
                                !TextUtils.isEmpty(ZkApp.sUserId)) {
                            url = buttonBean.getTarget() + "&id=" + ZkApp.sUserId;
                        } else {
                            url = buttonBean.getTarget();
                        }
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else if ("redirect_shop".equals(buttonBean.getAction())) {
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", buttonBean.getTarget());
                        startActivity(intent);
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps branch on the card type: type 1 opens the detail screen with the card
                // id, type 2 follows the button's action, type 3 opens only redirect_url targets,
                // and any other type does nothing.
                VipCard vipCard = VipCardAllFragment.this.adapter.getData().get(position);
                if (vipCard.getType() == 1) {
                    Intent intent = new Intent(mContext, VipCardDetailsActivity.class);
                    intent.putExtra("card_id", vipCard.getId());
                    startActivity(intent);
                } else if (vipCard.getType() == 2) {
                    VipCard.ButtonBean buttonBean = vipCard.getButton();
                    if ("redirect_url".equals(buttonBean.getAction())) {
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("url", buttonBean.getTarget());
                        startActivity(intent);
                    } else if ("redirect_shop".equals(buttonBean.getAction())) {
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", buttonBean.getTarget());
                        startActivity(intent);
                    }
                } else if (vipCard.getType() == 3) {
                    VipCard.ButtonBean buttonBean = vipCard.getButton();
                    // Unlike the button path, a row tap on a type 3 card ignores redirect_shop.
                    if ("redirect_url".equals(buttonBean.getAction())) {
                        String url;
                        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
                            url = buttonBean.getTarget() + "&id=" + ZkApp.sUserId;
                        } else {
                            url = buttonBean.getTarget();
                        }
                        Intent intent = new Intent(mContext, BrowserActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadVipCards(List<VipCard> cards) {
        // Replaces the whole list shown by the adapter with the fetched cards.
        adapter.setNewData(cards);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The null check covers callbacks that arrive after unbind has set the view field to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void loadLifeServices(ArrayList<LifeService> lifeServices) {

    }
}
