/*
 * Hosts a titled web page in an AgentWeb view. initData reads title and url from the arguments,
 * and initViews builds the web view inside mH5PageLayout and loads url when one is given. When url
 * is empty, initListeners posts the user or device id to the server and loads the returned
 * jd_mall_url, or a fixed page on error. A WebViewClient records after each load whether history
 * allows going back, shows or hides the back icon, and exposes the flag through isCanGoBack.
 */
package com.syvevan.mvp.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5PageFragment extends BaseFragment {
    @BindView(R.id.tv_page_title)
    public TextView mPageTitleView;

    @BindView(R.id.iv_back)
    public ImageView mBackView;

    @BindView(R.id.ll_h5_page)
    public LinearLayout mH5PageLayout;

    public AgentWeb agentWeb;

    private String title;

    private String url;

    /**
     * Set after each finished page load and false until the first one completes.
     */
    private boolean canGoBack;

    /**
     * Without a url argument, the fragment takes its address from the server request in
     * initListeners.
     */
    public static H5PageFragment newInstance(String title) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        H5PageFragment fragment = new H5PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static H5PageFragment newInstance(String title, String url) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        H5PageFragment fragment = new H5PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        agentWeb.back();
    }

    @Override
    public void initListeners() {
        // isEmpty accepts null, so this covers a url left null as well as the empty string
        // initData stores for a missing key.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> params = new HashMap<>();
            // The logged-in user id takes priority. Without one, the Android ID fills client_id,
            // so the request always carries a value.
            if (!TextUtils.isEmpty(ZkApp.sUserId)) {
                params.put("client_id", ZkApp.sUserId);
            } else {
                params.put("client_id", DeviceUtils.getAndroidID());
            }
            // The one-entry map becomes the JSON body {"client_id": <id>} sent by upJson.
            JSONObject jsonObject = new JSONObject(params);

            // 获取京东商城地址，失败时加载默认页面
            ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.POST_JD_TOMALL)
                    .tag(this))
                    .upJson(jsonObject))
                    .execute(new ApiResponseCallback(mContext, false) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            // Only HTTP 200 loads the returned address. Any other code reaching
                            // onSuccess loads nothing here.
                            if (response.code() == 200) {
                                String body = response.body();
                                // The body must be a JSON object holding a string jd_mall_url. A
                                // body of another shape throws while parsing or reading the key.
                                JsonObject responseJsonObject = new JsonParser().parse(body).getAsJsonObject();
                                String jdMallUrl = responseJsonObject.get("jd_mall_url").getAsString();
                                agentWeb.getUrlLoader().loadUrl(jdMallUrl);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a failed request a fixed page is loaded, so the view does not
                            // stay blank.
                            agentWeb.getUrlLoader().loadUrl("https://jddb.jd.com/m/gylconfig/index.html?gylCode=P299445068964876288");
                        }
                    });
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // With arguments present, missing keys become "" rather than null, which feeds the
            // isEmpty checks elsewhere.
            title = getArguments().getString("title", "");
            url = getArguments().getString("url", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_h5_page;
    }

    @Override
    public void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPageTitleView.setText(title);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sampled when each page finishes, so isCanGoBack reflects history after the
                // latest completed load, not during one still in progress.
                canGoBack = view.canGoBack();
                if (!view.canGoBack()) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the title does not
                    // shift between pages.
                    mBackView.setVisibility(View.INVISIBLE);
                } else {
                    mBackView.setVisibility(View.VISIBLE);
                }
            }
        };
        // An empty url passes null to go, leaving the page to be loaded by the request in
        // initListeners.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mH5PageLayout, params)
                .useDefaultIndicator()
                .setWebViewClient(client)
                .createAgentWeb()
                .ready()
                .go(TextUtils.isEmpty(url) ? null : url);
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // Resets the user agent to the system WebView default, replacing any agent set during
        // AgentWeb setup.
        webSettings.setUserAgentString(WebSettings.getDefaultUserAgent(mContext));
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    @Override
    public void onDestroyView() {
        // The web view is torn down before the fragment's view goes away. agentWeb is set in
        // initViews, so that method must have run.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
