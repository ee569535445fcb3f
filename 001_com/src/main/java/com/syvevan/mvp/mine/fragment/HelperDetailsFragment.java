/*
 * Shows one help article's HTML in an AgentWeb view and lets the page report whether the article
 * was useful. newInstance stores the article id and HTML in arguments; initData reads them and
 * creates the presenter. onViewCreated builds the web view, exposes this fragment to page scripts
 * as "help" and loads the HTML. Pause, resume and view destruction are passed on to AgentWeb's
 * lifecycle, which relies on mAgentWeb having been built in onViewCreated.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.HelpArticlePresenter;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ToastUtils2;

public class HelperDetailsFragment extends BaseFragment implements KeyCaseContract.HelpDetailsView {

    public AgentWeb mAgentWeb;
    private HelpArticlePresenter mPresenter;
    private String mArticleId;
    private String mHtmlCode;

    /**
     * The keys "article_id" and "htmlCode" must match the ones initData reads.
     */
    public static HelperDetailsFragment newInstance(String articleId, String htmlCode) {
        Bundle args = new Bundle();
        args.putString("article_id", articleId);
        args.putString("htmlCode", htmlCode);
        HelperDetailsFragment fragment = new HelperDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData() {
        // Without arguments, both the id and the HTML stay null.
        if (getArguments() != null) {
            mArticleId = getArguments().getString("article_id");
            mHtmlCode = getArguments().getString("htmlCode");
        }
        mPresenter = new HelpArticlePresenter(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The web view is torn down before the fragment's own view is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is cast to LinearLayout, so fragment_web's root must be a LinearLayout;
        // the web view fills it in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(null);
        // Page scripts reach this object as help, and only methods annotated with
        // @JavascriptInterface can be called from there; back is not one of them.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("help", this);
        // Loads the stored HTML string with a null base URL, so no base is supplied for resolving
        // relative links in the page.
        mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, mHtmlCode, "text/html", "utf-8", null);
    }

    @Override
    public void showToast(String info) {
        ToastUtils2.showMessage(info);
    }

    public void back() {
        // Steps back through the web view's history first, and closes the host activity only when
        // there is nothing to go back to.
        if (!mAgentWeb.back()) {
            mContext.finish();
        }
    }

    @JavascriptInterface
    public void useful() {
        // Posts the article id with "yes"; useless posts "no".
        mPresenter.postUseful(mArticleId, "yes");
    }

    @JavascriptInterface
    public void useless() {
        mPresenter.postUseful(mArticleId, "no");
    }
}
