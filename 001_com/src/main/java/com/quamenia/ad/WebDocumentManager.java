package com.quamenia.ad;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrevik.communityworld.web.GameWebViewHelper;
import com.syvevan.mvp.web.propertymanagement.WebView4Scroll;

/**
 * The property page's web view (a WebView4Scroll in the page's pull-to-refresh layout): one for the
 * activity, shown in the page's frame (the second frame is the page's spare one). The web view
 * work is GameWebViewHelper's.
 */
public class WebDocumentManager extends GameWebViewHelper {

    /** Page load callbacks (finished, title, progress). */
    public interface PageListener extends HelperWebViewClient {
    }

    private static WebDocumentManager instance;
    private final Activity activity;

    private WebDocumentManager(Activity activity, SwipeRefreshLayout refreshLayout) {
        super(activity, new WebView4Scroll(activity, refreshLayout), null);
        this.activity = activity;
    }

    public static WebDocumentManager getInstance(Activity activity, SwipeRefreshLayout refreshLayout) {
        if (instance == null || instance.activity != activity) {
            instance = new WebDocumentManager(activity, refreshLayout);
        }
        return instance;
    }

    @Override
    public WebView4Scroll getmWebView() {
        return (WebView4Scroll) super.getmWebView();
    }

    public void addParentView(FrameLayout parent, FrameLayout spare) {
        WebView webView = getmWebView();
        if (webView.getParent() != null) {
            ((FrameLayout) webView.getParent()).removeView(webView);
        }
        parent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
