/*
 * Builds the property-and-shopping tab. It shows a banner carousel that a banner ad replaces once
 * one loads, up to two announcements, a fixed grid of ten service channels and a paged two-column
 * product list, all inside one NestedScrollView. A selected community arrives through
 * CommunityNameEvent, or from ZkApp when the views are built; that handler sets the three service
 * flags and the tenant fields, then asks for a property token, from cache first and then over the
 * network. Applying a token makes the presenter reload banners and announcements, and the
 * presenter reports back through the ShoppingView callbacks that draw each section. Paging state
 * (page, loadingMore, noMore) is shared by the scroll listener, loadShoppingList and the list
 * success and failure callbacks. The presenter must exist before any load, and EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.syvevan.mvp.propertorshopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.family.bean.ChannelBean;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;
import com.syvevan.mvp.propertorshopping.adapter.ProPertChannelAdapter;
import com.syvevan.mvp.propertorshopping.adapter.PropertyBannerPagerAdapter;
import com.syvevan.mvp.propertorshopping.adapter.ShoppingAdapter;
import com.syvevan.mvp.propertorshopping.bean.PorpertyAnnouncementBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerBean;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerUrlBean;
import com.syvevan.mvp.propertorshopping.bean.PropertyBannerTypeBean;
import com.syvevan.mvp.propertorshopping.bean.ShoppingListDataBean;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdConfigManager;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.RefreshConfig;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ClickUtils;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.DateUtils;
import com.quamenia.ad.ShoppingContract;
import com.quamenia.ad.PropertyShopPresenter;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.DensityUtils;
import com.quamenia.advert.BannerAd;
import com.quamenia.listener.AdLoadListener;
import com.quamenia.listener.AdViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 物业商城页面
 */
public class PropertyOrShoppingFragment extends BaseFragment implements PropertyBannerPagerAdapter.BannerClickListener,ShoppingContract.ShoppingView {

    @BindView(R.id.line_head_bg)
    public ConstraintLayout lineHeadBg;

    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;
    @BindView(R.id.image_down_icon)
    public ImageView image_down_icon;
    /**
     * Holds the carousel; showBanners empties it and adds a new UltraViewPager on every call, and
     * it is hidden while a banner ad is on screen.
     */
    @BindView(R.id.lineUltraViewpager)
    public LinearLayout lineUltraViewpager;

    /**
     * Made visible when two or more announcements arrive, and hidden whenever con_announcement1 is
     * shown.
     */
    @BindView(R.id.con_announcement)
    public ConstraintLayout con_announcement;
    @BindView(R.id.tv_announcement)
    public TextView tv_announcement;
    @BindView(R.id.tv_announcement_time)
    public TextView tv_announcement_time;
    @BindView(R.id.image_top)
    public ImageView image_top;

    /**
     * Made visible when exactly one announcement arrives; tapping it opens the notice page through
     * conAnnouncement1.
     */
    @BindView(R.id.con_announcement1)
    public ConstraintLayout con_announcement1;
    /**
     * line_top and line_new are both click targets that open the same notice page as
     * con_announcement1.
     */
    @BindView(R.id.line_top)
    public LinearLayout line_top;
    @BindView(R.id.line_new)
    public LinearLayout line_new;
    @BindView(R.id.image_top1)
    public ImageView image_top1;
    @BindView(R.id.tv_announcement1)
    public TextView tv_announcement1;
    @BindView(R.id.tv_announcement_time1)
    public TextView tv_announcement_time1;

    @BindView(R.id.image_top2)
    public ImageView image_top2;
    @BindView(R.id.tv_announcement2)
    public TextView tv_announcement2;
    @BindView(R.id.tv_announcement_time2)
    public TextView tv_announcement_time2;

    /**
     * 广告位容器
     */
    @BindView(R.id.banner_ad_container)
    public FrameLayout bannerAdContainer;
    /**
     * The ad view is rendered into this inner frame, and its width, read after layout, is the
     * width passed to the ad request.
     */
    @BindView(R.id.banner_ad_inner_container)
    public FrameLayout bannerAdInnerContainer;

    @BindView(R.id.recycler_apply)
    public RecyclerView recycler_apply;
    @BindView(R.id.tv_shopping_title)
    public TextView tv_shopping_title;
    @BindView(R.id.recycler_shopping)
    public RecyclerView recycler_shopping;
    /**
     * Footer under the product list whose progress bar and text are driven by onLoadingMore,
     * hideLoading and onNoMore.
     */
    @BindView(R.id.footer_view)
    public LinearLayout footer_view;
    @BindView(R.id.footer_view_tv)
    public TextView mText;
    @BindView(R.id.footer_view_progressbar)
    public ProgressBar progressBar;


