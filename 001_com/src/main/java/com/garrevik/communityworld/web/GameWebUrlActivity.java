/*
 * Shows a web page in a WebView through GameWebViewHelper. onCreate reads the title, urlStr, type
 * and browseTime from the launching Intent, appends fixed query parameters unless type is -2,
 * shows the floating cart and order buttons only for types 0 and -2, then creates the helper and
 * loads the page. urlStr is shared state: getValueByName pulls tenant and system values from it
 * for the cart page, the order page and the payment-status page. An optional countdown of
 * browseTime seconds posts a task completion when it ends; it is cancelled when a finished page
 * URL differs from urlStr, or on destroy. Back navigation steps through WebView history before the
 * activity closes.
 */
package com.garrevik.communityworld.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.CallbackObserver;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 游戏中心
 */
public class GameWebUrlActivity extends BaseActivity implements View.OnClickListener, GameWebViewHelper.Host {

    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;

    @BindView(R.id.iv_title_back_all)
    public ImageView iv_title_back_all;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.mWebView)
    public WebView mWebView;

    @BindView(R.id.layoutWebViewNeW)
    public FrameLayout layoutWebViewNeW;
    
    
    private GameWebViewHelper webViewHelper;

    @BindView(R.id.line_shopping_cart)
    public FloatingView line_shopping_cart;

    @BindView(R.id.line_shopping_order)
    public FloatingView line_shopping_order;

    public Activity mContext;
    /**
     * When 1, back navigation jumps two history entries instead of one; every finished page load
     * resets it to 0.
     */
    private int isTwoType = 0;
    /**
     * Intent "type" extra, -1 when absent. -2 keeps urlStr unmodified, and 0 or -2 shows the
     * floating shop buttons.
     */
    private int  type;
    private String urlStr = "";
    /**
     * Stays null unless browseTime is above zero.
     */
    private CountDownTimer mCountDownTimer;
    private final String shoppingBaseUrl = ZkApp.shoppingBaseUrl;

    //获取URL的指定参数名称的值
    private String getValueByName(String url, String name) {
        // With no '?', indexOf gives -1, so substring(0) treats the whole URL as the query. Pairs
        // are matched with contains, not equality, so later matches overwrite earlier ones, and no
        // match gives "". Values come back undecoded. Example: "h?systemCode=mall&rootTenantId=5"
        // with name "rootTenantId" gives "5".
        int num = url.indexOf("?");
        String strH = url.substring(num + 1);
        String[] arry = strH.split("\\&");
        String valueStatic = "";
        for (String ary : arry) {
            if (ary.contains(name)) {
                valueStatic = ary.replace(name + "=", "");
            }
        }
        return valueStatic;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_game_webview;
    }

    /**
     * Drops the reference after dismissing so the next show builds a new dialog. A dialog that
     * exists but is not showing is kept.
     */
    public void hideProgressDialogNew() {
        if (loadingDialogNew != null && loadingDialogNew.isShowing()) {
            loadingDialogNew.dismiss();
            loadingDialogNew = null;
        }
    }

    private LoadingDialog loadingDialogNew;

    /**
     * The first call creates the dialog on mContext, so onCreate must set mContext before
     * initWebView runs. A kept dialog that is already hidden reshows with its old message.
     */
    public void showProgressDialogNew(String message) {
        if (loadingDialogNew == null) {
            loadingDialogNew = LoadingDialog.getDialog(mContext, message, true, null);
        } else if (loadingDialogNew.isShowing()) {
            loadingDialogNew.setMessage(message);
        }
        loadingDialogNew.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WXPaySuccess(WXPaySuccessBean event) {
        // Events with any request other than 2 are ignored.
        if (event.getRequest() != 2) {
            return;
        }
        String url = ZkApp.shoppingBaseUrl +"/mobile/#/pages/car/payStatus";
        //商城系统获取商城订单id
        String orderId = webViewHelper.getTradeId();
        Log.i("webviewurl游戏支付成功", urlStr);
        //商城系统参数
        String rootTenantId = getValueByName(urlStr, "rootTenantId");
        String subTenantId = getValueByName(urlStr, "subTenantId");
        String mobile = SpUtils.getStringForDefault("user_phone");
        String systemCode = webViewHelper.getSystemCode();

        // The systemCode parameter is added only for "scsaas" or "nearScsaas". Example: tenants 5
        // and 7, mobile m, trade t gives
        // "...payStatus?rootTenantId=5&subTenantId=7&systemCode=scsaas&mobile=m&tradeId=t&platform=Android".
        // Values are concatenated without encoding.
        if ("scsaas".equals(systemCode) || "nearScsaas".equals(systemCode)) {
            url = url + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId
                + "&systemCode=" + systemCode
                + "&mobile=" + mobile + "&tradeId=" + orderId + "&platform=Android";
        } else {
            url = url + "?rootTenantId=" + rootTenantId + "&subTenantId=" + subTenantId
                + "&mobile=" + mobile + "&tradeId=" + orderId + "&platform=Android";
        }

        webViewHelper.loadUrlWebView(url);
    }

    /**
     * Reloads urlStr and clears history 500 ms later, once the reload has been started, so back
     * cannot return to pages from before it.
     */
    public void goHomeH5() {
        initWebView();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mWebView.clearHistory();
            }
        }, 500);
    }

    public void initWebView() {
        // The loading dialog is skipped for URLs containing any of these three paths.
        if(!urlStr.contains("guoyuan/index")&&!urlStr.contains("wenda/index")&&!urlStr.contains("xiaofeixia/index")){
            showProgressDialogNew("加载中...");
        }
        webViewHelper.init(urlStr);
        webViewHelper.setWebViewClient(new GameWebViewHelper.HelperWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Leaving the starting URL, including through a redirect, cancels the browse
                // countdown, so no completion is reported. The comparison is against urlStr with
                // its appended parameters.
                isTwoType = 0;
                Log.i("Finished------->", url);
                if (!urlStr.equals(url)) {
                    Log.i("每日任务-->关闭", url);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
                hideProgressDialogNew();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.i("Progress------->", "" + newProgress);
            }

            @Override
            public void onReceivedTitle(String title) {
                // The page title replaces the title passed in the Intent.
                tv_title.setText(title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Mirrors the hardware back key. The activity closes only when the WebView has no
                // history.
                if (mWebView.canGoBack()) {
                    if (isTwoType == 1) {
                        mWebView.goBackOrForward(-2);
                    } else {
                        mWebView.goBack();
                    }
                } else {
                    finish();
                }
                break;

            case R.id.iv_title_back_all:
                finish();
                break;

            case R.id.line_shopping_cart:
                // Without login, this opens the login screen and returns, so the cart page is not
                // launched.
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                // Tenant and system values from urlStr are forwarded as extras so the shop index
                // page opens in the same tenant context.
                String systemCodeCart = getValueByName(urlStr, "systemCode");
                String rootTenantIdCart = getValueByName(urlStr, "rootTenantId");
                String subTenantIdCart = getValueByName(urlStr, "subTenantId");
                Log.i("webviewurl游戏", systemCodeCart + rootTenantIdCart + subTenantIdCart);
                Intent intentCart = new Intent(mContext, WebUrlActivity.class);
                intentCart.putExtra("title", "游戏购物车");
                intentCart.putExtra("systemCode", systemCodeCart);
                intentCart.putExtra("rootTenantId", rootTenantIdCart);
                intentCart.putExtra("subTenantId", subTenantIdCart);
                intentCart.putExtra("webUrl",  shoppingBaseUrl + "/mobile/#/pages/index");
                startActivity(intentCart);
                break;

            case R.id.line_shopping_order:
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, UserActivity.class));
                    return;
                }
                // Same as the cart case, but it opens the shop's order page.
                String systemCodeOrder = getValueByName(urlStr, "systemCode");
                String rootTenantIdOrder = getValueByName(urlStr, "rootTenantId");
                String subTenantIdOrder = getValueByName(urlStr, "subTenantId");
                Log.i("webviewurl游戏", systemCodeOrder + rootTenantIdOrder + subTenantIdOrder);
                Intent intentOrder = new Intent(mContext, WebUrlActivity.class);
                intentOrder.putExtra("title", "游戏订单");
                intentOrder.putExtra("systemCode", systemCodeOrder);
                intentOrder.putExtra("rootTenantId", rootTenantIdOrder);
                intentOrder.putExtra("subTenantId", subTenantIdOrder);
                intentOrder.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/order");
                startActivity(intentOrder);

                break;
            default:
                break;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        mContext = this;
        iv_title_back.setOnClickListener(this);
        iv_title_back_all.setOnClickListener(this);
        line_shopping_cart.setOnClickListener(this);
        line_shopping_order.setOnClickListener(this);
        // The guard prevents double registration. Registration is what lets WXPaySuccess receive
        // events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);

        // The caller must supply urlStr, because contains is called on it without a null check,
        // here or in initWebView.
        urlStr = getIntent().getStringExtra("urlStr");
        type = getIntent().getIntExtra("type", -1);
        if (type != -2) {
            if (urlStr.contains("?")) {
                urlStr += "&platform=Android&webBack=0&source=game&hideNavBar=true";
            } else {
                urlStr += "?platform=Android&webBack=0&source=game&hideNavBar=true";
            }
        }

        // Given in seconds; missing or zero and below means no countdown.
        int browseTime = getIntent().getIntExtra("browseTime", -1);
        if (browseTime > 0) {
            initDownTimer(browseTime);
        }

        if (type == 0 || type == -2) {
            line_shopping_order.setVisibility(View.VISIBLE);
            line_shopping_cart.setVisibility(View.VISIBLE);
        } else {
            line_shopping_order.setVisibility(View.GONE);
            line_shopping_cart.setVisibility(View.GONE);
        }

        // The helper must exist before initWebView, and it receives urlStr only after the
        // parameters have been appended.
        webViewHelper = new GameWebViewHelper(this, mWebView, layoutWebViewNeW);
        initWebView();
    }

    private void initDownTimer(int browseTime) {

        Log.i("每日任务-->开始", "" + browseTime);
        // The multiplication is done in long to avoid int overflow. Example: 30 gives 30000 ms,
        // ticking every second, with an empty onTick.
        mCountDownTimer = new CountDownTimer(browseTime * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // The phone and task id are read when the countdown ends, not when it starts.
                String phone = SpUtils.getStringForDefault("user_phone");
                String taskId = getIntent().getStringExtra("taskId");
                successTask(phone,taskId);
            }
        };
        mCountDownTimer.start();

    }

    public void successTask(String phone,String taskId) {
        Log.i("每日任务-->","successTask");
        // The mobile value is quoted but taskId is inserted raw, so it must already be valid JSON
        // text. Example: "138" and "42" give {"mobile":"138","taskId":42}; a null taskId writes
        // null.
        String json =
            "{" + "\"mobile\":\"" + phone + "\"," + "\"taskId\":" + taskId + "" + "}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).successTask(body),
            new CallbackObserver<BaseGameBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void callBackSuccess(BaseGameBean baseBean) {
                    // The success result is read but discarded; nothing else happens on a reply.
                    baseBean.isSuccess();
                }
                @Override
                public void callBackComplete() {
                }
            });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the helper after the default handling.
        webViewHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Detaches the clients, blanks the page and clears history, then removes the view from its
        // parent before destroy. The cast assumes the WebView is still attached.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        // Stops onFinish from posting a task completion after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same history rule as the title back button. Every path returns false and super is
            // never called, so other keys get no default handling.
            if (mWebView.canGoBack()) {
                if (isTwoType == 1) {
                    mWebView.goBackOrForward(-2);
                } else {
                    mWebView.goBack();
                }
                return false;
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        // 微信支付重定向
        if (GameWebViewHelper.isWxpay) {
            mWebView.reload();
            layoutWebViewNeW.removeAllViews();
            layoutWebViewNeW.setVisibility(View.GONE);
        }
        GameWebViewHelper.isWxpay = false;
        super.onResume();
    }

    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context
            .getSystemService(context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed from the returned text; an empty clipboard gives "".
        CharSequence text = cm.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
            .getSystemService(context.CLIPBOARD_SERVICE);
        // A null content throws NullPointerException, because trim is called on it.
        cmb.setText(content.trim());
    }

    public static String toURLDecoder(String netUrl) {
        // Null or empty gives "". The bytes are taken in the platform charset and reread as UTF-8
        // before decoding. A malformed escape prints a stack trace and gives "". Example:
        // "a%20b+c" gives "a b c".
        if (netUrl == null || netUrl.equals("")) {
            return "";
        } else {
            try {
                return URLDecoder.decode(
                    new String(netUrl.getBytes(), "UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return "";

        }
    }

    /**
     * Example: "a b&c" gives "a+b%26c". Any failure is swallowed and gives "".
     */
    public static String toURLEncoded(String netUrl) {
        if (netUrl == null || netUrl.equals("")) {
            return "";
        } else {
            try {
                return URLEncoder.encode(new String(netUrl.getBytes(), "UTF-8"),
                    "UTF-8");
            } catch (Exception e) {
            }
            return "";

        }
    }
}
