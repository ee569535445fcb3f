/*
 * Wraps one WebView for an activity: it configures the view's settings, loads a URL and exposes a
 * JavaScript bridge named "Android" whose callbacks start payment, dialing, login and home
 * actions. It also installs clients that send document links to a download-and-open flow and
 * payment links to an overlay view or to external apps. init must run before anything else uses
 * the view; loadUrlWebView calls it on first use and afterwards reloads only when the URL changes.
 * The owning activity must forward onActivityResult here so pending file-chooser callbacks get
 * answered, and must call onDestroyWebView when it is done. Page events go to an optional
 * HelperWebViewClient, and download progress goes to the activity when it implements Host.
 */
package com.garrevik.communityworld.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.web.bean.PhoneBean;
import com.syvevan.mvp.web.bean.WXPayBean;
import com.syvevan.mvp.web.order.OrderActivity;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.ImageCompressor;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.JsBridge;
import com.quamenia.ad.UrlUtils2;
import com.quamenia.ad.EventTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GameWebViewHelper {
    /**
     * Optional page-event listener, null until setWebViewClient is called; every use checks for
     * null first.
     */
    private HelperWebViewClient listener;
    /**
     * Activity used to start intents, show dialogs and request picker results, so the results come
     * back through its own onActivityResult.
     */
    private Activity mact;
    /**
     * Null when the activity does not implement Host; goHome and the download progress dialog then
     * do nothing.
     */
    private Host host;
    /**
     * Single-URI callback stored by the openFileChooser overloads; onActivityResult answers it and
     * clears it for request code 13.
     */
    public  ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback stored by onShowFileChooser; onActivityResult answers it for request code
     * 12.
     */
    public  ValueCallback<Uri[]> umUploadMessages;
    /**
     * The two request codes tell onActivityResult which of the two pending callbacks a picker
     * result belongs to.
     */
    private static final int FILECHOOSER_RESULTCODE = 13;
    private static final int FILECHOOSER_RESULTCODE_5 = 12;
    /**
     * Static, so it is shared by every helper; this class only sets it to true, when the payment
     * page opens in the overlay.
     */
    public static  boolean isWxpay = false;
    /** Set when back should close the page instead of going back in its history. */
    public static boolean mIsBack = false;
    /**
     * Set at the start of init so that later loadUrlWebView calls only navigate instead of
     * configuring the view again.
     */
    private boolean initialized;
    private WebChromeClient.FileChooserParams mfileChooserParams;
    /**
     * Trade id from the last appPay message that carried a non-empty one.
     */
    private  String tradeId = "";
    private String filePath;

    /**
     * Static, so getSystemCode on any helper returns the code from the most recent accepted appPay
     * message.
     */
    private static String systemCode = "";
    public String getSystemCode() {
        return systemCode;
    }
    public String getTradeId() {
        return tradeId;
    }

    public WebView getmWebView() {
        return mWebView;
    }
    /**
     * Comes from the constructor, or is looked up by id in init when the constructor received
     * null.
     */
    @SuppressLint("StaticFieldLeak")
    private WebView mWebView;
    private FrameLayout mLayoutWebView;

    /**
     * Steps back through the page history while there is any; once the history is empty, back
     * finishes the activity.
     */
    public  void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mact.finish();
        }
    }
    /**
     * Built once per helper from external storage; downloaded documents are saved here and looked
     * up here again before downloading.
     */
    private String download = Environment.getExternalStorageDirectory() + "/download/test/document/";

    /** What the helper asks of an activity that shows the page itself (GameWebUrlActivity, WebUrlActivity). */
    public interface Host {
        /**
         * Called on the UI thread when the page's bridge asks to go home.
         */
        void goHomeH5();

        /**
         * Called repeatedly during a document download with the current percentage as text.
         */
        void showProgressDialogNew(String message);

        void hideProgressDialogNew();
    }

    /**
     * The frame is where the payment overlay is added, and it is the parent the page view is
     * removed from on destroy.
     */
    public GameWebViewHelper(Activity activity, WebView webView, FrameLayout mLayoutWebView) {
        mact = activity;
        // Host callbacks are optional: an activity that does not implement Host leaves this null.
        host = activity instanceof Host ? (Host) activity : null;
        mWebView = webView;
        this.mLayoutWebView = mLayoutWebView;
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void init(String url) {
        // Set before any setup, so the flag is already true even if a step below throws.
        initialized = true;
        if (mWebView == null) {
            mWebView = mact.findViewById(R.id.mWebView);
        }
        WebSettings mSettings = mWebView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setDatabaseEnabled(true);
        // The private "database" directory doubles as the geolocation database path.
        String cacheDir = mact.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        mSettings.setGeolocationEnabled(true);// 开启 Geolocation（地理定位）API 功能。
        mSettings.setGeolocationDatabasePath(cacheDir);
        mSettings.setAppCacheEnabled(true);
        String appCachePath = mact.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mSettings.setAppCachePath(appCachePath);
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setAllowFileAccess(true);// 是否允许访问文件
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        mSettings.setAllowFileAccessFromFileURLs(false);//告知webView是否能够访问URL
        mSettings.setAllowUniversalAccessFromFileURLs(false);//告知webView是否能够跨域访问
        mSettings.setAllowContentAccess(true);//是否可以访问Android中的内容
        mSettings.setLoadsImagesAutomatically(true);// 设置是否自动加载图片
        mSettings.setSupportZoom(false);
        mSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮
        mSettings.setUseWideViewPort(false);//true则适配手机屏幕宽度
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mSettings.setLoadWithOverviewMode(true);
        // The page starts loading before the bridge and the clients below are attached.
        mWebView.loadUrl(url);
        JsBridge jsBridge = new JsBridge();
        // Callbacks that touch the web view, the listener or the host post their work with
        // runOnUiThread; the others start activities directly.
        jsBridge.setmJsFunctionBack(new JsBridge.JsCallback() {

            //支付
            @Override
            public void appPay(String json) {
                // Stores the entry and pay type numbers on ZkApp before the order screen opens.
                ZkApp.WXEntryType=3;
                ZkApp.WXPayType=2;
                Gson gson = new Gson();
                WXPayBean wxPayBean = gson.fromJson(json, WXPayBean.class);
                // A null bean or an empty trade id drops the message, leaving tradeId and
                // systemCode as they were.
                if(wxPayBean==null||StringUtils2.isEmpty(wxPayBean.getTradeId())){
                   return;
                }
                tradeId = wxPayBean.getTradeId();
                systemCode = wxPayBean.getSystemCode();
                // The bean's text form is placed after the fixed path prefix and followed by the
                // stored phone; for example, text "?a=1" and phone "123" give
                // "pages/app/pay?a=1&mobile=123" before URL-encoding.
                String wxPath = wxPayBean.toString();
                String mobile = SpUtils.getStringForDefault("user_phone");
                Log.i("webpayparams", "pages/app/pay" + wxPath + "&mobile=" + mobile);
                Intent intent = new Intent(mact, OrderActivity.class);
                // Appending "" turns the total into a string extra.
                intent.putExtra("payTotal", wxPayBean.getPayTotal() + "");
                intent.putExtra("createTime", wxPayBean.getCreateTime());
                intent.putExtra("payLimitTime", wxPayBean.getPayLimitTime());
                intent.putExtra("subject", wxPayBean.getDescription());//订单标题
                intent.putExtra("WxPath", UrlUtils2.toURLEncoded("pages/app/pay" + wxPath + "&mobile=" + mobile));//小程序支付路径
                mact.startActivity(intent);
            }

            @Override
            public void backPrePage(String name) {
                // The name argument is ignored; the step back runs on the UI thread because the
                // view may only be touched there.
                mact.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.goBack();
                    }
                });
            }

            @Override
            public void setTitle(String title) {
                // Titles reach the listener only through this bridge call, because the chrome
                // client's onReceivedTitle does not forward them.
                mact.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //更新title
                        if (listener != null) {
                            listener.onReceivedTitle(title);
                        }
                    }
                });
            }

            @Override
            public void miniGameToTribe(String s) {
                //nothing
            }

            @Override
            public void telIntegralGoHome(boolean isHome) {
                //nothing
            }

            /*拨打电话*/
            @Override
            public void appTel(String phone) {
                Log.i("webViewUrl-->>商城", phone);
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is sent
                // when the tel field is empty.
                PhoneBean phoneBean = new Gson().fromJson(phone, PhoneBean.class);
                if (!StringUtils2.isEmpty(phoneBean.getTel())) {
                    Intent broadcast = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneBean.getTel()));
                    // NEW_TASK lets the dialer start in its own task.
                    broadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mact.startActivity(broadcast);
                }
            }

            @Override
            public void app_home_refresh() {
                //nothing
            }

            @Override
            public void openShare(String share) {
                //nothing
            }

            @Override
            public void app_page_close() {
                //nothing
            }

            @Override
            public void openShop(final String url) {
                //nothing
            }

            /*去登录*/
            @Override
            public void goLogin() {
                // Opens the login screen on top of the current activity.
                mact.startActivity(new Intent(mact, UserActivity.class));

            }

            /*去首页*/
            @Override
            public void goHome() {
                Log.i("webViewUrl-->>商城", "去首页");
                mact.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a Host the request is ignored.
                        if (host != null) {
                            host.goHomeH5();
                        }
                    }
                });
            }

            /*刷新token*/
            @Override
            public void refreshToken() {
                // Refreshes only for a logged-in user and only when ClickUtils does not report a
                // fast repeat; the work goes to refreshUserToken, which a subclass can override.
                if (ZkApp.isLogin()) {
                    if (!ClickUtils.isFastClick()) {
                        refreshUserToken(mact);
                    }
                }
            }
        });
        // The bridge becomes the page's window.Android object.
        mWebView.addJavascriptInterface(jsBridge, "Android");
        mWebView.setWebViewClient(new WebViewClient() {
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceID);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Logs every resource the page loads along with the page's current URL.
                Log.e("url------->", "WebView3:" + view.getUrl() + "\\n" + "   URL3:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forwards page completion to the listener, if one is set.
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(".pdf") || url.contains(".doc") || url.contains(".docx") || url.contains(".xls") || url.contains(".xlsx")) {
                    initDoc(url);
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    //统计
                    EventTracker.getInstance().burialPoint(mact,"app_jump_to_pay_property");
                    // The payment page opens in a new web view added to the frame, which is made
                    // visible, while the main view stays where it was.
                    isWxpay = true;
                    mLayoutWebView.setVisibility(View.VISIBLE);
                    WebView wxPayWebview = new WebView(mact);
                    mLayoutWebView.addView(wxPayWebview);

                    // The Referer header goes only with this first request of the payment page.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://shop.example");

                    //设置支付url
                    WebSettings webSettings = wxPayWebview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    wxPayWebview.loadUrl(url, extraHeaders);

                    // Inside the overlay, app-launch links are handed to an external app and every
                    // other link loads in the overlay itself.
                    wxPayWebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if (url.contains("platformapi/startApp") || url.contains("weixin://wap/pay?")) {
                                // startActivity throws when no app handles the scheme; the error
                                // is caught, only the weixin scheme shows a toast, and true is
                                // still returned so the view does not try to load the scheme
                                // itself.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    mact.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (url.contains("weixin://wap/pay?")) {
                                      ToastUtils2.showMessage("调用微信支付失败，请确认已安装微信");
                                    }
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    return true;
                } else if (url.contains("platformapi/startApp") || url.contains("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mact.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (url.contains("weixin://wap/pay?")) {
                           ToastUtils2.showMessage("调用微信支付失败，请确认已安装微信");
                        }
                    }
                    return true;
                }
                // Every other URL loads normally in the main view.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimated size, for example 10 MB when 5 MB is estimated.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 由用户决定是否允许该网页定位
                AlertDialog.Builder builder = new AlertDialog.Builder(mact);
                // Asks the user each time; passing retain=false means the answer is not remembered
                // for the origin.
                builder.setTitle("location");
                builder.setMessage(origin + " 请求获取您的位置");
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        });
                // The dialog cannot be dismissed without a button, so the callback always gets an
                // answer.
                builder.setCancelable(false);
                builder.create();
                builder.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The JsResult must be confirmed, or the page's alert call stays blocked;
                // returning true tells the WebView the app shows the dialog itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(mact);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms and Cancel cancels, which the page sees as confirm() returning true
                // or false.
                AlertDialog.Builder builder = new AlertDialog.Builder(mact);
                builder.setTitle("confirm");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            /**
             * 监听进度
             *
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards each progress value (0 to 100) to the listener, if one is set.
                super.onProgressChanged(view, newProgress);
                Log.i("aaa", newProgress + "");
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the space needed, as for the database quota above.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Not forwarded; the page title reaches the listener only through the bridge's
                // setTitle.
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                // The callback is kept until onActivityResult answers it, and returning true
                // commits to answering it; the picker asks for images whatever the params say.
                umUploadMessages = filePathCallback;
                mfileChooserParams = fileChooserParams;
                chooseImage();
                return true;
            }

            // Each overload stores the single-URI callback and opens the same image picker;
            // acceptType and capture are ignored.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                mUploadMessage = uploadFile;
                chooseFile();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mUploadMessage = uploadFile;
                chooseFile();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                mUploadMessage = uploadFile;
                chooseFile();
            }

        });
    }

    /**
     * The first call configures and loads the page; later calls navigate only when the URL differs
     * from the one shown.
     */
    public void loadUrlWebView(String url) {
        if (!initialized) {
            init(url);
        } else if (!url.equals(mWebView.getUrl())) {
            mWebView.loadUrl(url);
        }
    }
    /**
     * Differs from chooseFile only in its request code, which decides which callback
     * onActivityResult answers.
     */
    private void chooseImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra("return-data", true);
        intent.setType("image/*");//选择图片
        // setType clears any data, and setDataAndType then sets both, so the intent ends up with
        // the images URI and the image type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mact.startActivityForResult(Intent.createChooser(intent, "选择相册"), FILECHOOSER_RESULTCODE_5);
    }


    private void chooseFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.putExtra("return-data", true);
        i.setType("image/*");//选择图片
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mact.startActivityForResult(Intent.createChooser(i, "选择相册"), FILECHOOSER_RESULTCODE);
    }
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("sssssssss---->>>>",requestCode+"");
        // A null intent or a result other than OK delivers null, which the page treats as a
        // cancelled pick; clearing the field lets the next chooser register.
        if(requestCode==FILECHOOSER_RESULTCODE){
            if (null == mUploadMessage){
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null :  intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }else if(requestCode==FILECHOOSER_RESULTCODE_5){
            if (umUploadMessages != null) {
                //选择图片返回，结果集都封装在Intent里面
                if (intent != null) {
                    try {
                        Log.e("返回", "intent2:" + intent.getData().toString()+"..."+umUploadMessages);
                        Uri compressUri = ImageCompressor.getCompressUri(mact, intent.getData());
                        // Checked again because the field is public and can be cleared elsewhere.
                        if (umUploadMessages == null) {
                            return;
                        }
                        Uri[] result_2 = {compressUri};
                        umUploadMessages.onReceiveValue(result_2);
                        umUploadMessages = null;
                        Log.e("返回", "intent3:" + Arrays.toString(WebChromeClient.FileChooserParams.parseResult(resultCode, intent)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (umUploadMessages != null) {
                            umUploadMessages.onReceiveValue(null);
                            umUploadMessages = null;
                        }
                    }
                } else {
                    // No intent means nothing was picked, so the page receives null.
                    umUploadMessages.onReceiveValue(null);
                }
            }
        }
    }
    /** Takes the page's web view out of its frame and destroys it. */
    public void onDestroyWebView() {
        // The view leaves its frame before it is destroyed; a helper built without a frame skips
        // the removal.
        if (mLayoutWebView != null) {
            mLayoutWebView.removeView(mWebView);
        }
        mWebView.destroy();
    }

    /**
     * Sets the page-event listener; the WebView's own client is installed in init.
     */
    public void setWebViewClient(HelperWebViewClient listener) {
        this.listener = listener;
    }

    public interface HelperWebViewClient {
        void onPageFinished(WebView view, String url);

        void onReceivedTitle(String title);

        void onProgressChanged(WebView view, int newProgress);
    }
    /*刷新access_token*/
    public void refreshUserToken(Activity mContext) {
        //nothing
    }

    /**
     * Returns silently when the file is missing; the authority package name plus ".fileProvider"
     * must match a provider declared by the app.
     */
    private void openAssignFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the chosen viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(mact, mact.getPackageName() + ".fileProvider", file);
        Log.i("print======>>>>>", "" + uri.toString());

        // The MIME type comes from the path text, checked in this order; "a.xlsx" matches ".xls"
        // and gets the spreadsheet type, and an unmatched path gets no type.
        if(path.contains(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if(path.contains(".doc") || path.contains(".docx")) {
            // word
            intent.setDataAndType(uri, "application/msword");
        } else if(path.contains(".xls") || path.contains(".xlsx")) {
            // excel
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        }
        //跳转
        mact.startActivity(Intent.createChooser(intent, "选择浏览工具"));
    }

    private void initDoc(String url) {
        // Keeps the leading slash, so "…/files/report.pdf" gives "/report.pdf".
        String substring = url.substring(url.lastIndexOf("/"), url.length());//从最后一个“/”出现位置开始截取字符串
        Log.d("print", "---substring---" + substring);
        //本地文件名称
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒E",
                Locale.getDefault());
        // The local name starts with the current time to the second plus the weekday, formatted in
        // the device locale.
        String format = simpleDateFormat.format(new Date(new Date().getTime()));
        //下载文件名称
        String fileName;
        if (substring.contains(".")) {
            // Only the text between the first and second dot becomes the extension: "/report.pdf"
            // splits into "/report" and "pdf", giving the timestamp + "示例.pdf".
            String[] split = substring.split("\\.");
            fileName = format + "示例." + split[1];
        } else {
            // A name without any dot is saved as a pdf.
            fileName = format + "示例.pdf";
        }
        File file = new File(download, fileName);
        // A file already present under this name is opened directly without being downloaded
        // again.
        if (file.exists()) {
            Log.d("print", "本地存在");
            filePath = (download + file.getName());
            openAssignFolder(filePath);

        } else {
            ((GetRequest) OkGo.get(url)
                    .tag(this))
                    .execute(new FileCallback(download, fileName) { //文件下载时，可以指定下载的文件目录和文件名
                        // OkGo writes the body into the download directory under fileName; the
                        // request is tagged with this helper.
                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);
                            long totalSize = progress.totalSize;
                            // fraction runs from 0 to 1; 0.437 is shown as "下载进度:43%" because the
                            // cast truncates.
                            float fraction = progress.fraction;
                            if (host != null) {
                                host.showProgressDialogNew("下载进度:" + (int) (fraction * 100) + "%");
                            }
                            Log.d("print", "总大小---" + totalSize + "---文件下载进度---" + progress);
                            // Hides the dialog once the download is complete; onFinish hides it
                            // again in any case.
                            if (fraction == 1.0f && host != null) {
                                host.hideProgressDialogNew();
                            }
                        }

                        @Override
                        public void onSuccess(Response<File> response) {
                            //文件下载成功的回调，
                            File downloadedFile = response.body();
                            Log.d("print", "下载文件成功");
                            // The path is rebuilt from the directory and the saved file's name
                            // before the file is opened.
                            filePath = (download + downloadedFile.getName());
                            openAssignFolder(filePath);
                            Log.d("print", downloadedFile.getName());

                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after success or failure, so the progress dialog is
                            // also hidden after an error.
                            super.onFinish();
                            if (host != null) {
                                host.hideProgressDialogNew();
                            }
                        }
                    });
        }
    }
}
