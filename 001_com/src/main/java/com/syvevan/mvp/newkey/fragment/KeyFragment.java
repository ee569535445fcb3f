/*
 * Shows the signed-in user's door, parking and elevator keys and the services of the property that
 * owns the selected key's lock. On resume it loads the key list from the server with OkGo when
 * online, or from the local database through RxJava when offline. It then picks the current key
 * from the static KeyHolder.KEY_POSITION into mKeysBean and builds two grids and the detail panel
 * from it. Click handlers and EventBus subscribers act on that same mKeysBean and on keysList. A
 * background HandlerThread keeps a per-MAC countdown that enables the parking-lock buttons for
 * about 20 seconds after a lock is found. onAttach must run before onCreateView, because every
 * view, dialog and intent here uses the stored context.
 */
package com.syvevan.mvp.newkey.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.face.module.FaceApplyStatus;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.FindNearbyActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.activity.SendVisitorKeyActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.QRCodeScanActivity;
import com.syvevan.mvp.main.dialog.DialogKeyList;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.service.OperationService;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.ShowPwdDialog;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.KeyHolder;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.CountdownEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.quamenia.ad.HomeMenuHideMessage;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.BatteryUtils;
import com.bumptech.glide.Glide;
import com.quamenia.ad.FoundParkEvent;
import rx.functions.Action1;
import com.quamenia.ad.QRCodeUtils;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.LocalKeyManager;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.KeyDataManager;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.MacAddressHolder;
import rx.functions.Func0;
import com.quamenia.ad.ParkingLockUpEvent;
import com.quamenia.ad.EventTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment keeps its state in mKeysBean, keysList, countdownMap and the remote-unlock throttle
 * flag. Two static fields of KeyHolder are shared with the rest of the app: KEY_POSITION, so a
 * reload reselects the same index, and mKeysBeanList, which recordUnlockByMac searches when an
 * unlock is reported.
 */
public class KeyFragment extends Fragment
{
    /**
     * Item type codes. addItemView switches on them to pick the label and icon, and its click
     * listener compares against them. Types with no dedicated branch are sent on to
     * DetailChildActivity as the "item" extra. Each value must stay distinct for this to work.
     * ITEM_EMPTY produces a blank, non-clickable padding cell.
     */
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_OVERVIEW = 1;
    public static final int ITEM_USER = 2;
    public static final int ITEM_LOCK_RECORD = 3;
    public static final int ITEM_CODER_RECORD = 4; // 密码记录
    public static final int ITEM_SETTING = 5;
    public static final int ITEM_CHARGE = 6; // 缴纳物业费
    public static final int ITEM_SNS = 7;
    public static final int ITEM_REPAIR = 8;
    public static final int ITEM_REPAIR_DETAIL = 9;
    public static final int ITEM_SHOP = 10;
    public static final int ITEM_PHONE = 11;
    public static final int ITEM_COMPLAINT = 12;
    public static final int ITEM_COMPLAINT_DETAIL = 13;
    public static final int ITEM_SERVICE = 14;
    public static final int ITEM_SERVICE_DETAIL = 15;
    public static final int ITEM_COMMUNITY = 16;
    public static final int ITEM_LOCK_MANAGER = 17;
    public static final int ITEM_FACE = 18;
    public static final int ITEM_VISITOR_KEY = 19;//访客钥匙
    public static final int GONGGAO = 20;//公告

    /**
     * Service codenames that loadCorpSettings matches against each additional service returned by
     * the server. A codename not listed here maps to type -1 and produces no cell.
     */
    public static final String CODENAME_REPAIR = "wuye_repair";
    public static final String CODENAME_MALL = "mall";
    public static final String CODENAME_COMMUNITY = "community";
    public static final String CODENAME_PHONE = "wuye_phone";
    public static final String CODENAME_COMPLAINT = "wuye_complaint";
    public static final String CODENAME_SERVICE = "wuye_service";
    public static final String CODENAME_FACE = "face_ac";

    /**
     * Views injected by ButterKnife in onCreateView and released by unbinder in onDestroyView.
     * They may only be touched between those two calls.
     */
    @BindView(R.id.iv_title_dc)
    public ImageView ivTitleDc;
    @BindView(R.id.tv_title_dl)
    public TextView tvTitleDl;
    @BindView(R.id.tv_title_qhms)
    public TextView tvTitleQhms;
    @BindView(R.id.tv_key_name)
    public TextView tvKeyName;
    @BindView(R.id.tv_key_time_end)
    public TextView tvKeyTimeEnd;
    @BindView(R.id.tv_time_sx)
    public TextView tvTimeSx;

    /**
     * Each action row has a matching separator view, named with a "v_" prefix. updateKeyDetails
     * usually toggles the separator and its row together; the parking-lock case is the exception.
     */
    @BindView(R.id.ll_gqmm)
    public LinearLayout llGgmm;
    @BindView(R.id.ll_send_key)
    public LinearLayout ll_send_key;
    @BindView(R.id.v_ll_ggmm)
    public View vLlGgmm;

    @BindView(R.id.gl_key_items)
    public GridLayout glKeyItems;
    @BindView(R.id.v_ll_long_door)
    public View v_ll_long_door;
    @BindView(R.id.ll_long_door)
    public LinearLayout ll_long_door;
    @BindView(R.id.v_ll_qr)
    public View v_ll_qr;
    @BindView(R.id.ll_qr)
    public LinearLayout ll_qr;

    @BindView(R.id.v_ll_parking_lock_down)
    public View v_ll_parking_lock_down;
    @BindView(R.id.ll_parking_lock_down)
    public LinearLayout ll_parking_lock_down;
    @BindView(R.id.v_ll_parking_lock_up)
    public View v_ll_parking_lock_up;
    @BindView(R.id.ll_parking_lock_up)
    public LinearLayout ll_parking_lock_up;

    @BindView(R.id.ll_key)
    public LinearLayout llKey;
    @BindView(R.id.ll_key_empty)
    public LinearLayout llKeyEmpty;
    @BindView(R.id.iv_refresh_data)
    public ImageView iv_refresh_data;

    @BindView(R.id.gl_corp_items)
    public GridLayout mCorpItemsLayout;
    @BindView(R.id.v_corp_line)
    public View mCorpLine;

    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;

    /**
     * The key currently shown. It is assigned from keysList at KeyHolder.KEY_POSITION by initData,
     * by loadKeysFromDb and by the key-switch dropdown. The key-panel click handlers read it
     * directly, without a null check.
     */
    public Key mKeysBean;
    /**
     * The host set in onAttach. It is cast to Activity for the request callbacks and to
     * BaseActivity in unlockSuccess.
     */
    private Context context;
    public Unbinder unbinder;
    /**
     * A single spinner dialog shared by every request that shows progress. Each request sets its
     * own message in onStart and dismisses the dialog in onFinish.
     */
    public ProgressDialog mProgressDialog;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * The ordered key list shown in the dropdown, with index matching KeyHolder.KEY_POSITION.
     * Besides the main thread, it is also scanned from the EventBus background thread and from the
     * countdown thread.
     */
    private ArrayList<Key> keysList = new ArrayList<>();
    /**
     * Maps a lock MAC, without colons, to the seconds left in its parking-button window. It is a
     * ConcurrentHashMap because three threads change it: the background EventBus thread in
     * foundParkEvent, the main thread in countdownEvent, and the countdown HandlerThread. The
     * countdown thread also removes entries while iterating, which ConcurrentHashMap iterators
     * allow.
     */
    private ConcurrentHashMap<String, Integer> countdownMap = new ConcurrentHashMap<>();
    /**
     * Created lazily by foundParkEvent and torn down by countdownRunnable once the map is empty.
     * Both the creation and the teardown run while holding the fragment's monitor.
     */
    private Handler countdownHandler;
    private HandlerThread countdownThread;

