/*
 * Home tab that tracks the chosen community and loads its key cases through HomeKeyCasePresenter.
 * It also drives a bound OperationService and the EdenApi Bluetooth SDK for scanning, unlock
 * logging and parking locks. initData wires everything up: it starts and binds the service, builds
 * the presenter, picks up any community already known to ZkApp, loads keys, and registers the
 * screen receiver and click handlers. Events from other parts of the app arrive through EventBus
 * and update the lists or the service; the service reference stays null until binding completes,
 * so handlers check it first. The remote door and elevator flows run from a dialog to the
 * presenter and return through the view callbacks further down.
 */
package com.syvevan.mvp.newkey.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brarolia.library.EdenApi;
import com.brarolia.library.module.LocalKey;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.BannerBean;
import com.syvevan.mvp.main.bean.IsLongAccessBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;
import com.syvevan.receiver.ScreenReceiver;
import com.syvevan.service.OperationService;
import com.syvevan.widget.CheckDialog;
import com.syvevan.widget.LongDoorDialog;
import com.syvevan.widget.LongFloorDialog;
import com.syvevan.widget.QRCodeDialog;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.RemoteAccessDialog;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.CountDownTimerHelper;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.quamenia.ad.FoundDeviceEvent;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.KeyListContract;
import com.quamenia.ad.ClickUtils;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.HomeKeyCasePresenter;
import com.quamenia.ad.KeyListChangeEvent;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.LocalKeyManager;
import com.quamenia.ad.LoadingDialog;
import com.quamenia.ad.KeyListCache;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.UpdateLockKeysFoundDeviceEvent;
import com.quamenia.ad.ApiResult;
import com.quamenia.ad.MacAddressHolder;
import com.quamenia.ad.ParkingLockUpEvent;
import com.quamenia.ad.OpenDoorClickEvent;
import com.quamenia.ad.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Home tab showing the user's key cases. It starts and binds OperationService in initData and
 * releases it in onDestroy. It subscribes itself to EventBus so that the methods annotated with @Subscribe
 * receive events.
 */
@SuppressLint("NonConstantResourceId")
public class HomeKeyCaseFragment extends BaseFragment implements KeyListContract.View, KeyCaseContract.DoorView {
    /**
     * Handed to the presenter in initData, which sets up the list itself.
     */
    @BindView(R.id.rv_key_list)
    public RecyclerView recyclerView;

    @BindView(R.id.ll_addressSelect)
    public LinearLayout mLlAddressSelect;
    @BindView(R.id.tv_addressSelectTitle)
    public TextView mTvAddressSelectTitle;
    @BindView(R.id.iv_addressSelectArrow)
    public ImageView mIvAddressSelectArrow;
    @BindView(R.id.btn_openDoor)
    public TextView mBtnOpenDoor;

    @BindView(R.id.swipe_refresh_layout)
    public VerticalSwipeRefreshLayout mRefreshLayout;

    /**
     * Set to true only when the chosen community carries a nearScsaas value, and reset to false on
     * every other path of onSynchronousLinkAndZhiEvent.
     */
    private boolean isNearScsaas = false;
    private List<LinkAndZhiCommunityBean> linkAndZhiList;
    /**
     * These three remember which community the last link-token request was for; the empty initial
     * token makes the first check in onSynchronousLinkAndZhiEvent always ask for one.
     */
    private String linkCommunityId = "";
    private String linkCommunityName = "";
    private String linkCommunityToken = "";


    private LoadingDialog loadingDialog;
    private HomeKeyCasePresenter presenter;

    private OperationService operationService;
    private EdenApi edenApi;
    private ScreenReceiver screenReceiver;
    /**
     * One handler is shared by the delayed execute runnable posted from the popup listener, the
     * notification poll, the device-not-found timeout and the Bluetooth state posts.
     */
    private final Handler handler = new Handler();

    private BasePopupView popupView;

    /**
     * 1 * 60 * 1000 = 60000 ms, so the notification poll runs once a minute.
     */
    private static final long REFRESH_INTERVAL = 1 * 60 * 1000;
    private String communityId;
    /**
     * Filled by getKeyListSuccess, searched by recordUnlockLog to match an unlocked mac to a key,
     * and emptied in place by exitEvent.
     */
    private List<UserKeyCaseBean> keyCaseList;


