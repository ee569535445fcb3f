/*
 * Shows the signed-in user's door keys and everything that hangs off the selected one. The key
 * list comes from the server, or from the local database when there is no network. The fragment
 * then picks the key at KeyHolder.KEY_POSITION and rebuilds the detail header, a grid of key
 * functions and a grid of property services that is fetched per corp. Clicks open activities, send
 * a remote unlock, draw QR codes or fetch a password through OkGo callbacks that share one
 * progress dialog. EventBus events switch the selected key, upload unlock records and run a
 * per-MAC 20-second window on a background HandlerThread that enables the parking-lock buttons.
 * keyList is read by that thread and by background event handlers, so every bulk rewrite of it is
 * done inside synchronized (keyList).
 */
package com.syvevan.mvp.newkey.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.syvevan.mvp.newkey.bean.ChangeKeyListEvent;
import com.syvevan.mvp.newkey.bean.SelectKeyEvnet;
import com.syvevan.service.OperationService;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.widget.CheckDialog;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.ShowPwdDialog;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.KeyHolder;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.CountdownEvent;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.BatteryUtils;
import com.quamenia.ad.FoundParkEvent;
import rx.functions.Action1;
import com.quamenia.ad.QRCodeUtils;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.LocalKeyManager;
import com.quamenia.ad.KeyDataManager;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.MacAddressHolder;
import rx.functions.Func0;
import com.quamenia.ad.ParkingLockUpEvent;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.DensityUtils;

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

