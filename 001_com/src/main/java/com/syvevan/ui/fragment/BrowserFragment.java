package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

/**
 * 浏览器: shows the page at "url" inside the app. Back goes back in the page's history first and
 * closes the screen when there is none.
 */
public class BrowserFragment extends BaseFragment {

    @BindView(R.id.wb_browser)
    public WebView mBrowser;

    public static BrowserFragment newInstance(String title, String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void back() {
        if (mBrowser != null && mBrowser.canGoBack()) {
            mBrowser.goBack();
        } else {
            mContext.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        WebSettings settings = mBrowser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mBrowser.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            mBrowser.loadUrl(url);
        }
    }

    @Override
    public void initListeners() {
    }
}
