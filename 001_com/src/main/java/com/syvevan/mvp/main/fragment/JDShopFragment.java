/*
 * Shows a web page in an AgentWeb view and lets page script ask, through a bridge registered as
 * "Android", for a link to be opened outside the page. openJD parses the JSON request and passes
 * the URL and openCallback to the opener call. Each status the callback receives is reposted to
 * handler, which updates the progress dialog, may show a toast and reports the outcome to the page
 * through sendJdCallback. The page title goes to the host activity, and pageCanGoBack drives the
 * activity's back handling.
 */
package com.syvevan.mvp.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.syvevan.R;
import com.syvevan.base.BaseFragment2;
import com.syvevan.entity.JsonUrl;
import com.syvevan.mvp.main.activity.JDShopActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JDShopFragment extends BaseFragment2 {
    /**
     * The URL is stored in the arguments bundle so readArguments can restore it when the system
     * recreates the fragment.
     */
    public static JDShopFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        JDShopFragment fragment = new JDShopFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.h5_page)
    LinearLayout mH5PageLayout;
    protected AgentWeb mAgentWeb;
    private String url;
    /**
     * Refreshed from the WebView on every page start and returned by canGoBack, so it holds the
     * value seen at the latest start.
     */
    private boolean pageCanGoBack;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so the
     * posted status work runs on that thread.
     */
    private Handler handler = new Handler();
    private com.kepler.jd.sdk.a.b_2 keplerClient = new com.kepler.jd.sdk.a.b_2();
    private b.d.a.a.d_2 openCallback = new b.d.a.a.d_2() {
        @Override
        public void a(final int status, final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Status 1 shows the dialog and any other status dismisses it. Codes 0, 2, 3,
                    // 4 and -1100 each then report a result to the page, while 1 and unknown codes
                    // report nothing.
                    if (status == 1) {
                        progressDialog.setMessage("正在跳转到京东...");
                        progressDialog.show();
                    } else {
                        progressDialog.dismiss();
                    }
                    if (status == 3) {
                        sendJdCallback(false, "未安装京东App", url);
                    } else if (status == 4) {
                        ToastUtils.showShort("url不在白名单，你可以手动打开以下链接地址：" + url + " ,code=" + status);
                        sendJdCallback(false, "url不在白名单", url);
                    } else if (status == 2) {
                        ToastUtils.showShort("呼起协议异常 ,code=" + status);
                        sendJdCallback(false, "呼起协议异常", url);
                    } else if (status == 0) {
                        sendJdCallback(true, "呼起京东成功", url);
                    } else if (status == -1100) {
                        ToastUtils.showShort(((b.c.a.a.a_2) null).c().d("kepler_check_net") + " ,code=" + status + " ,url=" + url);
                        sendJdCallback(false, "网络异常", url);
                    }
                }
            });
        }
    };

    /**
     * Calls the page's global openJdCallback with a literal object such as
     * {"success":false,"msg":...,"url":...}. A JSONException only skips the remaining fields, and
     * loadUrl still runs.
     */
    private void sendJdCallback(boolean success, String msg, String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("success", success);
            data.put("msg", msg);
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:openJdCallback(" + data.toString() + ")");
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jd_shop;
    }

    @Override
    protected void initWebView() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageCanGoBack = view.canGoBack();
            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is forwarded only while a host is attached, and the cast assumes that
                // host is JDShopActivity.
                if (getHostActivity() != null) {
                    ((JDShopActivity) getHostActivity()).setTitleText(title);
                }
            }
        };

        // Places the web view in mH5PageLayout with -1 (MATCH_PARENT) for both sides, registers
        // both clients and the "Android" bridge, then starts loading url.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mH5PageLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .addJavascriptInterface("Android", new JavascriptBridge())
                .createAgentWeb()
                .ready()
                .go(url);

        mAgentWeb.getAgentWebSettings().getWebSettings()
                .setUserAgentString(WebSettings.getDefaultUserAgent(context));

    }

    public void back() {
        mAgentWeb.back();
    }

    public boolean canGoBack() {
        return pageCanGoBack;
    }

    @Override
    public void onDestroyView() {
        // Releases the web view's lifecycle resources before the base class tears down the
        // fragment's view.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void setListeners() {

    }

    private class JavascriptBridge {

        /**
         * Page script calls this as Android.openJD(json), and Android runs it on a WebView
         * background thread. Gson returns null for empty input, which is silently ignored, and an
         * empty URL only shows a toast.
         */
        @JavascriptInterface
        public void openJD(String jsonString) {
            Log.i("KeplerSdk", "openJD, jsonString: " + jsonString);
            Gson gson = new Gson();
            JsonUrl jsonUrl = gson.fromJson(jsonString, JsonUrl.class);

            if (jsonUrl == null) {
                return;
            }
            if (TextUtils.isEmpty(jsonUrl.getUrl())) {
                ToastUtils.showShort("URL为空");
                return;
            }

            b.d.a.b.a_2.h().i(getContext(), jsonUrl.getUrl(), keplerClient, openCallback);
        }
    }
}
