/*
 * Hosts a shopping screen that shows one of two web storefronts, chosen by systemCode "scsaas"
 * (tab 0) or "nearScsaas" (tab 1), inside a WebView supplied by ShopWebViewManager. EventBus
 * events drive it. CommunityNameEvent reloads the community list and runs updateShoppingState,
 * which sets the ed and zb flags from the selected community and reloads only when the tenant,
 * community name or phone changed. LoginEvent and network state feed refreshViewState, which picks
 * which overlay is visible. Every page load goes through refreshLoadUrl, which builds its query
 * from the shared fields rootTenantId, subTenantId, systemCode and mobile, so those must be set
 * before it is called.
 */
package com.syvevan.mvp.web.newshopping;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.ExitCommunityEvent;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.ShopWebViewManager;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.EventTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so initData and initListeners can register this fragment
 * on several views; onClick then dispatches by view id.
 */
public class WebShoppingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.line_status_bar)
    public LinearLayout line_status_bar;

    @BindView(R.id.tv_title_shopping)
    public TextView tvTitleShopping;

    @BindView(R.id.mMainLayout)
    public ConstraintLayout mMainLayout;

    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;

    @BindView(R.id.image_share)
    public ImageView image_share;

    @BindView(R.id.line_shopping_cart)
    public FloatingView line_shopping_cart;

    @BindView(R.id.line_shopping_order)
    public FloatingView line_shopping_order;

    @BindView(R.id.lin_address)
    public LinearLayout linAddress;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    @BindView(R.id.image_down_icon)
    public ImageView image_down_icon;

    @BindView(R.id.tablayout)
    public TabLayout tablayout;

    @BindView(R.id.layoutWebView)
    public FrameLayout layoutWebView;

    @BindView(R.id.no_dredge_view)
    public ImageView no_dredge_view;

    @BindView(R.id.on_login_view)
    public ConstraintLayout on_login_view;

    @BindView(R.id.on_net_view)
    public ConstraintLayout on_net_view;

    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;

    /**
     * Bound by ButterKnife to the message entry; a logged-out user is sent to the login screen
     * instead, and the method returns before the message list opens.
     */
    @OnClick(R.id.lin_message)
    public void goMessageList() {
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        startActivity(new Intent(mContext, MessageListActivty.class));
        //跳转消息列表页
    }

    /**
     * Holds the community picker opened by the lin_address click so the item callback can dismiss
     * it; a new one replaces it on every open.
     */
    private BasePopupView popupView;

    /**
     * Obtained in initWebView; every load, clear, trade id lookup and activity result goes through
     * it, so it must exist before refreshLoadUrl runs.
     */
    private ShopWebViewManager webViewHelper;

    /**
     * Set true by updateShoppingState when the selected community has a non-null getScsaas();
     * refreshViewState reads it together with zb to choose the layout.
     */
    private boolean ed = false;//用于控制tab的显示
    /**
     * Set true when getNearScsaas() is non-null; when both flags are true the tab bar is shown.
     */
    private boolean zb = false;//用于控制tab的显示

    /**
     * tab选中时候唯一标识 0电商 1周边 默认显示电商
     */
    private int tabPosition;

    /**
     * Route for the next refreshLoadUrl call; every assignment sets it to scsaasUrl or
     * nearScsaasUrl, and it stays empty until one is chosen.
     */
    private String currentUrl = "";

    private final String baseUrl = ZkApp.shoppingBaseUrl;

    public static final int WRITE_READ_PHONE_STATE = 123;//权限请求码

    /**
     * The two routes differ only in their path segment; switchMode and updateShoppingState always
     * pair each route with its matching systemCode.
     */
    private final String scsaasUrl = baseUrl + "/mobile/#/pages/index";//电商路由移动连接

    private final String nearScsaasUrl = baseUrl + "/near_scsaas/#/pages/index";//周边路由移动连接


    /**
     * Together with communityName and mobile, these fields record what the loaded page was built
     * with; updateShoppingState compares them with the selected community and reloads only when
     * one differs, so the same tenant ids with a new phone number still reload.
     */
    private String rootTenantId = "";//企业id

    private String subTenantId = "";//小区id

    private String communityName = "";//小区名称

    /**
     * Either "scsaas" or "nearScsaas" once a page is chosen; switchMode uses it to skip a reload
     * when the tapped tab already matches.
     */
    private String systemCode = "";//页面code

    /**
     * Phone last sent to the page; it is compared with userPhone to detect a changed login, and
     * when it is empty refreshLoadUrl leaves out the mobile parameter.
     */
    private String mobile = "";//用户手机号

    /**
     * Taken from the manager in initWebView; onClick uses it for back navigation after a null
     * check.
     */
    public WebView webView;

    private List<LinkAndZhiCommunityBean> communityList;


    /**
     * Latest phone read from SpUtils; it is re-read at the start of each updateShoppingState and
     * cleared by exitEvent.
     */
    private String userPhone = "";

    /**
     * Recomputes ed and zb from ZkApp's selected community, reloads the page when the identifying
     * fields changed, and always ends by refreshing the overlays. Expects communityList to be
     * non-null; initData creates it and onSynchronousLinkAndZhiEvent replaces it.
     */
    private void updateShoppingState() {
        userPhone = SpUtils.getStringForDefault("user_phone");
        LinkAndZhiCommunityBean isData = ZkApp.getIsChelinkAndZhiData();
        // An empty list and a missing selection both count as having no community: both flags drop
        // and no page load happens on this path.
        if (communityList.size() == 0 || isData == null) {//集合大小或者对象为空 代表没有小区
            tvAddress.setText("暂无小区");//有小区时候就用选中小区名称
            //电商不显示
            //周边不显示
            ed = false;
            zb = false;

        } else {//有小区时候
            // With a selection, the two getters decide which routes exist; each branch sets the
            // flags first, then reloads only if parentId, id, name or the phone differ from the
            // stored values.
            if (isData.getScsaas() == null && isData.getNearScsaas() == null) {//电商 和周边都为空
                ed = false;
                zb = false;
                //小区依然显示
                //电商不显示
                //周边不显示
            } else if (isData.getScsaas() == null && isData.getNearScsaas() != null) {
                ed = false;
                zb = true;
                //电商tab不显示

                if (rootTenantId.equals(isData.getParentId()) &&
                subTenantId.equals(isData.getId()) &&
                mobile.equals(userPhone) &&
                communityName.equals(isData.getName())
                ) {//判断当前参数没有变化 不刷新web

                } else {//判断当前参数很变化刷新webview
                    //周边webview请求
                    rootTenantId = isData.getParentId();
                    subTenantId = isData.getId();
                    communityName = isData.getName();
                    mobile = userPhone;
                    // Only the nearScsaas route exists here, so the page uses it whatever
                    // tabPosition holds.
                    systemCode = "nearScsaas";
                    currentUrl = nearScsaasUrl;
                    refreshLoadUrl();
                }
            } else if (isData.getScsaas() != null && isData.getNearScsaas() == null) {
                ed = true;
                zb = false;
                //电商tab显示
                //周边不显示
                //电商tabwebview请求
                if (rootTenantId.equals(isData.getParentId()) &&
                subTenantId.equals(isData.getId()) &&
                mobile.equals(userPhone) &&
                communityName.equals(isData.getName())
                ) {//判断当前参数没有变化 不刷新web

                } else {//判断当前参数很变化刷新webview
                    rootTenantId = isData.getParentId();
                    subTenantId = isData.getId();
                    communityName = isData.getName();
                    mobile = userPhone;
                    // Only the scsaas route exists, so that route loads whatever tabPosition
                    // holds.
                    systemCode = "scsaas";
                    currentUrl = scsaasUrl;
                    refreshLoadUrl();
                }
            } else if (isData.getScsaas() != null && isData.getNearScsaas() != null) {
                ed = true;
                zb = true;
                //都显示
                if (rootTenantId.equals(isData.getParentId()) &&
                subTenantId.equals(isData.getId()) &&
                mobile.equals(userPhone) &&
                communityName.equals(isData.getName())
                ) {//判断当前参数没有变化 不刷新web

                } else {
                    rootTenantId = isData.getParentId();
                    subTenantId = isData.getId();
                    communityName = isData.getName();
                    mobile = userPhone;
                    // Both routes exist, so the tab the user last selected decides; tabPosition
                    // starts at 0, which gives the scsaas route for a fresh fragment.
                    if (tabPosition == 0) {
                        systemCode = "scsaas";
                        currentUrl = scsaasUrl;
                        refreshLoadUrl();
                    } else if (tabPosition == 1) {
                        systemCode = "nearScsaas";
                        currentUrl = nearScsaasUrl;
                        refreshLoadUrl();
                    }
                }
            }
        }

        // Runs on every path, including those where the parameters are unchanged, so the overlays
        // follow the new flags even without a reload.
        refreshViewState();
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static WebShoppingFragment newInstance() {
        Bundle args = new Bundle();
        WebShoppingFragment fragment = new WebShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_shopping;
    }

    @Override
    public void initData() {
        line_status_bar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        tvAddress.setText("暂无小区");//有小区时候就用选中小区名称
        communityList = new ArrayList<>();
        linAddress.setOnClickListener(this);
        image_share.setOnClickListener(this);
        iv_title_back.setOnClickListener(this);
        line_shopping_cart.setOnClickListener(this);
        line_shopping_order.setOnClickListener(this);

        // Tab order matters: position 0 maps to scsaas and position 1 to nearScsaas in both
        // switchMode and updateShoppingState.
        tablayout.addTab(tablayout.newTab().setText("电商"));
        tablayout.addTab(tablayout.newTab().setText("周边"));

        String baseMobile = SpUtils.getStringForDefault("user_phone");
        // A missing stored phone leaves userPhone at its empty default.
        if (!StringUtils2.isEmpty(baseMobile)) {
            userPhone = baseMobile;
        }

        // Must run before any page load, because refreshLoadUrl calls through webViewHelper.
        initWebView();
    }

    @Override
    public void initListeners() {
        refreshViewState();
        on_login_view.setOnClickListener(this);
        on_net_view.setOnClickListener(this);
    }

    /**
     * 初始化网页加载组件
     */
    private void initWebView() {
        webViewHelper = ShopWebViewManager.getInstance(mContext, this);
        webViewHelper.addParentView(layoutWebView);
        webView = webViewHelper.getmWebView();
    }

    /**
     * Called from the tab listener; it returns early when systemCode already matches the tapped
     * tab, so switching to the route already loaded neither reloads nor logs a tracking event.
     * Positions other than 0 and 1 do nothing.
     */
    private void switchMode(int position) {
        switch (position) {
            case 0:
                if (systemCode.equals("scsaas")) {
                    return;
                }
                systemCode = "scsaas";
                currentUrl = scsaasUrl;
                refreshLoadUrl();
                EventTracker.getInstance().burialPoint(mContext, "app_change_to_e-commerce");//切换本地电商模式
                break;
            case 1:
                if (systemCode.equals("nearScsaas")) {
                    return;
                }
                systemCode = "nearScsaas";
                currentUrl = nearScsaasUrl;
                refreshLoadUrl();
                EventTracker.getInstance().burialPoint(mContext, "app_change_to_nearby_mall");//切换周边模式
                break;
        }
    }

    /**
     * Shows the scsaas page for the tenant pair ZkApp.specificB and ZkApp.specificC with a fixed
     * title, reloading only if the stored tenant, route or phone differ.
     */
    private void showDefaultShop() {
        tablayout.setVisibility(View.INVISIBLE);//电商周边tab
        on_login_view.setVisibility(View.GONE);//未登录界面
        no_dredge_view.setVisibility(View.GONE);
        layoutWebView.setVisibility(View.VISIBLE);//电商周边网页
        tvTitleShopping.setVisibility(View.VISIBLE);
        tvTitleShopping.setText("电商");
        on_net_view.setVisibility(View.GONE);//网络错误

        // For example, after exitEvent the fields already match this pair and route and both
        // phones are empty, so this call changes only visibility.
        if (!(rootTenantId.equals(ZkApp.specificB)
                && subTenantId.equals(ZkApp.specificC) &&
                systemCode.equals("scsaas") && mobile.equals(userPhone))) {
            rootTenantId = ZkApp.specificB;
            subTenantId = ZkApp.specificC;
            systemCode = "scsaas";
            mobile = userPhone;
            currentUrl = scsaasUrl;
            refreshLoadUrl();
        }
    }


    @Override
    public void initViews() {
        iv_title_back.setVisibility(View.GONE);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                switchMode(tab.getPosition());//选中后设置当前选中页面参数
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 请求权限控制
     */
    private void requestPermissionsOrShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,

            };
            ActivityCompat.requestPermissions(mContext,
                    mPermissionList, WRITE_READ_PHONE_STATE);
            //申请权限请求
        } else {
            Intent intent = new Intent(mContext, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            startActivity(intent);
            //直接进行开启
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                requestPermissionsOrShare();
                break;
            case R.id.iv_title_back:
                // Back moves only within the web page history; with no history the click does
                // nothing.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.line_shopping_cart:
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }

                //跳转详情页
                Intent intent = new Intent(mContext, WebUrlActivity.class);
                intent.putExtra("title", "购物车");
                intent.putExtra("systemCode", systemCode);//当前url判断用
                // The cart opens the scsaas index route in a separate WebUrlActivity while passing
                // the current systemCode, whichever tab is showing.
                intent.putExtra("webUrl", baseUrl + "/mobile/#/pages/index");//当前url判断用
                startActivity(intent);
                break;
            case R.id.line_shopping_order:
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }

                //跳转详情页
                Intent intent2 = new Intent(mContext, WebUrlActivity.class);
                intent2.putExtra("title", "订单");
                intent2.putExtra("systemCode", systemCode);//当前url判断用
                intent2.putExtra("webUrl", baseUrl + "/mobile/#/pages/mine/order");//当前url判断用
                startActivity(intent2);
                break;
            case R.id.lin_address:
                // With no communities, a click asks RefreshManager to refresh instead of opening a
                // popup, but only for a logged-in user and not on a fast repeated click; otherwise
                // nothing happens.
                if (communityList == null || communityList.size() == 0) {
                    if(!ClickUtils.isFastClick()){
                        if(ZkApp.isLogin()) {
                            Log.i("发送通知---->>>>", "开始请求");
                            RefreshManager.getInstance(mContext).startRefresh();
                            return;
                        }
                    }
                } else {//不为空
                    ListViewPopup popup = new ListViewPopup(mContext, communityList, new ListViewPopup.OnItemChosenListener() {//小区筛选数据
                        @Override
                        public void cheItem(int cheItem) {
                            popupView.dismiss();//消失弹窗

                            for (int i = 0; i < communityList.size(); i++) {
                                communityList.get(i).setChe(false);
                            }
                            communityList.get(cheItem).setChe(true);

                            tvAddress.setText(communityList.get(cheItem).getName());

                            ZkApp.setIsChelinkAndZhiData(communityList.get(cheItem));
                            ZkApp.setLinkAndZhiList(communityList, communityList.get(cheItem).getName());

                            HashMap<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("tab_name", "mall");//tab名称
                            EventTracker.getInstance().burialPoint(mContext, "app_change_community",
                                    stringObjectMap);//切换小区埋点
                        }
                    });
                    // Anchored at linAddress without a shadow background; the returned view is
                    // kept so the callback above can dismiss it.
                    popupView = new XPopup.Builder(mContext)
                            .hasShadowBg(false)
                            .atView(linAddress)
                            .asCustom(popup)
                            .show();
                }
                break;
            case R.id.on_login_view:
                startActivity(new Intent(mContext, UserActivity.class));
                break;
            case R.id.on_net_view:
                // The no-network overlay retries the same way as an empty community click: it is
                // throttled by ClickUtils and runs only when the user is logged in.
                if(!ClickUtils.isFastClick()){
                    if(ZkApp.isLogin()) {
                        Log.i("发送通知---->>>>", "开始请求");
                        RefreshManager.getInstance(mContext).startRefresh();
                        return;
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {//重新登陆时候刷新界面
        refreshViewState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        tvAddress.setText("暂无小区");//有小区时候就用选中小区名称
        communityList = new ArrayList<>();
        //清空缓存数据
        webViewHelper.clearWebView();

        //清空小区数据
        ZkApp.isChelinkAndZhiData = null;

        //恢复原先状态
        rootTenantId = ZkApp.specificB;
        subTenantId = ZkApp.specificC;
        currentUrl = scsaasUrl;
        systemCode = "scsaas";
        mobile = "";
        userPhone = "";

        refreshViewState();
        refreshLoadUrl();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it. The
     * handler takes the list from ZkApp, shows the event name when it is non-empty, then
     * recomputes the state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        communityList = ZkApp.getLinkAndZhiList();
        if (!StringUtils2.isEmpty(event.getName())) {
            tvAddress.setText(event.getName());//有小区时候就用选中小区名称
        }
        updateShoppingState();
    }

    /**
     * Picks one visible state, checking login, then network, then the two flags in that order.
     * Logged out shows on_login_view and hides the message badge; offline shows on_net_view; both
     * flags show the tab bar; neither shows no_dredge_view; one flag shows a fixed title for that
     * route. It only changes visibility and never loads a page.
     */
    private void refreshViewState() {
        if (ZkApp.isLogin()) {

            if (NetworkUtils.isConnected()) {
                if (ed && zb) {
                    tablayout.setVisibility(View.VISIBLE);//显示 电商周边tab
                    on_login_view.setVisibility(View.GONE);//未登录界面
                    no_dredge_view.setVisibility(View.GONE);
                    layoutWebView.setVisibility(View.VISIBLE);//显示电商 周边
                    tvTitleShopping.setVisibility(View.GONE);
                    on_net_view.setVisibility(View.GONE);//网络错误
                } else if (!ed && !zb) {
                    // INVISIBLE rather than GONE keeps the tab bar's space in the layout in every
                    // state except the one where both flags are set.
                    tablayout.setVisibility(View.INVISIBLE);//电商周边tab
                    on_login_view.setVisibility(View.GONE);//未登录界面
                    no_dredge_view.setVisibility(View.VISIBLE);
                    layoutWebView.setVisibility(View.GONE);//电商周边网页
                    tvTitleShopping.setVisibility(View.GONE);
                    on_net_view.setVisibility(View.GONE);//网络错误
                } else if (ed) {
                    tablayout.setVisibility(View.INVISIBLE);//电商周边tab
                    on_login_view.setVisibility(View.GONE);//未登录界面
                    no_dredge_view.setVisibility(View.GONE);
                    layoutWebView.setVisibility(View.VISIBLE);//显示电商
                    tvTitleShopping.setVisibility(View.VISIBLE);
                    tvTitleShopping.setText("电商");
                    on_net_view.setVisibility(View.GONE);//网络错误
                } else {
                    tablayout.setVisibility(View.INVISIBLE);//电商周边tab
                    on_login_view.setVisibility(View.GONE);//未登录界面
                    no_dredge_view.setVisibility(View.GONE);
                    layoutWebView.setVisibility(View.VISIBLE);//显示周边
                    tvTitleShopping.setVisibility(View.VISIBLE);
                    tvTitleShopping.setText("周边");
                    on_net_view.setVisibility(View.GONE);//网络错误
                }
            } else {
                tablayout.setVisibility(View.INVISIBLE);//电商周边tab
                on_login_view.setVisibility(View.GONE);//未登录界面
                no_dredge_view.setVisibility(View.GONE);
                layoutWebView.setVisibility(View.GONE);//电商周边网页
                tvTitleShopping.setVisibility(View.GONE);
                on_net_view.setVisibility(View.VISIBLE);//网络错误
            }
        } else {
            no_dredge_view.setVisibility(View.GONE);
            tablayout.setVisibility(View.INVISIBLE);
            on_net_view.setVisibility(View.GONE);
            on_login_view.setVisibility(View.VISIBLE);
            tvTitleShopping.setVisibility(View.GONE);
            tvTitleShopping.setText("");
            layoutWebView.setVisibility(View.GONE);
            tv_message_num.setVisibility(View.GONE);//隐藏红点
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean event) {
        if (event.getSum() > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText("" + event.getSum());
        } else {
            tv_message_num.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        //从容器中移除网页视图
        layoutWebView.removeAllViews();
        super.onDestroyView();
    }

    /**
     * UI回调
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        webViewHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPaySuccess(WXPaySuccessBean event) {
        if (event.getRequest() != 0) {
            return;
        }
        String shopUrl = baseUrl + "/mobile/#/pages/car/payStatus" +
                "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId +
                "&systemCode=" + systemCode + "&mobile=" + mobile + "&tradeId=" + webViewHelper.getTradeId() +
                "&platform=Android";
        webViewHelper.loadUrlWebView(shopUrl);
    }

    /**
     * Trims the text and writes it to the clipboard through the ClipboardManager.setText API.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Returns the trimmed clipboard text, or "" when the clipboard holds none.
     */
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * Null or empty input gives "". Otherwise the value is turned into bytes with the platform
     * default charset, read back as UTF-8 and then form-encoded, so "a b&c" becomes "a+b%26c". Any
     * exception also yields "".
     */
    public static String toURLEncoded(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            String str = new String(value.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Null or empty input, and malformed escapes such as "%zz", give "".
     */
    public static String toURLDecoder(String value) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            String str = new String(value.getBytes(), "UTF-8");
            str = URLDecoder.decode(str, "UTF-8");
            return str;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Appends rootTenantId, subTenantId, systemCode, then mobile only when it is non-empty, and
     * finally platform=Android to currentUrl. For example, with tenant ids A and B, systemCode
     * scsaas and an empty mobile, the query is
     * ?rootTenantId=A&subTenantId=B&systemCode=scsaas&platform=Android.
     */
    public void refreshLoadUrl() {
        String heardUrl;
        if (!StringUtils2.isEmpty(mobile)) {
            heardUrl = currentUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" +
                    subTenantId + "&systemCode=" + systemCode + "&mobile=" + mobile + "&platform=Android";
        } else {
            heardUrl = currentUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" +
                    subTenantId + "&systemCode=" + systemCode + "&platform=Android";
        }
        webViewHelper.loadUrlWebView(heardUrl);
    }
}
