package com.syvevan.mvp.web.propertymanagement;

import android.content.Context;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A web view inside a pull-to-refresh layout: pulling refreshes only while the page is scrolled
 * to its top.
 */
public class WebView4Scroll extends WebView {
    private final SwipeRefreshLayout refreshLayout;

    public WebView4Scroll(Context context, SwipeRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(t == 0);
        }
    }
}