    /**
     * The only scroller on the page: both RecyclerViews have nested scrolling turned off, so the
     * bottom-of-page check for paging is made on this view.
     */
    @BindView(R.id.nes_scrollview)
    public NestedScrollView mNestedScrollView;
    /**
     * Pulling down calls refreshCommunityData; the spinner is stopped by the product-list success
     * callback, by an empty community list or by a non-200 token response.
     */
    @BindView(R.id.swipe_refresh_layout)
    public VerticalSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.lin_address)
    public LinearLayout linAddress;


    /**
     * Community list copied from ZkApp by the sync event and by refresh; it is null until one of
     * them runs, and the address popup opens only while it is non-empty.
     */
    private List<LinkAndZhiCommunityBean> linkAndZhiList;

    /**
     * Assigned when the popup is built and shown; the item listener dismisses it, and that
     * listener can only fire after show, so the field is set by then.
     */
    private BasePopupView addressPopup;
    /**
     * Base URLs are read from ZkApp when the fragment is constructed, and every web path on this
     * page is appended to one of them.
     */
    private final String propertyBaseUrl  = ZkApp.propertyBaseUrl;
    private final String shoppingBaseUrl  = ZkApp.shoppingBaseUrl;
    /**
     * The three flags are set only by onSynchronousLinkAndZhiEvent and cleared by exitEvent;
     * channel taps and loadShoppingList branch on them.
     */
    private boolean propertyEnabled = false;  // 是否开通物业服务
    private boolean nearScsaasEnabled= false; // 是否开通周边集市
    private boolean scsaasEnabled = false;    // 是否开通乐选商城

    /**
     * Identify the community whose data was last loaded; the sync event compares them with the
     * current selection to decide whether to fetch again, and both go into banner detail URLs.
     */
    private String tenantId = "";
    private String tenantName = "";
    /**
     * Set only through applyPropertyToken; an empty value or a value that differs from the cached
     * token makes the sync event fetch a new token.
     */
    private String propertyToken = "";
    /**
     * Stored on a cache hit or after a network fetch for the nearScsaas code, and compared with
     * the cache in the sync event.
     */
    private String nearScsaasToken = "";

    /**
     * Created in initData; loadShoppingList, token application and banner taps all call it, so
     * none of them may run before initData.
     */
    private PropertyShopPresenter presenter;
    private ShoppingAdapter shoppingAdapter;
    /**
     * Items per request; the presenter gets it together with the page number.
     */
    private final int pageSize = 10;
    /**
     * One-based page number: it is reset to 1 before each reset load, raised before each load-more
     * and lowered again on a failed load-more. For example, at page 2 a scroll to the bottom
     * requests page 3; if that fails, page goes back to 2 so the next scroll asks for 3 again.
     */
    private int page = 1;
    /**
     * True while a load-more request is in flight, so that further scroll events at the bottom
     * don't start more requests.
     */
    private boolean loadingMore = false;
    /**
     * Set by onNoMore once the adapter holds every item; only a reset load clears it, which lets
     * bottom scrolling page again.
     */
    private boolean noMore = false;
    public static final int WRITE_READ_PHONE_STATE = 123;

    /**
     * Returns a fragment with an empty argument Bundle.
     */
    public static PropertyOrShoppingFragment newInstance() {
        PropertyOrShoppingFragment fragmeng = new PropertyOrShoppingFragment();
        Bundle bundle = new Bundle();
        fragmeng.setArguments(bundle);
        return fragmeng;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; it happens in onCreate so events posted before the views exist are still
        // delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_propert_shopping;
    }

    /**
     * Creates the presenter with this fragment as its view, then attaches the pull-to-refresh and
     * bottom-scroll listeners.
     */
    @Override
    public void initData() {
        presenter = new PropertyShopPresenter(mContext,this);
        setupRefreshLayout();
        setupScrollListener();
    }


    @Override
    public void initViews() {
        // An empty list makes showBanners insert a placeholder page, so the carousel is never
        // blank before banner data arrives, and the call also starts the banner ad request.
        showBanners(new ArrayList<>());

        setupApplyRecycler();
        setupShoppingRecycler();
        // At this point the service flags still hold their defaults of false, so this first load
        // uses ZkApp.specificB and ZkApp.specificC; the sync call below loads again with the
        // community's ids if a shop service is enabled.
        page = 1;
        loadShoppingList(true);
        // The communities may have come before this tab was made; it then shows the chosen one.
        if (ZkApp.getIsChelinkAndZhiData() != null) {
            onSynchronousLinkAndZhiEvent(new CommunityNameEvent(ZkApp.getIsChelinkAndZhiData().getName()));
        }
    }

    /**
     * When logged out, the product list, footer and both announcement blocks are hidden; they come
     * back only when a later success callback makes them visible.
     */
    @Override
    public void initListeners() {
        if (!ZkApp.isLogin()) {
            tv_shopping_title.setVisibility(View.GONE);
            recycler_shopping.setVisibility(View.GONE);
            footer_view.setVisibility(View.GONE);
            con_announcement.setVisibility(View.GONE);
            con_announcement1.setVisibility(View.GONE);
        }
    }

    // ================= 工具方法 =================

    /** 分享应用 */
    private void shareApp() {
        Intent intent = new Intent(mContext, ShareDialogActivity.class);
        intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
        startActivity(intent);
    }

    /** 创建渠道列表 */
    private List<ChannelBean> buildChannelList() {
        List<ChannelBean> list = new ArrayList<>();
        list.add(new ChannelBean(R.mipmap.property_pay, "物业缴费"));
        list.add(new ChannelBean(R.mipmap.property_repairs, "报事报修"));
        list.add(new ChannelBean(R.mipmap.property_inquiry, "便民查询"));
        list.add(new ChannelBean(R.mipmap.property_steward, "物业管家"));
        list.add(new ChannelBean(R.mipmap.leche_shopping_, "乐选商城"));
        list.add(new ChannelBean(R.mipmap.property_subscribe, "预约管理"));
        list.add(new ChannelBean(R.mipmap.property_prove, "证明办理"));
        list.add(new ChannelBean(R.mipmap.property_rent, "房屋租售"));
        list.add(new ChannelBean(R.mipmap.property_activity, "活动管理"));
        list.add(new ChannelBean(R.mipmap.community_goods, "周边集市"));
        return list;
    }

    /** 应用新的物业Token并重新加载Banner和公告 */
    private void applyPropertyToken(String newToken) {
        // The token is stored before the reloads start. Banner and announcement data are requested
        // every time a token is applied, whether it came from the cache or from the network.
        propertyToken = newToken;
        presenter.getBannerData();
        presenter.getAnnouncementData(tenantId);
    }

    /** 加载商城列表数据 */
    private void loadShoppingList(boolean reset) {
        String rootTenantId, subTenantId;
        // A reset clears both paging guards so that a fresh list can page again even after an
        // earlier run reached its end.
        if (reset) {
            loadingMore = false;
            noMore = false;
        }
        // The flags become true only in the branch of the sync event that had a selected
        // community, so this reads that community's parent id and id; with neither shop service
        // enabled, the ZkApp defaults are used instead.
        if (nearScsaasEnabled || scsaasEnabled) {
            LinkAndZhiCommunityBean data = ZkApp.getIsChelinkAndZhiData();
            rootTenantId = data.getParentId();
            subTenantId = data.getId();
        } else {
            rootTenantId = ZkApp.specificB;
            subTenantId = ZkApp.specificC;
        }
        presenter.getShoppingListData(rootTenantId, subTenantId, pageSize, page, reset);
    }

    // ================= 初始化视图方法 =================

    /** 初始化应用（渠道）列表 RecyclerView */
    private void setupApplyRecycler() {
        ProPertChannelAdapter channelAdapter = new ProPertChannelAdapter(mContext);
        channelAdapter.setRecommendedAppData(buildChannelList());

        recycler_apply.setNestedScrollingEnabled(false);
        recycler_apply.setLayoutManager(new GridLayoutManager(mContext, 5));
        recycler_apply.setAdapter(channelAdapter);

        channelAdapter.setOnChannelOnClick(new ProPertChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelOnClick(int position, String title) {
                // Any channel tap while logged out only opens the login screen.
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                // 根据点击的渠道标题打开相应的页面或URL
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                // Matches the titles from buildChannelList; a title with no case does nothing. The
                // property cases all use the shared WebUrlActivity intent with a title and a
                // webUrl, while the two mall cases build their own GameWebUrlActivity intent with
                // type -2 and urlStr.
                switch (title) {
                    case "优惠券":
                        // 优惠券：仅当开通周边集市(nearScsaas)时可用
                        if (nearScsaasEnabled) {
                            intent.putExtra("title", "优惠券");
                            intent.putExtra("systemCode", "nearScsaas");
                            intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/couponFetch");
                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_coupon_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    // Each property channel follows the same pattern: when propertyEnabled is set
                    // it appends its own path to propertyBaseUrl, opens the page and records its
                    // tracking event; otherwise it shows the toast.
                    case "物业缴费":
                        if (propertyEnabled) {
                            intent.putExtra("title", "物业缴费");
                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/propertyPayment/paymentList");

                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_payment_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "报事报修":
                        if (propertyEnabled) {
                            intent.putExtra("title", "报事报修");
                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/reportingForRepairs/list");
                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_repair_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "便民查询":
                        if (propertyEnabled) {
                            intent.putExtra("title", "便民查询");

                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/bianmin_search");

                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_inquire_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "物业管家":

                        if (propertyEnabled) {
                            intent.putExtra("title", "物业管家");
                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/wymanage");
                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_manager_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    // Opens the mall whether or not scsaasEnabled is set; the flag only decides
                    // which tenant ids go into the URL, and this case records no tracking event.
                    case "乐选商城": {

                        if (scsaasEnabled) {
                            //跳转商城
                            Intent intent1 = new Intent(mContext, GameWebUrlActivity.class);
                            String phone = SpUtils.getStringForDefault("user_phone");
                            LinkAndZhiCommunityBean data = ZkApp.getIsChelinkAndZhiData();
                            // With parent id P, community id C and stored phone M, the result is
                            // shoppingBaseUrl +
                            // "/near_scsaas/#/pages/index?rootTenantId=P&subTenantId=C&systemCode=scsaas&mobile=M&platform=Android&webBack=0".
                            String url = ZkApp.shoppingBaseUrl+"/near_scsaas/#/pages/index?rootTenantId=" + data.getParentId()
                                +"&subTenantId=" + data.getId()
                                + "&systemCode=scsaas&mobile=" + phone + "&platform="+"Android"+"&webBack=0";
                            Log.i("周边集市--->urlStr", url);
                            intent1.putExtra("title", "乐选商城");
                            intent1.putExtra("type", -2);
                            intent1.putExtra("urlStr", url);
                            startActivity(intent1);
                        }
                        else {
                            // 未开通时使用默认租户ID打开商城
                            Intent intent1 = new Intent(mContext, GameWebUrlActivity.class);
                            String phone = SpUtils.getStringForDefault("user_phone");
                            // Same URL shape as the enabled branch, but with ZkApp.specificB and
                            // ZkApp.specificC as the root and sub tenant.
                            String url = ZkApp.shoppingBaseUrl+"/near_scsaas/#/pages/index?rootTenantId=" +  ZkApp.specificB
                                    +"&subTenantId=" + ZkApp.specificC
                                    + "&systemCode=scsaas&mobile=" + phone + "&platform="+"Android"+"&webBack=0";
                            Log.i("周边集市--->urlStr", url);
                            intent1.putExtra("title", "乐选商城");
                            intent1.putExtra("type", -2);
                            intent1.putExtra("urlStr", url);
                            startActivity(intent1);
                        }
                        break;
                    }
                    // Unlike the mall above, this channel is gated: it opens only when
                    // nearScsaasEnabled is set, and it sends systemCode=nearScsaas instead of
                    // scsaas.
                    case "周边集市":
                        if(nearScsaasEnabled) {
                            //跳转商城
                            Intent intent1 = new Intent(mContext, GameWebUrlActivity.class);
                            String phone = SpUtils.getStringForDefault("user_phone");

                            LinkAndZhiCommunityBean data = ZkApp.getIsChelinkAndZhiData();
                            String url = ZkApp.shoppingBaseUrl+"/near_scsaas/#/pages/index?rootTenantId=" + data.getParentId()
                                    +"&subTenantId=" + data.getId()
                                    + "&systemCode=nearScsaas&mobile=" + phone + "&platform="+"Android"+"&webBack=0";
                            Log.i("周边集市--->urlStr", url);
                            intent1.putExtra("title", "周边集市");
                            intent1.putExtra("type", -2);
                            intent1.putExtra("urlStr", url);
                            startActivity(intent1);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_mall_life");
                        }
                        else
                            ToastUtils2.showMessage("暂未开通相关服务");
                        break;
                    case "预约管理":
                        if (propertyEnabled) {
                            intent.putExtra("title", "预约管理");
                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/reservation/reservationList");
                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_appointment_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "证明办理":
                        if (propertyEnabled) {
                            intent.putExtra("title", "证明办理");
                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/proveList");
                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_certification_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "房屋租售":
                        if (propertyEnabled) {
                            intent.putExtra("title", "房屋租售");

                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/houseRentalAndSales");

                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_rent_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                    case "活动管理":
                        if (propertyEnabled) {
                            intent.putExtra("title", "活动管理");

                            intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/wysaas/operation-application-list");

                            startActivity(intent);
                            EventTracker.getInstance().burialPoint(mContext, "app_check_activity_life");
                        } else {
                            ToastUtils2.showMessage("暂未开通相关服务");
                        }
                        break;
                }
            }
        });
    }

    /** 配置ScrollView滚动监听实现滚动到底部加载更多 */
    private void setupScrollListener() {
        // Paging trigger: when the page reaches its exact bottom with no request in flight and
        // more items left, it marks loading, shows the footer spinner, raises page and requests
        // the next page without a reset.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A NestedScrollView holds a single child, so its measured height is the height of
                // the whole page content.
                View contentView = v.getChildAt(0);
                // This is the largest scrollY the view can reach. For example, content 3000 px
                // tall in an 1800 px viewport gives 1200, and loading starts only when scrollY
                // equals exactly 1200.
                int totalHeight = contentView.getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY == totalHeight && !loadingMore && !noMore) {
                    // 滚动到了底部
                    loadingMore = true;
                    onLoadingMore();
                    page++;
                    loadShoppingList(false);
                }
            }
        });
    }

    /** 配置下拉刷新 */
    private void setupRefreshLayout() {
        // Spinner color comes from the theme color resource.
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCommunityData();
            }
        });
    }

    /** 刷新物业Token，重置商城数据页并重新加载 */
    private void refreshCommunityData() {
        // Reads the list and selection again from ZkApp. With no community it just stops the
        // spinner; with a property service it refreshes the token, which in turn reloads banners
        // and announcements.
        linkAndZhiList = ZkApp.getLinkAndZhiList();
        LinkAndZhiCommunityBean isData = ZkApp.getIsChelinkAndZhiData();
        if (linkAndZhiList == null || linkAndZhiList.size() == 0 || isData == null) {
            Log.i("物业商城刷新", "暂无小区");
            setRefreshing(false);
        } else if (isData.getProperty() != null) {
            String appCode = isData.getProperty().getAppCode();
            fetchCommunityToken(appCode, isData.getId());
        }
        // The product list always reloads from page 1, whether or not a community is selected.
        page = 1;
        loadShoppingList(true);
    }

    /** 获取或刷新各系统Token */
    private void fetchCommunityToken(String serverCode, String tenantId) {
        // 先从本地缓存获取Token
        String token = ZkApp.getCommunityToken(tenantId, serverCode);
        // A cached token is applied without a network call. For "property" this reloads banners
        // and announcements; for "nearScsaas" it only stores the value; any other code is a no-op.
        if (!StringUtils2.isEmpty(token)) {
            // 缓存命中则直接使用
            if ("property".equals(serverCode)) {
                applyPropertyToken(token);
            } else if ("nearScsaas".equals(serverCode)) {
                nearScsaasToken = token;
            }
            return;
        }
        // 本地无Token，调用接口获取
        Map<String, Object> params = new HashMap<>();
        // The request body is the JSON object {"server_code": serverCode, "tenant_id": tenantId}
        // built from this map.
        params.put("server_code", serverCode);
        params.put("tenant_id", tenantId);
        JSONObject jsonObject = new JSONObject(params);
        // Tagging the request with the context lets OkGo cancel it together with others that share
        // that tag.
        OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 is parsed; any other code stops the refresh spinner and
                        // changes nothing else.
                        if (response.code() == 200) {
                            JsonElement data = new JsonParser().parse(response.body());
                            // An empty or null body shows an error toast; a missing "data" field
                            // below returns silently, and in both cases the spinner is left as it
                            // is.
                            if (data == null || data.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            JsonElement json = data.getAsJsonObject().get("data");
                            if (json == null) {
                                return;
                            }
                            // The "data" element is turned back into a string so that Gson can map
                            // it onto LinkTokenBean.
                            String linkToken = json.toString();
                            Log.i("刷新linkPlusToken--->>>物业", "获取Token成功");
                            LinkTokenBean linkTokenBean = new Gson().fromJson(linkToken, LinkTokenBean.class);
                            if (linkTokenBean != null && !StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                String newToken = linkTokenBean.getAccessToken();
                                // 将新Token缓存本地
                                ZkApp.addCommunityTokenBeanList(tenantId, newToken, serverCode);
                                // 更新成员变量和依赖Token的资源
                                if ("property".equals(serverCode)) {
                                    // The new token is cached under the tenant id and server code
                                    // before this call, so a later getCommunityToken for the same
                                    // pair is a cache hit.
                                    applyPropertyToken(newToken);
                                    Log.i("刷新linkPlusToken--->>>","发送通知给我的");
                                    // Other subscribers get a sticky RefreshConfig of type 2; this
                                    // fragment's own handler acts only on type 1, so the post does
                                    // not start another token cycle here.
                                    EventBus.getDefault().postSticky(new RefreshConfig(2));
                                } else if ("nearScsaas".equals(serverCode)) {
                                    nearScsaasToken = newToken;
                                }
                            }
                        } else {
                            // 非200响应，停止刷新
                            setRefreshing(false);
                        }
                    }
                });
    }

    /** 配置推荐商品列表 RecyclerView */
    private void setupShoppingRecycler() {
        // 根据屏幕宽度设置两列瀑布流的item宽度
        DisplayMetrics metrics = new DisplayMetrics();
        // Item width comes from the screen width so that the two columns split what is left after
        // 45 dp of spacing.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Integer division. For example, on a 1080 px wide screen where dip2px gives 135 for 45
        // dp, each item is (1080 - 135) / 2 = 472 px.
        int itemWidth = (screenWidth - DensityUtils.dip2px(mContext, 45.0F)) / 2;
        shoppingAdapter = new ShoppingAdapter(mContext, itemWidth);

        recycler_shopping.setNestedScrollingEnabled(false);  // 禁用自身滚动, 交由 NestedScrollView 管理
        // Two vertical staggered columns, so items of different heights pack without gaps.
        recycler_shopping.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_shopping.setAdapter(shoppingAdapter);

        shoppingAdapter.setOnChannelOnClick(new ShoppingAdapter.ShoppingClickListener() {
            @Override
            public void onChannelOnClick(ShoppingListDataBean.ListDTO channelOnData) {
                // Product taps require a login, like channel taps; when logged in, a tracking
                // event is recorded before the detail page opens.
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                // 标记商品点击埋点并打开商品详情WebView
                EventTracker.getInstance().burialPoint(mContext, "app_check_recommend_goods_life");
                String userPhone = SpUtils.getStringForDefault("user_phone");
                String rootTenantId, subTenantId;
                // The fallback applies only when both linked ids are empty. If either one is set,
                // both are taken from the item as they stand, so a link root of "" with link
                // tenant T sends rootTenantId= and subTenantId=T.
                if (StringUtils2.isEmpty(channelOnData.getLinkRootTenantId())
                        && StringUtils2.isEmpty(channelOnData.getLinkTenantId())) {
                    // 未绑定跳转小区，使用当前选中小区ID
                    LinkAndZhiCommunityBean data = ZkApp.getIsChelinkAndZhiData();
                    // With no selected community, the ZkApp defaults stand in for both ids.
                    rootTenantId = data != null ? data.getParentId() : ZkApp.specificB;
                    subTenantId = data != null ? data.getId() : ZkApp.specificC;
                } else {
                    rootTenantId = channelOnData.getLinkRootTenantId();
                    subTenantId = channelOnData.getLinkTenantId();
                }
                // 构建商品详情URL参数
                String params = "?rootTenantId=" + rootTenantId +
                        "&subTenantId=" + subTenantId +
                        "&tenantId=" + channelOnData.getTenantId() +
                        "&systemCode=" + channelOnData.getSystemCode() +
                        "&productId=" + channelOnData.getProductId() +
                        "&shopId=" + channelOnData.getShopId() +
                        "&mobile=" + userPhone +
                        "&platform="+"Android"+"&type=common&webBack=0";
                // The full detail URL is productDetail followed by the query: rootTenantId,
                // subTenantId, the item's tenantId, systemCode, productId and shopId, then mobile,
                // platform=Android, type=common and webBack=0.
                Log.i("商品详情-->>", shoppingBaseUrl + "/mobile/#/pages/home/productDetail" + params);
                Intent intent = new Intent(mContext, GameWebUrlActivity.class);
                intent.putExtra("title", "商品详情");
                intent.putExtra("type", -2);
                intent.putExtra("urlStr", shoppingBaseUrl + "/mobile/#/pages/home/productDetail" + params);
                startActivity(intent);
            }
        });
    }

    // ================= UI更新方法 =================

    /** 展示Banner ViewPager */
    private void showBanners(List<PorpertyBannerBean> data) {
        // A copy is made so that the placeholder is never added to the caller's list.
        List<PorpertyBannerBean> mList = new ArrayList<>();
        if (!data.isEmpty()) {
            mList.addAll(data);
        }else {
            // The placeholder's first field is the drawable resource id turned into a string, with
            // "报事报修" as its title; the adapter receives it like any other banner.
            mList.add(new PorpertyBannerBean(R.mipmap.im_ic_no_activity + "", "报事报修"));
        }

        // Each call throws away the old pager and builds a new one, so no earlier adapter,
        // indicator or auto-scroll state carries over.
        lineUltraViewpager.removeAllViews();
        UltraViewPager ultraViewPager = new UltraViewPager(mContext);
        lineUltraViewpager.addView(ultraViewPager);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        PropertyBannerPagerAdapter adapter = new PropertyBannerPagerAdapter(mContext, mList);
        adapter.setOnClickBanner(this);
        ultraViewPager.setAdapter(adapter);
        ultraViewPager.initIndicator();
        ultraViewPager.setHGap(0); // 设置每页间隔，在setAdapter后设置

        // The dot indicator is built only for two or more pages. Its sizes are dp values converted
        // to pixels for the current density (7 dp and 22 dp margins, 10 dp padding, 2 dp radius);
        // at density 3, for example, 22 dp becomes 66 px.
        if (mList.size() > 1) {
            ultraViewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.banner_icon_true))
                    .setNormalIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.banner_icon_false))
                    .setMargin(0, 0, (int) TypedValue.
                            applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources().
                                    getDisplayMetrics()), (int) TypedValue.
                            applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, mContext.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                                    mContext.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            2, mContext.getResources().getDisplayMetrics()));
            ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
            ultraViewPager.getIndicator().build();
        }

        // Looping and the 3.5-second auto-scroll are turned on only with at least two pages, so a
        // single placeholder page stays still.
        ultraViewPager.setInfiniteLoop(adapter.getCount() >= 2);   // 是否循环轮播
        // Setting the offscreen limit to the page count keeps every page loaded at once.
        ultraViewPager.setOffscreenPageLimit(adapter.getCount());  // 预加载页数
        if (adapter.getCount() >= 2) {
            ultraViewPager.setAutoScroll(3500);    // 自动轮播间隔(ms)
        }

        // 加载顶部Banner广告
        showBannerAd();
    }

    /** 加载生活页顶部Banner广告，加载成功后替换原Banner显示 */
    private void showBannerAd() {
        // 配置 UltraViewPager 或广告页面可见性
        lineUltraViewpager.setVisibility(View.VISIBLE);
        // Every call first restores the carousel and hides the ad container, so an ad from an
        // earlier call stops showing until a new one loads.
        bannerAdContainer.setVisibility(View.GONE);

        // 检查广告全局开关
        if (!AdConfigManager.getInstance().isAdvertisementEnabled()) {
            // Either the global ad switch or this slot's switch being off stops the request,
            // leaving the carousel in place.
            Log.d("PropertyBannerAd", "广告总开关已关闭，不加载广告");
            return;
        }

        // 检查广告位开关
        if (!AdConfigManager.getInstance().isShenghuoTopBannerEnabled()) {
            Log.d("PropertyBannerAd", "生活页顶部Banner广告未启用，不加载广告");
            return;
        }

        // 获取广告位ID，若未配置则使用默认ID并警告
        String positionId = AdConfigManager.getInstance().getShenghuoTopBannerPositionId();
        // A position id missing from the config is replaced with a fixed id before loading.
        if (TextUtils.isEmpty(positionId)) {
            Log.w("PropertyBannerAd", "生活页顶部Banner广告位ID为空，使用默认ID");
            positionId = "YOUR_BANNER_POSITION_ID";  // 默认ID
        }
        Log.i("PropertyBannerAd", "开始加载生活页顶部Banner广告，广告位ID: " + positionId);

        final BannerAd bannerAd = new BannerAd(positionId);
        // A successful load swaps the carousel for the ad container and renders the ad into the
        // inner frame; a failed load changes nothing, so the carousel stays.
        bannerAd.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onLoad() {
                // 广告加载成功，显示广告视图，隐藏原Banner
                lineUltraViewpager.setVisibility(View.GONE);
                bannerAdContainer.setVisibility(View.VISIBLE);
                bannerAd.show(bannerAdInnerContainer);
            }

            @Override
            public void onNoAd(int err, String msg) {
                // 广告加载失败，保持显示原Banner
            }
        });
        bannerAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onShow() {
                // 广告开始展示
            }

            @Override
            public void onClick() {
                // 广告被点击
            }

            @Override
            public void onClose() {
                // 广告关闭，恢复显示原Banner
                lineUltraViewpager.setVisibility(View.VISIBLE);
                // Closing the ad brings the carousel back, undoing what onLoad did.
                bannerAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onResourceError() {
                // 渲染失败
            }

            @Override
            public void onReward() {
                // 广告奖励领取
            }
        });

        // 延迟获取广告容器宽度（布局完成后）再请求广告
        bannerAdInnerContainer.post(new Runnable() {
            // Posted to the inner container so that it runs after layout, when getWidth returns
            // the measured width rather than 0.
            @Override
            public void run() {
                int containerWidth = bannerAdInnerContainer.getWidth();
                // The ad request needs an Activity, so no ad is requested when the context is
                // anything else; the second size argument is 0.
                if (mContext instanceof Activity) {
                    bannerAd.load((Activity) mContext, containerWidth, 0);
                }
            }
        });
    }

    @Override
    public void getBannerDataSuccess(List<PorpertyBannerBean> data) {
        // A null or empty result goes down the same path as an empty list, which shows the
        // placeholder page and requests the ad again.
        if (data != null && data.size() > 0) {
            showBanners(data);
        } else {
            // 无数据时仍显示空Banner容器
            showBanners(new java.util.ArrayList<>());
        }
    }

    @Override
    public void getBannerUrlSuccess(PorpertyBannerUrlBean data) {
        // The token comes from the ZkApp cache for the selected community and its property app
        // code, not from the propertyToken field. With no selection, no property service or no
        // cached token, the tap does nothing.
        LinkAndZhiCommunityBean isData = ZkApp.getIsChelinkAndZhiData();
        String token = "";
        if (isData != null && isData.getProperty() != null) {
            token = ZkApp.getCommunityToken(isData.getId(), isData.getProperty().getAppCode());
        }
        if (data != null && !StringUtils2.isEmpty(token)) {
            Intent intent = new Intent(mContext, WebUrlActivity.class);
            // Only modes 1 and 3 open a page; any other mode does nothing.
            switch (data.getMode()) {
                case 1: //web H5
                    intent.putExtra("bannerTitle", data.getName());
                    Log.i("Banner详情", propertyBaseUrl + "/wy-mobile_app" + data.getContent());
                    // In mode 1 the content is a path. For example, content "/a/b" opens
                    // propertyBaseUrl +
                    // "/wy-mobile_app/a/b?token=<token>&hideNavBar=true&subTenantId=<tenantId>&subTenantName=<tenantName>",
                    // where the tenant fields come from the last sync event.
                    intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app" + data.getContent() + "?token=" + token + "&hideNavBar=true&subTenantId=" + tenantId + "&subTenantName=" + tenantName);
                    startActivity(intent);
                    break;
                case 3: {//自定义模版
                    // In mode 3 the content is a JSON object, and its alias picks the template
                    // under /template/preview/; the query string is the same as in mode 1.
                    PropertyBannerTypeBean typeBean = new Gson().fromJson(data.getContent(), PropertyBannerTypeBean.class);
                    Log.i("Banner详情", propertyBaseUrl + "/wy-mobile_app/template/preview/" + typeBean.getAlias());
                    intent.putExtra("bannerTitle", data.getName());
                    intent.putExtra("webUrl", propertyBaseUrl + "/wy-mobile_app/template/preview/" + typeBean.getAlias() + "?token=" + token + "&hideNavBar=true&subTenantId=" + tenantId + "&subTenantName=" + tenantName);

                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void getAnnouncementDataSuccess(List<PorpertyAnnouncementBean> data) {
        // Exactly one announcement fills one layout, two or more fill the other, and anything
        // after the second is ignored. An isTop of 1 picks the top icon, any other value the new
        // icon.
        if (data != null && data.size() > 0) {
            if (data.size() == 1) {
                con_announcement1.setVisibility(View.VISIBLE);
                con_announcement.setVisibility(View.GONE);
                if (data.get(0).getIsTop() == 1) {
                    Glide.with(mContext).load(R.mipmap.property_top_icon)
                            .skipMemoryCache(false).into(image_top);
                } else {
                    Glide.with(mContext).load(R.mipmap.property_new_icon)
                            .skipMemoryCache(false).into(image_top);
                }
                // In the single-announcement branch the title and the time are written together,
                // and only when the create time is non-empty; DateUtils.IsTodayToString formats
                // that time.
                if (!StringUtils2.isEmpty(data.get(0).getCreateTime())) {
                    String date = DateUtils.IsTodayToString(data.get(0).getCreateTime());
                    if (data.get(0) != null && data.get(0).getNoticeTitle() != null) {
                        tv_announcement.setText(data.get(0).getNoticeTitle());
                        tv_announcement_time.setText(date);
                    }
                }
            } else {
                con_announcement1.setVisibility(View.GONE);
                con_announcement.setVisibility(View.VISIBLE);
                if (data.get(0).getIsTop() == 1) {
                    Glide.with(mContext).load(R.mipmap.property_top_icon)
                            .skipMemoryCache(false).into(image_top1);
                } else {
                    Glide.with(mContext).load(R.mipmap.property_new_icon)
                            .skipMemoryCache(false).into(image_top1);
                }
                tv_announcement1.setText(data.get(0).getNoticeTitle());
                if (!StringUtils2.isEmpty(data.get(0).getCreateTime())) {
                    String date = DateUtils.IsTodayToString(data.get(0).getCreateTime());
                    tv_announcement_time1.setText(date);
                }

                if (data.get(0).getIsTop() == 1) {
                    image_top2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.mipmap.property_new_icon)
                            .skipMemoryCache(false).into(image_top2);
                } else {
                    image_top2.setVisibility(View.INVISIBLE);
                }
                // The second announcement fills the second row; its time is written only when its
                // create time is non-empty, otherwise the row keeps its earlier text.
                tv_announcement2.setText(data.get(1).getNoticeTitle());
                if (!StringUtils2.isEmpty(data.get(1).getCreateTime())) {
                    String date = DateUtils.IsTodayToString(data.get(1).getCreateTime());
                    tv_announcement_time2.setText(date);
                }
            }

        } else {
            con_announcement.setVisibility(View.GONE);
            con_announcement1.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShoppingListDataSuccess(ShoppingListDataBean data, boolean isRefresh) {
        // Any success stops the pull spinner and clears the load-more guard, whether it was a
        // reset or a next page.
        setRefreshing(false);
        loadingMore = false;
        // A reset replaces the adapter's items, and a next page appends to them.
        if (isRefresh) {
            shoppingAdapter.setRecommendedAppData(data.getList());
        } else {
            shoppingAdapter.addRecommendedAppData(data.getList());
        }
        // The footer compares the adapter count with the server's totalCount. With a total of 25
        // and a page size of 10, pages 1 and 2 leave 10 and then 20 items and keep the loading
        // text; page 3 brings the count to 25, onNoMore sets noMore, and bottom scrolling stops
        // requesting.
        if (data.getList().size() > 0) {
            tv_shopping_title.setVisibility(View.VISIBLE);
            recycler_shopping.setVisibility(View.VISIBLE);
            footer_view.setVisibility(View.VISIBLE);
            // 更新底部加载提示
            if (shoppingAdapter.getItemCount() == data.getTotalCount()) {
                onNoMore();
            } else {
                onLoadingMore();
            }
        } else {
            // 无数据
            if (shoppingAdapter.getItemCount() > 0) {
                // An empty page after earlier pages keeps the list visible and marks the end; an
                // empty reset result leaves no items, so the whole product section is hidden.
                tv_shopping_title.setVisibility(View.VISIBLE);
                recycler_shopping.setVisibility(View.VISIBLE);
                footer_view.setVisibility(View.VISIBLE);
                onNoMore();
            } else {
                tv_shopping_title.setVisibility(View.GONE);
                recycler_shopping.setVisibility(View.GONE);
                footer_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getShoppingListDataFailure() {
        // A failed load-more lowers page so the same page is asked for again on the next bottom
        // scroll; it keeps the items already shown and only hides the footer spinner and text.
        if (loadingMore) {
            loadingMore = false;
            page--;
            hideLoading();
            return;
        }
        // 清空商城列表
        shoppingAdapter.setRecommendedAppData(new ArrayList<>());
        // Any other failure empties the adapter and hides the product section.
        tv_shopping_title.setVisibility(View.GONE);
        recycler_shopping.setVisibility(View.GONE);
        footer_view.setVisibility(View.GONE);
    }

    // ================= View事件点击 =================

    @OnClick(R.id.lin_address)
    public void linAddress() {
        // With communities present, tapping the address opens a chooser anchored to the address
        // row and flips the arrow icon to up until it closes. With none, a logged-in user who is
        // not tapping too fast triggers a community reload through RefreshManager.
        if (linkAndZhiList != null && linkAndZhiList.size() != 0) {
            ListViewPopup listViewPop = new ListViewPopup(mContext, linkAndZhiList, new ListViewPopup.OnItemChosenListener() {
                @Override
                public void cheItem(int chepos) {
                    // Exactly one entry keeps the che flag: every flag is cleared first, then the
                    // chosen entry's flag is set.
                    addressPopup.dismiss();
                    for (int i = 0; i < linkAndZhiList.size(); i++) {
                        linkAndZhiList.get(i).setChe(false);
                    }
                    // 标记选中项并更新标题显示
                    linkAndZhiList.get(chepos).setChe(true);
                    tvAddress.setText(linkAndZhiList.get(chepos).getName());
                    tvAddress.requestFocus();
                    // The new choice is written back to ZkApp, and the list is stored with the
                    // chosen name, so every screen that reads ZkApp sees the same selection.
                    ZkApp.setIsChelinkAndZhiData(linkAndZhiList.get(chepos));
                    ZkApp.setLinkAndZhiList(linkAndZhiList, linkAndZhiList.get(chepos).getName());

                    // The tracking event carries tab_name=property to record which tab the switch
                    // came from.
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("tab_name", "property");
                    EventTracker.getInstance().burialPoint(mContext, "app_change_community", maps);
                    // 小区切换后隐藏商城推荐列表
                    tv_shopping_title.setVisibility(View.GONE);
                    recycler_shopping.setVisibility(View.GONE);
                    footer_view.setVisibility(View.GONE);
                }
            });
            // The product section is hidden just before this; the handler loads nothing itself, so
            // the list stays hidden until a later load or sync fills it.
            addressPopup = new XPopup.Builder(mContext)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Dismissing the popup, by choosing an item or otherwise, turns the
                            // arrow back down.
                            Glide.with(mContext).load(R.mipmap.ic_address_down).
                                    apply(new RequestOptions().transforms(new CenterCrop())).into(image_down_icon);
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }
                    }).hasShadowBg(false).atView(linAddress).asCustom(listViewPop).show();
            Glide.with(mContext).load(R.mipmap.ic_address_up).
                    apply(new RequestOptions().transforms(new CenterCrop())).into(image_down_icon);
        } else {
            // 暂无小区时，已登录则重新请求小区数据
            if (!ClickUtils.isFastClick() && ZkApp.isLogin()) {
                Log.i("发送通知---->>>>", "开始请求");
                // No local list is changed here; once new data arrives it reaches this fragment
                // through the community events.
                RefreshManager.getInstance(mContext).startRefresh();
            }
        }
    }

    @Override
    public void OnItemClick(String bindAppId) {
        // Banner点击回调处理（根据绑定ID获取Banner详情URL并跳转）
        if (!StringUtils2.isEmpty(bindAppId)) {
            // A banner with an empty bind id does nothing; otherwise the presenter looks up its
            // detail, and the result lands in getBannerUrlSuccess.
            presenter.getBannerUrl(bindAppId);
        }
    }

    // ================= EventBus事件处理 =================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent exitEvent) {
        // 退出小区事件：清空状态并隐藏相关列表
        propertyEnabled    = false;
        // Leaving the community turns off all three services, so every channel gated by a flag
        // shows the toast and product loads fall back to the default tenant ids.
        nearScsaasEnabled = false;
        scsaasEnabled = false;
        tvAddress.setText("暂无小区");
        tv_message_num.setVisibility(View.GONE);
        // With an empty list, the next address tap takes the no-community branch and asks for
        // communities again instead of opening the popup.
        linkAndZhiList = new ArrayList<>();
        // An empty list restores the placeholder page and requests the banner ad again, in the
        // same way as the first screen.
        showBanners(new ArrayList<>());

        con_announcement.setVisibility(View.GONE);
        con_announcement1.setVisibility(View.GONE);

        tv_shopping_title.setVisibility(View.GONE);
        recycler_shopping.setVisibility(View.GONE);
        footer_view.setVisibility(View.GONE);
    }

    /**
     * Delivered in posting order on the main thread. It re-reads the community list and selection
     * from ZkApp and sets each service flag from the presence of its service object. It fetches a
     * property token only when the community changed or the token is missing or stale, and it
     * always finishes by reloading page 1 of the products.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        // 接收小区名称/状态更新事件，刷新页面数据
        linkAndZhiList = ZkApp.getLinkAndZhiList();
        // An empty name leaves the title as it is; RefreshPropertyTokenEvent relies on this when
        // it passes an empty name.
        if (!StringUtils2.isEmpty(event.getName())) {
            tvAddress.setText(event.getName());
            tvAddress.requestFocus();
        }
        LinkAndZhiCommunityBean isData = ZkApp.getIsChelinkAndZhiData();
        if (linkAndZhiList.size() != 0 && isData != null) {
            // 检查是否开通物业
            if (isData.getProperty() != null) {
                propertyEnabled = true;
                String token = ZkApp.getCommunityToken(isData.getId(), "property");
                // A fetch starts if any of these holds: the name or the id differs from the stored
                // tenant, propertyToken is empty, or propertyToken differs from the cached
                // property token. The tenant fields are updated before the fetch, so the next
                // event with the same community and a matching token fetches nothing.
                if (!tenantName.equals(isData.getName()) || !tenantId.equals(isData.getId())
                        || StringUtils2.isEmpty(propertyToken)
                        || !propertyToken.equals(token)) {
                    // 小区或Token变化，更新并刷新资源
                    tenantId   = isData.getId();
                    tenantName = isData.getName();
                    fetchCommunityToken(isData.getProperty().getAppCode(), isData.getId());
                }
            } else {
                propertyEnabled = false;
            }
            // 检查是否开通周边集市
            if (isData.getNearScsaas() != null) {
                nearScsaasEnabled = true;
                String token = ZkApp.getCommunityToken(isData.getId(), "nearScsaas");
                // Because the property block may already have updated tenantId and tenantName, a
                // community switch seen there makes this comparison see equal ids, and only the
                // token checks are left. No token is fetched here in either case.
                if (!tenantName.equals(isData.getName()) || !tenantId.equals(isData.getId())
                        || StringUtils2.isEmpty(nearScsaasToken)
                        || !nearScsaasToken.equals(token)) {
                    // Token缺失或小区变化，更新小区信息
                    tenantId   = isData.getId();
                    tenantName = isData.getName();
                }
            } else {
                nearScsaasEnabled = false;
            }


            // 检查是否开通乐选商城
            if (isData.getScsaas() != null) {
                 scsaasEnabled = true;
                // The mall needs no token, so only the tenant fields are brought up to date.
                if (!tenantName.equals(isData.getName()) || !tenantId.equals(isData.getId())) {
                    // 更新小区信息
                    tenantId   = isData.getId();
                    tenantName = isData.getName();
                }
            } else {
                scsaasEnabled = false;
            }

            // 加载商城推荐列表
            page = 1;
            // The reload runs after all three flags are set, so loadShoppingList picks the
            // community's ids or the defaults according to the new flags.
            loadShoppingList(true);
        } else {
            // 无小区信息
            propertyEnabled    = false;
            // With no list or no selection, all services are turned off and the title reads as
            // having no community; banners and announcements are left as they are.
            nearScsaasEnabled = false;
            scsaasEnabled = false;
            tvAddress.setText("暂无小区");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean event) {
        int messageNum = event.getSum();
        // Only hides the badge for counts of zero or less; a positive count leaves its visibility
        // unchanged.
        if (messageNum <= 0) {
            tv_message_num.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 re-runs the sync logic with an empty name, so the title stays and only the tokens and
     * flags are re-checked. Type 2, which this fragment posts itself after a token fetch, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void RefreshPropertyTokenEvent(RefreshConfig event) {
        // 接收Token刷新事件
        if (event.getRefreType() == 1) {
            // 复用onSynchronousLinkAndZhiEvent中的token刷新逻辑
            onSynchronousLinkAndZhiEvent(new CommunityNameEvent(""));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so events stop reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // ================= 加载状态更新 =================

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Also called from the presenter side through ShoppingView, as well as from the refresh
        // and token paths here.
        mRefreshLayout.setRefreshing(isRefresh);
    }

    /**
     * Shows the spinner and loading text but leaves noMore alone; the success callback also calls
     * it between pages, so the text stays until the next page arrives.
     */
    public void onLoadingMore() {
        progressBar.setVisibility(View.VISIBLE);
        mText.setVisibility(View.VISIBLE);
        mText.setText("加载中...");
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        mText.setVisibility(View.GONE);
    }

    public void onNoMore() {
        // Setting noMore stops the scroll listener from requesting more; only a reset load clears
        // it.
        noMore = true;
        progressBar.setVisibility(View.GONE);
        mText.setVisibility(View.VISIBLE);
        mText.setText("-- 没有更多了 --");
    }

    @OnClick(R.id.line_top)
    public void lineTop(){
        EventTracker.getInstance().burialPoint(mContext, "app_check_notice_life");
        // Reads the selected community directly, so this needs a selection to exist. For a
        // community id 42 the page opened is propertyBaseUrl +
        // "/wy-mobile_app/template/preview/wyglwygg?subTenantId=42".
        String sendUrl = "?subTenantId="+ ZkApp.getIsChelinkAndZhiData().getId();
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "公告");
        intent.putExtra("webUrl", propertyBaseUrl+"/wy-mobile_app/template/preview/wyglwygg"+sendUrl);
        startActivity(intent);
    }
    /**
     * Same tracking event and page as lineTop; the two rows lead to one notice list.
     */
    @OnClick(R.id.line_new)
    public void lineNew(){
        EventTracker.getInstance().burialPoint(mContext, "app_check_notice_life");
        String sendUrl = "?subTenantId="+ ZkApp.getIsChelinkAndZhiData().getId();
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "公告");
        intent.putExtra("webUrl", propertyBaseUrl+"/wy-mobile_app/template/preview/wyglwygg"+sendUrl);
        startActivity(intent);
    }
    /**
     * The single-announcement block opens the same notice list as the two rows.
     */
    @OnClick(R.id.con_announcement1)
    public void conAnnouncement1(){
        EventTracker.getInstance().burialPoint(mContext, "app_check_notice_life");
        String sendUrl = "?subTenantId="+ ZkApp.getIsChelinkAndZhiData().getId();
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "公告");
        intent.putExtra("webUrl", propertyBaseUrl+"/wy-mobile_app/template/preview/wyglwygg"+sendUrl);
        startActivity(intent);
    }

}
