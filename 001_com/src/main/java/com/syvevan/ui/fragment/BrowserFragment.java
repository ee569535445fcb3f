package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

/**
 * Shows the web page of the "url" argument; back steps back through the page history, then closes
 * the host.
 */
public class BrowserFragment extends BaseFragment {
    @BindView(R.id.wb_browser)
    public WebView mBrowser;

    public static BrowserFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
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
        mBrowser.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView.
        mBrowser.setWebViewClient(new WebViewClient());
        mBrowser.loadUrl(getArguments().getString("url"));
    }

    @Override
    public void initListeners() {
    }

    public void back() {
        if (mBrowser != null && mBrowser.canGoBack()) {
            mBrowser.goBack();
        } else {
            mContext.finish();
        }
    }
}
