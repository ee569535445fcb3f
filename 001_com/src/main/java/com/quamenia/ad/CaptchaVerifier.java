/*
 * Hosts a Tencent Captcha page in a WebView and turns its result into listener callbacks.
 * getWebView stores the listener, builds a transparent WebView with JavaScript on and no cache,
 * and loads captchaHtml. The page passes its JSON result through prompt(), which chromeClient's
 * onJsPrompt parses into onVerifySucc or onVerifyFail. One shared instance holds the listener
 * until release clears both. startVerifyActivityForResult instead opens VerifyActivity for a
 * result.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvevan.utils.verifysdk.VerifyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class CaptchaVerifier {
    /**
     * The captcha callback serializes its result with JSON.stringify and hands it to prompt, which
     * is the only route back into Java. The styles make the page and the mask transparent, so the
     * WebView shows only the captcha.
     */
    public static String captchaHtml = "<html lang=\"en\"> " +
            "<head> " +
            "<meta charset=\"UTF-8\"> " +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> " +
            "<title>验证码</title> " +
            "<script src=\"https://turing.captcha.qcloud.com/TCaptcha.js\"></script> " +
            "<script language=\"javascript\"></script> " +
            "</head> " +
            "<body></body> " +
            "<script> " +
            "new TencentCaptcha('YOUR_CAPTCHA_APP_ID', function(res) {prompt(JSON.stringify(res)) " +
            "} " +
            ").show(); " +
            "</script> " +
            "<style> " +
            "html,body{background: transparent; " +
            "} " +
            ".t-mask {background: transparent; " +
            "opacity: 0; " +
            "} " +
            "</style> " +
            "</html>";
    private static CaptchaVerifier instance;
    public VerifyListener listener;
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            try {
                JSONObject res = new JSONObject(message);
                int ret = res.optInt("ret");
                if (ret == 0) {
                    String ticket = res.optString("ticket");
                    String randstr = res.optString("randstr");
                    VerifyListener verifyListener = listener;
                    if (verifyListener != null) {
                        verifyListener.onVerifySucc(ticket, randstr);
                    }
                } else {
                    VerifyListener verifyListener = listener;
                    if (verifyListener != null) {
                        verifyListener.onVerifyFail();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cancelling the result and returning true consumes the prompt, so no dialog appears.
            result.cancel();
            return true;
        }
    };

    /**
     * Lazily creates the shared instance; after release, the next call builds a new one.
     */
    public static CaptchaVerifier getVerifyCoder() {
        if (instance == null) {
            instance = new CaptchaVerifier();
        }
        return instance;
    }

    public WebView getWebView(Context context, VerifyListener verifyListener) {
        if (context == null) {
            Log.e("verify_error", "context is null");
            return null;
        }
        // The listener is replaced on every call, so only the latest caller receives results.
        listener = verifyListener;
        WebView mWebView = new WebView(context);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(chromeClient);

        try {
            // The method is invoked by reflection and any exception is only logged, so the page
            // still loads when the call fails.
            Method m = mWebView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
            m.invoke(mWebView, new Object[]{"searchBoxJavaBridge_"});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Settings are applied before loading, so JavaScript is already enabled when the page's
        // script runs.
        initWebViewSettings(mWebView);
        mWebView.loadDataWithBaseURL(null, captchaHtml, "text/html", "UTF-8", null);
        return mWebView;
    }

    /**
     * Clearing the listener drops results from any WebView built earlier. Clearing the static
     * instance makes the next getVerifyCoder start fresh.
     */
    public void release() {
        listener = null;
        instance = null;
    }

    /**
     * The context must be an Activity because it is cast for startActivityForResult. A null
     * context is only logged.
     */
    public void startVerifyActivityForResult(Context context, int requestCode) {
        if (context == null) {
            Log.e("verify_error", "context is null");
            return;
        }
        Intent intent = new Intent(context, VerifyActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private void initWebViewSettings(WebView webView) {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUserAgentString("android");
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setNeedInitialFocus(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
    }

    public interface VerifyListener {
        void onVerifyFail();
        void onVerifySucc(String ticket, String randStr);
    }
}
