/*
 * Shows the property-management web page in a fragment and switches among four views: a login
 * prompt, a no-network retry view, a service-not-enabled image and the web view container.
 * EventBus events drive it. A CommunityNameEvent, or a RefreshConfig of type 1, re-reads the
 * selected community from ZkApp. When the community or its token has changed, fetchCommunityToken
 * reuses a cached token or posts to the third-party token endpoint, and loadHomeUrl builds the
 * home URL and hands it to the WebDocumentManager. The fields communityId, communityName,
 * accessToken and hasProperty carry state between these steps, and updateViewVisibility reads
 * hasProperty together with login and network status. loadHomeUrl loads nothing until initWebView
 * has set webViewManager.
 */
package com.syvevan.mvp.web.propertymanagement;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.RefreshConfig;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.WebDocumentManager;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * desc：物业webView页
 */
public class WebUrlFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code that shareApp passes to ActivityCompat.requestPermissions.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;


    /**
     * Copied when the fragment is constructed, and the HomeWebUrl initializer below builds on it,
     * so a later change to ZkApp.propertyBaseUrl does not reach an existing instance.
     */
    private final String baseUrl = ZkApp.propertyBaseUrl;
    public static String token = "";


    //新的webUrl-物业
    public final String HomeWebUrl = baseUrl + "/wy-mobile_app/home/zxwy?layoutAlias=wysy&__PLATFORM_TYPE=ANDROID&token=";


    @BindView(R.id.swipe_refresh_layout)
    public VerticalSwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.image_share)
    public ImageView image_share;

    @BindView(R.id.no_dredge_view)
    public ImageView no_dredge_view;

    //登陆显示隐藏
    @BindView(R.id.on_login_view)
    public ConstraintLayout on_login_view;

    @BindView(R.id.on_net_view)
    public ConstraintLayout on_net_view;

    @BindView(R.id.layoutWebView)
    public FrameLayout layoutWebView;
    //新版webView

    @BindView(R.id.layoutWebViewNeW)
    public FrameLayout layoutWebViewNeW;
    @BindView(R.id.line_status_bar)
    public LinearLayout line_status_bar;

    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;

    //弹出的popup视图
    private BasePopupView popupView;

    @BindView(R.id.lin_address)
    public LinearLayout linAddress;

    @BindView(R.id.tv_address)
    public TextView tvAddress;

    //智短开门是否含物业
    private boolean hasProperty = false;
    /**
     * Together with communityName, this identifies the community whose page was last requested;
     * onSynchronousLinkAndZhiEvent compares both with the current selection to decide whether to
     * fetch again.
     */
    private String communityId = "";
    private String communityName = "";

    /**
     * Token last passed to loadHomeUrl. It stays empty until the first load, and an empty value
     * always forces a fetch.
     */
    private String accessToken = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_url_webview;
    }


    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {

        // Pads the header by the status-bar height so its content starts below the status bar.
        line_status_bar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        //设置点击更多的点击监听
        image_share.setOnClickListener(this);

        //下拉刷新设置
        mRefreshLayout.setEnabled(true);
        initRefreshLayout();

        // Creates webViewManager and webView, which the refresh listener, loadHomeUrl, onResume
        // and onFragmentResult depend on.
        initWebView();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber is registered again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void initViews() {
        on_net_view.setOnClickListener(this);

        on_login_view.setOnClickListener(this);

        //更新各种布局
        updateViewVisibility();
    }


    @OnClick(R.id.iv_message)
    public void goMessageList() {
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        startActivity(new Intent(mContext, MessageListActivty.class));
    }

    @OnClick({R.id.lin_address})
    public void linAddress() {
        // A null list is treated like an empty one. With no communities, a tap asks RefreshManager
        // to reload instead of opening the picker; fast repeated taps and logged-out users get
        // nothing.
        if (communityList == null || communityList.size() == 0) {
            if (!ClickUtils.isFastClick() && ZkApp.isLogin()) {
                Log.i("发送通知---->>>>", "开始请求");
                RefreshManager refreshManager = RefreshManager.getInstance(mContext);
                refreshManager.startRefresh();
            }
        } else {
            // The chosen index moves the checked flag to that entry, shows its name and stores the
            // choice in ZkApp. This callback does not reload the page itself; the new community is
            // loaded the next time onSynchronousLinkAndZhiEvent runs.
            ListViewPopup listViewPopup = new ListViewPopup(mContext, communityList, new ListViewPopup.OnItemChosenListener() {
                @Override
                public void cheItem(int cheItem) {
                    popupView.dismiss();
                    // Clears every flag first so exactly one entry ends up checked.
                    for (int i = 0; i < communityList.size(); i++) {

                        communityList.get(i).setChe(false);
                    }

                    communityList.get(cheItem).setChe(true);
                    tvAddress.setText(communityList.get(cheItem).getName());
                    ZkApp.setIsChelinkAndZhiData(communityList.get(cheItem));
                    ZkApp.setLinkAndZhiList(communityList, communityList.get(cheItem).getName());
                    HashMap<String, Object> mapArgs = new HashMap<>();
                    mapArgs.put("tab_name", "property");
                    EventTracker.getInstance().burialPoint(WebUrlFragment.this.mContext, "app_change_community", mapArgs);
                }
            });

            // Kept in popupView so the item callback above can dismiss it.
            popupView = new XPopup.Builder(mContext).hasShadowBg(false)
                    .atView(linAddress)
                    .asCustom(listViewPopup)
                    .show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent communityNameEvent) {

        // The community list always comes from ZkApp. The event carries only an optional display
        // name, which is empty when RefreshPropertyTokenEvent makes the call.
        communityList = ZkApp.getLinkAndZhiList();

        if (!StringUtils2.isEmpty(communityNameEvent.getName())) {
            tvAddress.setText(communityNameEvent.getName());
        }

        LinkAndZhiCommunityBean chelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();

        // An empty list or no stored selection shows the placeholder name and hides the page by
        // clearing hasProperty.
        if (communityList.size() == 0 || chelinkAndZhiData == null) {
            hasProperty = false;
            tvAddress.setText("暂无小区");
        } else {
            if (chelinkAndZhiData.getProperty() != null) {
                hasProperty = true;
                String communityToken = ZkApp.getCommunityToken(chelinkAndZhiData.getId(), "property");
                // Fetches only when the selected name or id differs from the loaded one, when
                // nothing has been loaded yet, or when the token cached under "property" differs
                // from the one in use. Example: same id and name, with accessToken equal to the
                // cached token, skips the fetch and only refreshes the views.
                if (!communityName.equals(chelinkAndZhiData.getName())
                        || !communityId.equals(chelinkAndZhiData.getId())
                        || StringUtils2.isEmpty(accessToken)
                        || !accessToken.equals(communityToken)) {

                    // Set before the request so that loadHomeUrl puts this community's id and name
                    // into the URL.
                    communityId = chelinkAndZhiData.getId();
                    communityName = chelinkAndZhiData.getName();
                    fetchCommunityToken(chelinkAndZhiData.getProperty().getAppCode(), chelinkAndZhiData.getId());
                }
            } else {
                hasProperty = false;
            }
        }
        // Runs even when a fetch is still in flight, so the web container is shown as soon as
        // hasProperty is true.
        updateViewVisibility();
    }




    @Override
    public void onClick(View v) {
        // The share icon and the login view route logged-out users to UserActivity; the no-network
        // view retries through the same RefreshManager path as the address tap.
        switch (v.getId()) {
            case R.id.image_share:
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                shareApp();
                break;
            case R.id.on_net_view:
                if (!ClickUtils.isFastClick() && ZkApp.isLogin()) {
                    Log.i("发送通知---->>>>", "开始请求");
                    RefreshManager refreshManager = RefreshManager.getInstance(mContext);
                    refreshManager.startRefresh();
                }
                break;
            case R.id.on_login_view:
                startActivity(new Intent(mContext, UserActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * @Description 调起分享APP
     **/
    private void shareApp() {
        // Branches on API 23, the level from which permissions are requested at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] stringArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(mContext, stringArray, WRITE_READ_PHONE_STATE);

        } else {
            Intent intent = new Intent(mContext, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            startActivity(intent);
        }
    }


    /**
     * A token cached in ZkApp for this community and app code is used at once. Only when none is
     * cached is the network asked.
     */
    private void fetchCommunityToken(final String linkAppCode, final String communityId) {


        String communityToken = ZkApp.getCommunityToken(communityId, linkAppCode);

        if (!StringUtils2.isEmpty(communityToken)) {
            loadHomeUrl(communityToken);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("server_code", linkAppCode);
        map.put("tenant_id", communityId);


        // The request body is the JSON object {"server_code": appCode, "tenant_id": communityId}.
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {


                        // Any status other than 200 is treated as the service not being enabled
                        // for this community.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement json = parser.parse(response.body());

                            // Guards against a null or JSON-null body before getAsJsonObject is
                            // called.
                            if (json == null || json.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }

                            JsonObject jsonObject = json.getAsJsonObject();
                            JsonElement data = jsonObject.get("data");
                            // If "data" is absent, nothing changes and the current views stay as
                            // they are.
                            if (data != null) {
                                String json1 = data.toString();

                                Log.i("刷新linkPlusToken--->>>物业", "data received");

                                LinkTokenBean linkTokenBean = new Gson().fromJson(json1, LinkTokenBean.class);

                                if (linkTokenBean == null || StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                    // 服务器没有开通物业
                                    on_login_view.setVisibility(View.GONE);
                                    // hasProperty is cleared too, so a later updateViewVisibility
                                    // call keeps the not-enabled view.
                                    hasProperty = false;
                                    no_dredge_view.setVisibility(View.VISIBLE);
                                    layoutWebView.setVisibility(View.GONE);
                                    on_net_view.setVisibility(View.GONE);
                                    return;
                                }

                                // The token is saved under this community and app code, so the
                                // next fetchCommunityToken for the same pair is answered from the
                                // cache.
                                String newAccessToken = linkTokenBean.getAccessToken();
                                //存库
                                ZkApp.addCommunityTokenBeanList(communityId, newAccessToken, linkAppCode);
                                loadHomeUrl(newAccessToken);
                                Log.i("刷新linkPlusToken--->>>", "发送通知给我的");
                                // Posts a sticky RefreshConfig of type 2.
                                // RefreshPropertyTokenEvent in this class reacts only to type 1,
                                // so this post does not trigger another fetch here.
                                EventBus.getDefault().postSticky(new RefreshConfig(2));
                            }


                        } else {
                            // 服务器没有开通物业
                            on_login_view.setVisibility(View.GONE);
                            // Same view switch as in the empty-token branch above.
                            no_dredge_view.setVisibility(View.VISIBLE);
                            layoutWebView.setVisibility(View.GONE);
                            on_net_view.setVisibility(View.GONE);

                        }
                    }


                });
    }


    /**
     * @return void
     * @Description load the property home page with the access token.
     **/
    private void loadHomeUrl(String newAccessToken) {
        // Recorded before the URL is built, so the next comparison in onSynchronousLinkAndZhiEvent
        // treats this token as current even if encoding fails.
        accessToken = newAccessToken;
        //加载新网址
        try {
            // Only the community name is URL-encoded; the token and id are appended as they are.
            // For example, a space in the name becomes "+".
            String eName = URLEncoder.encode(communityName, "UTF-8");
            Log.i("webViewUrl-->>物业encode", eName);
            // HomeWebUrl ends in "token=", so the token becomes that parameter's value, followed
            // by "&subTenantId=<id>&subTenantName=<encoded name>".
            String webViewUrl = HomeWebUrl + newAccessToken + "&subTenantId=" + communityId + "&subTenantName=" + eName;
            // Null until initWebView has run; in that case the URL is built but nothing is loaded.
            if (webViewManager != null) {
                webViewManager.loadUrlWebView(webViewUrl);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //设置全局webView
    private WebDocumentManager webViewManager;
    /**
     * Obtained from webViewManager in initWebView; pull-to-refresh and onResume reload it.
     */
    public WebView4Scroll webView;

    /**
     * @Description init WebView
     **/
    private void initWebView() {
        // The manager is given the refresh layout, and addParentView gives it both containers;
        // layoutWebViewNeW is the one that onResume empties after a payment.
        webViewManager = WebDocumentManager.getInstance(mContext, mRefreshLayout);
        webViewManager.addParentView(layoutWebView, layoutWebViewNeW);
        webView = webViewManager.getmWebView();

        //页面状态监听
        webViewManager.setWebViewClient(new WebDocumentManager.PageListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the spinner that pull-to-refresh started once the reloaded page finishes.
                setRefreshing(false);
            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

    }

    //初始化下拉刷新
    private void initRefreshLayout() {
        //下拉刷新颜色
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        //下拉刷新开始监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Logged-out users get a toast, and the spinner is stopped straight away because
                // no page load will stop it.
                if (ZkApp.isLogin()) {
                    if (webView != null) {
                        //重新加载页面
                        webView.reload();
                    }
                } else {
                    ToastUtils2.showMessage("请先登录");
                    setRefreshing(false);
                }
            }
        });
    }

    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }


    /**
     * @Description 更换视图展示内容
     **/
    private void updateViewVisibility() {
        // Checks in order login, then network, then hasProperty, and each branch leaves exactly
        // one of the four views visible. Example: logged in and offline shows on_net_view whatever
        // hasProperty is.
        if (ZkApp.isLogin()) {//已登录
            if (NetworkUtils.isConnected()) {//有网络
                if (hasProperty) {//开通物业
                    on_login_view.setVisibility(View.GONE);
                    no_dredge_view.setVisibility(View.GONE);
                    layoutWebView.setVisibility(View.VISIBLE);
                    on_net_view.setVisibility(View.GONE);
                } else {//未开通物业
                    on_login_view.setVisibility(View.GONE);
                    no_dredge_view.setVisibility(View.VISIBLE);
                    layoutWebView.setVisibility(View.GONE);
                    on_net_view.setVisibility(View.GONE);
                }
            } else {//无网络
                on_login_view.setVisibility(View.GONE);
                no_dredge_view.setVisibility(View.GONE);
                layoutWebView.setVisibility(View.GONE);
                on_net_view.setVisibility(View.VISIBLE);
            }
        } else {//未登录
            on_login_view.setVisibility(View.VISIBLE);
            no_dredge_view.setVisibility(View.GONE);
            layoutWebView.setVisibility(View.GONE);
            on_net_view.setVisibility(View.GONE);
            // The unread badge is hidden only in the logged-out case; otherwise changeMessageNum
            // controls it.
            tv_message_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, matching the registration in onCreate, so no event reaches a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the web view container before the fragment's view is torn down.
        layoutWebView.removeAllViews();
        super.onDestroyView();
    }


    /**
     * Creates the fragment with an empty argument bundle; it reads no arguments.
     */
    public static WebUrlFragment newInstance() {
        Bundle args = new Bundle();
        WebUrlFragment fragment = new WebUrlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards activity results to webViewManager, which exists only after initData has run.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        webViewManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // When WebDocumentManager.isWxpay is set, the page reloads and the second container is
        // emptied and hidden. The flag is cleared on every resume, so this happens once for each
        // time it is set.
        webView.onResume();
        if (WebDocumentManager.isWxpay) {
            webView.reload();
            layoutWebViewNeW.removeAllViews();
            layoutWebViewNeW.setVisibility(View.GONE);
        }
        WebDocumentManager.isWxpay = false;
        super.onResume();
    }

    /**
     * Description URL编码
     **/
    public static String toURLEncoded(String str) {
        // Null or empty input gives "", and so does any exception. The string is turned into bytes
        // in the default charset and rebuilt as UTF-8 before encoding, which leaves it unchanged
        // on Android because its default charset is UTF-8.
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            return URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverses toURLEncoded with the same empty-input rule; "+" decodes to a space. Example:
     * "a%20b+c" becomes "a b c".
     */
    public static String toURLDecoder(String str) {
        if (str == null || str.equals("")) {
            return "";
        }

        try {
            // A malformed escape such as "%G1" gives "".
            return URLDecoder.decode(new String(str.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Description- 发送通知刷新当前token
     **/

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void RefreshPropertyTokenEvent(RefreshConfig refreshConfig) {
        // Only type 1 is handled. Passing an empty name keeps tvAddress as it is unless there is
        // no community.
        if (refreshConfig.getRefreType() == 1) {
            onSynchronousLinkAndZhiEvent(new com.quamenia.ad.CommunityNameEvent(""));
        }
    }

    /**
     * Null until the first CommunityNameEvent arrives; exitEvent replaces it with an empty list.
     */
    private List<LinkAndZhiCommunityBean> communityList;

    /**
     * 复制文字
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.
                CLIPBOARD_SERVICE);
        // The text is trimmed before it goes to the clipboard.
        cmb.setText(content.trim());
    }

    /**
     * 粘贴文字
     */
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.
                CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        // An empty clipboard gives ""; otherwise the trimmed text.
        return text == null ? "" : text.toString().trim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean changeMessageSumBean) {
        // A positive count shows the badge with the number; zero or a negative count hides it.
        if (changeMessageSumBean.getSum() > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(changeMessageSumBean.getSum() + "");
        } else {
            tv_message_num.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent exitCommunityEvent) {
        // Leaving a community resets the name and empties the list, so the next address tap
        // triggers a refresh instead of opening the picker.
        tvAddress.setText("暂无小区");
        communityList = new ArrayList<>();
        updateViewVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        // Only recomputes the visible view; no token is fetched here.
        updateViewVisibility();
    }
}
