/*
 * Hosts one web page whose address and query are chosen from the launching Intent: the "title"
 * extra decides which parameters are appended to the "webUrl" extra, or whether a token must be
 * fetched before anything loads. onCreate reads tenant ids, app code and phone number from app
 * state and preferences, wraps the WebView in a GameWebViewHelper, then initWebView loads the page
 * and installs a client that hides the loading dialog, relays page titles and reports mall
 * browsing. Token-gated titles go through fetchThirdToken or fetchPropertyToken, and both end in
 * loadPageWithToken, which switches on the same title again. Back handling, the share permission
 * flow, share results passed back to the Unity-hosting activity, payment events from EventBus and
 * the tracking sent in finish all read the fields set in onCreate.
 */
package com.syvevan.mvp.web.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.OverrideUnityActivity;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.mine.bean.PropertyTokenBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.share.activity.GameShareDialogActivity;
import com.syvevan.mvp.share.bean.GameToTribeBean;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.ApiClient;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.CallbackObserver;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.garrevik.communityworld.web.GameWebViewHelper;
import com.quamenia.ad.GameLauncher;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LoadingDialog;
import com.quamenia.ad.EventTracker;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebUrlActivity extends BaseActivity implements View.OnClickListener, GameWebViewHelper.Host {

    /**
     * Result code that, when a share request returns with it, makes onActivityResult call the
     * page's taskCompletionCallback script instead of closing.
     */
    public static final int REFRESH_UI = 5555;
    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_title_right)
    public ImageView iv_title_right;
    @BindView(R.id.mWebView)
    public WebView mWebView;
    @BindView(R.id.layoutWebViewNeW)
    public FrameLayout layoutWebViewNeW;
    private ProgressDialog progressDialog;
    /**
     * Built in onCreate before initWebView runs; every page load, the client callbacks, trade data
     * for payment results, activity results and cleanup in onDestroy go through this helper.
     */
    private GameWebViewHelper webViewHelper;
    /**
     * Set to this in onCreate and used as the context for dialogs, requests and intents, so it is
     * null for anything that runs before onCreate.
     */
    private Activity activity;
    /**
     * The "title" extra read in initWebView. The switches in initWebView, updateTitle,
     * loadPageWithToken and finish all key on it, so a new title must be added to each switch that
     * should handle it.
     */
    private String currentTitle;
    /**
     * Reset to 0 each time a page finishes loading; when it is 1, both back paths step two history
     * entries instead of one.
     */
    private int backMode = 0;
    /**
     * Base address from the "webUrl" extra. Most branches append "?" and parameters directly, so
     * the address is expected to have no query of its own; the "公告" branch instead appends with
     * "&".
     */
    private String webUrl = "";
    /**
     * Sent as __PLATFORM_TYPE on the token-gated pages built in loadPageWithToken.
     */
    private String platform = "ANDROID";
    /**
     * Both tenant ids start from ZkApp values, are overwritten by the community data in onCreate,
     * and are overwritten again from Intent extras for the "游戏订单" and "游戏购物车" titles; later
     * payment and token URLs use whatever value they hold then.
     */
    private String subTenantId = ZkApp.specificC;
    private String subTenantName = "";
    private String rootTenantId = ZkApp.specificB;
    /**
     * Filled from the "user_phone" preference in onCreate and appended as the mobile parameter on
     * most page URLs.
     */
    private String mobile = "";
    /**
     * Created lazily by showProgressDialogNew and reset to null when hidden, so each new loading
     * phase gets a fresh dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays empty when there is no community data or it has no property; passed as server_code and
     * as the cache key in fetchThirdToken.
     */
    private String appCode ="";
    /**
     * Kept by requestPermission because the permission result arrives later in
     * onRequestPermissionsResult, which forwards it as "taskData".
     */
    private String shareParams = "";
    @BindView(R.id.iv_title_back_all)
    public ImageView iv_title_back_all;


    @Override
    public int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(
                true, false);
        // The bound title views are used right after this call, so any view access must stay below
        // the base onCreate.
        super.onCreate(savedInstanceState);
        iv_title_back.setOnClickListener(this);
        iv_title_back_all.setOnClickListener(this);
        activity = this;
        // The guard avoids a second registration; the registration is what delivers WXPaySuccess
        // events to this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When this is null the ZkApp defaults for both tenant ids remain and appCode stays empty.
        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();
        if (isChelinkAndZhiData != null) {
            if (isChelinkAndZhiData.getProperty() != null) {
                appCode = isChelinkAndZhiData.getProperty().getAppCode();
            }
        }
        // Id, name and parent id are copied as returned, so a null getter result replaces the
        // default with null and later shows up as "null" in URLs.
        if (isChelinkAndZhiData != null) {
            subTenantId = isChelinkAndZhiData.getId();
            subTenantName = isChelinkAndZhiData.getName();
            rootTenantId = isChelinkAndZhiData.getParentId();
        }
        mobile = SpUtils.getStringForDefault("user_phone");
        // The helper must exist before initWebView, since every branch there loads through it.
        webViewHelper = new GameWebViewHelper(this, mWebView, layoutWebViewNeW);
        initWebView();
        // Starts the tracking interval that finish closes with burialPointEnd for titles it
        // recognises.
        EventTracker.getInstance().burialPointStart();
    }

    /**
     * 初始化Web
     */
    public void initWebView() {
        Intent intent = getIntent();
        // The dialog is shown unless the caller passes false; onPageFinished hides it, so a page
        // that never finishes leaves it up.
        boolean isShowDialog = intent.getBooleanExtra("isShowDialog", true);
        if (isShowDialog) {
            showProgressDialogNew("加载中...");
        }
        currentTitle = getIntent().getStringExtra("title");
        tv_title.setText(currentTitle);
        webUrl = getIntent().getStringExtra("webUrl");
        // With no title the page is a banner-style page: the "bannerTitle" extra becomes the
        // header text and the URL is loaded unchanged.
        if (StringUtils2.isEmpty(currentTitle)) {
            String bannerTitle = getIntent().getStringExtra("bannerTitle");
            if (!StringUtils2.isEmpty(bannerTitle)) {
                tv_title.setText(bannerTitle);
                //界面右上角分享功能
                if (webUrl.contains("guoyuan/index") || webUrl.contains("wenda/index") || webUrl.contains("xiaofeixia/index")){
                  iv_title_right.setVisibility(View.VISIBLE);
                  iv_title_right.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          // The header share button sends an empty string, so the share dialog
                          // receives an empty "taskData".
                          requestPermission("");
                      }
                  });
                }
            }
            webViewHelper.loadUrlWebView(webUrl);
        } else {
            // Most order and cart branches share one rule: a systemCode of "scsaas" or
            // "nearScsaas" adds "&systemCode=<code>", any other value, including a missing extra,
            // adds "&source=common". For "全部" with systemCode "scsaas" the URL becomes
            // webUrl?rootTenantId=R&subTenantId=S&mobile=M&systemCode=scsaas&searchSource=DEFAULT&status=ALL&platform=Android&webBack=0.
            switch (currentTitle) {
                case "全部":
                    tv_title.setText("订单");
                    String systemCode7 = getIntent().getStringExtra("systemCode");
                    String searchSoure7 = "";
                    String source7 = "";
                    if ("scsaas".equals(systemCode7) || "nearScsaas".equals(systemCode7)) {
                        searchSoure7 = "&systemCode=" + systemCode7;
                    } else {
                        source7 = "&source=" + "common";
                    }
                    // Only one of source7 and searchSoure7 is ever non-empty, so their order in
                    // the string does not matter; the status value distinguishes this branch from
                    // the next two.
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + source7 + searchSoure7 + "&searchSource=DEFAULT&status=ALL&platform=Android&webBack=0");
                    break;
                case "待收货":
                    tv_title.setText("订单");
                    String systemCode6 = getIntent().getStringExtra("systemCode");
                    String searchSoure6 = "";
                    String source6 = "";
                    if ("scsaas".equals(systemCode6) || "nearScsaas".equals(systemCode6)) {
                        searchSoure6 = "&systemCode=" + systemCode6;
                    } else {
                        source6 = "&source=" + "common";
                    }
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + source6 + searchSoure6 + "&searchSource=DEFAULT&status=WAITING_RECEIVING&platform=Android&webBack=0");

                    break;
                case "待付款":
                    tv_title.setText("订单");
                    String systemCode5 = getIntent().getStringExtra("systemCode");
                    String searchSoure5 = "";
                    String source5 = "";
                    if ("scsaas".equals(systemCode5) || "nearScsaas".equals(systemCode5)) {
                        searchSoure5 = "&systemCode=" + systemCode5;
                    } else {
                        source5 = "&source=" + "common";
                    }
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + source5 + searchSoure5 + "&searchSource=DEFAULT&status=WAITING_PAY&platform=Android&webBack=0");
                    break;
                case "周边集市":
                    String systemCode4 = getIntent().getStringExtra("systemCode");
                    // This branch appends systemCode unconditionally, so a missing extra becomes
                    // the literal text "null" in the query.
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&systemCode=" + systemCode4 + "&mobile=" + mobile + "&platform=Android&webBack=0");
                    break;
                case "售后订单":
                    tv_title.setText("订单");
                    // 售后订单与优惠券、我的地址加载同一种地址
                case "优惠券":
                case "我的地址":
                    String systemCode3 = getIntent().getStringExtra("systemCode");
                    String searchSoure3 = "";
                    String source3 = "";
                    if ("scsaas".equals(systemCode3) || "nearScsaas".equals(systemCode3)) {
                        searchSoure3 = "&systemCode=" + systemCode3;
                    } else {
                        source3 = "&source=" + "common";
                    }
                    // Shared by "售后订单", "优惠券" and "我的地址", which differ only in the header text set
                    // above; no status parameter is sent.
                    String webViewUrl3 = webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + searchSoure3 + source3 + "&searchSource=DEFAULT&platform=Android&webBack=0";
                    Log.i("webviewurl地址优惠订单", webViewUrl3);
                    webViewHelper.loadUrlWebView(webViewUrl3);
                    break;
                case "订单":
                    String systemCode1 = getIntent().getStringExtra("systemCode");
                    String source1 = "";
                    String searchSoure1 = "";
                    if ("scsaas".equals(systemCode1) || "nearScsaas".equals(systemCode1)) {
                        searchSoure1 = "&systemCode=" + systemCode1;
                    } else {
                        source1 = "&source=" + "common";
                    }
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + searchSoure1 + source1 + "&platform=Android&webBack=0");
                    break;
                case "购物车":
                    String systemCode = getIntent().getStringExtra("systemCode");
                    String searchSoure = "";
                    String source = "";
                    if ("scsaas".equals(systemCode) || "nearScsaas".equals(systemCode)) {
                        searchSoure = "&systemCode=" + systemCode;
                    } else {
                        source = "&source=" + "common";
                    }
                    // Same rule as the order branches, plus pageType=cart placed between the two
                    // tenant ids.
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&pageType=cart&subTenantId=" + subTenantId + "&mobile=" + mobile + searchSoure + source + "&platform=Android&webBack=0");
                    break;
                case "积分":
                    String systemCode2 = getIntent().getStringExtra("systemCode");
                    String integral = getIntent().getStringExtra("integral");
                    String linkToken = getIntent().getStringExtra("linkToken");
                    String searchSource = "";
                    // Unlike the order branches there is no source=common fallback here; other
                    // systemCodes simply add nothing.
                    if ("scsaas".equals(systemCode2) || "nearScsaas".equals(systemCode2)) {
                        searchSource = "&systemCode=" + systemCode2;
                    }
                    // The integral and linkToken extras are appended as is, so missing extras show
                    // up as "null"; the log line below leaves the token out.
                    webViewHelper.loadUrlWebView(webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + searchSource + "&type=integral&mobile=" + mobile + "&platform=Android&integral=" + integral + "&token=" + linkToken);
                    Log.i("积分webviewurl---》", webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + searchSource + "&type=integral&mobile=" + mobile + "&platform=Android&integral=" + integral);
                    break;
                case "认证业主":
                    // Loading is deferred: nothing is shown until the property token request
                    // answers and loadPageWithToken runs.
                    fetchPropertyToken();
                    break;
                case "物业缴费":
                case "缴费记录":
                case "我的房屋":
                case "房屋审核":
                case "物业管家":
                case "余额充值":
                case "我的预约":
                case "活动管理":
                case "报事报修":
                case "预约管理":
                case "我的活动":
                case "住户审核":
                case "房屋租售":
                case "证明办理":
                    // These titles need a third-party token keyed by appCode and subTenantId; a
                    // cached token loads at once, otherwise the page loads when the request
                    // answers.
                    fetchThirdToken(appCode, subTenantId);
                    break;
                case "游戏订单":
                    tv_title.setText("订单");
                    String systemCode8 = getIntent().getStringExtra("systemCode");
                    String searchSoure8 = "";
                    String source8 = "";
                    if ("scsaas".equals(systemCode8) || "nearScsaas".equals(systemCode8)) {
                        searchSoure8 = "&systemCode=" + systemCode8;
                    } else {
                        source8 = "&source=" + "common";
                    }
                    // The tenant ids are replaced from the Intent after the systemCode check and
                    // before the URL is built, and the fields keep these values for later payment
                    // result URLs.
                    rootTenantId = getIntent().getStringExtra("rootTenantId");
                    subTenantId = getIntent().getStringExtra("subTenantId");
                    String webViewUrl4 = webUrl + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + searchSoure8 + source8 + "&platform=Android&webBack=0";
                    Log.i("webviewurl游戏", webViewUrl4);
                    webViewHelper.loadUrlWebView(webViewUrl4);
                    break;
                case "游戏购物车":
                    tv_title.setText("购物车");
                    String systemCode9 = getIntent().getStringExtra("systemCode");
                    String searchSoure9 = "";
                    String source9 = "";
                    if ("scsaas".equals(systemCode9) || "nearScsaas".equals(systemCode9)) {
                        searchSoure9 = "&systemCode=" + systemCode9;
                    } else {
                        source9 = "&source=" + "common";
                    }
                    // Same override as the game order branch, so both game titles depend on the
                    // caller passing both tenant id extras.
                    rootTenantId = getIntent().getStringExtra("rootTenantId");
                    subTenantId = getIntent().getStringExtra("subTenantId");
                    String webViewUrl5 = webUrl + "?rootTenantId=" + rootTenantId + "&pageType=cart&subTenantId=" + subTenantId + "&mobile=" + mobile + searchSoure9 + source9 + "&platform=Android&webBack=0";
                    Log.i("webviewurl游戏", webViewUrl5);
                    webViewHelper.loadUrlWebView(webViewUrl5);
                    break;
                case "公告":
                case "便民查询":
                    fetchThirdToken(appCode, subTenantId);
                    break;
                case "金币商城":
                    // Uses the fixed ZkApp.specificB root tenant, ignoring community data, and
                    // sends neither platform nor subTenantId.
                    String webViewUrl6 = webUrl + "?rootTenantId=" + ZkApp.specificB + "&systemCode=scsaas&type=gold&mobile="+mobile + "&version=150";
                    webViewHelper.loadUrlWebView(webViewUrl6);
                    break;
                case "金币订单":
                    // Fixed tenants from ZkApp with searchSource=GOLD; the "电商订单" branch below is
                    // identical except for searchSource=SC.
                    String webViewUrl7 = webUrl + "?rootTenantId=" + ZkApp.specificB + "&subTenantId=" + ZkApp.specificC +"&mobile="+mobile +"&status=ALL&searchSource=GOLD&systemCode=scsaas&platform=Android&webBack=0";
                    webViewHelper.loadUrlWebView(webViewUrl7);
                    break;
                case "我的签到":
                case "金币明细":
                    Log.i("webviewurl我的签到", webUrl+"?mobile="+mobile);
                    // These pages receive only mobile and platform.
                    webViewHelper.loadUrlWebView(webUrl + "?mobile=" + mobile + "&platform=Android");
                    break;
                case "电商订单":
                    String webViewUrl9 = webUrl + "?rootTenantId=" + ZkApp.specificB + "&subTenantId=" + ZkApp.specificC +"&mobile="+mobile +"&status=ALL&searchSource=SC&systemCode=scsaas&platform=Android&webBack=0";
                    webViewHelper.loadUrlWebView(webViewUrl9);
                    break;
                default:
                    // Any unlisted title loads the base address with no parameters.
                    webViewHelper.loadUrlWebView(webUrl);
                    break;
            }
        }


        webViewHelper.setWebViewClient(new GameWebViewHelper.HelperWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page resets the two-step back behaviour before hiding the dialog.
                backMode = 0;
                Log.i("Finished------->", url);
                hideProgressDialogNew();

            }

            @Override
            public void onReceivedTitle(String title) {
                // Page titles reach the header only through updateTitle, which filters them by
                // currentTitle.
                updateTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("Progress------->", "" + newProgress);
                // Progress can report 100 more than once per load; the isFastClick check
                // suppresses back-to-back reports so the browsing task is submitted at most once
                // per burst.
                if (newProgress == 100 && !ClickUtils.isFastClick()) {
                    submitMallBrowsing();

                }
            }
        });
    }

    //根据webview修改标题
    private void updateTitle(String title) {
        // Banner pages have no currentTitle and keep their banner header; only the order and cart
        // titles listed below let the page title replace the header.
        if (StringUtils2.isEmpty(currentTitle)) {
            return;
        }
        switch (currentTitle) {
            case "全部":
            case "待付款":
            case "待收货":
            case "售后订单":
            case "电商订单":
            case "金币订单":
            case "订单":
            case "购物车":
                tv_title.setText(title);
                break;
        }


    }

    //提交商城浏览
    private void submitMallBrowsing() {
        // The jwt comes from the "taskData" extra; without it no browsing report is sent. The
        // response is not used.
        String jwt = getIntent().getStringExtra("taskData");
        if (StringUtils2.isEmpty(jwt)) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>()
        {
            {
                put("jwt", jwt);
            }
        };
        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).mallBrowsingSuccess(params), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                //HTTP请求成功
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //http请求错误
            }

            @Override
            public void onComplete() {
                //完成
            }

            @Override
            public void onSubscribe(Disposable d) {
                //请求被订阅了
            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // The helper's static mIsBack flag overrides history navigation: when set, the
                // back icon closes the activity outright.
                if (GameWebViewHelper.mIsBack == true) {
                    finish();
                    return;
                }
                if (mWebView.canGoBack()) {
                    if (backMode == 1) {
                        // goBackOrForward(-2) skips one intermediate entry, used when backMode
                        // marks a page that should not be revisited.
                        mWebView.goBackOrForward(-2);
                    } else {
                        mWebView.goBack(); // goBack()表示返回webView的上一页面
                    }
                } else {
                    finish();
                }
                break;
                // The second header icon closes the activity regardless of web history.
                case R.id.iv_title_back_all:
                    finish();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the header icon, mIsBack is consulted only when history exists; with no history
        // the activity finishes either way. False is returned for every key, back included, and
        // super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                if (GameWebViewHelper.mIsBack == true) {
                    finish();
                    return false;
                }
                if (backMode == 1) {
                    mWebView.goBackOrForward(-2);
                } else {
                    mWebView.goBack(); // goBack()表示返回webView的上一页面
                }
                return false;
            }
            finish();
        }
        return false;
    }

    private void fetchThirdToken(String appCode, String tenantId) {
        // A token cached by ZkApp for this tenant and app code is used directly and no request is
        // made.
        String token = ZkApp.getCommunityToken(tenantId, appCode);
        if (!StringUtils2.isEmpty(token)) {
            loadPageWithToken(token);
            return;
        }
        // The POST body is {"server_code": appCode, "tenant_id": tenantId}, sent as JSON through
        // OkGo.
        Map responseMap = new HashMap<String, String>() {
            {
                put("server_code", appCode);
                put("tenant_id", tenantId);
            }
        };
        JSONObject jsonObject = new JSONObject(responseMap);
        // The request is tagged with the activity so OkGo can cancel it by that tag.
        PostRequest<String> params = OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN).tag(activity);
        params.upJson(jsonObject).execute(new ApiResponseCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                int code = response.code();
                // Only HTTP 200 is parsed. A missing "data" field ends silently, an empty
                // accessToken loads nothing, and a null or JSON-null body shows a toast.
                if (code == 200) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        JsonObject asJsonObject = jsonElement.getAsJsonObject();
                        JsonElement data = asJsonObject.get("data");
                        if (data == null) {
                            return;
                        }
                        String jsonStr = data.toString();
                        Log.i("刷新linkPlusToken--->>>物业", "success");
                        Gson gson = new Gson();
                        LinkTokenBean linkTokenBean = gson.fromJson(jsonStr, LinkTokenBean.class);
                        if (linkTokenBean != null) {
                            if (!StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                String tokenNew = linkTokenBean.getAccessToken();
                                // The new token is cached under the same tenant and app code that
                                // the lookup above uses, so the next visit skips the request.
                                ZkApp.addCommunityTokenBeanList(tenantId, tokenNew, appCode);
                                loadPageWithToken(tokenNew);
                            }
                        }


                    }else{
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }

                }

            }
        });
    }

    private void loadPageWithToken(String token) {
        // Switching on a null String would throw, but this is only reached from branches where
        // currentTitle matched a token-gated case; a title not listed here loads nothing.
        switch (currentTitle) {
            case "便民查询":
                webViewHelper.loadUrlWebView(webUrl + "?tenantId=" + subTenantId + "&token=" + token + "&hideNavBar=true&__PLATFORM_TYPE=" + platform);
                break;
            case "公告":
                // Appends with "&", so the "公告" webUrl must already carry a query string.
                webViewHelper.loadUrlWebView(webUrl + "&token=" + token + "&hideNavBar=true&__PLATFORM_TYPE=" + platform);
                break;
            case "认证业主":
                webViewHelper.loadUrlWebView(webUrl + "?mobile=" + mobile + "&token=" + token + "&hideNavBar=true&__PLATFORM_TYPE=" + platform);
                break;
            case "住户审核":
            case "房屋租售":
            case "证明办理":
            case "活动管理":
            case "物业管家":
            case "预约管理":
            case "报事报修":
            case "我的房屋":
            case "房屋审核":
            case "我的预约":
            case "我的活动":
            case "缴费记录":
            case "物业缴费":
            case "余额充值":
                Log.i("webUrl--->>>", webUrl + "?__PLATFORM_TYPE=" + platform + "&subTenantId=" + subTenantId + "&subTenantName=" + subTenantName + "&hideNavBar=true");
                // The log line above prints the same URL without the token.
                webViewHelper.loadUrlWebView(webUrl + "?__PLATFORM_TYPE=" + platform + "&token=" + token + "&subTenantId=" + subTenantId + "&subTenantName=" + subTenantName + "&hideNavBar=true");
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which is the WRITE_EXTERNAL_STORAGE entry of the
        // requested list; denial shows a toast and nothing else.
        if (requestCode == WRITE_READ_PHONE_STATE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                boolean isGameGo = getIntent().getBooleanExtra("isGameGo", false);
                Intent intentPermission = new Intent(activity, GameShareDialogActivity.class);
                intentPermission.putExtra("taskData",shareParams);
                // shareData is JSON built by string concatenation, with webUrl inserted as is as
                // miniGameUrl.
                intentPermission.putExtra("shareData","{\"sceneType\":\"miniGame\",\"miniGameUrl\":\""+webUrl+"\"}");
                // "isGameGo" picks the game share type when the page was opened from a game,
                // otherwise the app share type.
                if (isGameGo){
                    intentPermission.putExtra("shareType",GameShareDialogActivity.GAME_SHARE_MINI_GAME);
                }else{
                    intentPermission.putExtra("shareType",GameShareDialogActivity.APP_SHARE_MINI_GAME);
                }
                // The share dialog's answer comes back through onActivityResult under
                // SHARE_REQUEST_CODE.
                startActivityForResult(intentPermission,OverrideUnityActivity.SHARE_REQUEST_CODE);
            } else {
                ToastUtils2.showMessage("未授权,分享失败");
            }
        }
    }


    public void requestPermission(String params) {
        // Stored before the permission request because the result callback has no other way to get
        // these parameters.
        shareParams = params;
        GlobalProvider.save(activity, "isShareView", "false");
        // From API 23 the share waits for the runtime permission result; on older systems the
        // dialog opens directly with the same extras as in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, WRITE_READ_PHONE_STATE);
        } else {
            boolean isGameGo = getIntent().getBooleanExtra("isGameGo", false);
            Intent intent = new Intent(activity, GameShareDialogActivity.class);
            intent.putExtra("taskData",shareParams);
            intent.putExtra("shareData","{\"sceneType\":\"miniGame\",\"miniGameUrl\":\""+webUrl+"\"}");
            if (isGameGo){
                intent.putExtra("shareType",GameShareDialogActivity.GAME_SHARE_MINI_GAME);
            }else{
                intent.putExtra("shareType",GameShareDialogActivity.APP_SHARE_MINI_GAME);
            }
            startActivityForResult(intent,OverrideUnityActivity.SHARE_REQUEST_CODE);
        }
    }

    /**
     * Empty or null titles are ignored so the header keeps its current text.
     */
    public void refreshTitle(String title) {
        if (!StringUtils2.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;

    /**
     * 小游戏跳转分享到部落
     *
     * @param extraParam
     */
    public void miniGameToTribe(String extraParam) {
        // An empty parameter does nothing; otherwise it is parsed with Gson, which throws on
        // malformed JSON.
        if (StringUtils2.isEmpty(extraParam)) {
            return;
        }
        boolean isGameGo = getIntent().getBooleanExtra("isGameGo", false);
        GameToTribeBean gameToTribeBean = new Gson().fromJson(extraParam, GameToTribeBean.class);
        // From a game, the result goes back to the caller as shareType "2" with the game id and
        // this activity closes; "null" is sent if the id is null. Otherwise GameLauncher handles
        // the "tribeSuccessTask" flow and the activity stays open.
        if (isGameGo) {
            Intent resultIntent = new Intent(activity, OverrideUnityActivity.class);
            resultIntent.putExtra("shareType","2");
            resultIntent.putExtra("extraParam",extraParam);
            if (gameToTribeBean != null) {
                resultIntent.putExtra("shareData",gameToTribeBean.getGameid()+"");
            }
            setResult(OverrideUnityActivity.SHARE_TRIBE_RESULT_CODE,resultIntent);
            finish();
        } else {
            new GameLauncher(activity, "tribeSuccessTask", true, extraParam);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPaySuccess(WXPaySuccessBean wxPaySuccessBean) {
        String jumpUrl = "";
        // Only request type 1 leads to a page; any other value returns without loading.
        switch (wxPaySuccessBean.getRequest()) {
            case 1:
                jumpUrl = ZkApp.shoppingBaseUrl + "/mobile/#/pages/car/payStatus";
                break;
            default:
                return;
        }
        String tradeId = webViewHelper.getTradeId();
        String systemCode = webViewHelper.getSystemCode();
        // Example: systemCode "scsaas" and trade id T give
        // shoppingBaseUrl/mobile/#/pages/car/payStatus?rootTenantId=R&subTenantId=S&systemCode=scsaas&mobile=M&tradeId=T&platform=Android;
        // other codes omit the systemCode parameter.
        if ("scsaas".equals(systemCode) || "nearScsaas".equals(systemCode)) {
            jumpUrl += "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&systemCode=" + systemCode + "&mobile=" + mobile + "&tradeId=" + tradeId + "&platform=Android";
        } else {
            jumpUrl += "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId + "&mobile=" + mobile + "&tradeId=" + tradeId + "&platform=Android";
        }
        Log.i("商城支付结果页面", jumpUrl);
        webViewHelper.loadUrlWebView(jumpUrl);
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        // After a WeChat payment the static flag triggers a reload and empties and hides the
        // overlay container; the flag is cleared on every resume so this happens once.
        if (GameWebViewHelper.isWxpay) {
            mWebView.reload();
            layoutWebViewNeW.removeAllViews();
            layoutWebViewNeW.setVisibility(View.GONE);
        }
        GameWebViewHelper.isWxpay = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The helper's WebView cleanup runs before the base class tears down the activity.
        webViewHelper.onDestroyWebView();
        getIntent().getBooleanExtra("isGameGo", false);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A friend or tribe share result is passed back to this activity's caller with the same
        // result code and extras, then the activity closes; data is expected to be non-null for
        // these codes.
        if (requestCode == OverrideUnityActivity.SHARE_REQUEST_CODE && (resultCode == OverrideUnityActivity.SHARE_FRIEND_RESULT_CODE || resultCode == OverrideUnityActivity.SHARE_TRIBE_RESULT_CODE)) {
            String targetId = data.getStringExtra("targetId");
            String shareType = data.getStringExtra("shareType");
            String shareData = data.getStringExtra("shareData");
            Intent intent = new Intent(activity, OverrideUnityActivity.class);
            intent.putExtra("targetId",targetId);
            intent.putExtra("shareType",shareType);
            intent.putExtra("shareData",shareData);
            setResult(resultCode,intent);
            finish();
        } else if (requestCode == OverrideUnityActivity.SHARE_REQUEST_CODE && resultCode == REFRESH_UI) {//分享部落的刷新
            callTaskCompletion();
        } else {
            // Every other request and result pair, share or not, is handed to the helper.
            webViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reports a task with its jwt and tp values; the response and any error are not acted on here.
     */
    private void reportWendaTask(String tp, String jwt) {
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("jwt", jwt);
                put("tp", tp);
            }
        };
        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).wendaSuccessTask(params), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                //HTTP请求成功
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //http请求错误
            }

            @Override
            public void onComplete() {
                //完成
            }

            @Override
            public void onSubscribe(Disposable d) {
                //请求被订阅了
            }
        });

    }

    private void fetchPropertyToken() {
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getPropertyToken(), new CallbackObserver<BaseGameBean<PropertyTokenBean>>() {
            @Override
            public void callBackSuccess(BaseGameBean<PropertyTokenBean> baseBean) {
                // The page loads only when the call succeeded and carries a non-empty access
                // token; every other answer shows the noOpenProperty message.
                if (baseBean.isSuccess() && baseBean.getValue() != null && !StringUtils2.isEmpty(baseBean.getValue().getAccessToken())) {
                    PropertyTokenBean propertyTokenBean = baseBean.getValue();
                    String token = propertyTokenBean.getAccessToken();
                    loadPageWithToken(token);
                } else {
                    ToastUtils2.showMessage(R.string.noOpenProperty);
                }
            }

            @Override
            public void callBackComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void goHomeH5() {
        // Rebuilds the page from the same Intent, so the dialog and the web client are set up
        // again.
        initWebView();
        // clearHistory keeps only the current entry, so the 500 ms delay gives the fresh load time
        // to become that entry before older pages are dropped.
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            public void run() {
                mWebView.clearHistory();
            }
        }, 500);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void callTaskCompletion() {
        // Posted to the WebView's thread. From KitKat evaluateJavascript runs the page function
        // and logs its return value; older versions fall back to a javascript: URL, which returns
        // nothing.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:taskCompletionCallback()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("TAG", "onReceiveValue: " + value);
                        }
                    });
                } else {
                    // API 19 以下没有 evaluateJavascript
                    mWebView.loadUrl("javascript:taskCompletionCallback()");
                }
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void callJsToH5() {
        // Calls the page's toH5 function the same way callTaskCompletion does, passing the
        // returned value to the header logic.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:toH5()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("javascript-->>>>", "onReceiveValue: " + value);
                            if (StringUtils2.isEmpty(value)) {
                                tv_title.setText(value);
                            }
                        }
                    });
                } else {
                    // API 19 以下没有 evaluateJavascript
                    mWebView.loadUrl("javascript:toH5()");
                }
            }
        });

    }

    public void showProgressDialogNew(String str) {
        // The first call creates the dialog with the message; a later call changes the message
        // only if the dialog is already showing, so a created but hidden dialog keeps its old
        // text.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getDialog(activity, str, true, null);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.setMessage(str);
            }
        }
        loadingDialog.show();
    }

    public void hideProgressDialogNew() {
        // Dismissing also drops the reference, so the next showProgressDialogNew builds a new
        // dialog; a dialog that is not showing is left in place.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 应用内部复制文本
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content must be non-null, since it is trimmed before being placed on the clipboard.
        cmb.setText(content.trim());
    }

    /**
     * 应用内部粘贴文本
     */
    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        // An empty clipboard yields "" rather than null; text is trimmed.
        return text == null ? "" : text.toString().trim();
    }

    public static String toURLDecoder(String value) {
        // Null or empty input returns "". Example: "a%20b+c" decodes to "a b c"; a malformed
        // escape such as "%zz" prints the stack trace and returns "".
        if ((value == null) || (value.equals(""))) {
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

    public static String toURLEncoded(String value) {
        if ((value == null) || (value.equals(""))) {
            return "";
        }
        try {
            // Example: "a b&c" encodes to "a+b%26c"; null, empty or any exception gives "".
            String str = new String(value.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public void finish() {
        // finish runs from the back paths, share forwarding and miniGameToTribe alike, so tracking
        // is sent on every exit; banner pages with no title skip it.
        if (StringUtils2.isEmpty(currentTitle)) {
            super.finish();
            return;
        }
        // Only the order and property-service titles put a parameter in this map before sending
        // it; titles not listed below close without a tracking event.
        HashMap<String, String> hashMap = new HashMap<>();
        switch (currentTitle) {
            case "我的地址":
                EventTracker.getInstance().burialPointEnd(activity, "app_my_address");
                break;
            case "优惠券":
                EventTracker.getInstance().burialPointEnd(activity, "app_my_coupon");
                break;
            case "购物车":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_shopping_cart");
                break;
            case "金币订单":
                hashMap.put("order_type", "coin");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "订单":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_orders");
                break;
            case "电商订单":
                hashMap.put("order_type", "ecommerce");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "售后订单":
                hashMap.put("order_type", "service");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "待收货":
                hashMap.put("order_type", "unreceived");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "待付款":
                hashMap.put("order_type", "unpaid");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "全部":
                // The order titles share the "app_orders" event and differ only in order_type,
                // here "all".
                hashMap.put("order_type", "all");
                EventTracker.getInstance().burialPointEnd(activity, "app_orders", hashMap);
                break;
            case "报事报修":
                // Property service titles share "app_property_service" and are told apart by
                // service_type.
                hashMap.put("service_type", "complaints");
                EventTracker.getInstance().burialPointEnd(activity, "app_property_service", hashMap);
                break;
            case "缴费记录":
                hashMap.put("service_type", "payment_records");
                EventTracker.getInstance().burialPointEnd(activity, "app_property_service", hashMap);
                break;
            case "我的预约":
                hashMap.put("service_type", "my_appointment");
                EventTracker.getInstance().burialPointEnd(activity, "app_property_service", hashMap);
                break;
            case "我的活动":
                hashMap.put("service_type", "my_activity");
                EventTracker.getInstance().burialPointEnd(activity, "app_property_service", hashMap);
                break;
            case "余额充值":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_balance_mine");
                break;
            case "我的房屋":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_houses_mine");
                break;
            case "我的签到":
                EventTracker.getInstance().burialPointEnd(activity, "app_game_check_in");
                break;
            // Matches the literal title "banner", which is separate from banner pages opened
            // without a title.
            case "banner":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_game_banner");
                break;
            case "认证业主":
                EventTracker.getInstance().burialPointEnd(activity, "app_authentication_mine");
                break;
            case "金币明细":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_coins_mine");
                break;
            case "金币商城":
                EventTracker.getInstance().burialPointEnd(activity, "app_check_coin_shop");
                break;
        }
        // The base finish runs after tracking for every title, including those with no matching
        // case.
        super.finish();
    }
}
