/*
 * Shows a card-and-coupon tab with two states. A logged-in user sees a list of recommended cards,
 * with an optional auto-scrolling banner header of life services. A logged-out user sees a panel
 * whose buttons lead to the login screen. initData creates the presenter and restores both lists
 * from the "vip_card" preferences store, initViews builds the adapter over that cached data, and
 * initListeners asks the presenter for fresh data only when a user is logged in. The presenter
 * answers through loadVipCards, loadLifeServices and setRefreshing, and EventBus login and exit
 * events switch between the two states, creating, updating or releasing the shared banner field.
 */
package com.syvevan.mvp.vip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.LifeService;
import com.syvevan.entity.VipCard;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.vip.activity.VipCardAllActivity;
import com.syvevan.mvp.vip.activity.VipCardDetailsActivity;
import com.syvevan.mvp.vip.adapter.LifeServicesLoader;
import com.syvevan.mvp.vip.adapter.VipCardAdapter;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.VipCardContract;
import com.quamenia.ad.ExitCommunityEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.VipCardPresenterImpl;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券
 */
public class VipCardFragment extends BaseFragment implements VipCardContract.VipCardListView {
    /**
     * Panel shown instead of the card list when no user is logged in; initViews, exitEvent and
     * loginEvent toggle its visibility.
     */
    @BindView(R.id.layout_not_logged)
    public ScrollView mNotLoggedLayout;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_vip_card_list)
    public RecyclerView mRecyclerView;

    /**
     * Cards restored from preferences in initData and handed to the adapter as its first data in
     * initViews, so initData must run before initViews.
     */
    private List<VipCard> recommendCards;
    /**
     * Life services restored in initData and used for the first banner build in initViews; later
     * lists arrive through loadLifeServices.
     */
    private List<LifeService> lifeServices;
    private VipCardAdapter adapter;
    private VipCardContract.VipCardPresenter presenter;
    /**
     * Banner inside the list header; null means no header is attached. It is built on the first
     * non-empty life-service list and is released and reset to null when the list becomes empty or
     * the user exits.
     */
    private Banner banner;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments back.
     */
    public static VipCardFragment newInstance() {
        Bundle args = new Bundle();
        VipCardFragment fragment = new VipCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_card;
    }

    @OnClick({R.id.tv_card_all})
    public void allCard() {
        if (ZkApp.isLogin()) {
            Intent intent = new Intent(mContext, VipCardAllActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, UserActivity.class);
            startActivity(intent);
        }
    }

    public void back() {
        mContext.finish();
    }

    /**
     * Requests fresh data only for a logged-in user, and calls the presenter, so initData must
     * already have created it; logged-out users are fetched for later by loginEvent.
     */
    @Override
    public void initListeners() {
        if (ZkApp.isLogin()) {
            presenter.getLifeServices();
            presenter.getRecommendCardList();
        }
    }

    @Override
    public void initData() {
        // The presenter is created here, before any caller; the refresh listener set in initViews
        // and initListeners both depend on it.
        presenter = new VipCardPresenterImpl(this);

        // An empty stored string means nothing is cached and gives an empty list rather than null,
        // so the adapter is always built over a list.
        String recommendStr = SPUtils.getInstance("vip_card").getString("vip_card_recommend_list", "");
        if (!TextUtils.isEmpty(recommendStr)) {
            recommendCards = new Gson().fromJson(recommendStr, new TypeToken<ArrayList<VipCard>>() {
            }.getType());
        } else {
            recommendCards = new ArrayList<>();
        }

        // Same cache pattern for life services; an empty cached list makes showLifeServices skip
        // the header.
        String lifeServiceStr = SPUtils.getInstance("vip_card").getString("vip_card_life_services", "");
        if (!TextUtils.isEmpty(lifeServiceStr)) {
            lifeServices = new Gson().fromJson(lifeServiceStr, new TypeToken<ArrayList<LifeService>>() {
            }.getType());
        } else {
            lifeServices = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        if (ZkApp.isLogin()) {
            mNotLoggedLayout.setVisibility(View.GONE);
        } else {
            mNotLoggedLayout.setVisibility(View.VISIBLE);
        }

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh requests both lists again; the spinner is shown or hidden through the
        // setRefreshing callback.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getLifeServices();
                presenter.getRecommendCardList();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VipCardAdapter(recommendCards);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks react only to the action button: "redirect_url" opens the browser
                // with the target as the URL, "redirect_shop" opens goods details with the target
                // as the goods id, and any other action does nothing.
                switch (view.getId()) {
                    case R.id.tv_action:
                        VipCard.ButtonBean buttonBean = VipCardFragment.this.adapter.getData()
                                .get(position).getButton();
                        String action = buttonBean.getAction();
                        if ("redirect_url".equals(action)) {
                            String target;
                            // For a type 3 card with a non-empty user id, "&id=" plus that id is
                            // appended. For example, user id 42 turns target T into T&id=42.
                            // Otherwise the target is used as is.
                            if (VipCardFragment.this.adapter.getData().get(position).getType() == 3
                                    && !TextUtils.isEmpty(ZkApp.sUserId)) {
                                target = buttonBean.getTarget() + "&id=" + ZkApp.sUserId;
                            } else {
                                target = buttonBean.getTarget();
                            }
                            Intent webIntent = new Intent(mContext, BrowserActivity.class);
                            webIntent.putExtra("url", target);
                            startActivity(webIntent);
                        } else if ("redirect_shop".equals(action)) {
                            String target = buttonBean.getTarget();
                            Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                            intent.putExtra("goods_id", target);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // A tap on the card body branches on card type. Type 1 opens the details screen by card
        // id, type 2 follows its button action like the button itself, and type 3 handles only
        // "redirect_url", with the same user-id suffix. Other types are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipCard card = VipCardFragment.this.adapter.getData().get(position);
                if (card.getType() == 1) {
                    Intent intent = new Intent(mContext, VipCardDetailsActivity.class);
                    intent.putExtra("card_id", card.getId());
                    startActivity(intent);
                } else if (card.getType() == 2) {
                    VipCard.ButtonBean buttonBean = card.getButton();
                    String action = buttonBean.getAction();
                    if ("redirect_url".equals(action)) {
                        String target = buttonBean.getTarget();
                        Intent webIntent = new Intent(mContext, BrowserActivity.class);
                        webIntent.putExtra("url", target);
                        startActivity(webIntent);
                    } else if ("redirect_shop".equals(action)) {
                        String target = buttonBean.getTarget();
                        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                        intent.putExtra("goods_id", target);
                        startActivity(intent);
                    }
                } else if (card.getType() == 3) {
                    VipCard.ButtonBean buttonBean = card.getButton();
                    String action = buttonBean.getAction();
                    if ("redirect_url".equals(action)) {
                        String target;
                        if (!TextUtils.isEmpty(ZkApp.sUserId)) {
                            target = buttonBean.getTarget() + "&id=" + ZkApp.sUserId;
                        } else {
                            target = buttonBean.getTarget();
                        }
                        Intent webIntent = new Intent(mContext, BrowserActivity.class);
                        webIntent.putExtra("url", target);
                        startActivity(webIntent);
                    }
                }
            }
        });
        // Builds the banner header from cached life services before the adapter is attached, so
        // the header is present on first display.
        showLifeServices(lifeServices);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadLifeServices(ArrayList<LifeService> lifeServices) {
        showLifeServices(lifeServices);
    }

    /**
     * Null input leaves the header untouched. An empty list removes the header and releases the
     * banner. A non-empty list builds the header once, or just swaps the images of the existing
     * banner.
     */
    private void showLifeServices(List<LifeService> lifeServices) {
        if (null == lifeServices) {
            return;
        }
        if (lifeServices.size() < 1) {
            adapter.removeAllHeaderView();
            if (null != banner) {
                banner.releaseBanner();
            }
            banner = null;
            return;
        }
        if (null == banner) {
            // Inflated without a parent, so match-parent width and wrap-content height are set
            // explicitly before it becomes the adapter's header.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_life_services, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            banner = headerView.findViewById(R.id.banner);
            // Autoplay advances every 5000 ms, and LifeServicesLoader is the image loader for the
            // life-service items.
            banner.setIndicatorGravity(6)
                    .setImageLoader(new LifeServicesLoader())
                    .setDelayTime(5000)
                    .setImages(lifeServices)
                    .start();
            adapter.addHeaderView(headerView);
        } else {
            banner.update(lifeServices);
        }
        // Height follows screen width: one item uses width / 3.5 and several use width / 3. On a
        // 1080 px wide screen that is 308 px (308.57 truncated) versus 360 px.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        if (lifeServices.size() < 2) {
            params.height = (int) (ScreenUtils.getScreenWidth() / 3.5);
        } else {
            params.height = ScreenUtils.getScreenWidth() / 3;
        }
        // Scrolls back to the top so a new or changed header is in view; the null check covers a
        // call after the views are unbound.
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Replaces the whole card list with the presenter's result.
     */
    @Override
    public void loadVipCards(List<VipCard> list) {
        adapter.setNewData(list);
    }

    /**
     * Every button on the logged-out panel leads to the login screen.
     */
    @OnClick({R.id.tv_login, R.id.tv_safeguard, R.id.tv_air, R.id.tv_community, R.id.tv_privilege, R.id.tv_vip, R.id.tv_friend})
    public void login() {
        Intent intent = new Intent(mContext, UserActivity.class);
        startActivity(intent);
    }

    /**
     * On exit, shows the logged-out panel, clears the cards, drops the header and releases the
     * banner. This leaves banner null, so the next non-empty life-service list rebuilds the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        mNotLoggedLayout.setVisibility(View.VISIBLE);
        adapter.setNewData(null);
        adapter.removeAllHeaderView();
        if (null != banner) {
            banner.releaseBanner();
        }
        banner = null;
    }

    /**
     * After login, hides the logged-out panel and fetches both lists; results come back through
     * loadVipCards and loadLifeServices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        mNotLoggedLayout.setVisibility(View.GONE);
        presenter.getRecommendCardList();
        presenter.getLifeServices();
    }

    /**
     * Registers for login and exit events; the isRegistered check keeps a repeated register call
     * from throwing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Releases the banner and unregisters, so events no longer reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != banner) {
            banner.releaseBanner();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Guards against a presenter callback that arrives after the views are unbound.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * The banner autoplays only while the fragment is started; onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }
}
