/*
 * Sets up Android WebViews and pauses or resumes them. configure applies one fixed profile of
 * settings, some gated by API level, and swallows any Throwable. resumeWebView and pauseWebView
 * call WebView's onResume and onPause by reflection and ignore failures. Each of the three returns
 * at once when given null.
 */
package com.quamenia.ad;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    public static String placeholder() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView) {
        if (webView == null) return;
        // Settings are applied in order, so a throw part-way keeps the earlier ones and skips the
        // rest silently.
        try {
            // 基础功能
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);

            // 禁止 HTTPS 页面加载 HTTP 混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media start without a tap; the method exists from API 17, which is why it
                // has a guard.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }

            // 安全配置
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setSavePassword(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                if (cookieManager != null) {
                    // The flag is set per WebView, so each view configured here accepts cookies
                    // from other sites' frames.
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                }
            }

            // App cache is configured only below TIRAMISU. The path, the app's cache directory, is
            // set before the cache is enabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                String appCacheDir = webView.getContext().getCacheDir().getAbsolutePath();
                webView.getSettings().setAppCachePath(appCacheDir);
                webView.getSettings().setAppCacheEnabled(true);
            }
            // LOAD_DEFAULT follows the HTTP cache headers: cached data is used until it expires,
            // then the network is used.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            // 兼容性处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // The platform injects these bridge objects on API 11 to 18, where page JavaScript
                // can reach them. Removing them by name limits the bridges to the ones the app
                // adds.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }

            // 关闭远程调试
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This is a static switch, so it turns off debugging for every WebView in the
                // process, not just this one.
                WebView.setWebContentsDebuggingEnabled(false);
            }

            // 关闭定位
            webView.getSettings().setGeolocationEnabled(false);
        } catch (Throwable ignored) {
        }
    }

    public static void resumeWebView(WebView webView) {
        if (webView == null) return;
        try {
            // 通过反射调用，失败时忽略
            WebView.class.getDeclaredMethod("onResume").invoke(webView);
        } catch (Exception ignored) {}
    }

    public static void pauseWebView(WebView webView) {
        if (webView == null) return;
        try {
            // Mirrors resumeWebView; a failure leaves the page running with no sign to the caller.
            WebView.class.getDeclaredMethod("onPause").invoke(webView);
        } catch (Exception ignored) {}
    }
}
