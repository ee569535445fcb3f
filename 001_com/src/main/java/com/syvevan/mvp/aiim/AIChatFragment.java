/*
 * Runs a chat screen that shows a login prompt and, once the app reports a logged-in user, signs
 * that user into the IM SDK and embeds a one-to-one chat page in the fl_chat container. Lifecycle
 * and visibility callbacks drive the flow: onResume refreshes the views and calls showChat, while
 * onResume, onPause and setUserVisibleHint post enter or exit reports to the server. Those reports
 * are throttled by an interval that loadAppSetting fetches and SilentEventPrefs stores. The
 * chatFragment field is shared state that stops a second chat page from being built and lets late
 * login callbacks see that a logout happened. An ExitCommunityEvent from EventBus logs out of IM
 * and refreshes the view.
 */
package com.syvevan.mvp.aiim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiShoppingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiTravelListMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.LekaiLinkMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.LekaiOrderMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.LekaiShoppingMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.LekaiTravelListMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.network.bean.AppSettingBean;
import com.tencent.qcloud.tuikit.tuichat.network.bean.BaseBean;
import com.tencent.qcloud.tuikit.tuichat.network.retrofit.iservice.ApiService;
import com.tencent.qcloud.tuikit.tuichat.network.retrofit.net.ApiIM;
import com.tencent.qcloud.tuikit.tuichat.network.retrofit.observer.BaseObserver;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.SilentEventPrefs;
import com.quamenia.ad.SpUtils;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AIChatFragment extends Fragment {
    private static final String TAG = "AIChatFragment";
    /**
     * Created fresh for each chat page by initChat and handed to that page.
     */
    private C2CChatPresenter presenter;
    /**
     * Chat page currently being set up or shown; null means showChat will build a new one. It is
     * cleared on login failure and on logout, which also makes pending login callbacks for an
     * older page skip adding it.
     */
    private TUIC2CChatFragment chatFragment;
    private boolean userVisible;
    private View notLoginView;
    private Button loginButton;

    /**
     * Fetches app settings and stores the silent-message interval in seconds, which
     * reportSilentEnterExit uses as its throttle. On failure only the base observer's handling
     * runs, and any previously stored interval stays in place.
     */
    private void loadAppSetting() {
        ApiIM.addNetWork(ApiIM.getInstance(getActivity()).buildService(ApiService.class).getAppSetting(), new BaseObserver<BaseBean<AppSettingBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackComplete() {

            }

            @Override
            public void callBackSuccess(BaseBean<AppSettingBean> objectBaseBean) {
                SilentEventPrefs.setReportInOutEventIntervalTime(objectBaseBean.getData().getSilentMsgSendIntervalSec());
            }

            @Override
            public void callBackFailed(Throwable e) {
                super.callBackFailed(e);
            }
        });
    }

    /**
     * Posts {"userId": ...} to the enter or exit endpoint unless less than the interval has passed
     * since the last recorded report. The Boolean is unboxed at the branch, so it must not be
     * null.
     */
    private void reportSilentEnterExit(Boolean enter) {
        Log.i(TAG, "sendSilentMessage success " + enter);
        long configuredInterval = SilentEventPrefs.getReportInOutEventIntervalTime();
        // A stored interval of zero or less falls back to 3600 seconds, one hour.
        long reportInOutEventIntervalTime = configuredInterval > 0 ? configuredInterval : 60 * 60;
        // Example: with the one-hour default the limit is 3,600,000 ms, so if the last recorded
        // report was 600,000 ms ago the method returns without a request.
        if (System.currentTimeMillis() - SilentEventPrefs.getLastReportInOutEventTime() < reportInOutEventIntervalTime * 1000) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", ZkApp.sUserId);
        } catch (JSONException e) {
            // A JSONException here is rethrown unchecked, so no request is sent.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObj.toString());
        if (enter) {
            ApiIM.addNetWork(ApiIM.getInstance(getActivity()).buildService(ApiService.class).postSilentEnter(body), new BaseObserver<BaseBean<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void callBackComplete() {

                }

                @Override
                public void callBackSuccess(BaseBean<Object> objectBaseBean) {

                }

                @Override
                public void callBackFailed(Throwable e) {
                    super.callBackFailed(e);
                }
            });
        } else  {
            ApiIM.addNetWork(ApiIM.getInstance(getActivity()).buildService(ApiService.class).postSilentExit(body), new BaseObserver<BaseBean<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void callBackComplete() {

                }

                @Override
                public void callBackSuccess(BaseBean<Object> objectBaseBean) {
                    // Only this exit success path writes the timestamp that the check above reads,
                    // so enter and exit reports share one clock.
                    SilentEventPrefs.setLastReportInOutEventTime(System.currentTimeMillis());
                }

                @Override
                public void callBackFailed(Throwable e) {
                    super.callBackFailed(e);
                }
            });
        }
    }

    /**
     * The arguments bundle is empty; no parameters are passed in.
     */
    public static AIChatFragment newInstance() {
        Bundle args = new Bundle();
        AIChatFragment fragment = new AIChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the not-logged-in container, hides the login button while the app reports a login
     * (shows it otherwise), then lets showChat add or remove the chat page. notLoginView must
     * already be set by onCreateView; loginButton is null-checked.
     */
    public void updateLoginView() {
        notLoginView.setVisibility(View.VISIBLE);
        if (loginButton != null) {
            loginButton.setVisibility(ZkApp.isLogin() ? View.GONE : View.VISIBLE);
        }
        showChat();
    }

    /**
     * While the app is logged in, signs in to the IM service as the app's user with the IM signature
     * that login stored, then shows the chat page; after logout the page is removed.
     */
    private void showChat() {
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.fl_chat);
        // When logged out, this drops whatever page sits in fl_chat; commitAllowingStateLoss lets
        // that run even after state has been saved, as it can from an async callback.
        if (!ZkApp.isLogin()) {
            if (shown != null) {
                getChildFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
            }
            return;
        }
        // A page is already pending or shown, so repeated resumes do not start a second IM login.
        if (chatFragment != null) {
            return;
        }
        TUIC2CChatFragment chat = new TUIC2CChatFragment();
        // Set before login so the callback can tell whether a logout or a newer call has since
        // cleared or replaced this field.
        chatFragment = chat;
        initChat(chat);
        TUILogin.login(requireContext(), 0, ZkApp.sUserId, SpUtils.getStringForDefault("tencent_im_sig"), new TUICallback() {
            @Override
            public void onSuccess() {
                // Commits only if this page is still the current one and the fragment is still
                // attached, since getChildFragmentManager throws when it is not attached.
                if (chatFragment == chat && isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_chat, chat).commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Clearing the field lets the next showChat, for example on the next resume, retry
                // the login.
                chatFragment = null;
                ToastUtil.toastShortMessage("聊天登录失败 " + errorCode + ": " + errorMessage);
            }
        });
    }

    /**
     * Runs on the main thread because updateLoginView touches views. Clearing chatFragment first
     * makes any login still in flight skip adding its page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        Log.i(TAG, "退出登录");
        chatFragment = null;
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "退出成功");
                // The view is refreshed whether logout succeeds or fails; showChat then removes
                // the page if the app no longer reports a login.
                updateLoginView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.i(TAG, "退出失败 " + errorCode + ": " + errorMessage);
                updateLoginView();
            }
        });
    }

    /**
     * Prepares a page for a fixed one-to-one conversation. It registers the custom message types
     * with their holders, passes a ChatInfo of type 1 under the "chatInfo" argument key, and
     * attaches a new presenter whose listeners are set up before it is handed over. showChat calls
     * it before the page is committed.
     */
    public void initChat(TUIC2CChatFragment chatFragment) {
        // The custom message types that the assistant sends, by the "businessID" of their data.
        TUIChatConfigClassic.registerCustomMessage("lekai_link", LekaiLinkMessageBean.class, LekaiLinkMessageHolder.class);
        TUIChatConfigClassic.registerCustomMessage("lekai_order", LekaiOrderMessageBean.class, LekaiOrderMessageHolder.class);
        TUIChatConfigClassic.registerCustomMessage("lekai_shopping", LekaiShoppingMessageBean.class, LekaiShoppingMessageHolder.class);
        TUIChatConfigClassic.registerCustomMessage("lekai_travel_list", LekaiTravelListMessageBean.class, LekaiTravelListMessageHolder.class);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId("iajHfsRMJLkbkVy8vY06iJTVWAABSAx1");
        chatInfo.setDraft(new DraftInfo());
        if (!TUIChatUtils.isC2CChat(chatInfo.getType())) {
            ToastUtil.toastShortMessage("init c2c chat failed.");

        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        chatFragment.setArguments(bundle);
        presenter = new C2CChatPresenter();
        presenter.initListener();
        chatFragment.setPresenter(presenter);
    }

    /**
     * Needs loginButton, so onCreateView calls it after the lookup. A click opens the login screen
     * only while the app reports no login.
     */
    public void initData() {
        loginButton.setOnClickListener(v -> {
            if (!ZkApp.isLogin()) {
                Intent to = new Intent(getActivity(), UserActivity.class);
                startActivity(to);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 获取报告间隔时间配置
        loadAppSetting();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so that no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ai_chat, container, false);
        notLoginView = rootView.findViewById(R.id.rl_not_login);
        loginButton = rootView.findViewById(R.id.btn_login);
        initData();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit is reported only when both the app and the IM SDK have a logged-in user.
        if (ZkApp.isLogin() && TUILogin.isUserLogined()) {
            reportSilentEnterExit(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginView();
        // If the IM login that updateLoginView may have just started is still pending,
        // isUserLogined is false and no enter report is sent on this resume.
        if (ZkApp.isLogin() && TUILogin.isUserLogined()) {
            reportSilentEnterExit(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: " + outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Visibility changes, as from a pager, report enter when the fragment is shown and exit
        // when it is hidden, under the same login checks and throttle.
        if (ZkApp.isLogin() && TUILogin.isUserLogined()) {
            reportSilentEnterExit(isVisibleToUser);
        }
    }
}