public class KeyNewFragment extends Fragment {
    /**
     * Item types passed to addKeyItemView. Types without their own click branch are forwarded to
     * DetailChildActivity as the "item" extra. Type 0 falls through to the default case and
     * becomes a blank padding cell.
     */
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_OVERVIEW = 1;
    public static final int ITEM_USER = 2;
    public static final int ITEM_LOCK_RECORD = 3;
    public static final int ITEM_CODER_RECORD = 4;
    public static final int ITEM_SETTING = 5;
    public static final int ITEM_CHARGE = 6;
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
    public static final int ITEM_FACE = 18; //人脸
    public static final int ITEM_VISITOR_KEY = 19;// 发送访客钥匙
    public static final int GONGGAO = 20; // 公告
    /**
     * Codenames matched against each additional service returned by the corp settings request in
     * loadCorpSettings. A codename that matches none of these adds no cell.
     */
    public static final String CODENAME_COMMUNITY = "community";
    public static final String CODENAME_SERVICE = "wuye_service";
    public static final String CODENAME_PHONE = "wuye_phone";
    public static final String CODENAME_REPAIR = "wuye_repair";
    public static final String CODENAME_COMPLAINT = "wuye_complaint";
    public static final String CODENAME_MALL = "mall";
    public static final String CODENAME_FACE = "face_ac";
    /**
     * ButterKnife fills these in onCreateView and clears them again in onDestroyView. Any callback
     * that can arrive after the view is gone must check them for null before use.
     */
    @BindView(R.id.imageViewBanner)
    public ImageView imageViewBanner;
    @BindView(R.id.iv_keySelectIcon)
    public ImageView ivAddressSelectArrow;
    @BindView(R.id.ll_key)
    public LinearLayout llKey;
    @BindView(R.id.ll_keySelect)
    public LinearLayout llKeySelect;
    @BindView(R.id.ll_key_empty)
    public LinearLayout llKeyEmpty;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_keySelectTitle)
    public TextView tvAddressSelectTitle;
    @BindView(R.id.ll_long_door)
    public TextView ll_long_door;
    @BindView(R.id.ll_qr)
    public TextView ll_qr;
    @BindView(R.id.ll_parking_lock_up)
    public TextView ll_parking_lock_up;
    @BindView(R.id.ll_parking_lock_down)
    public TextView ll_parking_lock_down;
    @BindView(R.id.tv_key_type)
    public TextView tv_key_type;
    @BindView(R.id.iv_title_dc)
    public ImageView ivTitleDc;
    @BindView(R.id.ll_send_key)
    public TextView ll_send_key;
    @BindView(R.id.tv_key_name)
    public TextView tvKeyName;
    @BindView(R.id.tv_key_time_end)
    public TextView tvKeyTimeEnd;
    @BindView(R.id.ll_gqmm)
    public TextView llGgmm;
    @BindView(R.id.gl_key_items)
    public GridLayout glKeyItems;
    @BindView(R.id.gl_corp_items)
    public GridLayout mCorpItemsLayout;
    @BindView(R.id.v_corp_line)
    public View mCorpLine;
    @BindView(R.id.tv_title_qhms)
    public TextView tvTitleQhms;
    @BindView(R.id.tv_time_sx)
    public ConstraintLayout tvTimeSx;

    /**
     * Stored in onAttach. It is used for intents, dialogs, OkGo request tags and runOnUiThread
     * from the countdown thread.
     */
    private Activity activity;
    /**
     * The currently selected key, always taken from keyList at KeyHolder.KEY_POSITION or at the
     * picked position. Most click handlers dereference it directly, so they rely on a key having
     * been loaded first.
     */
    public Key mKeysBean;
    /**
     * One dialog is created per view and reused by every request that shows progress. Only its
     * message changes between uses.
     */
    public ProgressDialog mProgressDialog;

    /**
     * After initData, valid keys (status 0) come first, followed by the others. The list is
     * touched from the main thread, the countdown thread and EventBus background threads, which is
     * why bulk changes happen under synchronized (keyList).
     */
    private ArrayList<Key> keyList = new ArrayList<>();
    /**
     * Maps a lock MAC without colons to the seconds left in its parking-lock window.
     * foundParkEvent seeds each entry at 20, and countdownEvent resets all entries to 20.
     */
    private ConcurrentHashMap<String, Integer> countdownMap = new ConcurrentHashMap<>();
    /**
     * Created lazily by foundParkEvent and torn down by countdownRunnable once the map is empty.
     * Both fields are set to null together so that the next found event can build a fresh thread.
     */
    private HandlerThread countdownThread;
    private Handler countdownHandler;
    public Unbinder unbinder;

    /**
     * 开启线程 每秒减一
     * <p>
     * 倒计时结束后移除该车位锁，并禁用升锁与落锁按钮
     */
    private Runnable countdownRunnable = new Runnable() {
        // Runs once per second on countdownThread. A worked example: an entry seeded at 20 counts
        // down to 0 on the 20th tick and is removed on the 21st, so the buttons stay usable for
        // about 21 seconds.
        @Override
        public void run() {
            if (countdownMap.size() > 0) {
                // Iterating a ConcurrentHashMap's entry set while removing entries from it does
                // not throw ConcurrentModificationException, because the iterator is weakly
                // consistent.
                for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                    if (entry.getValue() > 0) {
                        entry.setValue(entry.getValue() - 1);
                    } else {
                        countdownMap.remove(entry.getKey());

                        // Looks for valid keys whose lock MAC, stored without colons, equals the
                        // expired entry. The buttons are only disabled when such a key exists.
                        synchronized (keyList) {
                            for (int i = 0; i < keyList.size(); i++) {
                                if (keyList.get(i).getLock().getMacAddress().equals(entry.getKey())) {
                                    if (keyList.get(i).getStatus() == 0) {
                                        // View changes must happen on the UI thread. The null
                                        // check covers a view that was unbound while the tick was
                                        // still queued.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ll_parking_lock_up != null) {
                                                    ll_parking_lock_up.setEnabled(false);
                                                    ll_parking_lock_down.setEnabled(false);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
                // The tick is rescheduled because the map was non-empty when it started. If this
                // tick emptied the map, the next tick takes the shutdown branch below.
                countdownHandler.postDelayed(this, 1000);
            } else {
                // Holds the same monitor as the synchronized foundParkEvent. A MAC added
                // concurrently is therefore either seen here, and ticking continues, or added only
                // after the thread fields are nulled, and foundParkEvent then starts a new thread.
                synchronized (KeyNewFragment.this) {
                    if (countdownMap.size() > 0) {
                        countdownHandler.postDelayed(this, 1000);
                        return;
                    }
                    // Quitting stops the looper. Nulling both fields is what lets foundParkEvent's
                    // countdownThread == null check start a new countdown later.
                    countdownThread.quit();
                    countdownThread = null;
                    countdownHandler = null;
                }
            }
        }
    };

    /**
     * 5秒之内遥控开锁次数限制
     */
    private boolean remoteUnlockEnabled = true;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment. The 5-second re-enable therefore runs on that thread.
     */
    private Handler remoteUnlockHandler = new Handler();
    private Runnable enableRemoteUnlockRunnable = new Runnable() {

        @Override
        public void run() {
            remoteUnlockEnabled = true;
        }
    };

    /**
     * Called once from onCreateView after binding. It wires pull-to-refresh and the key selector
     * dropdown on the header.
     */
    private void initView() {
        refreshLayout.setEnabled(true);
        // 设置加载数据时的颜色
        refreshLayout.setColorSchemeResources(R.color.theme_color);
        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a login there is nothing to fetch. The spinner is stopped and the
                // empty-state layout is shown instead.
                if (ZkApp.isLogin()) {
                    initData();
                } else {
                    refreshLayout.setRefreshing(false);
                    llKey.setVisibility(View.GONE);
                    llKeyEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        // 切换地址
        llKeySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropdown shows keyList as it is now. Picking a row posts SelectKeyEvnet,
                // which this fragment's own selectKeyEvnet receives on the main thread; that
                // method switches mKeysBean and rebuilds the views.
                DialogKeyList dialog = new DialogKeyList(activity, keyList);
                dialog.showAsDropDown(llKeySelect, 0, SizeUtils.dp2px(10));

                dialog.setCheckListener(new DialogKeyList.CheckListener() {
                    @Override
                    public void setOnClick(int position) {
                        //通知其他页面更新数据
                        EventBus.getDefault().post(new SelectKeyEvnet(position));

                        // Clears every checked flag before setting the chosen one, so exactly one
                        // key in keyList stays marked as checked.
                        for (int i = 0; i < keyList.size(); i++) {
                            if (keyList.get(i).isKeyCheckOpt()) {
                                keyList.get(i).setKeyCheckOpt(false);
                            }
                        }
                        keyList.get(position).setKeyCheckOpt(true);
                    }
                });
            }
        });
    }

    /**
     * Builds one grid cell, a TextView with its icon on top, a label, a ripple background and a
     * click action chosen by itemType, and appends it to the given grid. A width of 0 with a
     * column weight of 1 makes cells in a row share the width evenly.
     */
    private void addKeyItemView(GridLayout mGridLayout, final int itemType) {
        TextView itemView = new TextView(activity);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // The sixth and every later cell gets an 18dp top margin, which spaces it from the cells
        // added before it.
        if (mGridLayout.getChildCount() >= 5) {
            params.topMargin = SizeUtils.dp2px(18);
        }

        itemView.setLayoutParams(params);
        itemView.setGravity(Gravity.CENTER);

        // 设置drawableTop
        Drawable drawable = null;
        // Picks the icon and label for each known type. Any other value, such as the 0 used for
        // padding, adds a bare cell with no icon, no text and no click listener, then returns
        // early.
        switch (itemType) {
            case ITEM_OVERVIEW:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_overview);
                itemView.setText("概览");
                break;
            case ITEM_USER:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_user);
                itemView.setText("用户");
                break;
            case ITEM_LOCK_RECORD:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_lockrecord);
                itemView.setText("开锁记录");
                break;
            case ITEM_CODER_RECORD:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_coderecord);
                itemView.setText("密码记录");
                break;
            case ITEM_SETTING:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_setting);
                itemView.setText("应用设置");
                break;
            case ITEM_CHARGE:
                drawable = getResources().getDrawable(R.drawable.ic_cardinformation_charge);
                itemView.setText("缴纳物业费");
                break;
            case ITEM_SNS:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_sns);
                itemView.setText("社区");
                break;
            case ITEM_REPAIR:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_repair);
                itemView.setText("报修");
                break;
            case ITEM_SHOP:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_shop);
                itemView.setText("商城");
                break;
            case ITEM_PHONE:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_call);
                itemView.setText("物业电话");
                break;
            case ITEM_COMPLAINT:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_complain);
                itemView.setText("投诉");
                break;
            case ITEM_SERVICE:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_service);
                itemView.setText("物业服务");
                break;
            case ITEM_COMMUNITY:
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_sns);
                itemView.setText("圈子");
                break;
            case ITEM_LOCK_MANAGER:
                //门锁管理
                drawable = getResources().getDrawable(R.mipmap.icon_locksetup);
                itemView.setText("门锁管理");
                break;
            case ITEM_FACE:
                //人脸
                drawable = getResources().getDrawable(R.mipmap.ic_cardinformation_face);
                itemView.setText("人脸登记");
                break;
            case ITEM_VISITOR_KEY:
                //发送访客钥匙
                drawable = getResources().getDrawable(R.mipmap.ic_visitor_key);
                itemView.setText("访客钥匙");
                break;
            case GONGGAO:
                //公告
                drawable = getResources().getDrawable(R.mipmap.ic_announcement);
                itemView.setText("公告");
                break;
            default:
                mGridLayout.addView(itemView);
                return;
        }

        // setCompoundDrawables does not size the drawable itself. Without these bounds the icon
        // would have zero size and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemView.setCompoundDrawables(null, drawable, null, null);

        // 设置选项内容、选项间距
        itemView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        itemView.setTextSize(12);
        itemView.setTextColor(activity.getResources().getColor(R.color.text_color_A9A9DA));

        // Resolves the theme's borderless selectable background so the cell shows a ripple when
        // pressed. The TypedArray is recycled once the drawable has been taken from it.
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray array = activity.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        itemView.setBackground(array.getDrawable(0));
        array.recycle();

        /*
         * 设置选项点击事件
         */
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop and community both open their screen with the corp id of the selected key's
                // lock. They read that id straight from mKeysBean.
                if (itemType == ITEM_SHOP) {
                    //跳到商城界面
                    Intent intent = new Intent(activity, MallTypeOneActivity.class);
                    intent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    activity.startActivity(intent);
                } else if (itemType == ITEM_COMMUNITY) {
                    //跳到社区界面
                    Intent intent = new Intent(activity, CommunityActivity.class);
                    intent.putExtra("corp_id", mKeysBean.getLock().getCorp().getId());
                    activity.startActivity(intent);
                } else if (itemType == ITEM_LOCK_MANAGER) {   //门锁管理

                    // Logs the tracking event first. Only a valid key (status 0) opens lock
                    // management; any other status shows an expired-key toast.
                    EventTracker.getInstance().burialPoint(activity, "app_check_lock_manage_huiju");
                    if (mKeysBean.getStatus() == 0) {
                        Intent intent = new Intent(activity, LockManagerActivity.class);
                        intent.putExtra("KEY", mKeysBean);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }

                } else if (itemType == ITEM_FACE) {//人脸
                    //申请人脸
                    if (mKeysBean != null && mKeysBean.getLock() != null &&
                        mKeysBean.getLock().getCorp() != null) {
                        String corpId = mKeysBean.getLock().getCorp().getId();
                        getFaceApply(corpId);
                    }
                } else if (itemType == ITEM_VISITOR_KEY) {//发送访客钥匙

                    // The visitor-key screen receives the lock id under "key_id" plus a QR string
                    // that QRCodeUtils builds from the whole key. This happens only for valid
                    // keys.
                    if (mKeysBean.getStatus() == 0) {
                        //发送访客钥匙
                        String qrCodeString = QRCodeUtils.getQRCodeStringWithKey(mKeysBean);
                        Intent intent = new Intent(activity, SendVisitorKeyActivity.class);
                        intent.putExtra("key_id", mKeysBean.getLock().getId());
                        intent.putExtra("qr_code_string", qrCodeString);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }
                } else if (itemType == GONGGAO) { //社区公告
                    // The announcement screen opens only when the corp id is present and
                    // non-empty. Otherwise the tap does nothing beyond logging the tracking event.
                    EventTracker.getInstance().burialPoint(activity, "app_check_notice_huiju");
                    if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null) {
                        String corpId = mKeysBean.getLock().getCorp().getId();
                        if (!TextUtils.isEmpty(corpId)) {
                            Intent intent = new Intent(activity, BulletinActivity.class);
                            intent.putExtra("corp_id", corpId);
                            activity.startActivity(intent);
                        }
                    }

                } else {
                    // Overview, user, unlock record, password record and settings all share this
                    // screen. It receives the key and the item type and decides what to show from
                    // them.
                    Intent intent = new Intent(activity, DetailChildActivity.class);
                    intent.putExtra("key", mKeysBean);
                    intent.putExtra("item", itemType);
                    activity.startActivity(intent);
                }
            }
        });

        // 将选项展示在GridLayout控件中
        mGridLayout.addView(itemView);
    }

    /**
     * Cancelable with back but not by touching outside. One instance is shared by getFaceApply,
     * modKeyName, the password fetch and remoteUnlock.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    /**
     * Offline path. It loads every stored key on the IO scheduler and keeps those whose isLeOrZhi
     * equals "le", which is how initData tags valid keys. It sorts them with KeyLastUseComparator,
     * then fills keyList and rebuilds the views on the main thread.
     */
    private void loadKeysFromDatabase() {
        Observable.defer(new Func0<Observable<List<Key>>>() {
            @Override
            public Observable<List<Key>> call() {
                ArrayList<Key> keys = new ArrayList<>();
                List<Key> keysAll = ZkApp.getDaoInstant().getKeyDao().loadAll();
                for (Key keysBean : keysAll) {
                    if (keysBean.getIsLeOrZhi().equals("le")) {
                        keys.add(keysBean);
                    }
                }
                // The sort puts the lowest status first, then the most recently used, then the
                // most recently created.
                Collections.sort(keys, new KeyLastUseComparator());
                return Observable.just(keys);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Key>>() {
            @Override
            public void call(List<Key> keys) {
                if (keys.size() > 0) {
                    llKey.setVisibility(View.VISIBLE);
                    llKeyEmpty.setVisibility(View.GONE);
                    synchronized (keyList) {
                        keyList.clear();
                        keyList.addAll(keys);
                    }
                    // Resets a stale index when the list has shrunk. For example, a KEY_POSITION
                    // of 3 with only 2 stored keys becomes 0.
                    if (KeyHolder.KEY_POSITION >= keys.size()) {
                        KeyHolder.KEY_POSITION = 0;
                    }
                    mKeysBean = keys.get(KeyHolder.KEY_POSITION);
                    // The corp request is asynchronous. The service grid therefore fills in after
                    // buildKeyItems and updateKeyDetails have already run.
                    getCorpSettings();
                    mKeysBean.setKeyCheckOpt(true);
                    buildKeyItems();
                    updateKeyDetails();

                    //通知左上角的按钮来数据了可以显示了
                    EventBus.getDefault().post(new ChangeKeyListEvent(keyList));
                } else {
                    // No stored keys gives the empty state. keyList and mKeysBean keep whatever
                    // they held before.
                    llKey.setVisibility(View.GONE);
                    llKeyEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取KeyNewFragment实例
     */
    public static KeyNewFragment newInstance() {
        // The arguments bundle is empty. The fragment gets all of its data from requests, the
        // database and events.
        Bundle args = new Bundle();
        KeyNewFragment fragment = new KeyNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新钥匙详情
     *
     * 判断钥匙
     */
    private void updateKeyDetails() {
        // Shows the password button only when the lock's password feature exists and is available.
        // The lock-type switch below hides it again for types 0 and 2.
        if (mKeysBean.getLock().getFeatures()!=null && mKeysBean.getLock().getFeatures().getPassword()!=null){
            if (mKeysBean.getLock().getFeatures().getPassword().isAvailable()){
                llGgmm.setVisibility(View.VISIBLE);
            }else {
                llGgmm.setVisibility(View.GONE);
            }
        }else {
            llGgmm.setVisibility(View.GONE);
        }


        // Sending a key needs a valid key that has a role, plus share type 1, or share type 3 with
        // quota left. For example, share type 3 with a quota of 0 hides the button.
        if (mKeysBean.getStatus() == 0 && mKeysBean.getRole() != null) {     //合法
            if (mKeysBean.getRole().getShareType() == 1 || (mKeysBean.getRole().getShareType() == 3 && mKeysBean.getRole().getShareQuota() > 0)) {
                ll_send_key.setVisibility(View.VISIBLE);
            } else {
                ll_send_key.setVisibility(View.GONE);
            }
        } else {
            ll_send_key.setVisibility(View.GONE);
        }


        Lock lock = mKeysBean.getLock();
        if (lock != null) {
            // The lock type is compared as a string. Types other than 0, 1, 6, 2 and 4 leave every
            // button as the previously shown key set it.
            switch (String.valueOf(lock.getType())) {
                case "0":
                    tv_key_type.setText("门锁");
                    ll_long_door.setVisibility(View.GONE);
                    ll_qr.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    llGgmm.setVisibility(View.GONE);
                    break;
                case "1":
                case "6":
                    tv_key_type.setText("门禁");
                    // When features are null, the visibility of remote-open and QR keeps its
                    // earlier state. Only the enabled flag is updated, from the key status.
                    if (mKeysBean.getLock().getFeatures() != null) {
                        if (mKeysBean.getLock().getFeatures().getGateway() != null && mKeysBean.getLock().getFeatures().getGateway().isAvailable()) {
                            ll_long_door.setVisibility(View.VISIBLE);
                        } else {
                            ll_long_door.setVisibility(View.GONE);
                        }
                        if (mKeysBean.getLock().getFeatures().getXgQrCode() != null && mKeysBean.getLock().getFeatures().getXgQrCode().isAvailable()) {
                            ll_qr.setVisibility(View.VISIBLE);
                        } else {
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

                    ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    break;
                // The parking up and down buttons are shown but disabled. Only foundParkEvent
                // enables them, and countdownRunnable disables them again when the window runs
                // out.
                case "2":
                    tv_key_type.setText("地锁");
                    llGgmm.setVisibility(View.GONE);
                    ll_long_door.setVisibility(View.GONE);
                    ll_qr.setVisibility(View.GONE);
                    ll_parking_lock_up.setVisibility(View.VISIBLE);
                    ll_parking_lock_down.setVisibility(View.VISIBLE);
                    ll_parking_lock_up.setEnabled(false);
                    ll_parking_lock_down.setEnabled(false);
                    break;
                case "4":
                    tv_key_type.setText("梯控");
                    if (mKeysBean.getLock().getFeatures() != null) {
                        if (mKeysBean.getLock().getFeatures().getGateway() != null && mKeysBean.getLock().getFeatures().getGateway().isAvailable()) {
                            ll_long_door.setVisibility(View.VISIBLE);
                        } else {
                            ll_long_door.setVisibility(View.GONE);
                        }

                        // The lift-control QR button appears when the lock model starts with
                        // "ISL0", or when the key config carries a non-empty unique number under
                        // ec.
                        if (mKeysBean.getLock().getModel().startsWith("ISL0") || (mKeysBean.getConfig().getEc() != null && !TextUtils.isEmpty(mKeysBean.getConfig().getEc().getUniqueNum()))) {
                            ll_qr.setVisibility(View.VISIBLE);
                        } else {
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

                    ll_parking_lock_up.setVisibility(View.GONE);
                    ll_parking_lock_down.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        // The battery icon is chosen from the lock's battery level by BatteryUtils.
        BatteryUtils.setBatteryIcon(ivTitleDc, mKeysBean.getLock().getBattery().getLevel());
        tvKeyName.setText(mKeysBean.getName());
        // The start date is validBegin, or createdAt when validBegin is empty. The end date is
        // validEnd, or the permanent label when validEnd is empty. Each value keeps only the text
        // before the first space and swaps dashes for dots, so "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy.MM.dd".
        if (TextUtils.isEmpty(mKeysBean.getValidEnd())) {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin())) {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getCreatedAt().split(" ")[0].replace("-", ".")));
            } else {
                tvKeyTimeEnd.setText(String.format("%s - 永久有效", mKeysBean.getValidBegin().split(" ")[0].replace("-", ".")));
            }
        } else {
            if (TextUtils.isEmpty(mKeysBean.getValidBegin())) {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getCreatedAt().split(" ")[0].replace("-", "."), mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            } else {
                tvKeyTimeEnd.setText(String.format("%s - %s", mKeysBean.getValidBegin().split(" ")[0].replace("-", "."), mKeysBean.getValidEnd().split(" ")[0].replace("-", ".")));
            }

        }
        // Any non-zero status shows the expired banner over the key card.
        if (mKeysBean.getStatus() != 0) {
            tvTimeSx.setVisibility(View.VISIBLE);
        } else {
            tvTimeSx.setVisibility(View.GONE);
        }


    }

    /**
     * 将钥匙的功能展示在GridLayout控件中
     */
    private void buildKeyItems() {
        // Rebuilds the function grid from scratch in a fixed order. That order is visitor key
        // (type 4 only), overview, users (only if the role can manage keys), unlock records,
        // password records, lock management, settings and announcements.
        glKeyItems.removeAllViews();   //先移除之前的添加新的

        if ("4".equals(String.valueOf(mKeysBean.getLock().getType()))) {
            //梯控可以发送访客钥匙
            addKeyItemView(glKeyItems, ITEM_VISITOR_KEY);
        }
        //概览
        addKeyItemView(glKeyItems, ITEM_OVERVIEW);

        //有管理能力的角色
        if (mKeysBean.getRole().isCanManageOtherKeys()) {
            //用户
            addKeyItemView(glKeyItems, ITEM_USER);
        }
        //开锁记录
        addKeyItemView(glKeyItems, ITEM_LOCK_RECORD);

        //是否是门禁 是否支持通行密码
        boolean isItemCoderRecord = mKeysBean.getLock().getType() == Integer.valueOf("1") || mKeysBean.getLock().getType() == Integer.valueOf("6");
        boolean isSupportPwd = mKeysBean.getLock().getFeatures() != null && mKeysBean.getLock().getFeatures().getPassword() != null && mKeysBean.getLock().getFeatures().getPassword().isAvailable();
        //密码记录
        if (isItemCoderRecord && isSupportPwd) {
            addKeyItemView(glKeyItems, ITEM_CODER_RECORD);
        }

        //一体锁或新型非全控锁，且角色为管理员
        if ((LockModels.isAllInLock(mKeysBean.getLock().getModel()) || LockModels.isNewNonAllControlledLock(mKeysBean.getLock().getModel())) && "管理员".equals(mKeysBean.getRole().getName())) {
            //门锁管理
            addKeyItemView(glKeyItems, ITEM_LOCK_MANAGER);
        }

        //应用设置
        addKeyItemView(glKeyItems, ITEM_SETTING);

        //公告
        addKeyItemView(glKeyItems, GONGGAO);

        // Pads the grid to five cells so a short row keeps the same cell widths as a full one. For
        // example, a type 0 key with no manage rights gets four items and one blank. Six or more
        // items get no padding.
        int childCount = glKeyItems.getChildCount();
        if (childCount < 5) {
            for (int i = 0; i < 5 - childCount; i++) {
                addKeyItemView(glKeyItems, 0);
            }
        }

    }

    /**
     * 记录开锁记录
     */
    private void recordUnlockFromMac(String deviceMac, int battery, String action) {
        final String mac = deviceMac.replaceAll(":", "");
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        String keyId = null;
        if (KeyHolder.mKeysBeanList == null) {
            return;
        }
        for (int i = 0; i < KeyHolder.mKeysBeanList.size(); i++) {
            if (KeyHolder.mKeysBeanList.get(i).getLock().getMacAddress().equals(mac)) {
                keyId = KeyHolder.mKeysBeanList.get(i).getId();
                break;
            }
        }

        if (!TextUtils.isEmpty(keyId)) {
            getUnlockRecord(keyId, mac, battery, action);
        }
    }

    /**
     * 退出圈子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        synchronized (keyList) {
            keyList.clear();
        }
        llKey.setVisibility(View.GONE);
        llKeyEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 发现车位锁
     * 启用升锁与落锁按钮，并开始20秒倒计时
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void foundParkEvent(FoundParkEvent event) {
        String lockMac = event.getDevice().getLockMac();
        String macNoColon = lockMac.replace(":", "");

        //开启倒计时
        if (countdownMap.size() == 0 && countdownThread == null) {
            countdownThread = new HandlerThread("Countdown");
            countdownThread.start();
            countdownHandler = new Handler(countdownThread.getLooper());
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }

        // A MAC that is absent or already at 0 is seeded with 20 and enables the buttons. A MAC
        // still counting, for example with 7 seconds left, is left unchanged; countdownEvent is
        // what extends it.
        if (countdownMap.get(macNoColon) == null || countdownMap.get(macNoColon) < 1) {
            countdownMap.put(macNoColon, 20);
            synchronized (keyList) {
                for (int i = 0; i < keyList.size(); i++) {
                    // The buttons are enabled when any valid key in keyList has this MAC, whether
                    // or not that key is the one currently shown.
                    if (keyList.get(i).getLock().getMacAddress().equals(macNoColon)) {
                        if (keyList.get(i).getStatus() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ll_parking_lock_up.setEnabled(true);
                                    ll_parking_lock_down.setEnabled(true);
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    /**
     * 将倒计时重置为20秒
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent event) {
        if (countdownMap.size() > 0) {
            for (Map.Entry<String, Integer> entry : countdownMap.entrySet()) {
                entry.setValue(20);
            }
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {
        // Safe to call before the dialog exists, or when it is not showing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 获取当前角色的物业服务项目
     */
    public void getCorpSettings() {
        if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null) {
            // The activity tag lets OkGo cancel every request made with this tag at once.
            OkGo.<String>get(ApiUrls.getCorpSettings(mKeysBean.getLock().getCorp().getId())) // 请求方式和请求url
                    .tag(activity) // 请求的 tag, 主要用于取消对应的请求
                    .execute(new ApiResponseCallback(activity, false) {

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);

                            CorpSettings corpSettings = new Gson().fromJson(response.body(), CorpSettings.class);

                            loadCorpSettings(corpSettings);
                        }
                    });
        }
    }

    /**
     * 获取人脸识别状态
     */
    public void getFaceApply(final String corpId) {

        // Shows progress on start and hides it on finish. Only a 200 response is parsed and passed
        // to loadFaceApply.
        OkGo.<String>get(ApiUrls.GET_FACE_APPLY) // 请求方式和请求url
                .tag(activity) // 请求的 tag, 主要用于取消对应的请求

                .headers("X-CorpID", corpId)

                .execute(new ApiResponseCallback(activity) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        showProgressDialog("正在加载中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            FaceApplyStatus status = new Gson().fromJson(response.body(), FaceApplyStatus.class);
                            loadFaceApply(status.getFaceApply());
                        }
                    }
                });
    }

    /**
     * 上传开锁记录
     */
    public void getUnlockRecord(String keyId, String mac, int battery, String action) {
        // A new formatter is made on each call, so the time is sent in the device's local time as
        // yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("key_id", keyId);
        jsonObject.addProperty("lock_battery", battery);
        jsonObject.addProperty("action", action);


        // The unlock mode is looked up per MAC without colons, the same form recordUnlockFromMac
        // passes in.
        jsonObject.addProperty("unlock_mode", LockSettingsManager.getInstance(getActivity()).getUnlockMode(mac));
        // Reports true when the unlock happened while the app was not in the foreground.
        jsonObject.addProperty("is_background", !AppForegroundUtil.isAppForeground());
        jsonObject.addProperty("time", sdf.format(new Date()));

        // The callback has no overrides, so success and failure of the upload are not handled
        // here.
        OkGo.<String>post(ApiUrls.POST_UNLOCK_RECORD) // 请求方式和请求url
                .upJson(jsonObject.toString())

                .execute(new ApiResponseCallback(getActivity(), false));
    }

    /**
     * 加载物业服务项目
     */
    public void loadCorpSettings(CorpSettings corpSettings) {
        // Cells follow the order of the server's service list. A codename that appears twice
        // produces two cells.
        mCorpItemsLayout.removeAllViews();
        List<CorpSettings.AdditionalServices> additionalServices = corpSettings.getAdditionalServices();
        for (int i = 0; i < additionalServices.size(); i++) {
            String codename = additionalServices.get(i).getCodename();
            switch (codename) {
                case CODENAME_COMMUNITY:
                    //圈子
                    addKeyItemView(mCorpItemsLayout, ITEM_COMMUNITY);
                    break;
                case CODENAME_SERVICE:
                    //物业服务
                    addKeyItemView(mCorpItemsLayout, ITEM_SERVICE);
                    break;
                case CODENAME_REPAIR:
                    //报修
                    addKeyItemView(mCorpItemsLayout, ITEM_REPAIR);
                    break;
                case CODENAME_PHONE:
                    //物业电话
                    addKeyItemView(mCorpItemsLayout, ITEM_PHONE);
                    break;
                case CODENAME_COMPLAINT:
                    //投诉
                    addKeyItemView(mCorpItemsLayout, ITEM_COMPLAINT);
                    break;
                case CODENAME_MALL:
                    //商城
                    addKeyItemView(mCorpItemsLayout, ITEM_SHOP);
                    break;
                case CODENAME_FACE:
                    //人脸
                    addKeyItemView(mCorpItemsLayout, ITEM_FACE);
                    break;
            }
        }


        // Pads only when there are between one and four services. For example, two services get
        // three blanks. Zero services leave the grid empty, and it is hidden below.
        int childCount = mCorpItemsLayout.getChildCount();

        if (childCount > 0 && childCount < 5) {
            for (int i = 0; i < 5 - childCount; i++) {
                addKeyItemView(mCorpItemsLayout, 0);
            }
        }

        // The divider line and the grid are shown or hidden together, based on whether any cell
        // was added.
        if (mCorpItemsLayout.getChildCount() > 0) {
            mCorpLine.setVisibility(View.VISIBLE);
            mCorpItemsLayout.setVisibility(View.VISIBLE);
        } else {
            mCorpLine.setVisibility(View.GONE);
            mCorpItemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载人脸识别申请
     */
    public void loadFaceApply(FaceApplyStatus.FaceApply faceApply) {
        // The registration screen gets the selected key's corp id and "submitted" set to true when
        // the returned apply has a non-empty id.
        if (mKeysBean != null && mKeysBean.getLock() != null && mKeysBean.getLock().getCorp() != null) {
            String corpId = mKeysBean.getLock().getCorp().getId();
            Intent intent = new Intent(activity, FaceRegisterActivity.class);
            intent.putExtra("corp_id", corpId);
            intent.putExtra("submitted", !TextUtils.isEmpty(faceApply.getId()));
            activity.startActivity(intent);
        }

    }

    /**
     * 修改钥匙名称
     */
    public void modKeyName(String keyId, final String name) {
        // Sends the new name with PATCH. On a 200 response the title updates at once, and initData
        // then reloads the whole list so that keyList picks up the new name.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        OkGo.<String>patch(ApiUrls.getUpdateKey(keyId, false)) // 请求方式和请求url
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(getActivity()) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        showProgressDialog("正在修改钥匙名称...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            tvKeyName.setText(name);
                            initData();
                        }
                    }

                });

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Keeps the host activity for later use. Every callback in this class that uses activity
        // assumes this has already run.
        this.activity = context;
    }

    @OnClick({R.id.line_key_name, R.id.ll_gqmm, R.id.tv_sq_ys, R.id.tv_bind_suo, R.id.tv_apply_for, R.id.ll_long_door, R.id.ll_qr, R.id.tv_app_help
            , R.id.ll_parking_lock_up, R.id.ll_parking_lock_down, R.id.tv_title_qhms, R.id.ll_send_key})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_key_name:
                // The dialog view is inflated without a parent, and the confirm listener reads the
                // EditText from it.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("修改钥匙名称");
                builder.setView(dialogView);
                builder.setCancelable(false);


                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText etNewName = dialogView.findViewById(R.id.et_new_name);
                        String newName = etNewName.getText().toString();
                        // An empty name or a name containing a space only shows a toast and
                        // returns without sending a request.
                        if (TextUtils.isEmpty(newName)) {
                            ToastUtils2.showMessage("请输入钥匙名称");
                            return;
                        } else if (newName.contains(" ")) {
                            ToastUtils2.showMessage("名称中不能包含空格");
                            return;
                        }

                        modKeyName(mKeysBean.getId(), etNewName.getText().toString());
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
                break;


            // Lock types 0, 1, 2 and 6 build the QR payload locally from the lock's code. The code
            // is split on "|" and rejoined without separators. Fixed fields and the current time
            // stamps are appended, each byte is XORed with its index, and the result is
            // Base64-encoded without line wraps. Type 4 takes its string from QRCodeUtils instead.
            case R.id.ll_qr: //点击二维码开锁
                Lock lock = mKeysBean.getLock();
                if (lock != null) {
                    switch (String.valueOf(lock.getType())) {
                        case "0":
                        case "1":
                        case "2":
                        case "6":
                            String code = mKeysBean.getLock().getFeatures().getXgQrCode().getCode();
                            String[] strings = code.split("\\|");
                            StringBuilder stringBuilder = new StringBuilder();

                            for (String str : strings) {
                                stringBuilder.append(str);
                            }
                            //加密方式
                            stringBuilder.append("00");


                            //每次开门开锁次数
                            stringBuilder.append("0000");
                            //有效天数
                            stringBuilder.append("99999");
                            //二维码有效期(当前时间)
                            stringBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())));
                            //开始日期(当前时间)
                            stringBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                            //过期时间(当前时间)
                            stringBuilder.append(TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())));
                            // The XOR uses each byte's position. For example, byte 0 is unchanged,
                            // byte 1 flips its lowest bit and byte 3 flips its two lowest bits.
                            byte[] bytes = stringBuilder.toString().getBytes();
                            for (int i = 0; i < stringBuilder.toString().length(); i++) {
                                bytes[i] = (byte) (bytes[i] ^ i);
                            }
                            String encodeToString = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            QRCodeDialog qrCodeDialog = new QRCodeDialog(activity, encodeToString);
                            qrCodeDialog.show();
                            //记录xg可以通行的二维码记录
                            qrCodeRecords("xg", mKeysBean.getId(), TimeUtils.date2String(new Date()));
                            break;
                        case "4":
                            String qrCodeString = QRCodeUtils.getQRCodeStringWithKey(mKeysBean);
                            QRCodeDialog qrCodeDialog1 = new QRCodeDialog(activity, qrCodeString);
                            qrCodeDialog1.show();
                            break;
                    }


                    // This tracking event is logged whenever the lock is non-null, including for
                    // types that match no case and show no QR.
                    EventTracker.getInstance().burialPoint(getActivity(), "app_get_QR_huiju");
                }

                break;
            case R.id.ll_long_door:
                // The flag is cleared and the 5-second re-enable is scheduled before the request
                // goes out. A second tap inside that window only shows the too-frequent toast.
                if (remoteUnlockEnabled) {
                    setRemoteUnlockEnable(false);
                    remoteUnlock(mKeysBean);
                } else {
                    ToastUtils2.showMessage("您的操作太频繁了~");
                }
                break;
            case R.id.ll_send_key: //点击发送钥匙
                // The send-type screen receives the whole selected key under "key".
                Intent intent = new Intent(activity, SendTypeActivity.class);
                intent.putExtra("key", mKeysBean);
                startActivity(intent);
                break;
            case R.id.tv_app_help: //钥匙使用问题
                new CheckDialog(getActivity()).show();
                break;
            case R.id.tv_apply_for: //申请开通权限
                // Each empty-state action sends a user who is not logged in to the login screen
                // instead of the target screen.
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(activity, UserActivity.class));
                } else {
                    startActivity(new Intent(activity, FindNearbyActivity.class));
                }
                break;
            case R.id.tv_bind_suo:  //绑定门锁
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(activity, UserActivity.class));
                } else {
                    startActivity(new Intent(activity, LockBindSettingActivity.class));
                }
                break;
            case R.id.tv_sq_ys:  //扫二维码开通权限
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(activity, UserActivity.class));
                } else {
                    startActivity(new Intent(activity, QRCodeScanActivity.class));
                }
                break;
            case R.id.ll_parking_lock_up:  //车位锁升锁
                // Raising and lowering only post events that carry the lock MAC. Whatever handles
                // these events performs the actual operation.
                EventBus.getDefault().post(new ParkingLockUpEvent(mKeysBean.getLock().getMacAddress()));
                break;
            case R.id.ll_parking_lock_down: //车位锁落锁
                EventBus.getDefault().post(new MacAddressHolder(mKeysBean.getLock().getMacAddress()));
                break;
            case R.id.tv_title_qhms: // 切换模式
                // Unlike the ll_keySelect dropdown, this one applies the choice directly, without
                // posting SelectKeyEvnet. It follows the same steps as selectKeyEvnet.
                DialogKeyList dialog = new DialogKeyList(activity, keyList);
                dialog.showAsDropDown(tvTitleQhms, -SizeUtils.dp2px(90), SizeUtils.dp2px(5));
                dialog.setCheckListener(new DialogKeyList.CheckListener() {
                    @Override
                    public void setOnClick(int position) {

                        for (int i = 0; i < keyList.size(); i++) {
                            if (keyList.get(i).isKeyCheckOpt()) {
                                keyList.get(i).setKeyCheckOpt(false);
                            }
                        }
                        keyList.get(position).setKeyCheckOpt(true);

                        mKeysBean = keyList.get(position);

                        // 加载物业
                        getCorpSettings();

                        // Saving the position means the next reload, online or offline, selects
                        // the same index again.
                        KeyHolder.KEY_POSITION = position;
                        updateKeyDetails();
                        buildKeyItems();

                    }
                });
                break;
            case R.id.ll_gqmm:  //获取密码
                // Requests a password for the selected lock. On a 200 response, a JSON null body
                // shows an error toast; otherwise the password and quota fields are both optional.
                OkGo.<String>post(ApiUrls.getLockPassword(mKeysBean.getLock().getId())) // 请求方式和请求url
                        .execute(new ApiResponseCallback(getActivity()) {

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissProgressDialog();
                            }

                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);

                                showProgressDialog("正在获取密码...");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                super.onSuccess(response);

                                if (response.code() == 200) {
                                    JsonElement element = new JsonParser().parse(response.body());

                                    if (element.isJsonNull()) {
                                        ToastUtils2.showMessage("服务器返回数据错误");
                                        return;
                                    }

                                    JsonObject jsonObject = element.getAsJsonObject();

                                    JsonElement password = jsonObject.get("password");


                                    String pwd = "";
                                    if (password != null) {
                                        pwd = jsonObject.get("password").getAsString();
                                    }

                                    JsonObject quotaObj = jsonObject.getAsJsonObject("quota");


                                    // Defaults apply when the response has no quota object. For
                                    // example, a body holding only a password gives remaining 0
                                    // and an empty next-available string.
                                    int remaining = 0;
                                    String nextAvailable = "";

                                    if (quotaObj != null) {
                                        remaining = quotaObj.get("remaining").getAsInt();
                                        JsonElement next_available = quotaObj.get("next_available");
                                        if (next_available != null) {
                                            nextAvailable = next_available.getAsString();
                                        }

                                    }

                                    // The last argument is true only for lock type 0.
                                    Dialog dialog = new ShowPwdDialog(activity, remaining, nextAvailable, pwd, mKeysBean.getLock().getType() == 0);
                                    dialog.show();
                                    EventTracker.getInstance().burialPoint(getActivity(), "app_get_pwd_huiju");
                                }
                            }
                        });
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views, creates the progress dialog and registers with EventBus. It then starts
        // OperationService, sizes the banner and wires the view listeners.
        View view = inflater.inflate(R.layout.fragment_key_new, container, false);

        unbinder = ButterKnife.bind(this, view);

        initProgressDialog();

        EventBus.getDefault().register(this);

        Log.i("KeyNewFragment", "onCreateView");
        //启动开锁服务
        Intent service = new Intent(activity, OperationService.class);
        // 8.0以上系统启动前台服务
        if (Build.VERSION.SDK_INT >= 26) {
            activity.startForegroundService(service);
        } else {
            activity.startService(service);
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The banner is the screen width minus 30dp, at a 345:200 ratio. For example, 1080 px at
        // density 3 gives a width of 990 and a height of 990 × 200 / 345, which is 573 after
        // integer division.
        int i = width - DensityUtils.dip2px(activity, 30);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageViewBanner.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = layoutParams.width * 200 / 345;
        imageViewBanner.setLayoutParams(layoutParams);

        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering happens in onDestroy, not in onDestroyView, so events are still delivered
        // while the view is unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound views. Callbacks that may arrive later check refreshLayout and the
        // layouts for null because of this.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_key_button)
    public void onOpenKeyProblem() {
        // The same help dialog that tv_app_help opens.
        new CheckDialog(getActivity()).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. With a network connection it reloads from the server; without one
        // it falls back to the database. The empty state shows first if no keys are loaded yet.
        if (ZkApp.isLogin()) {
            if (keyList.size() == 0) {
                llKey.setVisibility(View.GONE);
                llKeyEmpty.setVisibility(View.VISIBLE);
            }
            Log.i("请求数据----》》》》》》》", "");
            if (NetworkUtils.isConnected()) {
                initData();
            } else {
                loadKeysFromDatabase();
            }
        } else {
            llKey.setVisibility(View.GONE);
            llKeyEmpty.setVisibility(View.VISIBLE);
        }
    }


    public void qrCodeRecords(String brand, String keyId, String time) {
        // The three fields are sent as a flat JSON object, and the result is not handled.
        Map<String, String> map = new HashMap<>();
        map.put("brand", brand);
        map.put("key_id", keyId);
        map.put("time", time);
        JSONObject json = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_QRCODE_UNLOCK_RECORD) // 请求方式和请求url
                .tag(activity) // 请求的 tag, 主要用于取消对应的请求
                .upJson(json) // 上传JSON
                .execute(new ApiResponseCallback(activity, false));
    }

    /**
     * 远程开锁
     */
    public void remoteUnlock(Key mKeysBean) {
        // Posts the fixed type and scene values with the lock id. An error or a non-200 response
        // re-enables the button at once; success leaves the 5-second block in place.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "acv2");
        jsonObject.addProperty("lock_id", mKeysBean.getLock().getId());
        jsonObject.addProperty("scene", 1);
        OkGo.<String>post(ApiUrls.POST_REMOTE_UNLOCK) // 请求方式和请求url
                .tag(activity) // 请求的 tag, 主要用于取消对应的请求
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(activity) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        setRemoteUnlockEnable(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        showProgressDialog("正在请求远程开锁...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            EventTracker.getInstance().burialPoint(getActivity(), "app_remote_unlock_huiju");
                            ToastUtils2.showMessage("远程开锁请求成功");
                        } else {
                            setRemoteUnlockEnable(true);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectKeyEvnet(SelectKeyEvnet event) {
        // Called for selections made from the ll_keySelect dropdown. The position must be within
        // keyList, because it is used directly as an index.
        int position = event.getPosition();

        for (int i = 0; i < keyList.size(); i++) {
            if (keyList.get(i).isKeyCheckOpt()) {
                keyList.get(i).setKeyCheckOpt(false);
            }
        }
        keyList.get(position).setKeyCheckOpt(true);

        // The same sequence the tv_title_qhms picker runs: mark the key, select it, reload corp
        // services, save the index, then redraw the details and the grid.
        mKeysBean = keyList.get(position);
        // 加载物业
        getCorpSettings();
        KeyHolder.KEY_POSITION = position;

        updateKeyDetails();

        buildKeyItems();
    }

    /**
     * 设置刷新
     */
    public void setRefreshing(boolean refreshing) {
        // Lets other code show or stop the pull-to-refresh spinner.
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * 设置5秒遥控开锁
     */
    public void setRemoteUnlockEnable(boolean enable) {
        // Enabling cancels any pending re-enable. Disabling replaces any earlier pending one with
        // a fresh 5000 ms timer, so a tap at 0 s is allowed again at 5 s unless a failure
        // re-enables it sooner.
        if (enable) {
            remoteUnlockEnabled = true;
            if (remoteUnlockHandler != null) {
                remoteUnlockHandler.removeCallbacks(enableRemoteUnlockRunnable);
            }
        } else {
            remoteUnlockEnabled = false;
            if (remoteUnlockHandler != null) {
                remoteUnlockHandler.removeCallbacks(enableRemoteUnlockRunnable);
                remoteUnlockHandler.postDelayed(enableRemoteUnlockRunnable, 5000);
            }
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog(String message) {
        // Reuses the single dialog and only swaps its message, so a second request started before
        // the first finishes shares the same dialog.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent event) {
        // Uploads the unlock record, then cancels the notification with id 3. It casts activity to
        // BaseActivity to dismiss the Bluetooth error dialog, so the host activity has to be one.
        recordUnlockFromMac(event.getMac(), event.getBattery(), event.getAction());
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
        ((BaseActivity) activity).dismissBluetoothErrorDialog();
    }

    /**
     * 获取钥匙列表
     */
    private void initData() {
        // Fetches the key list from the server and rebuilds the whole screen from it.
        OkGo.<String>get(ApiUrls.getKeysList())
                .execute(new ApiResponseCallback(getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        // A failed request clears KeyHolder.mKeysBeanList, which stops
                        // recordUnlockFromMac from matching any key. It also stops the spinner.
                        super.onError(response);

                        try {
                            KeyHolder.mKeysBeanList = null;
                            refreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            Log.e("KeyNewFragment", "onError: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                        // The spinner is forced on only for a first load. With keys already shown,
                        // a swipe refresh drives its own spinner.
                        if (keyList.size() == 0) {
                            refreshLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        try {
                            // The response is ignored if the user logged out while the request was
                            // in flight.
                            if (response.code() == 200 && ZkApp.isLogin()) {
                                JsonElement element = new JsonParser().parse(response.body());
                                if (element.isJsonNull()) {
                                    if (llKey != null) {
                                        llKey.setVisibility(View.GONE);
                                    }
                                    if (llKeyEmpty != null) {
                                        llKeyEmpty.setVisibility(View.VISIBLE);
                                    }
                                    ToastUtils2.showMessage("服务器返回数据错误");
                                    return;
                                }
                                llKey.setVisibility(View.VISIBLE);
                                llKeyEmpty.setVisibility(View.GONE);
                                JsonObject jsonObject = element.getAsJsonObject();
                                JsonElement keys = jsonObject.get("keys");

                                String json = keys.toString();
                                Gson gson = new Gson();
                                //获取了钥匙列表
                                ArrayList<Key> keys1 = gson.fromJson(json, new TypeToken<List<Key>>() {
                                }.getType());

                                // Puts valid keys first, tagged "le", and the rest after, keeping
                                // server order inside each group. For example, statuses [1, 0, 2,
                                // 0] become the second and fourth keys, then the first and third.
                                synchronized (keyList) {
                                    keyList.clear();
                                    if (keys1 != null && !keys1.isEmpty()) {
                                        ArrayList<Key> lokList = new ArrayList<>();

                                        for (int i = 0; i < keys1.size(); i++) {
                                            if (keys1.get(i).getStatus() == 0) {
                                                keys1.get(i).setIsLeOrZhi("le");
                                                keyList.add(keys1.get(i));
                                            } else {
                                                lokList.add(keys1.get(i));
                                            }
                                        }
                                        keyList.addAll(lokList);
                                    }
                                }


                                if (keyList != null && !keyList.isEmpty()) {
                                    // The stored index is reset when it is out of range, as in the
                                    // offline path, so the same key stays selected across reloads
                                    // while the list is long enough.
                                    if (KeyHolder.KEY_POSITION >= keyList.size()) {
                                        KeyHolder.KEY_POSITION = 0;
                                    }
                                    mKeysBean = keyList.get(KeyHolder.KEY_POSITION);

                                    // 加载物业
                                    getCorpSettings();


                                    mKeysBean.setKeyCheckOpt(true);
                                    buildKeyItems();
                                    updateKeyDetails();
                                } else {
                                    KeyHolder.mKeysBeanList = null;
                                    llKey.setVisibility(View.GONE);
                                    llKeyEmpty.setVisibility(View.VISIBLE);
                                }

                                // Builds the list of valid keys only. That list is stored for
                                // offline use, set as KeyHolder.mKeysBeanList for unlock records,
                                // and the full list is broadcast in ChangeKeyListEvent.
                                ArrayList<Key> listKeys1 = new ArrayList<>();
                                for (int i = 0; i < keyList.size(); i++) {
                                    if (keyList.get(i).getStatus() == 0) {
                                        keyList.get(i).setIsLeOrZhi("le");
                                        listKeys1.add(keyList.get(i));
                                    }
                                }
                                LocalKeyManager.getInstance(activity).LeKaiDate(listKeys1, "le");
                                KeyDataManager.getInstance(activity).LeKaiDate(keyList);
                                KeyHolder.mKeysBeanList = listKeys1;
                                EventBus.getDefault().post(new ChangeKeyListEvent(keyList));


                            } else {
                                llKey.setVisibility(View.GONE);
                                llKeyEmpty.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception inside the success handling, such as a body without
                            // "keys", is only logged. The screen keeps whatever it showed before.
                            Log.e("KeyNewFragment", "onSuccess: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理数组钥匙  有权限的在最前面，没权限的在最后面
     */
    public class KeyLastUseComparator implements Comparator<Key> {

        @Override
        public int compare(Key lhs, Key rhs) {
            // 钥匙合法标志位
            if (lhs.getStatus() != rhs.getStatus()) {
                return lhs.getStatus() - rhs.getStatus();
            }
            // 钥匙最近使用时间
            long timeL = SPUtils.getInstance("key_last_use_time").getLong(lhs.getId(), 0);
            long timeR = SPUtils.getInstance("key_last_use_time").getLong(rhs.getId(), 0);
            if (timeL != timeR) {
                // A positive difference means the right key was used more recently, so 1 sorts the
                // right key first. For example, L used at 100 and R at 200 gives 1.
                long timeResult = (timeR - timeL);
                return timeResult > 0 ? 1 : -1;
            }

            // 钥匙分配时间
            long createTimeL = 0;
            long createTimeR = 0;
            // A missing creation time counts as 0, which sorts the key after keys that have one.
            if (lhs.getCreatedAt() != null) {
                createTimeL = TimeUtils.string2Millis(lhs.getCreatedAt());
            }
            if (rhs.getCreatedAt() != null) {
                createTimeR = TimeUtils.string2Millis(rhs.getCreatedAt());
            }
            if (createTimeL != createTimeR) {
                long timeResult = (createTimeR - createTimeL);
                return timeResult > 0 ? 1 : -1;
            }
            return 0;
        }
    }
}