    @SuppressLint("HandlerLeak")
    private Handler remoteUnlockHandler = new Handler();
    /**
     * Throttle flag for the remote-unlock row. While it is false, taps only show a toast.
     */
    private boolean remoteUnlockEnabled = true;
    /**
     * Posted 5000 ms after the flag is cleared, so the button unlocks itself even when no request
     * callback re-enables it.
     */
    private Runnable remoteUnlockRestoreRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            remoteUnlockEnabled = true;
        }
    };

    // --------------------------------------------------------------
    // Tools And Constructor
    // --------------------------------------------------------------

    public KeyFragment()
    {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment KeyFragment.
     */
    public static KeyFragment newInstance()
    {
        // Attaches an empty arguments bundle. The fragment reads no arguments; all of its data
        // comes from requests and events.
        Bundle args = new Bundle();
        KeyFragment fragment = new KeyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enabling sets the flag and cancels any pending restore. Disabling clears the flag and
     * reschedules the restore. removeCallbacks runs before postDelayed, so a second disable
     * restarts the 5 second window instead of stacking restores. For example, disabling at 0 s and
     * again at 3 s re-enables at 8 s, not at 5 s.
     */
    public void setRemoteUnlockEnable(boolean enable) {
        if (enable)
        {
            remoteUnlockEnabled = true;
            if (remoteUnlockHandler != null)
            {
                remoteUnlockHandler.removeCallbacks(remoteUnlockRestoreRunnable);
            }
        }
        else
        {
            remoteUnlockEnabled = false;
            if (remoteUnlockHandler != null)
            {
                remoteUnlockHandler.removeCallbacks(remoteUnlockRestoreRunnable);
                remoteUnlockHandler.postDelayed(remoteUnlockRestoreRunnable, 5000);
            }
        }
    }

    // --------------------------------------------------------------
    // Network
    // --------------------------------------------------------------

    public void getFaceApply(final String corpId) {
        // Sends the corp id in the X-CorpID header. The request is tagged with the host context,
        // not with this fragment, so onDestroyView's cancelTag(this) does not cancel it. A 200
        // body is parsed into FaceApplyStatus, and its face-apply record is passed to
        // loadFaceApply.
        OkGo.<String>get(ApiUrls.GET_FACE_APPLY)
                .tag(context)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback((Activity) context)
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                        showProgressDialog("正在加载中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        super.onSuccess(response);
                        if (response.code() == 200)
                        {
                            String data = response.body();
                            FaceApplyStatus faceApplyStatus = new Gson().fromJson(data, FaceApplyStatus.class);
                            loadFaceApply(faceApplyStatus.getFaceApply());
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Opens face registration for the corp of the current key's lock, read again from mKeysBean.
     * The "submitted" extra is true exactly when the returned record has a non-empty id. Nothing
     * happens when the key, its lock or its corp is missing.
     */
    public void loadFaceApply(FaceApplyStatus.FaceApply faceApply)
    {
        if (mKeysBean != null && mKeysBean.getLock() != null)
        {
            if (mKeysBean.getLock().getCorp() != null)
            {
                String corpId = mKeysBean.getLock().getCorp().getId();
                Intent intent = new Intent(context, FaceRegisterActivity.class);
                intent.putExtra("corp_id", corpId);
                intent.putExtra("submitted", !TextUtils.isEmpty(faceApply.getId()));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs only when the current key's lock has a corp. The response body is parsed into
     * CorpSettings without checking the status code. loadCorpSettings then rebuilds the service
     * grid, so the grid always matches the most recently selected key whose request finishes last.
     */
    public void getCorpSettings() {
        if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null)
        {
            OkGo.<String>get(ApiUrls.getCorpSettings(mKeysBean.getLock().getCorp().getId()))
                    .tag(context)
                    .execute(new ApiResponseCallback((Activity) context, false)
                    {
                        @Override
                        public void onSuccess(Response<String> response)
                        {
                            super.onSuccess(response);

                            String data = response.body();
                            CorpSettings corpSettings = new Gson().fromJson(data, CorpSettings.class);
                            loadCorpSettings(corpSettings);
                        }
                    });
        }
    }

    /**
     * 远程开锁
     */
    public void remoteUnlock(Key key) {
        // Builds the request body from the key's lock id plus fixed type and scene values, which
        // are sent exactly as written.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "acv2");
        jsonObject.addProperty("lock_id", key.getLock().getId());
        jsonObject.addProperty("scene", 1);

        // On success the throttle stays on until the 5 second restore runs. On a non-200 reply or
        // an error it is lifted at once, so the user can retry without waiting.
        OkGo.<String>post(ApiUrls.POST_REMOTE_UNLOCK)
                .tag(context)
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback((Activity) context)
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                        showProgressDialog("正在请求远程开锁...");
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        super.onSuccess(response);
                        if (response.code() == 200)
                        {
                            EventTracker.getInstance().burialPoint(getActivity(), "app_remote_unlock_huiju");
                            ToastUtils2.showMessage("远程开锁请求成功");
                        }
                        else
                        {
                            setRemoteUnlockEnable(true);
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        setRemoteUnlockEnable(true);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Posts one unlock record without a tag or a progress dialog, so it is not cancelled with the
     * fragment. The timestamp is local time formatted as yyyy-MM-dd HH:mm:ss. unlock_mode comes
     * from LockSettingsManager for the colon-free MAC. is_background is the inverse of the app's
     * foreground state at the moment of posting.
     */
    public void getUnlockRecord(String keyId, String mac, int battery, String action) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject object = new JsonObject();
        object.addProperty("key_id", keyId);
        object.addProperty("lock_battery", battery);
        object.addProperty("action", action);
        object.addProperty("unlock_mode", LockSettingsManager.getInstance(getActivity()).getUnlockMode(mac));
        object.addProperty("is_background", !AppForegroundUtil.isAppForeground());
        object.addProperty("time", dateFormat.format(new Date()));
        OkGo.<String>post(ApiUrls.POST_UNLOCK_RECORD)
                .upJson(object.toString())
                .execute(new ApiResponseCallback(getActivity(), false));
    }

    /**
     * Sends a PATCH carrying only the new name. After a 200 reply it updates the label
     * immediately, then reloads the whole list through initData so that keysList and the dropdown
     * also show the new name.
     */
    public void modKeyName(String keyId, final String newName) {
        JsonObject object = new JsonObject();
        object.addProperty("name", newName);
        OkGo.<String>patch(ApiUrls.getUpdateKey(keyId, false))
                .upJson(object.toString())
                .execute(new ApiResponseCallback(getActivity())
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                        showProgressDialog("正在修改钥匙名称...");
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        super.onSuccess(response);
                        if (response.code() == 200)
                        {
                            tvKeyName.setText(newName);
                            initData();
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Fetches the key list. The request is tagged with this fragment, so onDestroyView cancels it
     * if it is still running. onStart turns on the pull-to-refresh spinner, and onFinish or
     * onError turns it off.
     */
    private void initData() {
        String uri = ApiUrls.getKeysList();
        OkGo.<String>get(uri)
                .tag(this)
                .execute(new ApiResponseCallback(getActivity())
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        super.onSuccess(response);
                        if (response.code() == 200)
                        {
                            // A reply that arrives after sign-out is not applied; only the empty
                            // state is shown.
                            if (ZkApp.isLogin())
                            {
                                JsonElement data = new JsonParser().parse(response.body());
                                // A JSON null body shows the empty state and a toast, and stops
                                // without touching keysList or KeyHolder.
                                if (data.isJsonNull())
                                {
                                    llKey.setVisibility(View.GONE);
                                    llKeyEmpty.setVisibility(View.VISIBLE);
                                    ToastUtils2.showMessage("服务器返回数据错误");
                                    return;
                                }
                                else
                                {
                                    llKey.setVisibility(View.VISIBLE);
                                    llKeyEmpty.setVisibility(View.GONE);
                                }

                                // Expects an object with a "keys" array and deserialises that
                                // array into Key objects.
                                String datas = data.getAsJsonObject().get("keys").toString();
                                ArrayList<Key> mKeysBeanList = new Gson().fromJson(datas, new TypeToken<List<Key>>()
                                {
                                }.getType());

                                // Stable partition: keys with status 0 are tagged "le" and placed
                                // first, and all other keys follow, each group keeping server
                                // order. For example, statuses [1, 0, 2, 0] for keys a, b, c, d
                                // become b, d, a, c.
                                keysList.clear();
                                if (mKeysBeanList != null && !mKeysBeanList.isEmpty())
                                {
                                    // 先将乐开放在前面
                                    ArrayList<Key> otherList = new ArrayList<>();
                                    for (int i = 0; i < mKeysBeanList.size(); i++)
                                    {
                                        if (mKeysBeanList.get(i).getStatus() == 0)
                                        {
                                            mKeysBeanList.get(i).setIsLeOrZhi("le");
                                            keysList.add(mKeysBeanList.get(i));
                                        }
                                        else
                                            otherList.add(mKeysBeanList.get(i));
                                    }
                                    keysList.addAll(otherList);
                                }
                                if (keysList != null && !keysList.isEmpty())
                                {
                                    // Clamps a saved index that no longer fits the list. For
                                    // example, KEY_POSITION 3 with 2 keys becomes 0.
                                    if (KeyHolder.KEY_POSITION >= keysList.size())
                                    {
                                        KeyHolder.KEY_POSITION = 0;
                                    }
                                    // Order matters here. The corp-settings request is started
                                    // first because it is asynchronous, then the key is flagged as
                                    // checked for the dropdown, and then the item grid and the
                                    // detail panel are drawn from mKeysBean.
                                    mKeysBean = keysList.get(KeyHolder.KEY_POSITION);
                                    getCorpSettings();
                                    mKeysBean.setKeyCheckOpt(true);
                                    populateKeyItems();
                                    updateKeyDetails();
                                }
                                else
                                {
                                    // With no keys, the shared list is cleared and the home menu
                                    // is told to hide before the empty state is shown.
                                    KeyHolder.mKeysBeanList = null;
                                    EventBus.getDefault().post(new HomeMenuHideMessage(1));
                                    llKey.setVisibility(View.GONE);
                                    llKeyEmpty.setVisibility(View.VISIBLE);
                                }
                                // 蓝牙开锁上传记录用
                                ArrayList<Key> leKey = new ArrayList<>();
                                for (int i = 0; i < keysList.size(); i++)
                                {
                                    if (keysList.get(i).getStatus() == 0)
                                    {
                                        keysList.get(i).setIsLeOrZhi("le");
                                        leKey.add(keysList.get(i));
                                    }
                                }
                                // Hands the status-0 subset, tagged "le", to LocalKeyManager and
                                // the full ordered list to KeyDataManager.
                                LocalKeyManager.getInstance((Activity) context).LeKaiDate(leKey, "le");
                                KeyDataManager.getInstance((Activity) context).LeKaiDate(keysList);
                                KeyHolder.mKeysBeanList = leKey;
                                EventBus.getDefault().post(new HomeMenuHideMessage(1));
                            }
                            else
                            {
                                llKey.setVisibility(View.GONE);
                                llKeyEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // A status code other than 200 leaves the stored list and KeyHolder
                            // untouched and only switches to the empty view.
                            llKey.setVisibility(View.GONE);
                            llKeyEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        // On failure the shared key list is cleared, so an unlock reported later
                        // cannot match a stale key. The panel already on screen stays as it was.
                        KeyHolder.mKeysBeanList = null;
                        EventBus.getDefault().post(new HomeMenuHideMessage(1));
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }



    // --------------------------------------------------------------
    // On Create And On Show
    // --------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Views are bound before anything reads them. The progress dialog and the service intent
        // use the context stored by onAttach. The EventBus registration made here stays in place
        // until onDestroy.
        View view = inflater.inflate(R.layout.fragment_key, container, false);
        unbinder = ButterKnife.bind(this, view);

        initProgressDialog();

        EventBus.getDefault().register(this);

        Intent intent = new Intent(context, OperationService.class);
        // From API 26, startForegroundService is the platform's required way to start a service
        // while the app may be in the background, and the service must then promote itself to the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            context.startForegroundService(intent);
        }
        else
        {
            context.startService(intent);
        }

        initView();

        return view;
    }

    private void initView()
    {
        // Pull-to-refresh reloads from the server only when signed in. Otherwise it just shows the
        // empty view, and the spinner stays in whatever state the gesture left it.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if (ZkApp.isLogin())
                {
                    initData();
                }
                else
                {
                    llKey.setVisibility(View.GONE);
                    llKeyEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sorts keys by status ascending. Within the same status, the most recently used key comes
     * first, using times stored per key id in the "key_last_use_time" preferences, where a missing
     * entry counts as 0. When those are equal, the newest creation time comes first, with a null
     * creation time counting as 0. For example, at equal status, last-use times 500 and 300 put
     * the 500 key first. Long values are compared rather than subtracted, so their sign is never
     * lost.
     */
    public class LastUseComparator implements Comparator<Key>
    {
        @Override
        public int compare(Key key1, Key key2)
        {
            if (key1.getStatus() == key2.getStatus())
            {
                long keyLastUseTime1 = SPUtils.getInstance("key_last_use_time").getLong(key1.getId(), 0);
                long keyLastUseTime2 = SPUtils.getInstance("key_last_use_time").getLong(key2.getId(), 0);
                if (keyLastUseTime1 == keyLastUseTime2)
                {
                    long keyCreateTime1 = key1.getCreatedAt() == null ? 0 : TimeUtils.string2Millis(key1.getCreatedAt());
                    long keyCreateTime2 = key2.getCreatedAt() == null ? 0 : TimeUtils.string2Millis(key2.getCreatedAt());
                    // Returns 1 when key2 was created later, which places key2 ahead of key1.
                    return keyCreateTime1 == keyCreateTime2 ? 0 : (keyCreateTime2 - keyCreateTime1 > 0 ? 1 : -1);
                }
                else
                    return keyLastUseTime2 - keyLastUseTime1 > 0 ? 1 : -1;
            }
            else
                return key1.getStatus() - key2.getStatus();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stored for use after detachment as well. Every intent, dialog and inflater in this
        // fragment is built from it.
        this.context = context;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume first shows the empty view and then reloads. The key panel reappears only
        // when a load finds keys: from the server when a network is connected, otherwise from the
        // local database.
        if (ZkApp.isLogin())
        {
            llKey.setVisibility(View.GONE);
            llKeyEmpty.setVisibility(View.VISIBLE);
            Log.i("请求数据----》》》》》》》","");
            if (NetworkUtils.isConnected())
            {
                initData();
            }
            else
            {
                loadKeysFromDb();
            }

        }
        else
        {
            llKey.setVisibility(View.GONE);
            llKeyEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancels only the requests tagged with this fragment, which is the key-list request. The
        // other requests are tagged with the host context or not at all.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    // --------------------------------------------------------------
    // Views
    // --------------------------------------------------------------

    @OnClick({
            R.id.tv_app_help,
            R.id.tv_sq_ys,
            R.id.tv_apply_for,
            R.id.tv_bind_suo,
            R.id.ll_gqmm,
            R.id.ll_long_door,
            R.id.ll_send_key,
            R.id.tv_key_name, R.id.tv_title_qhms,
            R.id.ll_parking_lock_down,
            R.id.ll_parking_lock_up,
            R.id.ll_qr,
    })
    public void onClick(View view)
    {
        // The ids listed in the annotation are the only views routed here. The key-panel cases
        // read mKeysBean directly, so they assume a key has already been loaded.
        switch (view.getId())
        {
            case R.id.ll_send_key:
                Intent intent = new Intent(context, SendTypeActivity.class);
                intent.putExtra("key", mKeysBean);
                startActivity(intent);
                break;
            case R.id.tv_title_qhms:
                // Drops the key list down 5 dp below the switch-key title, shifted 90 dp to the
                // left of it.
                DialogKeyList keyList = new DialogKeyList(context, keysList);
                keyList.showAsDropDown(tvTitleQhms, -SizeUtils.dp2px(90), SizeUtils.dp2px(5));
                keyList.setCheckListener(new DialogKeyList.CheckListener()
                {
                    @Override
                    public void setOnClick(int postition)
                    {
                        // Clears the check flag on every key so that only the chosen one is
                        // marked. It then updates mKeysBean and stores the index in
                        // KeyHolder.KEY_POSITION, which makes the next reload reselect the same
                        // position.
                        for (int i = 0; i < keysList.size(); i++)
                        {
                            if (keysList.get(i).isKeyCheckOpt())
                            {
                                keysList.get(i).setKeyCheckOpt(false);
                            }
                        }
                        keysList.get(postition).setKeyCheckOpt(true);
                        mKeysBean = keysList.get(postition);
                        getCorpSettings();//获取item的时候获取物业的功能
                        KeyHolder.KEY_POSITION = postition;
                        updateKeyDetails();
                        populateKeyItems();
                    }
                });
                break;
            // Both parking actions only post an event carrying the lock's MAC for another
            // component to handle. The rows stay disabled until foundParkEvent enables them.
            case R.id.ll_parking_lock_up:
                EventBus.getDefault().post(new ParkingLockUpEvent(mKeysBean.getLock().getMacAddress()));
                break;
            case R.id.ll_parking_lock_down:
                EventBus.getDefault().post(new MacAddressHolder(mKeysBean.getLock().getMacAddress()));
                break;
            // Throttled remote unlock. The first tap disables the button and sends the request.
            // Any tap in the next 5 seconds, or until a failed request re-enables the button, only
            // shows a toast. For example, taps at 0 s and 2 s send a single request after a
            // successful reply, and a tap at 6 s sends another.
            case R.id.ll_long_door://远程开锁
                if (remoteUnlockEnabled)
                {
                    setRemoteUnlockEnable(false);
                    remoteUnlock(mKeysBean);
                }
                else
                {
                    ToastUtils2.showMessage("您的操作太频繁了~");
                }
                break;
            case R.id.tv_key_name:
                // Opens a rename dialog that cannot be dismissed by back or an outside touch. An
                // empty name or a name containing a space is rejected with a toast and sends no
                // request.
                @SuppressLint("InflateParams") final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edittext, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("修改钥匙名称");
                builder.setView(dialogView);
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        final EditText editText = dialogView.findViewById(R.id.et_new_name);
                        final String newName = editText.getText().toString();
                        if (TextUtils.isEmpty(newName))
                        {
                            ToastUtils2.showMessage("请输入钥匙名称");
                        }
                        else if (newName.contains(" "))
                        {
                            ToastUtils2.showMessage("名称中不能包含空格");
                        }
                        else
                        {
                            modKeyName(mKeysBean.getId(), editText.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.ll_gqmm:
                // Requests the current lock password by POST. The reply's "password" defaults to
                // an empty string when absent. Inside "quota", "remaining" is read whenever quota
                // is present, and "next_available" is optional. The dialog's last argument is true
                // only for lock type 0.
                OkGo.<String>post(ApiUrls.getLockPassword(mKeysBean.getLock().getId()))
                        .execute(new ApiResponseCallback(getActivity())
                        {
                            @Override
                            public void onStart(Request<String, ? extends Request> request)
                            {
                                super.onStart(request);
                                showProgressDialog("正在获取密码...");
                            }

                            @Override
                            public void onSuccess(Response<String> response)
                            {
                                super.onSuccess(response);
                                if (response.code() == 200)
                                {
                                    JsonElement data = new JsonParser().parse(response.body());
                                    if (data.isJsonNull())
                                    {
                                        ToastUtils2.showMessage("服务器返回数据错误");
                                        return;
                                    }
                                    else
                                    {

                                        JsonObject jsonObject = data.getAsJsonObject();
                                                JsonElement passwordAsJsonElement = jsonObject.get("password");
                                                String password = "";
                                                if (passwordAsJsonElement != null) {
                                                    password = jsonObject.get("password").getAsString();
                                                }

                                                JsonObject quotaAsJsonObject = jsonObject.getAsJsonObject("quota");
                                                int remaining = 0;
                                                String next_available = "";
                                                if (quotaAsJsonObject != null) {
                                                    remaining = quotaAsJsonObject.get("remaining").getAsInt();

                                                    JsonElement nextAvailableAsJsonElement = quotaAsJsonObject.get("next_available");
                                                    if (nextAvailableAsJsonElement != null) {
                                                        next_available = nextAvailableAsJsonElement.getAsString();
                                                    }
                                                }

                                        ShowPwdDialog dialog= new ShowPwdDialog(context, remaining, next_available, password,mKeysBean.getLock().getType() == 0);
                                        dialog.show();
                                        EventTracker.getInstance().burialPoint(getActivity(), "app_get_pwd_huiju");
                                            }
                                }
                            }

                            @Override
                            public void onError(Response<String> response)
                            {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish()
                            {
                                super.onFinish();
                                dismissProgressDialog();
                            }
                        });
                break;
            case R.id.tv_app_help:
                startActivity(new Intent(context, HelperActivity.class));
                break;
            // Scanning, applying and binding all open the sign-in screen instead when the user is
            // not signed in.
            case R.id.tv_sq_ys:
                if (ZkApp.isLogin())
                {
                    startActivity(new Intent(context, QRCodeScanActivity.class));
                }
                else
                {
                    startActivity(new Intent(context, UserActivity.class));
                }
                break;
            case R.id.tv_apply_for:
                if (ZkApp.isLogin())
                {
                    startActivity(new Intent(context, FindNearbyActivity.class));
                }
                else
                {
                    startActivity(new Intent(context, UserActivity.class));
                }
                break;
            case R.id.tv_bind_suo:
                if (ZkApp.isLogin())
                {
                    startActivity(new Intent(context, LockBindSettingActivity.class));
                }
                else
                {
                    startActivity(new Intent(context, UserActivity.class));
                }
                break;

            // Lock types 0, 1, 2 and 6 build the QR payload locally. Type 4 takes its payload from
            // QRCodeUtils. Any other type shows no code, but the tracking point below is still
            // recorded.
            case R.id.ll_qr://动态二维码
                Lock mLock = mKeysBean.getLock();
                if (mLock != null)
                {
                    switch (String.valueOf(mLock.getType()))
                    {
                        case "2":
                        case "0":
                        case "1":
                        case "6":
                            // Joins the lock's QR code with its '|' separators removed, for
                            // example "AB|CD" becomes "ABCD". Fixed digit blocks are then appended
                            // verbatim, followed by the current time as yyyyMMddHHmmss and today's
                            // date as yyyyMMdd twice.
                            String xgQrCode = mKeysBean.getLock().getFeatures().getXgQrCode().getCode();
                            String[] split = xgQrCode.split("\\|");
                            StringBuilder qrCodeBuilder = new StringBuilder();

                            for (String aSplit : split)
                            {
                                qrCodeBuilder.append(aSplit);
                            }
                            qrCodeBuilder.append("00");
                            qrCodeBuilder.append("0000");
                            qrCodeBuilder.append("99999");
                            qrCodeBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())));
                            qrCodeBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                            qrCodeBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                            byte[] build = qrCodeBuilder.toString().getBytes();
                            // Each byte is XORed with the low 8 bits of its index before Base64
                            // encoding. For example, the byte 0x41 at index 3 becomes 0x42.
                            // NO_WRAP keeps the encoded string on a single line for the QR dialog.
                            for (int i = 0; i < qrCodeBuilder.toString().length(); i++)
                            {
                                build[i] = (byte) (build[i] ^ i);
                            }
                            String code = Base64.encodeToString(build, Base64.NO_WRAP);
                            QRCodeDialog qrCodeDialog = new QRCodeDialog(context, code);
                            qrCodeDialog.show();
                            // After showing a locally built code, reports it to the server with
                            // brand "xg", the key id and the current time.
                            qrCodeRecords("xg", mKeysBean.getId(), TimeUtils.date2String(new Date()));
                            break;
                        case "4":
                            String qrCodeString = QRCodeUtils.getQRCodeStringWithKey(mKeysBean);
                            QRCodeDialog mQRCodeDialog = new QRCodeDialog(context, qrCodeString);
                            mQRCodeDialog.show();
                            break;
                    }
                    EventTracker.getInstance().burialPoint(getActivity(), "app_get_QR_huiju");
                }
                break;
        }
    }

    /**
     * Rebuilds the key-item grid from the current key in a fixed order: overview; users, only if
     * the role can manage other keys; lock records; code records, only for lock type 1 or 6 with
     * an available password feature; lock manager, only when LockModels accepts the model and the
     * role name equals the literal compared; settings.
     */
    private void populateKeyItems()
    {
        glKeyItems.removeAllViews();

        addItemView(glKeyItems, ITEM_OVERVIEW);

        if (mKeysBean.getRole().isCanManageOtherKeys())
        {
            addItemView(glKeyItems, ITEM_USER);
        }

        addItemView(glKeyItems, ITEM_LOCK_RECORD);

        // Integer.valueOf unboxes here, so this is a plain int comparison against 1 and 6.
        boolean isDoorLock = (mKeysBean.getLock().getType() == Integer.valueOf("1") || mKeysBean.getLock().getType() == Integer.valueOf("6"));

        boolean isSupportCode = false;
        if (mKeysBean.getLock().getFeatures() != null && mKeysBean.getLock().getFeatures().getPassword() != null)
        {
            if (mKeysBean.getLock().getFeatures().getPassword().isAvailable())
            {
                isSupportCode = true;
            }
        }

        if (isDoorLock && isSupportCode)
        {
            addItemView(glKeyItems, ITEM_CODER_RECORD);
        }

        if (LockModels.isAllInLock(mKeysBean.getLock().getModel()))
        {
            if ("管理员".equals(mKeysBean.getRole().getName()))
            {
                addItemView(glKeyItems, ITEM_LOCK_MANAGER);
            }
        }
        addItemView(glKeyItems, ITEM_SETTING);

        // Pads the grid with blank cells up to 4, so the weighted columns keep the same width as a
        // full row. For example, overview, lock records and settings make 3 cells, so one blank is
        // added. Five or more cells get no padding.
        int itemCount = glKeyItems.getChildCount();
        if (itemCount < 4)
        {
            for (int i = 0; i < 4 - itemCount; i++)
            {
                addItemView(glKeyItems, ITEM_EMPTY);
            }
        }
    }

    /**
     * Redraws the detail panel for mKeysBean. It sets the password row from the password feature,
     * then the icon and action rows by lock type, then battery, name, validity range and the
     * status label.
     */
    private void updateKeyDetails()
    {
        if (mKeysBean.getLock().getFeatures() != null && mKeysBean.getLock().getFeatures().getPassword() != null)
        {
            if (mKeysBean.getLock().getFeatures().getPassword().isAvailable())
            {
                vLlGgmm.setVisibility(View.VISIBLE);
                llGgmm.setVisibility(View.VISIBLE);
            }
            else
            {
                vLlGgmm.setVisibility(View.GONE);
                llGgmm.setVisibility(View.GONE);
            }
        }
        else
        {
            vLlGgmm.setVisibility(View.GONE);
            llGgmm.setVisibility(View.GONE);
        }

        // The send-key row is shown for every key with a lock, and is hidden again only for type
        // 2.
        Lock mLock = mKeysBean.getLock();
        if (mLock != null)
        {
            ll_send_key.setVisibility(View.VISIBLE);
            // Switches on the type as a string. A type not listed here leaves the long-door, QR
            // and parking rows exactly as the previous key set them.
            switch (String.valueOf(mLock.getType()))
            {
                case "0":
                    Glide.with(context).load(R.mipmap.key_top_suo).skipMemoryCache(false).into(iv_refresh_data);
                    v_ll_long_door.setVisibility(View.GONE);
                    ll_long_door.setVisibility(View.GONE);

                    v_ll_qr.setVisibility(View.GONE);
                    ll_qr.setVisibility(View.GONE);
                    v_ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.GONE);
                    v_ll_parking_lock_down.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    break;
                case "1":
                case "6":
                    Glide.with(context).load(R.mipmap.key_door).skipMemoryCache(false).into(iv_refresh_data);
                    // When features is null, the long-door and QR rows keep their previous
                    // visibility, and only their enabled state is updated below.
                    if (mKeysBean.getLock().getFeatures() != null)
                    {
                        if (mKeysBean.getLock().getFeatures().getGateway() != null && mKeysBean.getLock().getFeatures().getGateway().isAvailable())
                        {
                            v_ll_long_door.setVisibility(View.VISIBLE);
                            ll_long_door.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            v_ll_long_door.setVisibility(View.GONE);
                            ll_long_door.setVisibility(View.GONE);
                        }
                        if (mKeysBean.getLock().getFeatures().getXgQrCode() != null && mKeysBean.getLock().getFeatures().getXgQrCode().isAvailable())
                        {
                            v_ll_qr.setVisibility(View.VISIBLE);
                            ll_qr.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            v_ll_qr.setVisibility(View.GONE);
                            ll_qr.setVisibility(View.GONE);
                        }
                    }
                    // The long-door and QR rows are enabled only for status 0. With any other
                    // status they stay visible but cannot be tapped.
                    if (mKeysBean.getStatus() == 0) {
                        ll_long_door.setEnabled(true);
                        ll_qr.setEnabled(true);
                    } else {
                        ll_long_door.setEnabled(false);
                        ll_qr.setEnabled(false);
                    }
                    v_ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.GONE);
                    v_ll_parking_lock_down.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    break;
                case "2":
                    Glide.with(context).load(R.mipmap.key_parking_lock).skipMemoryCache(false).into(iv_refresh_data);
                    ll_send_key.setVisibility(View.GONE);//停车场锁没有发送钥匙操作
                    v_ll_long_door.setVisibility(View.GONE);
                    ll_long_door.setVisibility(View.GONE);
                    v_ll_qr.setVisibility(View.GONE);
                    ll_qr.setVisibility(View.GONE);
                    // Hides the password row that the feature check above may have just shown.
                    vLlGgmm.setVisibility(View.GONE);//隐藏管高密码
                    llGgmm.setVisibility(View.GONE);
                    // The up row is shown without its separator, while the down row is shown with
                    // one. Both start disabled until foundParkEvent reports this lock nearby.
                    v_ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.VISIBLE);
                    v_ll_parking_lock_down.setVisibility(View.VISIBLE);
                    ll_parking_lock_down.setVisibility(View.VISIBLE);
                    ll_parking_lock_up.setEnabled(false);
                    ll_parking_lock_down.setEnabled(false);
                    break;
                case "4":
                    Glide.with(context).load(R.mipmap.key_elevator).skipMemoryCache(false).into(iv_refresh_data);
                    if (mKeysBean.getLock().getFeatures() != null)
                    {
                        if (mKeysBean.getLock().getFeatures().getGateway() != null && mKeysBean.getLock().getFeatures().getGateway().isAvailable())
                        {
                            v_ll_long_door.setVisibility(View.VISIBLE);
                            ll_long_door.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            v_ll_long_door.setVisibility(View.GONE);
                            ll_long_door.setVisibility(View.GONE);
                        }
                        // The QR row shows when the model starts with "ISL0", or when the key
                        // config's getEc() has a non-empty unique number.
                        if (mKeysBean.getLock().getModel().startsWith("ISL0") || (mKeysBean.getConfig().getEc() != null && !TextUtils.isEmpty(mKeysBean.getConfig().getEc().getUniqueNum())))
                        {
                            v_ll_qr.setVisibility(View.VISIBLE);
                            ll_qr.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            v_ll_qr.setVisibility(View.GONE);
                            ll_qr.setVisibility(View.GONE);
                        }
                    }


                    if (mKeysBean.getStatus() == 0) {
                        ll_long_door.setEnabled(true);
                        ll_qr.setEnabled(true);
                    } else {
                        ll_long_door.setEnabled(false);
                        ll_qr.setEnabled(false);
                    }
                    v_ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.GONE);
                    v_ll_parking_lock_down.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    break;

            }
        }

        // Shows the battery level with a percent sign appended, so 85 becomes "85%".
        BatteryUtils.setBatteryIcon(ivTitleDc,mKeysBean.getLock().getBattery().getLevel());
        tvTitleDl.setText(String.format("%s%%", mKeysBean.getLock().getBattery().getLevel()));
        tvKeyName.setText(mKeysBean.getName());

        // Each date keeps only the part before the first space, with '-' replaced by '.', so
        // "yyyy-MM-dd HH:mm:ss" becomes "yyyy.MM.dd". The start date is validBegin, or the
        // creation time when that is empty. A missing validEnd shows the permanent-validity text
        // instead of an end date.
        if (TextUtils.isEmpty(mKeysBean.getValidEnd()))
        {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin()))
            {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getCreatedAt().split(" ")[0].replace("-", ".")));
            }
            else
            {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getValidBegin().split(" ")[0].replace("-", ".")));
            }
        }
        else
        {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin()))
            {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getCreatedAt().split(" ")[0].replace("-", ".")
                        , mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            }
            else
            {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getValidBegin().split(" ")[0].replace("-", ".")
                        , mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            }
        }

        // The status label is shown for any non-zero status and hidden for status 0.
        if (mKeysBean.getStatus() != 0)
        {
            tvTimeSx.setVisibility(View.VISIBLE);
        }
        else tvTimeSx.setVisibility(View.GONE);
    }

    /**
     * Appends one cell to the given grid. Width 0 with weight 1 on both specs makes the cells
     * share space evenly. From the fifth child onward, each cell gets an 18 dp top margin to
     * separate the rows.
     */
    private void addItemView(GridLayout glKeyItems, final int itemType)
    {
        TextView textView = new TextView(context);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        if (glKeyItems.getChildCount() >= 4)
        {
            params.topMargin = SizeUtils.dp2px(18);
        }
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.CENTER);

        // Fallback icon. ITEM_SNS and ITEM_COMMUNITY set no drawable of their own and keep this
        // one.
        int drawableId = R.mipmap.ic_cardinformation_sns;
        switch (itemType)
        {
            case ITEM_OVERVIEW:
                drawableId = R.mipmap.ic_cardinformation_overview;
                textView.setText("概览");
                break;
            case ITEM_USER:
                drawableId = R.mipmap.ic_cardinformation_user;
                textView.setText("用户");
                break;
            case ITEM_LOCK_RECORD:
                drawableId = R.mipmap.ic_cardinformation_lockrecord;
                textView.setText("开锁记录");
                break;
            case ITEM_CODER_RECORD:
                drawableId = R.mipmap.ic_cardinformation_coderecord;
                textView.setText("密码记录");
                break;
            case ITEM_SETTING:
                drawableId = R.mipmap.ic_cardinformation_setting;
                textView.setText("应用设置");
                break;
            case ITEM_CHARGE:
                drawableId = R.drawable.ic_cardinformation_charge;
                textView.setText("缴纳物业费");
                break;
            case ITEM_SNS:
                textView.setText("社区");
                break;
            case ITEM_REPAIR:
                drawableId = R.mipmap.ic_cardinformation_repair;
                textView.setText("报修");
                break;
            case ITEM_SHOP:
                drawableId = R.mipmap.ic_cardinformation_shop;
                textView.setText("商城");
                break;
            case ITEM_PHONE:
                drawableId = R.mipmap.ic_cardinformation_call;
                textView.setText("物业电话");
                break;
            case ITEM_COMPLAINT:
                drawableId = R.mipmap.ic_cardinformation_complain;
                textView.setText("投诉");
                break;
            case ITEM_SERVICE:
                drawableId = R.mipmap.ic_cardinformation_service;
                textView.setText("物业服务");
                break;
            case ITEM_COMMUNITY:
                textView.setText("圈子");
                break;
            case ITEM_LOCK_MANAGER:
                drawableId = R.mipmap.icon_locksetup;
                textView.setText("门锁管理");
                break;
            case ITEM_FACE:
                drawableId = R.mipmap.ic_cardinformation_face;
                textView.setText("人脸登记");
                break;
            case ITEM_VISITOR_KEY:
                drawableId = R.mipmap.ic_visitor_key;
                textView.setText("访客钥匙");
                break;
            case GONGGAO:
                drawableId = R.mipmap.ic_announcement;
                textView.setText("公告");
                break;
            // Blank and unknown types are added with no text, icon, background or click listener,
            // and the method returns early.
            case ITEM_EMPTY:
            default:
                glKeyItems.addView(textView);
                return;
        }
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
        // minimum size first, or the icon would not be sized.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(6));

        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));

        // Resolves the theme's borderless ripple attribute to a resource id, then reads that
        // attribute's drawable through a TypedArray. The array is recycled right after use.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackgroundBorderless};

        TypedArray array = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable selectableItemBackground = array.getDrawable(0);
        array.recycle();
        textView.setBackground(selectableItemBackground);

        // The listener reads mKeysBean when tapped, not when the cell is built. Types with no
        // branch below are opened in DetailChildActivity with the key and the item type.
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemType == ITEM_COMMUNITY) {
                    Intent mIntent = new Intent(context, CommunityActivity.class);
                    mIntent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    context.startActivity(mIntent);
                }
                else if (itemType == ITEM_SHOP)
                {
                    Intent mIntent = new Intent(context, MallTypeOneActivity.class);
                    mIntent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    context.startActivity(mIntent);
                }
                else if (itemType == ITEM_FACE)
                {
                    if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null)
                    {
                        String corpId = mKeysBean.getLock().getCorp().getId();
                        getFaceApply(corpId);
                    }
                }
                else if (itemType == ITEM_VISITOR_KEY)
                {
                    // Visitor keys are offered only for status 0. The lock id is passed under the
                    // "key_id" extra, together with the payload from QRCodeUtils.
                    if (mKeysBean.getStatus() == 0) {
                        String qrCodeString = QRCodeUtils.getQRCodeStringWithKey(mKeysBean);
                        Intent mIntent = new Intent(context, SendVisitorKeyActivity.class);
                        mIntent.putExtra("key_id", mKeysBean.getLock().getId());
                        mIntent.putExtra("qr_code_string", qrCodeString);
                        context.startActivity(mIntent);
                    } else {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }
                }
                else if (itemType == GONGGAO) {
                    // The announcement screen opens only when the corp id is non-empty.
                    if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null)
                    {
                        String corpId  = mKeysBean.getLock().getCorp().getId();

                        if (!TextUtils.isEmpty(corpId)) {
                            Intent intent = new Intent(context, BulletinActivity.class);
                            intent.putExtra("corp_id",corpId);
                            context.startActivity(intent);
                        }
                    }
                }
                else if (itemType == ITEM_LOCK_MANAGER)
                {
                    // Lock management is also limited to status 0 keys.
                    if (mKeysBean.getStatus() == 0)
                    {
                        Intent mIntent = new Intent(context, LockManagerActivity.class);
                        mIntent.putExtra("KEY", mKeysBean);
                        context.startActivity(mIntent);
                    }
                    else
                    {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }
                }
                else
                {
                    Intent mIntent = new Intent(context, DetailChildActivity.class);
                    mIntent.putExtra("key", mKeysBean);
                    mIntent.putExtra("item", itemType);
                    context.startActivity(mIntent);
                }
            }
        });

        glKeyItems.addView(textView);
    }

    /**
     * Removes the colons from the MAC, so "AA:BB" becomes "AABB", then takes the first status-0
     * key in KeyHolder.mKeysBeanList whose lock MAC matches. When the list is null or no key
     * matches, nothing is posted.
     */
    private void recordUnlockByMac(String mac, int battery, String action)
    {
        String macAddress = mac.replaceAll(":", "");
        if (!TextUtils.isEmpty(macAddress))
        {
            // 获取当前连接锁对应的钥匙Id
            String keyId = null;
            for (int i = 0; KeyHolder.mKeysBeanList != null && i < KeyHolder.mKeysBeanList.size(); i++)
            {
                if (KeyHolder.mKeysBeanList.get(i).getLock().getMacAddress().equals(macAddress))
                {
                    keyId = KeyHolder.mKeysBeanList.get(i).getId();
                    break;
                }
            }
            if (!TextUtils.isEmpty(keyId))
            {
                getUnlockRecord(keyId, macAddress, battery, action);
            }
        }
    }

    // --------------------------------------------------------------
    // Progress Dialog
    // --------------------------------------------------------------

    private void initProgressDialog()
    {
        // The spinner can be closed with back but not by a touch outside it. The request it covers
        // keeps running either way.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    public void showProgressDialog(String message)
    {
        // Guards calls made before onCreateView has created the dialog.
        if (mProgressDialog != null)
        {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }

    // --------------------------------------------------------------
    // Refresh
    // --------------------------------------------------------------

    public void setRefreshing(boolean isRefreshing)
    {
        refreshLayout.setRefreshing(isRefreshing);
    }

    //向后台发送二维码开锁记录
    public void qrCodeRecords(String brand, String keyId, String time)
    {
        // Builds the body from a string map with org.json. The request posts without a progress
        // dialog and is tagged with the host context.
        Map<String, String> map = new HashMap<>();
        map.put("brand", brand);
        map.put("key_id", keyId);
        map.put("time", time);
        JSONObject object = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_QRCODE_UNLOCK_RECORD)
                .tag(context)
                .upJson(object)
                .execute(new ApiResponseCallback((Activity) context, false));
    }

    private void loadKeysFromDb()
    {
        // defer delays the database read until subscription, so it runs on the io scheduler while
        // the results are delivered on the main thread.
        Observable.defer(new Func0<Observable<List<Key>>>()
        {
            @Override
            public Observable<List<Key>> call()
            {
                // 从数据库取出所有的钥匙
                List<Key> keys = new ArrayList<>();
                for (Key key :
                        ZkApp.getDaoInstant().getKeyDao().loadAll())
                {
                    // Offline mode shows only keys stored with the "le" tag. They are sorted by
                    // LastUseComparator, unlike the online list, which keeps server order within
                    // each status group.
                    if (key.getIsLeOrZhi().equals("le"))
                    {
                        keys.add(key);
                    }
                }
                Collections.sort(keys, new LastUseComparator());
                return Observable.just(keys);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Key>>()
                {
                    @Override
                    public void call(List<Key> keys)
                    {
                        if (keys.size() > 0)
                        {
                            llKey.setVisibility(View.VISIBLE);
                            llKeyEmpty.setVisibility(View.GONE);

                            keysList.clear();
                            keysList.addAll(keys);

                            // Uses the same index clamping and drawing order as initData. The
                            // service grid still needs the network request started by
                            // getCorpSettings.
                            if (KeyHolder.KEY_POSITION >= keys.size())
                            {
                                KeyHolder.KEY_POSITION = 0;
                            }
                            mKeysBean = keys.get(KeyHolder.KEY_POSITION);
                            getCorpSettings();
                            mKeysBean.setKeyCheckOpt(true);
                            populateKeyItems();
                            updateKeyDetails();
                        }
                        else
                        {
                            llKey.setVisibility(View.GONE);
                            llKeyEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    // 发现车位锁时启用升降按钮，并开始20秒倒计时
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void foundParkEvent(FoundParkEvent event)
    {
        // Runs on the EventBus background thread and is synchronized on the fragment, so it cannot
        // interleave with the countdown thread's teardown. A new countdown thread is started only
        // when no MAC is being counted and no thread exists.
        String mac = event.getDevice().getLockMac().replace(":", "");
        if (countdownMap.size() == 0 && countdownThread == null)
        {
            countdownThread = new HandlerThread("Countdown");
            countdownThread.start();
            countdownHandler = new Handler(countdownThread.getLooper());
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
        // Starts a 20-second window only for a MAC that is new or has run out. For example, a MAC
        // already at 5 keeps 5, while one at 0 is reset to 20. Only countdownEvent extends running
        // windows.
        if (countdownMap.get(mac) == null || countdownMap.get(mac) < 1)
        {
            countdownMap.put(mac, 20);
            // The parking buttons are shared views. Any status-0 key whose lock matches enables
            // them, whichever key is on screen, and the change is posted to the UI thread.
            for (int i = 0; i < keysList.size(); i++)
            {
                if (keysList.get(i).getLock().getMacAddress().equals(mac)) {
                    if (keysList.get(i).getStatus() == 0) {
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ll_parking_lock_up.setEnabled(true);
                                ll_parking_lock_down.setEnabled(true);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Clears the key list and shows the empty view. mKeysBean and KeyHolder are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event)
    {
        keysList.clear();
        llKey.setVisibility(View.GONE);
        llKeyEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 接收EventBus传递的值设置为20s
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent event)
    {
        // Resets every tracked MAC to 20 seconds. MACs that have already been removed are not
        // brought back.
        if (countdownMap.size() > 0)
        {
            for (Map.Entry<String, Integer> map : countdownMap.entrySet())
            {
                map.setValue(20);
            }
        }
    }

    /**
     * Ticks once per second on the countdown thread. A value above zero is decremented. A value of
     * zero removes the entry and disables the parking buttons for a matching status-0 key. A MAC
     * set to 20 therefore reaches 0 after 20 ticks and is removed on the 21st, about 21 seconds
     * later.
     */
    private Runnable countdownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (countdownMap.size() > 0)
            {
                for (Map.Entry<String, Integer> map : countdownMap.entrySet())
                {
                    if (map.getValue() > 0)
                    {
                        map.setValue(map.getValue() - 1);
                    }
                    else
                    {
                        countdownMap.remove(map.getKey());
                        for (int i = 0; i < keysList.size(); i++)
                        {
                            if (keysList.get(i).getLock().getMacAddress().equals(map.getKey()))
                            {
                                if (keysList.get(i).getStatus() == 0) {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            ll_parking_lock_up.setEnabled(false);
                                            ll_parking_lock_down.setEnabled(false);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                // Reschedules whenever the map was non-empty at the start of the tick, even if
                // this tick emptied it. The teardown then happens on the next tick.
                countdownHandler.postDelayed(this, 1000);
            }
            else
            {
                // Checks again under the same lock that foundParkEvent holds, because an entry may
                // have been added since the size check. If the map is still empty, the thread is
                // quit and both fields are cleared, so the next found lock starts a fresh thread.
                synchronized (KeyFragment.this)
                {
                    if (countdownMap.isEmpty())
                    {
                        countdownThread.quit();
                        countdownThread = null;
                        countdownHandler = null;
                    }
                    else
                    {
                        countdownHandler.postDelayed(this, 1000);
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent event)
    {
        // Takes the MAC, battery level and action from the event and forwards them as an unlock
        // record. It then cancels notification id 3 and closes the host's Bluetooth error dialog,
        // which requires the host to be a BaseActivity.
        String unlockMac = event.getMac();
        int batteryLevel = event.getBattery();
        String action = event.getAction();
        recordUnlockByMac(unlockMac, batteryLevel, action);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
        ((BaseActivity) context).dismissBluetoothErrorDialog();
    }

    /**
     * Rebuilds the service grid. Each recognised codename adds one cell in server order, so a
     * repeated codename adds a repeated cell. The announcement cell is always added last.
     */
    public void loadCorpSettings(final CorpSettings corpSettings)
    {
        mCorpItemsLayout.removeAllViews();
        int type;
        for (CorpSettings.AdditionalServices services : corpSettings.getAdditionalServices())
        {
            // Maps each codename to an item type. Unlisted codenames become -1, which matches no
            // case below.
            switch (services.getCodename())
            {
                case CODENAME_REPAIR:
                    type = ITEM_REPAIR;
                    break;
                case CODENAME_MALL:
                    type = ITEM_SHOP;
                    break;
                case CODENAME_COMMUNITY:
                    type = ITEM_COMMUNITY;
                    break;
                case CODENAME_PHONE:
                    type = ITEM_PHONE;
                    break;
                case CODENAME_COMPLAINT:
                    type = ITEM_COMPLAINT;
                    break;
                case CODENAME_SERVICE:
                    type = ITEM_SERVICE;
                    break;
                case CODENAME_FACE:
                    type = ITEM_FACE;
                    break;
                default:
                    type = -1;
            }
            switch (type)
            {
                case ITEM_PHONE:
                    addItemView(mCorpItemsLayout, ITEM_PHONE);
                    break;
                case ITEM_COMMUNITY:
                    addItemView(mCorpItemsLayout, ITEM_COMMUNITY);
                    break;
                case ITEM_REPAIR:
                    addItemView(mCorpItemsLayout, ITEM_REPAIR);
                    break;
                case ITEM_COMPLAINT:
                    addItemView(mCorpItemsLayout, ITEM_COMPLAINT);
                    break;
                case ITEM_SERVICE:
                    addItemView(mCorpItemsLayout, ITEM_SERVICE);
                    break;
                case ITEM_SHOP:
                    addItemView(mCorpItemsLayout, ITEM_SHOP);
                    break;
                case ITEM_FACE:
                    addItemView(mCorpItemsLayout, ITEM_FACE);
                    break;
            }
        }
        addItemView(mCorpItemsLayout, GONGGAO);//添加公告

        // Pads to 4 cells as in the key grid. For example, "mall" plus one unknown codename gives
        // the shop and announcement cells, so 2 blanks are added.
        int itemCount = mCorpItemsLayout.getChildCount();
        if (itemCount > 0 && itemCount < 4)
        {
            for (int i = 0; i < 4 - itemCount; i++)
            {
                addItemView(mCorpItemsLayout, ITEM_EMPTY);
            }
        }
        if (mCorpItemsLayout.getChildCount() > 0)
        {
            mCorpLine.setVisibility(View.VISIBLE);
            mCorpItemsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mCorpLine.setVisibility(View.GONE);
            mCorpItemsLayout.setVisibility(View.GONE);
        }
    }
}