    public static HomeKeyCaseFragment newInstance() {

        Bundle args = new Bundle();

        HomeKeyCaseFragment fragment = new HomeKeyCaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Two fixed banners with ids 1 and 2; they are shown on start, when no community is stored,
     * and after leaving a community.
     */
    private List<BannerBean> createBannerList() {
        List<BannerBean> list = new ArrayList<>();
        list.add(new BannerBean(1, R.mipmap.ic_banner_one));
        list.add(new BannerBean(2, R.mipmap.ic_banner_two));
        return list;
    }

    private List<UserKeyCaseBean> createEmptyKeyCaseList() {
        return new ArrayList<>();
    }

    private List<UserKeyCaseBean> createEmptyKeyList() {
        return new ArrayList<>();
    }


    /**
     * Asks for counts only while logged in but always reschedules itself, so once posted it keeps
     * running every REFRESH_INTERVAL until removed from the handler.
     */
    private Runnable notificationRunnable = new Runnable() {
        @Override
        public void run() {
            if (ZkApp.isLogin()) {
                presenter.getNotificationCounts();
            }
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_key_case;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {

    }

    /**
     * The community id comes from the "CommunityID" preference and is kept in the field. With none
     * stored, the tab falls back to banners and empty lists and stops the spinner itself, because
     * no request will stop it.
     */
    private void loadKeyList() {
        communityId = SpUtils.getStringForDefault("CommunityID");
        if (StringUtils2.isEmpty(communityId)) {
            presenter.setBannerData(createBannerList());
            presenter.setKeyCaseData(createEmptyKeyCaseList());
            presenter.setKeyData(createEmptyKeyList());
            setRefreshing(false);
        } else {
            presenter.getKeyList(communityId);
        }
    }


    /**
     * Pull-to-refresh reloads keys only for a logged-in user; otherwise the spinner is stopped at
     * once so it does not keep spinning.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ZkApp.isLogin())
                {
                    refreshKeyList(HomeKeyCaseFragment.this);
                } else {
                    setRefreshing(false);
                }

            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onClickBanner() {

    }

    @Override
    public void initData() {
        // Taken first because the screen receiver and the event handlers below all call it.
        edenApi = ZkApp.getInstance().getEdenApi();
        Intent serviceIntent = new Intent(mContext, OperationService.class);
        // From API 26 (O) on, a service started from the background must be started with
        // startForegroundService; earlier versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(serviceIntent);
        } else {
            mContext.startService(serviceIntent);
        }
        // Binding is asynchronous: operationService is set later in onServiceConnected, not here.
        mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Sets the shared flag that AddressPopupItemListener checks before it schedules
        // enableExecuteRunnable.
        OperationService.isExecute = true;

        // The presenter must exist before loadKeyList, which calls it on both branches.
        presenter = new HomeKeyCasePresenter(this, this);
        presenter.initRecyclerView(recyclerView, mContext);

        initRefreshLayout();
        mRefreshLayout.setEnabled(true);
        presenter.setBannerData(createBannerList());
        // The communities may have come before this tab was made: it then names the chosen one and
        // loads its keys (with none chosen, the lists stay empty).
        if (ZkApp.getIsChelinkAndZhiData() != null) {
            onSynchronousLinkAndZhiEvent(new CommunityNameEvent(ZkApp.getIsChelinkAndZhiData().getName()));
        }
        loadKeyList();

        // Screen on/off broadcasts reach only receivers registered at run time, so this one is
        // registered here and unregistered in onDestroy.
        screenReceiver = new ScreenReceiver(edenApi);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(screenReceiver, mFilter);

        // The click only posts an event; the door is opened by whoever subscribes to
        // OpenDoorClickEvent, and nothing is posted for a logged-out user.
        mBtnOpenDoor.setOnClickListener(view -> {
            if (ZkApp.isLogin()) {
                EventBus.getDefault().post(new OpenDoorClickEvent());
            }
        });

        mLlAddressSelect.setOnClickListener(view -> showAddressPopup(view));
    }

    /**
     * With no communities loaded, a click asks RefreshManager to fetch them, throttled by
     * ClickUtils and skipped when logged out. Otherwise it shows the list anchored to the
     * selector. popupView is kept so that AddressPopupItemListener can dismiss it, and the arrow
     * is switched to point up until AddressPopupStateListener switches it back.
     */
    private void showAddressPopup(View view) {
        if (linkAndZhiList == null || linkAndZhiList.size() == 0) {
            if (!ClickUtils.isFastClick() && ZkApp.isLogin()) {
                Log.i("\u53d1\u9001\u901a\u77e5---->>>>", "\u5f00\u59cb\u8bf7\u6c42");
                RefreshManager.getInstance(mContext).startRefresh();
            }
        } else {
            ListViewPopup listViewPopup =
                    new ListViewPopup(mContext, linkAndZhiList, new AddressPopupItemListener(this));

            popupView = new XPopup.Builder(mContext)
                    .setPopupCallback(new AddressPopupStateListener(this)).hasShadowBg(false).atView(mLlAddressSelect).asCustom(listViewPopup).show();

            Glide.with(mContext)
                    .load(R.mipmap.ic_address_up)
                    .apply(new RequestOptions().transforms(new CenterCrop()))
                    .into(mIvAddressSelectArrow);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Undoes initData: it unregisters from EventBus, unbinds and stops OperationService, releases
     * the SDK's BLE service and unregisters the screen receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (serviceConnection != null) {
            mContext.unbindService(serviceConnection);
        }

        Intent intent = new Intent(mContext, OperationService.class);
        mContext.stopService(intent);
        edenApi.unBindBleService();

        mContext.unregisterReceiver(screenReceiver);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onResume() {
        super.onResume();
    }


    /**
     * Hands the runnable that sets OperationService.isExecute to true to AddressPopupItemListener,
     * which posts it with a 1000 ms delay on this fragment's handler.
     */
    public static Runnable getExecuteRunnable(HomeKeyCaseFragment fragment) {
        return fragment.enableExecuteRunnable;
    }


    private final Runnable enableExecuteRunnable = new Runnable() {
        @Override
        public void run() {
            OperationService.isExecute = true;
        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    private final Runnable enableExecuteTask = new Runnable() {
        @Override
        public void run() {
            OperationService.isExecute = true;
        }
    };

    public static OperationService getOperationService(HomeKeyCaseFragment fragment) {
        return fragment.operationService;

    }


    /**
     * Once bound, the service first gets the current lock keys and then starts looking for
     * devices, so the search uses the new keys. On disconnect the reference is cleared, and the
     * event handlers then skip their service calls.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OperationService.LocalBinder localBinder = (OperationService.LocalBinder) service;
            operationService = localBinder.getService();
            operationService.updateAllLockKeys();
            operationService.foundDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            operationService = null;
        }
    };

    public static LoadingDialog getLoadingDialog(HomeKeyCaseFragment fragment) {
        return fragment.loadingDialog;
    }



    /**
     * Does anything only while the loading dialog is still showing; hideLoadingDialog removes it
     * from the handler, so an early hide cancels the message.
     */
    private Runnable deviceNotFoundRunnable = new Runnable() {
        @Override
        public void run() {
            if (HomeKeyCaseFragment.getLoadingDialog(HomeKeyCaseFragment.this) != null && HomeKeyCaseFragment.getLoadingDialog(HomeKeyCaseFragment.this).isShowing()) {
                ToastUtils.showShort("\u672a\u53d1\u73b0\u8bbe\u5907");
                hideLoadingDialog();
            }
        }
    };

    /**
     * Nulling the dialog makes the next showLoadingDialog build a fresh one; a dialog that is
     * already hidden is left alone and keeps the pending timeout.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
            handler.removeCallbacks(deviceNotFoundRunnable);
        }
    }

    /**
     * A login restarts the SDK's device scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        edenApi.startScanDevice();
    }

    /**
     * Colons are stripped so the mac compares with the stored key macs, e.g. "AA:BB:CC:DD:EE:FF"
     * becomes "AABBCCDDEEFF". The break leaves only the inner loop, so if the same mac appears in
     * several cases, the values from the last matching case are the ones sent. The battery and
     * action arguments are not placed in the log map.
     */
    private void recordUnlockLog(String mac, int battery, String unlock_action) {
        mac = mac.replaceAll(":", "");
        if (TextUtils.isEmpty(mac) || keyCaseList == null) {
            return;
        }
        String key_id = null;
        String communityId = "";
        String key_type="";
        String device_id ="";

        for (int i = 0; i < keyCaseList.size(); i++) {
            List<UserKeyCaseBean.KeysBean> keyBeanList = keyCaseList.get(i).getKeys();
            for (int j = 0; j < keyBeanList.size(); j++) {
                String lockMac = keyBeanList.get(j).getKey_info_dict().getMac_address();
                if (lockMac.equals(mac)) {
                    key_id = keyBeanList.get(j).getId();
                    key_type=keyBeanList.get(j).getKey_type();
                    device_id=keyBeanList.get(j).getKey_info_dict().getId();
                    // key range 1 marks a resident key, anything else an administrator key
                    if(keyCaseList.get(i).getKey_range()==1){
                        communityId = "resident";
                    }else{
                        communityId = "administrator";
                    }
                    break;
                }
            }
        }


        // A log is sent only when some key matched. unlock_type and device_type are filled only
        // for "elevator" and "access" keys, so any other key type is sent without them.
        if (!TextUtils.isEmpty(key_id)) {
            HashMap map = new HashMap<String, Object>();
            map.put("user_type", communityId);
            if(key_type.equals("elevator")){
                map.put("unlock_type", "PHONE_ELEVATOR");
                map.put("device_type", "Elevator");
            }else if(key_type.equals("access")){
                map.put("unlock_type", "PHONE_DOOR");
                map.put("device_type", "Access");

            }


            // The unlock time is the current epoch time in milliseconds, sent as a string.
            map.put("unlock_time", System.currentTimeMillis() + "");
            map.put("key_id", key_id+"");
            map.put("device_id", device_id+"");
            presenter.updateKeyLog(map);
        }

    }

    /**
     * Also called directly from initData. With MAIN_ORDERED, EventBus queues delivery on the main
     * thread even when the post comes from the main thread. The title changes only for a non-empty
     * name. A link token is requested only when the chosen community has a nearScsaas value and
     * its id, name or token differ from the last request; with no communities or none chosen, a
     * fixed fallback title is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        linkAndZhiList = ZkApp.getLinkAndZhiList();
        if (!StringUtils2.isEmpty(event.getName())) {
            mTvAddressSelectTitle.setText(event.getName());
        }

        LinkAndZhiCommunityBean isChe = ZkApp.getIsChelinkAndZhiData();

        if (linkAndZhiList.size() != 0 && isChe != null) {
            if (isChe.getNearScsaas() != null) {
                isNearScsaas = true;
                // request a new link token when the community or its cached token changed
                String communityToken = ZkApp.getCommunityToken(isChe.getId(), "link");
                if (!linkCommunityName.equals(isChe.getName()) || !linkCommunityId.equals(isChe.getId())
                        || StringUtils2.isEmpty(linkCommunityToken) || !linkCommunityToken.equals(communityToken)) {
                    linkCommunityId = isChe.getId();
                    linkCommunityName = isChe.getName();
                    requestLinkToken("link", isChe.getId());
                }
            } else {
                isNearScsaas = false;
            }

        } else {
            isNearScsaas = false;
            mTvAddressSelectTitle.setText("\u6682\u65e0\u5c0f\u533a");
        }

    }

    /**
     * Returns at once when ZkApp already caches a token for this tenant and server code. Otherwise
     * it posts to POST_LINK_TOKEN, tagged with mContext so OkGo can cancel the request by that
     * tag. On HTTP 200 it parses "data" into LinkTokenBean; a non-empty access token is cached
     * under "link", kept as linkCommunityToken, and the sub tenant and sub user ids are saved to
     * preferences. A null or JSON-null body shows a toast, and any other status code is ignored.
     */
    private void requestLinkToken(String server_code, String tenant_id) {

        String token = ZkApp.getCommunityToken(tenant_id, server_code);
        if (!StringUtils2.isEmpty(token)) {
            return;
        }
        final JSONObject jsonObject;
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("server_code", "nearScsaas");
        dataMap.put("tenant_id", tenant_id);
        jsonObject = new JSONObject(dataMap);

        PostRequest request = OkGo.post(ApiUrls.POST_LINK_TOKEN)
                .tag(mContext);
        request.upJson(jsonObject);
        request.execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    JsonParser parser = new JsonParser();
                    JsonElement bodyElement = parser.parse(response.body());
                    if (bodyElement != null && !bodyElement.isJsonNull()) {
                        JsonElement dataElement = bodyElement.getAsJsonObject().get("data");
                        if (dataElement != null) {
                            String data = dataElement.toString();
                            Gson gson = new Gson();
                            LinkTokenBean linkTokenBean = gson.fromJson(data, LinkTokenBean.class);
                            if (linkTokenBean != null) {
                                if (!StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                    String linkPlusAccessToken = linkTokenBean.getAccessToken();
                                    ZkApp.addCommunityTokenBeanList(tenant_id, linkPlusAccessToken, "link");
                                    linkCommunityToken = linkPlusAccessToken;
                                    SpUtils.putStringForDefault("discountSubTenantId", linkTokenBean.getSubTenantId());
                                    SpUtils.putStringForDefault("discountSubUcUserId", linkTokenBean.getSubUcUserId());
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u9519\u8bef");
                    }
                }
            }
        });

    }

    /**
     * With data the key list is reloaded; without data only the spinner is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyListChange(KeyListChangeEvent event) {
        if (event.hasData) {
            loadKeyList();
        } else {
            setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateAllLockKeysFoundDeviceEvent(UpdateLockKeysFoundDeviceEvent event) {
        // Skipped until the service is bound (it takes the keys as it connects). Keys are updated
        // before the rescan so that the scan uses the new set.
        if (operationService != null) {
            operationService.updateAllLockKeys();
            operationService.foundDevice();
        }
    }


    /**
     * Leaving a community resets the screen to banners and empty lists and clears the community
     * id. It then empties the keys held by the service, the SDK, keyCaseList and both key caches,
     * so no key from the old community is used for the next scan or unlock log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        presenter.setBannerData(createBannerList());
        presenter.setKeyCaseData(createEmptyKeyCaseList());
        presenter.setKeyData(createEmptyKeyList());
        communityId = "";
        if (operationService != null) {
            operationService.clear();
        }
        edenApi.stopScanDevice();
        edenApi.clearLocalKey();
        if (keyCaseList != null) {
            keyCaseList.clear();
        }

        KeyListCache.getInstance(mContext).clearKeyList();
        LocalKeyManager.getInstance(mContext).clearKeyList();
        Log.i("\u767b\u5f55\u5931\u6548----\u300b\u300b\u300b\u300b\u300b\u300b\u300b", "----\u300b\u300b\u300b\u300b\u300b\u300b\u300b");
        Log.i("\u6e05\u9664\u94a5\u5319----\u300b\u300b\u300b\u300b\u300b\u300b\u300b", "SDK\u94a5\u5319\u6e05\u9664");
    }

    /**
     * Among the service's local keys of type "2", the first whose lock mac equals the formatted
     * event mac is operated with true; parkingLockUp below does the same with false. Nothing
     * happens when the service is unbound or no key matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parkingLockDown(MacAddressHolder event) {
        if (operationService != null) {
            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
            String lockMac = MacUtils.formatMacAddress(event.macAddress);
            for (LocalKey localKey : localKeys) {
                if (localKey.getLockMac().equals(lockMac)) {
                    operationService.operateParkLock(localKey, true);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parkingLockUp(ParkingLockUpEvent event) {
        if (operationService != null) {
            ArrayList<LocalKey> localKeys = operationService.getLocalKeysByType("2");
            String lockMac = MacUtils.formatMacAddress(event.macAddress);
            for (LocalKey localKey : localKeys) {
                if (localKey.getLockMac().equals(lockMac)) {
                    operationService.operateParkLock(localKey, false);
                    return;
                }
            }
        }
    }

    /**
     * Skipped while a floor dialog or the QR code dialog is showing. The dialog opens on the top
     * activity, and tapping a floor shows progress and asks the presenter to call the lift;
     * success comes back through callElevatorSuccess.
     */
    @Override
    public void openLongFloor(final String tenantId, List<UserFloorBean> mUserFloorBean) {
        if ((longFloorDialog != null && longFloorDialog.isShowing()) || QRCodeDialog.isShowing) {
            return;
        }
        longFloorDialog = new LongFloorDialog(ActivityUtils.getTopActivity(), mUserFloorBean,1, tenantId, new LongFloorDialog.FloorDialogListener() {

            @Override
            public void onItemOnClick(String tenantId, int lift_id) {
                showProgressDialog("\u6b63\u5728\u547c\u53eb\u7535\u68af\uff0c\u8bf7\u7a0d\u7b49");
                presenter.callElevator(tenantId, lift_id);
            }

            @Override
            public void onDismiss() {

            }
        });
        longFloorDialog.show();
    }

    /**
     * The dialog is created once and reused. A new message replaces the old one only when the
     * dialog is already showing; a hidden existing dialog is shown again with its previous text.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getDialog(mContext, msg, true, null);
        } else if (loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
        }
        loadingDialog.show();
    }

    /**
     * Restarts device search on the bound service and is ignored before binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foundDeviceEvent(FoundDeviceEvent foundDeviceEvent) {
        if (operationService != null) {
            operationService.foundDevice();
        }
    }


    /**
     * Both branches are posted to the handler, so they run after the current event delivery. When
     * Bluetooth turns on, scanning resumes only if the app is in the foreground; when it turns
     * off, scanning stops and a running countdown is cancelled. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(ApiResult event) {
        switch (event.status) {
            case BluetoothAdapter.STATE_ON:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppForegroundUtil.isAppForeground()) {
                            edenApi.startScanDevice();
                        }
                    }
                });

                break;
            case BluetoothAdapter.STATE_OFF:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        edenApi.stopScanDevice();
                        if (CountDownTimerHelper.getInstance().isCountDownTimer) {
                            CountDownTimerHelper.getInstance().cancel();
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onOpenKeyProblem() {
        CheckDialog dialog = new CheckDialog(mContext);
        dialog.show();
    }

    /**
     * Logs the unlock, cancels the notification with id 3 and closes the host's Bluetooth error
     * dialog; the cast requires the host context to be a BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent event) {
        recordUnlockLog(event.getMac(), event.getBattery(), event.getAction());

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(3);
        ((BaseActivity) mContext).dismissBluetoothErrorDialog();
    }

    /**
     * The door dialog opens only for a non-null bean with at least one record; otherwise a toast
     * is shown.
     */
    @Override
    public void getLongDoorSuccess(LongDoorBean longDoorBean) {
        if (longDoorBean != null && longDoorBean.getRecord() != null && longDoorBean.getRecord().size() > 0) {
            openLongDoor(longDoorBean);
        } else {
            ToastUtils2.showMessage("\u76ee\u524d\u6ca1\u6709\u7b26\u5408\u8fdc\u7a0b\u5f00\u95e8\u7684\u94a5\u5319");
        }
    }

    private LongDoorDialog longDoorDialog;

    /**
     * Only one door dialog at a time. Tapping a door shows progress and asks the presenter to open
     * it, and success arrives at openLongDoorSuccess, which shows the id and logs a tracking
     * event.
     */
    public void openLongDoor(LongDoorBean longDoorBean) {
        if (longDoorDialog != null && longDoorDialog.isShowing()) {
            return;
        }
        longDoorDialog = new LongDoorDialog(ActivityUtils.getTopActivity(), longDoorBean.getRecord(), new LongDoorDialog.DoorDialogListener() {

            @Override
            public void onItemOnClick(String deviceId, String info_dict) {
                showProgressDialog("\u6b63\u5728\u5f00\u9501\uff0c\u8bf7\u7a0d\u7b49");
                presenter.openLongDoor(deviceId, info_dict);
            }

            @Override
            public void onDismiss() {

            }
        });
        longDoorDialog.show();
    }

    @Override
    public void openLongDoorSuccess(String id) {
        ToastUtils2.showMessage(id + "\u95e8\u5df2\u5f00");
        EventTracker.getInstance().burialPoint(mContext, "app_remote_unlock_zhixing");
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    private LongFloorDialog longFloorDialog;

    /**
     * An empty or null list shows a toast instead of the floor dialog.
     */
    @Override
    public void getElevatorListSuccess(List<CallElevatorListBean> callElevatorList) {
        if (callElevatorList != null && callElevatorList.size() > 0) {
            openAllFloor(callElevatorList);
        } else {
            ToastUtils2.showMessage("\u76ee\u524d\u6ca1\u6709\u7b26\u5408\u8fdc\u7a0b\u5f00\u95e8\u7684\u94a5\u5319");
        }
    }

    @Override
    public void callElevatorSuccess() {
        ToastUtils2.showMessage("\u7535\u68af\u547c\u53eb\u6210\u529f");
    }

    /**
     * These static accessors let same-package classes such as the popup listeners read and replace
     * private fields; each setter returns the value it stored.
     */
    public static HomeKeyCasePresenter getPresenter(HomeKeyCaseFragment fragment) {
        return fragment.presenter;
    }

    public static long getRefreshInterval(HomeKeyCaseFragment fragment) {
        return fragment.REFRESH_INTERVAL;
    }

    public static Handler getHandler(HomeKeyCaseFragment fragment) {
        return fragment.handler;

    }

    public static void refreshKeyList(HomeKeyCaseFragment fragment) {
        fragment.loadKeyList();
    }

    public static EdenApi getEdenApi(HomeKeyCaseFragment fragment) {
        return fragment.edenApi;
    }

    public static String setCommunityToken(HomeKeyCaseFragment fragment, String linkCommunityToken) {
        fragment.linkCommunityToken = linkCommunityToken;
        return linkCommunityToken;
    }

    public static BasePopupView getPopupView(HomeKeyCaseFragment fragment) {
        return fragment.popupView;
    }

    public static OperationService setOperationService(HomeKeyCaseFragment fragment, OperationService operationService) {
        fragment.operationService = operationService;
        return operationService;
    }

    public static List<LinkAndZhiCommunityBean> getLinkAndZhiList(HomeKeyCaseFragment fragment) {
        return fragment.linkAndZhiList;
    }

    /**
     * Shares longFloorDialog and its guard with openLongFloor, so at most one floor dialog is open
     * across both paths.
     */
    public void openAllFloor(List<CallElevatorListBean> callElevatorList) {
        if ((longFloorDialog != null && longFloorDialog.isShowing()) || QRCodeDialog.isShowing) {
            return;
        }

        longFloorDialog = new LongFloorDialog(ActivityUtils.getTopActivity(), callElevatorList, new LongFloorDialog.FloorDialogListener() {

            @Override
            public void onItemOnClick(String tenantId, int lift_id) {
                showProgressDialog("\u6b63\u5728\u547c\u53eb\u7535\u68af\uff0c\u8bf7\u7a0d\u7b49");
                presenter.callElevator(tenantId, lift_id);
            }

            @Override
            public void onDismiss() {

            }
        });
        longFloorDialog.show();
    }

    /**
     * Keeps the presenter's list reference rather than a copy made here, so exitEvent's clear
     * empties the same list.
     */
    @Override
    public void getKeyListSuccess(List<UserKeyCaseBean> keyCaseList) {
        this.keyCaseList = keyCaseList;
    }

    public RemoteAccessDialog accessDialog;


    /**
     * One dialog at a time. Item 0 fetches the first page of up to 200 remote doors (page 1,
     * per_page 200) if the bean allows access, which leads to getLongDoorSuccess and the door
     * dialog; without access, a toast is shown. Any other item only shows a toast, and the dialog
     * is dismissed after every tap.
     */
    @Override
    public void IsLongAccessElevatorSuccess(IsLongAccessBean isLongacessElevatorBean) {
        if (accessDialog != null && accessDialog.isShowing()) {
            return;
        }
        accessDialog = new RemoteAccessDialog(mContext, new RemoteAccessDialog.OnItemClickListener() {
            @Override
            public void onItemOnClick(int id) {
                if (id == 0) {
                    if (isLongacessElevatorBean.getAccess()) {
                        HashMap<String, Integer> parm = new HashMap<>();
                        parm.put("page", 1);
                        parm.put("per_page", 200);
                        presenter.getOpenLongDoorList(parm);
                    } else {
                        ToastUtils2.showMessage("\u8be5\u94a5\u5319\u5305\u6682\u65e0\u8fdc\u7a0b\u5f00\u95e8\u8bbe\u5907");
                    }

                } else {
                    ToastUtils2.showMessage("\u8fdc\u7a0b\u547c\u68af\u529f\u80fd\u5f85\u5f00\u53d1");
                }
                accessDialog.dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });
        accessDialog.show();
    }
}
