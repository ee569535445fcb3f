/*
 * Shows the family home screen as a pull-to-refresh list whose content is built and refreshed by
 * MainHomePresenter. initData creates the presenter and wires up the list and refresh layout, and
 * every later path (refresh, resume, visibility, bus events) calls into that presenter, so those
 * paths rely on initData having run. The fragment stays subscribed to the default EventBus from
 * onCreate until onDestroy, reacting on the main thread to message-count changes, login and
 * leaving a community. Leaving a community removes a fixed set of stored keys through
 * GlobalProvider and clears the app's cached community token list.
 */
package com.syvevan.mvp.family.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garrevik.communityworld.GlobalProvider;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.ExitCommunityEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ViewContracts;
import com.quamenia.ad.UpdateManager;
import com.quamenia.ad.MainHomePresenter;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LoginEvent;

import org.greenrobot.eventbus.ThreadMode;

public class FamilyFragment extends BaseFragment implements ViewContracts.ProgressView, View.OnClickListener {
    @BindView(R.id.rv_key_list)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Created in initData and null until then, which is why setUserVisibleHint checks it before
     * use.
     */
    private MainHomePresenter presenter;

    /**
     * Static accessor returning the given fragment's presenter, which is null before initData.
     */
    public static MainHomePresenter getPresenter(FamilyFragment homeFragment) {
        return homeFragment.presenter;
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Game user info is fetched only when logged in; the adapters are rebuilt either
                // way.
                if (ZkApp.isLogin())
                    presenter.getGameUserInfo();
                presenter.initAllAdapter();
                // Stops the spinner as soon as the calls above return, instead of waiting for any
                // later callback.
                setRefreshing(false);
            }
        });
    }

    /**
     * Attaches an empty Bundle so getArguments returns non-null for this fragment.
     */
    public static FamilyFragment newInstance() {
        Bundle bundle = new Bundle();
        FamilyFragment homeFragment = new FamilyFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean bean) {
        presenter.setMessageNum(bean.getSum());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // The presenter must exist before the list setup and the refresh listener use it, hence
        // this order.
        presenter = new MainHomePresenter(this);
        presenter.initRecyclerView(recyclerView, mContext);
        initRefreshLayout();
        mRefreshLayout.setEnabled(true);
        // Starts an update check each time initData runs.
        UpdateManager.getInstance(mContext).checkUpdate(true);


    }

    @Override
    public void showProgressDialog(String message) {
        // The message is set before show so the dialog appears with the new text.
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Part of ProgressView; toggles the pull-to-refresh spinner directly.
        mRefreshLayout.setRefreshing(refreshing);
    }


    // 退出小区事件触发
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        // Rebuilds the list and resets the message badge count to 0, then removes each stored
        // community, game and user key below one at a time.
        presenter.initAllAdapter();
        presenter.setMessageNum(0);
        GlobalProvider.remove(mContext, "defaultCommunity");
        GlobalProvider.remove(mContext, "GameUserInfo");
        GlobalProvider.remove(mContext, "GameType");
        GlobalProvider.remove(mContext, "GameToken");
        GlobalProvider.remove(mContext, "userPhone");
        GlobalProvider.remove(mContext, "tribeId");
        GlobalProvider.remove(mContext, "communityId");
        GlobalProvider.remove(mContext, "uuid");
        GlobalProvider.remove(mContext, "positionIndex");
        GlobalProvider.remove(mContext, "otherHome");
        GlobalProvider.remove(mContext, "otherCommunityId");
        // Also clears the in-memory community token list so no cached token from the community
        // just left remains.
        ZkApp.clearCommunityTokenBeanList();

    }

    // 登录事件触发，刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Rebuilds the adapters first, then requests game user info without checking isLogin.
        presenter.initAllAdapter();
        presenter.getGameUserInfo();
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription spans onCreate to onDestroy, so events still arrive while the fragment
        // is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onResume() {
        super.onResume();
        //游戏相关
        if (GlobalProvider.getString(mContext, "outGame", "0").equals("1") &&
                ZkApp.isLogin()) {
            // outGame is a "1"/"0" flag defaulting to "0"; it is reset before fetching, so each
            // time the flag is set leads to one fetch.
            GlobalProvider.save(mContext, "outGame", "0");
            presenter.getGameUserInfo();
        }
        // Runs on every resume, whether or not the user is logged in.
        presenter.refreshMyHomelandAdapter();
    }

    // 打开签到页面，未登录时先去登录
    @Override
    public void onSignIn() {
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        // Not logged in returns early above, so this page opens only for logged-in users; its URL
        // is goldBaseUrl with a fixed path that starts with a slash.
        Intent intent = new Intent(mContext,WebUrlActivity.class);
        intent.putExtra("title","我的签到");
        intent.putExtra("webUrl",ZkApp.goldBaseUrl+"/lekai_boss/gold_coin_sign_in/index.html#/");
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is set up, so with no presenter yet the call
        // does nothing.
        if (isVisibleToUser&&ZkApp.isLogin()){
            if (presenter!=null){
                presenter.getSGameUserInfo();
            }
        }
    }
}
