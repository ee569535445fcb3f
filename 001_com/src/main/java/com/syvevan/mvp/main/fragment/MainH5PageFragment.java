/*
 * Shows the page at the url argument in an AgentWeb view that fills the fragment's root
 * LinearLayout. Navigations that reach shouldOverrideUrlLoading open in BrowserActivity instead of
 * replacing this page. back() steps back through web history and finishes the host activity when
 * none is left. onDestroyView tears down the web view.
 */
package com.syvevan.mvp.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.BrowserActivity;

public class MainH5PageFragment extends BaseFragment {

    public AgentWeb agentWeb;

    private String url;

    public static MainH5PageFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        MainH5PageFragment fragment = new MainH5PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 返回
     */
    public void back() {
        // agentWeb.back() returns false when there is nothing to go back to, and then the host
        // activity is finished.
        if (!agentWeb.back()) {
            mContext.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // There is no default value, so a missing url argument leaves url null for go().
            url = getArguments().getString("url");
        }
    }

    @Override
    public void onDestroyView() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", request.getUrl().toString());
                startActivity(intent);
                return true;
            }
        };
        // The fragment's root view is cast to LinearLayout, so the layout's root must be one or
        // this throws ClassCastException.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(((LinearLayout) view), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .closeIndicator()//关闭进度条
                .setWebViewClient(client)
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
