/*
 * Runs the home screen: a header padded below the status bar, a pull-to-refresh list filled by a
 * HomePresenter, and header buttons for sign-in, messages and sharing. Most of these buttons send
 * logged-out users to UserActivity first. The fragment registers on the default EventBus from
 * onCreate to onDestroy. Community and ShowAvailableEvent events request popup-ad data for the
 * selected community, message-count events update the badge, and login and exit events reload the
 * list. After the first ad response, showPopup clears the static isOpenAdvertising gate, and
 * tapping or closing the popup parses the ad's JSON jump path to choose the next screen.
 */
package com.syvevan.mvp.family.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.family.bean.AvailableBean;
import com.syvevan.mvp.family.bean.AvailableShoppingDataBean;
import com.syvevan.mvp.family.bean.AvailableValueBean;
import com.syvevan.mvp.family.bean.ShowAvailableEvent;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.widget.SelectFloorDialog;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.AdvertisingDialog;
import com.quamenia.ad.CallbackObserver;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.HomePresenter;
import com.quamenia.ad.NetworkManager;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SceneJumpHelper;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.UpdateManager;
import com.quamenia.ad.ViewContracts;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class FamilyNewFragment extends BaseFragment implements ViewContracts.ProgressView, View.OnClickListener {
    /**
     * Static, so every instance shares it. showPopup sets it to false after the first ad response,
     * and from then on both event handlers and the network callback skip the popup unless other
     * code sets it back to true.
     */
    public static boolean isOpenAdvertising = true;//设置可广告弹窗
    /**
     * Second static gate, always checked together with isOpenAdvertising and
     * SelectFloorDialog.isSelecting; this class reads it but never writes it.
     */
    public static boolean isAdvertising = true;//设置可广告弹窗下
    /**
     * The bound view fields are assigned by FamilyNewFragment_ViewBinding from the layout and set
     * back to null on unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.line_status_bar)
    public LinearLayout line_status_bar;
    @BindView(R.id.sign_image)
    public ImageView sign_image;
    @BindView(R.id.lin_sign_in)
    public LinearLayout lin_sign_in;
    @BindView(R.id.iv_message)
    public ImageView iv_message;
    @BindView(R.id.image_share)
    public ImageView image_share;
    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;

    @BindView(R.id.rv_key_list)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * The HomePresenter created in initData. It fills recyclerView, reloads everything on
     * pull-to-refresh, login and exit, refreshes on resume, and handles the share permission
     * request, so it must exist before any of those paths run.
     */
    private HomePresenter adapter;
    /**
     * The last ad value received from getAdvertisingData. showPopup reads it, and handleAdClick
     * reads it again when the dialog is dismissed.
     */
    private AvailableBean advertisingBean;//弹窗广告信息
    /**
     * Kept so that handleAdClick can dismiss the dialog after acting on the jump path.
     */
    private AdvertisingDialog advertisingDialog;//广告弹窗


    @Override
    public int getLayoutId() {
        return R.layout.fragment_family_new;
    }

    @Override
    public void initViews() {
        // All three header views share this fragment's onClick, which dispatches on the view id.
        lin_sign_in.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        image_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //设置状态栏
        line_status_bar.setPadding(0, BarUtils.getStatusBarHeight(),0,0);

        // Created before initRefreshLayout, because the refresh listener, onResume and the event
        // handlers all call into adapter.
        adapter = new HomePresenter(this);

        adapter.initRecyclerView(recyclerView, mContext);
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result of the sign-in
        // animation on disk.
        Glide.with(mContext).load(R.drawable.sign_in_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(sign_image);

        initRefreshLayout();//初始化下拉刷新控件

        mRefreshLayout.setEnabled(true);
        /**
         *版本更新检测
         */
        UpdateManager.getInstance(mContext).checkUpdate(true);
    }

    @Override
    public void initListeners() {

    }

    /**
     * 初始化下拉刷新控件
     */
    private void initRefreshLayout() {

        //添加刷新颜色
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        //刷新监听事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新加载数据
                adapter.initAllAdapter();

                // Stops the spinner as soon as initAllAdapter returns, without waiting for any
                // loading that call starts.
                setRefreshing(false);//结束刷新
            }
        });
    }

    /**
     * Factory that attaches an empty arguments bundle.
     */
    public static FamilyNewFragment newInstance() {
        Bundle bundle = new Bundle();
        FamilyNewFragment fragment = new FamilyNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_sign_in:
                // onSignIn does its own login check, so this case needs none.
                onSignIn();//签到
                break;
            case R.id.iv_message:
                // Logged-out users go to the login screen instead, and the return skips opening
                // the message list.
                if(!ZkApp.isLogin()){
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                startActivity(new Intent(mContext, MessageListActivty.class));
                break;
            case R.id.image_share:
                if(!ZkApp.isLogin()){
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                // Sharing starts with the presenter's permission request.
                adapter.requestPermission();
                break;
        }
    }

    /**
     * 签到
     */
    @Override
    public void onSignIn() {
        if(!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }

        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "我的签到");
        // The page URL is ZkApp.goldBaseUrl plus a fixed sign-in path; the "sign_in" ad action
        // opens the same page.
        intent.putExtra("webUrl", ZkApp.goldBaseUrl + "/sample_boss/gold_coin_sign_in/index.html#/");
        startActivity(intent);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread in posting order rather than calling the
     * handler inline, even when the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        List<LinkAndZhiCommunityBean> linkAndZhiList = ZkApp.getLinkAndZhiList();
        LinkAndZhiCommunityBean selectedLinkAndZhiCommunityBean = ZkApp.getIsChelinkAndZhiData();
        // The inner test already requires a selected community, so a non-empty list with no
        // selection requests nothing. A request needs a selection plus all three gates open.
        if(linkAndZhiList.size() > 0 || selectedLinkAndZhiCommunityBean != null) {
            //显示广告弹窗
            if (selectedLinkAndZhiCommunityBean != null && isOpenAdvertising && !SelectFloorDialog.isSelecting && isAdvertising) {
                loadAdvertisingData(selectedLinkAndZhiCommunityBean.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean messageBean){
        // A sum of 3 shows "3" on the badge; zero or a negative sum hides it.
        if(messageBean.getSum() > 0){
            tv_message_num.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text, because setText(int) would treat a
            // bare int as a string resource id.
            tv_message_num.setText(""+messageBean.getSum());
        }else{
            tv_message_num.setVisibility(View.GONE);
        }
    }

    //展示广告
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void showAdvertisingDialog(ShowAvailableEvent event) {
        List<LinkAndZhiCommunityBean> linkAndZhiList = ZkApp.getLinkAndZhiList();
        LinkAndZhiCommunityBean selectedLinkAndZhiCommunityBean = ZkApp.getIsChelinkAndZhiData();
        if(linkAndZhiList.size() > 0 || selectedLinkAndZhiCommunityBean != null) {
            //显示广告弹窗
            if (selectedLinkAndZhiCommunityBean != null && isOpenAdvertising && !SelectFloorDialog.isSelecting && isAdvertising) {
                loadAdvertisingData(selectedLinkAndZhiCommunityBean.getId());
            }
        }
    }

    private void loadAdvertisingData(String communityId) {
        getAdvertisingData(communityId);
    }

    /**
     * 获取广告弹窗信息
     */
    public void getAdvertisingData(String communityId) {
        // The request sends the phone number saved in preferences and the selected community's id.
        String userPhone = SpUtils.getStringForDefault("user_phone");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", userPhone);
        hashMap.put("communityId", communityId);

        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                        .getAdvertisingData(hashMap),
                new CallbackObserver<BaseGameBean<AvailableBean>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<AvailableBean> bean) {
                        if (bean.isSuccess()) {
                            // The gates are checked again here because they can change while the
                            // request is in flight, for example if a floor-selection dialog opens.
                            if (isOpenAdvertising && !SelectFloorDialog.isSelecting && isAdvertising) {
                                // Only a successful response with open gates replaces the stored
                                // ad; any other response leaves the previous value in place.
                                advertisingBean = bean.getValue();
                                showPopup();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void callBackComplete() {

                    }
                });
    }

    private void showPopup() {
        // Only an ad with a non-empty jump path gets a dialog. The gate is cleared either way, so
        // an ad without a jump path still uses up the one showing.
        if (advertisingBean != null && !StringUtils2.isEmpty(advertisingBean.getJumpPath())) {
            String advImg = advertisingBean.getAdvImg();
            // The listener ignores the state value, so every dismissal goes through handleAdClick.
            advertisingDialog = new AdvertisingDialog(mContext, advImg, new AdvertisingDialog.OnDismissListener() {
                @Override
                public void onDismiss(int state) {
                    handleAdClick();
                }
            });
            advertisingDialog.show();
        }
        isOpenAdvertising = false;
    }

    /**
     * Base for the three mini-game pages; the code below appends a fixed path to it.
     */
    public static String miniGameBaseUrl = "https://mini-game.example";

    /**
     * 处理广告弹窗点击跳转
     */
    private void handleAdClick() {
        // The tracking event is recorded on every dismissal, before the jump path is checked.
        EventTracker.getInstance().burialPoint(mContext, "app_popup_ad");
        if (advertisingBean != null && !StringUtils2.isEmpty(advertisingBean.getJumpPath())) {
            Gson gson = new Gson();
            // The jump path is a JSON string mapped to type, action and data. Type "custom"
            // supports only open_url, while "recommend" switches on action.
            AvailableValueBean value = gson.fromJson(advertisingBean.getJumpPath(), AvailableValueBean.class);
            switch (value.getType()) {
                case "custom":
                    if ("open_url".equals(value.getAction())) {
                        if (!StringUtils2.isEmpty(value.getData())) {
                            Intent intent = new Intent(mContext, WebUrlActivity.class);
                            intent.putExtra("bannerTitle", "");
                            intent.putExtra("webUrl", value.getData());
                            startActivity(intent);
                        }
                    }
                    break;
                case "recommend":
                    switch (value.getAction()) {
                        case "mini_game":
                            if(!StringUtils2.isEmpty(value.getData())){
                                // The data value picks one of three mini-game pages, and any other
                                // value, such as "4", opens nothing.
                                if ("1".equals(value.getData())) {
                                    // The helper is built only for the effect of its constructor
                                    // and is not kept.
                                    new SceneJumpHelper(mContext, "miniGames", miniGameBaseUrl + "/guoyuan/index.html");
                                } else if ("2".equals(value.getData())) {
                                    new SceneJumpHelper(mContext, "miniGames", miniGameBaseUrl + "/wenda/index.html");
                                } else if ("3".equals(value.getData())) {
                                    new SceneJumpHelper(mContext, "miniGames", miniGameBaseUrl + "/xiaofeixia/index.html");
                                }
                            }
                            break;
                        case "visit_mall":
                            Intent intent = new Intent(mContext, GameWebUrlActivity.class);
                            if (!StringUtils2.isEmpty(value.getData())) {
                                // Here data is itself JSON, holding the tenant, product and shop
                                // ids for the product-detail page.
                                AvailableShoppingDataBean shoppingDataBean = gson.fromJson(value.getData(), AvailableShoppingDataBean.class);
                                String userPhone = SpUtils.getStringForDefault("user_phone");
                                LinkAndZhiCommunityBean linkAndZhiCommunityBean = ZkApp.getIsChelinkAndZhiData();

                                // The root tenant is the selected community's parent id and the
                                // sub tenant is its own id. For example, parent "p1" and id "c1"
                                // give "?rootTenantId=p1&subTenantId=c1&tenantId=...".
                                String webUrl = "?rootTenantId=" + linkAndZhiCommunityBean.getParentId()
                                        + "&subTenantId=" + linkAndZhiCommunityBean.getId()
                                        + "&tenantId=" + shoppingDataBean.getTenantId()
                                        + "&systemCode=nearScsaas&productId=" + shoppingDataBean.getProductId()
                                        + "&shopId=" + shoppingDataBean.getShopId()
                                        + "&mobile=" + userPhone
                                        + "&platform=Android&type=common&webBack=0";
                                intent.putExtra("title", "商品详情");
                                intent.putExtra("type", -2);
                                intent.putExtra("urlStr", ZkApp.shoppingBaseUrl + "/mobile/#/pages/home/productDetail" + webUrl);
                                startActivity(intent);
                            } else {
                                String userPhone = SpUtils.getStringForDefault("user_phone");
                                LinkAndZhiCommunityBean linkAndZhiCommunityBean = ZkApp.getIsChelinkAndZhiData();

                                // Without product data, the ad opens the market index page for the
                                // selected community instead.
                                String webUrl = ZkApp.shoppingBaseUrl + "/near_scsaas/#/pages/index?rootTenantId=" + linkAndZhiCommunityBean.getParentId()
                                        + "&subTenantId=" + linkAndZhiCommunityBean.getId() + "&systemCode=nearScsaas"
                                        + "&mobile=" + userPhone
                                        + "&platform=Android&webBack=0";
                                intent.putExtra("title", "周边集市");
                                intent.putExtra("type", -2);
                                intent.putExtra("urlStr", webUrl);
                                startActivity(intent);
                            }
                            break;
                        case "sign_in":
                            // Logged-out users are sent to the login screen, as in onSignIn,
                            // instead of the sign-in page.
                            if(!ZkApp.isLogin()){
                                startActivity(new Intent(mContext, UserActivity.class));
                                return;
                            }

                            Intent signIntent = new Intent(mContext, WebUrlActivity.class);
                            signIntent.putExtra("title", "我的签到");
                            signIntent.putExtra("webUrl", ZkApp.goldBaseUrl + "/sample_boss/gold_coin_sign_in/index.html#/");
                            startActivity(signIntent);
                            break;
                        case "daily_task":
                            new SceneJumpHelper(mContext, "task", "", "", "");
                            break;
                        case "coin_mall":
                            if(!ZkApp.isLogin()){
                                startActivity(new Intent(mContext, UserActivity.class));
                                return;
                            }

                            Intent mallIntent = new Intent(mContext, WebUrlActivity.class);
                            mallIntent.putExtra("title", "金币商城");
                            mallIntent.putExtra("webUrl", ZkApp.shoppingBaseUrl + "/mobile/#/pages/gold/GoldShop");
                            startActivity(mallIntent);
                            break;
                        case "enter_game":
                            new SceneJumpHelper(mContext, "default", "", "", "");
                            break;
                        case "get_coupon":
                            Intent couponIntent = new Intent(mContext, WebUrlActivity.class);
                            couponIntent.putExtra("title", "优惠券");
                            // Only the coupon page gets a systemCode extra; the other pages carry
                            // it, if at all, inside the URL.
                            couponIntent.putExtra("systemCode", "nearScsaas");
                            couponIntent.putExtra("webUrl", ZkApp.shoppingBaseUrl + "/mobile/#/pages/mine/couponFetch");
                            startActivity(couponIntent);
                            break;
                    }
                    break;
            }
        }
        // Runs for every ad type after the jump is handled, from inside the dialog's own dismiss
        // listener.
        advertisingDialog.dismiss();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event){
        // After the user leaves the community, the list is reloaded and the message badge is
        // hidden.
        adapter.initAllAdapter();
        tv_message_num.setVisibility(View.GONE);

        // Removes the stored community, game-user and token entries from GlobalProvider, so later
        // screens start without the old community.
        GlobalProvider.remove(mContext, "defaultCommunity");
        GlobalProvider.remove(mContext, "GameUserInfo");
        GlobalProvider.remove(mContext, "GameType");
        GlobalProvider.remove(mContext, "GameToken");
        GlobalProvider.remove(mContext, "userPhone");
        GlobalProvider.remove(mContext, "tribeId");
        GlobalProvider.remove(mContext, "communityId");
        GlobalProvider.remove(mContext, "uuid");
        GlobalProvider.remove(mContext, "positionIndex");
        GlobalProvider.remove(mContext, "otherHome");
        GlobalProvider.remove(mContext, "otherCommunityId");
        //清除切换后的token
        ZkApp.clearCommunityTokenBeanList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event){
        // A login reloads every list section so it reflects the new user.
        adapter.initAllAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration lasts from onCreate to onDestroy, so events are still delivered while
        // the fragment is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the presenter's home section each time the fragment resumes. This relies on
        // initData having created adapter.
        adapter.refreshMyHomelandAdapter();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Called by the presenter through ProgressView and by the refresh listener.
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showProgressDialog(String msg) {
        // mProgressDialog is inherited from BaseFragment and is reused for every message.
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
