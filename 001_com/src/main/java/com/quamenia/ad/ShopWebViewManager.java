package com.quamenia.ad;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.garrevik.communityworld.web.GameWebViewHelper;

/**
 * The shop page's web view: one for the activity, shown in the shop fragment's frame. The web
 * view work is GameWebViewHelper's.
 */
public class ShopWebViewManager extends GameWebViewHelper {
    private static ShopWebViewManager instance;
    private final Activity activity;

    private ShopWebViewManager(Activity activity) {
        super(activity, new WebView(activity), null);
        this.activity = activity;
    }

    public static ShopWebViewManager getInstance(Activity activity, Fragment fragment) {
        if (instance == null || instance.activity != activity) {
            instance = new ShopWebViewManager(activity);
        }
        return instance;
    }

    public void addParentView(FrameLayout parent) {
        WebView webView = getmWebView();
        if (webView.getParent() != null) {
            ((FrameLayout) webView.getParent()).removeView(webView);
        }
        parent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Empties the page and its history, before another shop loads. */
    public void clearWebView() {
        getmWebView().loadUrl("about:blank");
        getmWebView().clearHistory();
    }
}
