/*
 * Runs the app's main screen: a four-page ViewPager with tappable tab titles, a toolbar whose
 * buttons change with the page, and banners for Bluetooth off, GPS off and missing location
 * permission. Most work arrives as EventBus events posted elsewhere (floor selection, lift
 * calling, login, open-door taps, unlock and operation success), handled on the main thread. A
 * shared progress dialog, guarded by a 10-second timeout on the main-looper handler, covers the
 * wait between an open-door tap and the floor, lift or success event that hides it. The lift
 * advertising callbacks also share static fields of SelectFloorDialog, which a 5-second reset or
 * an unlock success settles. onStop and onResume pass the wasInBackground flag between them to
 * re-enable OperationService.isExecute after the app returns from the background.
 */
package com.syvevan.mvp.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.module.Device;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;
import com.umeng.analytics.MobclickAgent;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.Config;
import com.syvevan.mvp.aiim.AIChatFragment;
import com.syvevan.mvp.aiim.bean.UserInfo;
import com.syvevan.mvp.key.activity.FindNearbyActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.mine.activity.MineNewActivity;
import com.syvevan.mvp.newkey.fragment.HomeKeyCaseFragment;
import com.syvevan.mvp.newkey.fragment.KeyNewFragment;
import com.syvevan.mvp.operationsuccess.OperationSuccessActivty;
import com.syvevan.mvp.operationsuccess.bean.GoSuccessBean;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;
import com.syvevan.mvp.qrcodeauthentication.activity.QRScanAuthenicationActivity;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.service.OperationService;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.SelectFloorDialog;
import androidx.annotation.Keep;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.FastClickUtils;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.MessageCounter;
import com.quamenia.ad.LiftCallerDialog;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.AdUnitInfo;
import com.quamenia.ad.GpsHelper;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.SelectFloorSendEvent;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.UpdateManager;
import com.quamenia.ad.SoundPlayer;
import com.quamenia.ad.LocationPermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.LoadingDialog;
import permissions.dispatcher.NeedsPermission;
import com.quamenia.ad.LiftCallerEvent;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.GameShareHandler;
import com.quamenia.ad.NotificationUtils;
import com.quamenia.ad.ApiResult;
import com.quamenia.ad.FastClickGuard;
import permissions.dispatcher.PermissionUtils;
import com.quamenia.ad.OpenDoorClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@Keep
public class MainAppActivity extends BaseActivity implements GpsHelper.GpsStateListener {

    @BindView(R.id.iv_mine)
    public ImageView iv_mine;
    @BindView(R.id.iv_scan_qr)
    public ImageView iv_scan_qr;
    @BindView(R.id.v_left)
    public View v_left;
    @BindView(R.id.iv_add_lock)
    public ImageView iv_add_lock;
    /**
     * Holds the four tab title views in page order, so index i colours the title of ViewPager page
     * i.
     */
    private ArrayList<TextView> tabTitles;
    /**
     * Holds the clickable tab containers in the same page order; initViewPager wires each one to
     * its own page index.
     */
    private ArrayList<LinearLayout> tabLayouts;
    /**
     * Preference key under which onPageSelected stores the last selected page index as a decimal
     * string, read back at startup.
     */
    public static String TOP_TAP_BAR_SELECTED_KEY = "TOP_TAP_BAR_SELECTED_KEY";
    @BindView(R.id.tab_viewpager)
    public ViewPager tab_viewpager;
    private ArrayList<Fragment> fragments;
    /**
     * Created on the first add-lock tap and then reused, so its three click listeners are set only
     * once.
     */
    private PopupWindow popupWindow;
    /**
     * Overlay shown with the popup and hidden again by the popup's dismiss listener, whichever way
     * the popup is closed.
     */
    @BindView(R.id.pop_window_bg)
    public View popWindowBg;
    private GpsHelper locationHelper;
    @BindView(R.id.tv_bluetooth_error)
    public TextView mBluetoothError;
    @BindView(R.id.tv_location_error)
    public TextView mLocationError;
    @BindView(R.id.tv_location_permission)
    public TextView mLocationPermission;
    @BindView(R.id.line_limits_error)
    public LinearLayout mLineLimitsError;
    private GameShareHandler permissionHelper;
    /**
     * Static, so it survives this activity being recreated; onResume reads it and then clears it,
     * so the share-count upload is skipped on the first resume.
     */
    public static boolean isFristInit = true;
    /**
     * Written in onStop and read in onResume to tell a return from the background apart from a
     * return from another screen of this app.
     */
    private boolean wasInBackground = false;
    private LiftCallerDialog liftDialog;
    private SelectFloorDialog floorDialog;
    /**
     * Every delayed runnable here (timeout, execute flag, floor reset) is posted to this
     * main-looper handler, so they run on the UI thread and can be cancelled with removeCallbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final String TAG = "LCAdvertising:";


    @Override
    public int setLayoutId() {
        return R.layout.activity_main_app;
    }

    /**
     * Fires 10 s after an open-door request. If nothing has hidden the progress dialog by then, it
     * reports that no device was found and closes the dialog. hideProgressDialog removes this
     * runnable, so a floor, lift or success event that arrives earlier cancels it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                ToastUtils.showShort("未发现设备");
                hideProgressDialog();
            }
        }
    };
    private C2CChatPresenter chatPresenter;
    private Activity activity;
    private TUIC2CChatFragment chatFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the device API is set up before the base class's own
        // creation steps, and it is ready for the handlers that start advertising later.
        ZkApp.getInstance().initEdenApi(this);
        super.onCreate(savedInstanceState);
        initChat();
        activity = this;
        // When logged out, refreshing starts later from loginEvent instead.
        if (ZkApp.isLogin()) {
            RefreshManager.getInstance(activity).startRefresh();
        }
        // Guarded so a second registration of the same subscriber does not throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_mine.setOnClickListener(view -> openMineActivity(view));

        // The order of these ids must match the fragment order in initViewPager, because the title
        // at index i is coloured when page i is selected.
        Integer[] textVIds = {R.id.tv_zhushou, R.id.tv_zhixing, R.id.tv_huiju, R.id.tv_shenghuo};
        tabTitles = new ArrayList<>();
        for (int i = 0; i < textVIds.length; i++) {
            tabTitles.add(findViewById(textVIds[i]));
        }

        Integer[] layoutIds = {R.id.tab_zhushou, R.id.tab_zhixing, R.id.tab_huiju, R.id.tab_shenghuo};
        tabLayouts = new ArrayList<>();
        for (int i = 0; i < layoutIds.length; i++) {
            tabLayouts.add(findViewById(layoutIds[i]));
        }

        // Must run after tabTitles and tabLayouts are filled, since it reads both to colour the
        // restored title and to attach tab click listeners.
        initViewPager();
        permissionHelper = new GameShareHandler(this);
        // Reads deep-link data from the launching intent; links delivered later to the running
        // activity go through onNewIntent.
        permissionHelper.initDeepLinkData(getIntent());
        openMessageDialog(getIntent());
        openAdUrl(getIntent());
        iv_scan_qr.setOnClickListener(view -> onScanQrClicked(view));
        iv_add_lock.setOnClickListener(view -> onAddLockClicked(view));
        checkNotificationPermission();
        // 根据当前权限状态更新位置权限提示
        updateLocationPermissionHint();
        // Created before checkServiceStates, which skips the GPS check while locationHelper is
        // null.
        locationHelper = new GpsHelper(this, this);
        // 提前判断下蓝牙、GPS开启情况
        checkServiceStates();
    }

    /**
     * A logged-out user is sent to the login screen; otherwise the popup is anchored to the
     * add-lock icon, whatever view was tapped.
     */
    private void onAddLockClicked(View view) {
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(this, UserActivity.class));
        } else {
            showAddLockPopup(iv_add_lock);
        }
    }

    /**
     * Builds the popup on first use, 172 dp wide with wrapped height. Each of its three entries
     * starts its screen and then dismisses the popup. Later calls only show the overlay and the
     * popup again.
     */
    private void showAddLockPopup(View view) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_window, null);
            // The last constructor argument makes the popup focusable, so with a background
            // drawable set, a tap outside it dismisses it and fires the dismiss listener below.
            popupWindow = new PopupWindow(contentView, ConvertUtils.dp2px(172f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_head_plus));
            contentView.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, QRCodeScanActivity.class));
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LockBindSettingActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FindNearbyActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setTouchable(true);
            // Returning false lets every touch reach the popup's normal handling, so the entries'
            // clicks still work.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        popWindowBg.setVisibility(View.VISIBLE);
        // Gravity.RIGHT lines up the popup's right edge with the anchor's, then shifts it 8 dp
        // left, just below the icon.
        popupWindow.showAsDropDown(view, -ConvertUtils.dp2px(8f), 0, Gravity.RIGHT);
    }


    private void onScanQrClicked(View view) {
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(this, UserActivity.class));
        } else {
            startActivity(new Intent(this, QRScanAuthenicationActivity.class));
        }
    }

    //检查通知权限
    private void checkNotificationPermission() {
        // The reminder is throttled to once a week. For example, a stored time of 0 (never
        // answered) is always exceeded, so the dialog shows; after a tap at time T it stays hidden
        // until T + 604,800,000 ms. The dialog cannot be cancelled, so one of the two buttons
        // always records the time.
        if (!NotificationUtils.isNotificationEnabled(this)) {
            long checkTime = SPUtils.getInstance("common_preferences").getLong("check_notification_time", 0L);
            boolean show = TimeUtils.getNowMills() > checkTime + 7L * 24L * 60L * 60L * 1000L;
            if (show) {
                new MaterialDialog.Builder(this)
                        .content("消息提醒未开启，将无法收到远程呼叫和开锁事件提醒等通知，是否现在开启？")
                        .positiveText("去设置")
                        .negativeText("取消")
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                NotificationUtils.openAppNotificationSettings(MainAppActivity.this);
                                SPUtils.getInstance("common_preferences")
                                        .put("check_notification_time", TimeUtils.getNowMills());
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SPUtils.getInstance("common_preferences")
                                        .put("check_notification_time", TimeUtils.getNowMills());
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 根据当前权限状态更新位置权限提示
     */
    private void updateLocationPermissionHint() {
        // Shows the permission hint only while fine location is missing, and changes visibility
        // only when it differs from the target.
        if (PermissionUtils.hasSelfPermissions(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mLocationPermission.getVisibility() != View.GONE) {
                mLocationPermission.setVisibility(View.GONE);
            }
        } else {
            if (mLocationPermission.getVisibility() != View.VISIBLE) {
                mLocationPermission.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the four pages in tab order: 0 chat helper, 1 key case, 2 key, 3 property or
     * shopping. An offscreen limit equal to the page count keeps all four fragments alive, so
     * switching tabs does not rebuild them.
     */
    public void initViewPager() {
        fragments = new ArrayList<>();
        // 帮手聊天窗口
        fragments.add(AIChatFragment.newInstance());
        fragments.add(HomeKeyCaseFragment.newInstance());
        fragments.add(KeyNewFragment.newInstance());
        fragments.add(PropertyOrShoppingFragment.newInstance());
        tab_viewpager.setOffscreenPageLimit(fragments.size());
        tab_viewpager.setCurrentItem(3);

        tab_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        tab_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Stores the page, then sets the toolbar for it. The scan button appears only on page
            // 1 and the add-lock button only on page 2. The left spacer is INVISIBLE on pages 0
            // and 3 so it keeps its space, and GONE on pages 1 and 2. The error banner line shows
            // only on the two key pages.
            @Override
            public void onPageSelected(int position) {
                SpUtils.putStringForDefault(TOP_TAP_BAR_SELECTED_KEY, Integer.toString(position));
                v_left.setVisibility(position == 1 || position == 2 ? View.GONE : View.INVISIBLE);
                iv_scan_qr.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                iv_add_lock.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                for (int index = 0; index < tabTitles.size(); index++) {
                    if (index == position) {
                        tabTitles.get(index).setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tabTitles.get(index).setTextColor(getResources().getColor(R.color.text_color_A9A9DA));
                    }
                }
                mLineLimitsError.setVisibility(position == 1 || position == 2 ? View.VISIBLE : View.GONE);
                // The first visit to a key page by a logged-in user asks for location once; the
                // flag is then stored as false, so later visits never ask again from here.
                if (position == 1 || position == 2) {
                    if (ZkApp.isLogin() && SPUtils.getInstance().getBoolean("first_request_location", true)) {
                        LocationPermissionHelper.requestLocationPermission(MainAppActivity.this);
                        SPUtils.getInstance().put("first_request_location", false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (int i = 0; i < tabLayouts.size(); i++) {
            int tabIndex = i;
            // tabIndex is a per-iteration copy because the lambda can only capture an effectively
            // final variable.
            tabLayouts.get(i).setOnClickListener(view -> switchTab(tabIndex, view));
        }
        // An empty stored value means the app never stored a page, so page 0 is used. Stored
        // values come only from onPageSelected, which writes "0" to "3".
        String savedTab = SpUtils.getStringForDefault(TOP_TAP_BAR_SELECTED_KEY);
        int position = 0;
        if (!StringUtils2.isEmpty(savedTab)) {
            position = Integer.parseInt(savedTab);
        }
        // Switches without animation. onPageSelected does not fire when the restored page is
        // already current (e.g. 0), so the next line colours that title directly.
        tab_viewpager.setCurrentItem(position, false);
        tabTitles.get(position).setTextColor(getResources().getColor(R.color.white));
        UpdateManager.getInstance(this).checkUpdate(true);
    }

    /**
     * Jumps to the tapped tab's page without scrolling animation; onPageSelected then updates the
     * toolbar and colours.
     */
    private void switchTab(int position, View view) {
        tab_viewpager.setCurrentItem(position, false);
    }

    private void openMineActivity(View view) {
        startActivity(new Intent(this, MineNewActivity.class));
    }

    /**
     * 处理开启/关闭后台定位权限
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void requestBackgroundLocation() {
        if (mLocationPermission.getVisibility() != View.GONE) {
            mLocationPermission.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionUtils.hasSelfPermissions(activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    && SPUtils.getInstance().getBoolean("first_request_bl", true)) {
                new MaterialDialog.Builder(activity)
                        .title("后台定位权限说明")
                        .content("由于平台限制，在Android 10以上系统，若定位权限非“始终允许”则App无法在后台进行开锁操作，是否允许App始终获取定位权限？（保持“仅使用时允许”不影响App在前台开锁）")
                        .positiveText("允许")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SPUtils.getInstance().put("first_request_bl", false);
                                activity.requestPermissions(new String[]{Manifest.permission
                                        .ACCESS_BACKGROUND_LOCATION}, 1);
                            }
                        })
                        .negativeText("拒绝")
                        .negativeColor(-0x10000)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SPUtils.getInstance().put("first_request_bl", false);
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showLocationSettingsDialog() {
        new AlertDialog.Builder(activity)
                .setMessage("请在系统中设置允许乐开使用位置权限，否则将无法正常获取钥匙包")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package",
                                activity.getPackageName(), null));
                        startActivity(intent);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectFloorSendEvent(SelectFloorSendEvent selectFloorSendEvent) {
        Log.i("ZeroKeyBLE", "SelectFloorSendEvent" + selectFloorSendEvent.floorDeviceName);
        if ((floorDialog != null && floorDialog.isShowing()) || QRCodeDialog.isShowing) {
            return;
        }
        handleSelectFloorEvent(selectFloorSendEvent);
    }

    /**
     * Hides the progress dialog, then stops with a toast if the elevator's status flag is 1. With
     * exactly one floor it starts advertising right away; with more it lets the user pick in a
     * SelectFloorDialog. The static SelectFloorDialog.selectedFloor and lastFloor fields are
     * shared with that dialog and with resetFloorRunnable.
     */
    private void handleSelectFloorEvent(SelectFloorSendEvent selectFloorSendEvent) {
        hideProgressDialog();
        Device floorDevice = selectFloorSendEvent.device;
        List<Config.Floor> floorList = selectFloorSendEvent.floors;
        if (floorDevice.getElevatorStatusFlag() == 1) {
            ToastUtils.showShort(selectFloorSendEvent.floorDeviceName + "电梯已锁");
            return;
        }
        String keyType = selectFloorSendEvent.keyType;
        String keyCaseId = selectFloorSendEvent.KeyCaseId;
        if (floorList.size() == 1) {
            Device floor = floorDevice;
            Config.Floor mfloor = floorList.get(0);
            int floorNum = mfloor.getNumbers();
            String FloorName = mfloor.getName();
            // Floor numbers for "le" keys are sent one higher, e.g. a configured floor 5 is
            // broadcast as 6, and selectedFloor records the shifted value.
            if (keyType.equals("le")) {
                floorNum = floorNum + 1;
            }
            SelectFloorDialog.selectedFloor = floorNum;
            SelectFloorDialog.lastFloor = FloorName;
            Log.i("LCAdvertising:", "已经开始广播" + FloorName + floorNum);
            int[] dst = new int[]{floorNum};
            // Passes a one-element destination array, since only one floor is possible in this
            // branch.
            ZkApp.getInstance().getEdenApi().startLCAdvertising(floor, dst, false, new OnStartAdvertisingCallback() {
                @Override
                public void onStartFailure(String message) {
                    Log.i("LCAdvertising:", "已经开始广播失败");
                    SelectFloorDialog.selectedFloor = 0;
                    if (!SelectFloorDialog.lastFloor.equals("")) {
                        ToastUtils.showShort(SelectFloorDialog.lastFloor + "乘梯失败");
                    }
                    ZkApp.getInstance().getEdenApi().stopAdvertising();
                }

                @Override
                @SuppressLint("MissingPermission")
                public void onStartSuccess() {
                    Log.i("LCAdvertising:", "已经开始广播成功");
                    // "le" keys look up the connect sound by lock MAC with colons removed (e.g.
                    // "AA:BB:CC" becomes "AABBCC"). Other key types look up sound and vibration by
                    // the key case id.
                    if (keyType.equals("le")) {
                        boolean isOpenConnectSound = LockSettingsManager.getInstance(MainAppActivity.this)
                                .getConnectSoundByMac(selectFloorSendEvent.device.getLockMac().replaceAll(":", ""));
                        if (isOpenConnectSound) {
                            // 播放准备连接提示音
                            SoundPlayer.getInstance(MainAppActivity.this).playReadyConnect();
                        }
                    } else {
                        if (SpUtils.getUnlockSoundByMac(keyCaseId)) {
                            SoundPlayer.getInstance(MainAppActivity.this).playReadyConnect();
                        }
                        boolean unlockShockdByMac = SpUtils.getUnlockShockdByMac(keyCaseId);
                        if (unlockShockdByMac) {
                            Vibrator vibrator = (Vibrator) MainAppActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            long[] pattern = {0, 200, 200, 200}; // 震动的时间间隔
                            // A repeat index of -1 plays the pattern once: no delay, 200 ms on,
                            // 200 ms off, 200 ms on.
                            vibrator.vibrate(pattern, -1);
                        }


                    }
                    // Clears selectedFloor after 5 s unless unlockSuccess removes this runnable
                    // first.
                    handler.postDelayed(resetFloorRunnable, 5000);
                }
            });
        } else {
            // Anchored to the top activity, which may be another screen of this app, so the dialog
            // shows over whatever the user is looking at. Its callbacks play the same sound and
            // vibration cues as the single-floor path.
            floorDialog = new SelectFloorDialog(ActivityUtils.getTopActivity(),
                    selectFloorSendEvent.device,

                    selectFloorSendEvent.floors, selectFloorSendEvent.keyType, selectFloorSendEvent.keyId,
                    selectFloorSendEvent.floorDeviceName, new OnStartAdvertisingCallback() {
                @Override
                public void onStartFailure(String message) {
                    Log.i("LCAdvertising:", "已经开始广播失败");
                    if (!SelectFloorDialog.lastFloor.equals("")) {
                        ToastUtils.showShort(SelectFloorDialog.lastFloor + "乘梯失败");
                    }
                    SelectFloorDialog.selectedFloor = 0;
                    ZkApp.getInstance().getEdenApi().stopAdvertising();
                }

                @Override
                @SuppressLint("MissingPermission")
                public void onStartSuccess() {
                    Log.i("LCAdvertising:", "已经开始广播成功");
                    if (keyType.equals("le")) {
                        boolean isOpenConnectSound = LockSettingsManager.getInstance(MainAppActivity.this)
                                .getConnectSoundByMac(selectFloorSendEvent.device.getLockMac().replaceAll(":", ""));
                        if (isOpenConnectSound) {
                            // 播放准备连接提示音
                            SoundPlayer.getInstance(MainAppActivity.this).playReadyConnect();
                        }
                    } else {
                        if (SpUtils.getUnlockSoundByMac(keyCaseId)) {
                            SoundPlayer.getInstance(MainAppActivity.this).playReadyConnect();
                        }
                        boolean unlockShockdByMac = SpUtils.getUnlockShockdByMac(keyCaseId);
                        if (unlockShockdByMac) {
                            Vibrator vibrator = (Vibrator) MainAppActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                            long[] pattern = {0, 200, 200, 200}; // 震动的时间间隔
                            vibrator.vibrate(pattern, -1);
                        }
                    }

                }
            }, new SelectFloorDialog.DismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            floorDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liftCallerEvent(LiftCallerEvent liftCallerEvent) {
        hideProgressDialog();
        if (liftDialog != null && liftDialog.isShowing()) {
            return;
        }
        liftDialog = new LiftCallerDialog(this, liftCallerEvent.device,
                new LiftCallerDialog.DismissCallback() {
                    @Override
                    public void onDismiss() {

                    }
                });
        liftDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        Log.i("loginEvent", "loginEvent");
        RefreshManager.getInstance(activity).startRefresh();
        MessageCounter.getInstance(activity,0).getMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhixingOpenDoorClickEvent(OpenDoorClickEvent openDoorClickEvent) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
            handler.postDelayed(enableExecuteRunnable, 600);
            showProgressDialog("请稍等...");
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 10000);
        }
    }

    /**
     * Sets the flag that lets the operation service act, posted with a delay from the open-door
     * handler.
     */
    private final Runnable enableExecuteRunnable = new Runnable() {
        @Override
        public void run() {
            OperationService.isExecute = true;
        }
    };
    /**
     * Clears the floor recorded by a single-floor advertise once its 5 s window has passed.
     */
    private final Runnable resetFloorRunnable = new Runnable() {
        @Override
        public void run() {
            SelectFloorDialog.selectedFloor = 0;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (ZkApp.isLogin()) {
            MessageCounter.getInstance(activity, 0).getMessageNum();
        }
        // The flag is false from the first onResume on, unless a shared link set it again.
        if (!isFristInit && ZkApp.isLogin()) {
            permissionHelper.onResumeUploadShareCount();
        }
        isFristInit = false;
        //已选择社区且曾退到后台时，恢复执行
        if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID")) && wasInBackground) {
            OperationService.isExecute = true;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each new intent's deep-link data to the same handler that onCreate used.
        permissionHelper.initDeepLinkData(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Counts as background only when the whole app has left the foreground; opening another
        // screen of this app leaves the flag false.
        if (!AppForegroundUtil.isAppForeground()) {
            wasInBackground = true;
        } else {
            wasInBackground = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the background-location request from requestBackgroundLocation, and code 123
        // is a share request that opens the share screen only when the first result is granted.
        // Every result, whatever its code, is also passed to LocationPermissionHelper afterwards.
        if (requestCode == 1) {
            EventBus.getDefault().post(new AdUnitInfo());
        } else if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, ShareDialogActivity.class);
                intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
                startActivity(intent);
            } else {
                //拒绝授权
                ToastUtils.showShort("未授权,分享失败");
            }
        }
        LocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 posts the same AdUnitInfo event as the matching permission result.
        if (requestCode == 1) {
            EventBus.getDefault().post(new AdUnitInfo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate, so events posted after destroy no
        // longer reach this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (locationHelper != null) {
            locationHelper.onDestroy();
        }
        MobclickAgent.onKillProcess(this);
    }

    @Override
    public void gpsSwitchState(boolean gpsIsOpen) {
        if (gpsIsOpen) {
            mLocationError.setVisibility(View.GONE);
        } else {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }


    @SuppressLint("MissingPermission")
    public void checkServiceStates() {
        Log.i("isPhoneFunction", "isPhoneFunction");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            mBluetoothError.setVisibility(View.VISIBLE);
        }
        if (locationHelper != null && !locationHelper.gpsIsOpen(activity)) {
            mLocationError.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(ApiResult result) {
        Log.i("蓝牙状态", "bluetoothStateEvent" + result.status);
        switch (result.status) {
            case BluetoothAdapter.STATE_OFF: {
                if (mBluetoothError.getVisibility() == View.GONE) {
                    mBluetoothError.setVisibility(View.VISIBLE);
                }
                break;
            }
            case BluetoothAdapter.STATE_ON: {
                if (mBluetoothError.getVisibility() == View.VISIBLE) {
                    mBluetoothError.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.tv_location_permission)
    public void requestLocationPermission() {
        LocationPermissionHelper.requestLocationPermission(this);
    }

    @OnClick(R.id.tv_bluetooth_error)
    public void openBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(intent);
    }

    @OnClick(R.id.tv_location_error)
    public void openLocationError() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Set back to null by hideProgressDialog, so the next showProgressDialog builds a fresh dialog
     * with the new message.
     */
    private LoadingDialog progressDialog;

    /**
     * Builds the dialog with the message on first use. A dialog that is already showing only gets
     * its message replaced; an existing hidden one is shown again with its old text.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.getDialog(this, message, true, null);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(message);
            }
        }
        progressDialog.show();
    }


    /**
     * Does nothing unless a dialog is showing. Otherwise it dismisses the dialog, drops the
     * reference and cancels the pending timeout.
     */
    public void hideProgressDialog() {
        Log.i("LCAdvertising", "hideProgressDialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Prepares the C2C chat fragment and presenter without starting the chat activity; the intent
     * only carries values into ChatInfo. Only chatType and chatId are put on it, so the name,
     * draft text, face URL, locate message and mention list read back as absent, the draft time as
     * 0 and pinning as false. A toast reports it when type 1 is not a C2C type.
     */
    public void initChat() {
        UserInfo.getInstance().setAutoLogin(true);
        Intent intent = new Intent(this, TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", "iajHfsRMJLkbkVy8vY06iJTVWAABSAx1");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChatInfo mChatInfo = new ChatInfo();
        mChatInfo.setType(1);
        mChatInfo.setId(intent.getStringExtra("chatId"));
        mChatInfo.setChatName(intent.getStringExtra("chatName"));
        DraftInfo draft = new DraftInfo();
        draft.setDraftText(intent.getStringExtra("draftText"));
        draft.setDraftTime(intent.getLongExtra("draftTime", 0L));
        mChatInfo.setDraft(draft);
        mChatInfo.setTopChat(intent.getBooleanExtra("isTopChat", false));
        mChatInfo.setLocateMessage(ChatMessageBuilder.buildMessage((V2TIMMessage) intent.getSerializableExtra("locateMessage")));
        mChatInfo.setAtInfoList((List) intent.getSerializableExtra("atInfoList"));
        mChatInfo.setFaceUrl(intent.getStringExtra("faceUrl"));
        if (!TUIChatUtils.isC2CChat(mChatInfo.getType())) {
            ToastUtil.toastShortMessage("init c2c chat failed.");
        }

        chatFragment = new TUIC2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", mChatInfo);
        chatFragment.setArguments(bundle);
        chatPresenter = new C2CChatPresenter();
        chatPresenter.initListener();
        chatFragment.setPresenter(chatPresenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent unlockSuccessEvent) {
        if (floorDialog != null) {
            floorDialog.FloorSuccess();
        }
        handler.removeCallbacks(resetFloorRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goSuccess(GoSuccessBean goSuccessBean) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        hideProgressDialog();
        Intent intent = new Intent(activity, OperationSuccessActivty.class);
        intent.putExtra("successType", goSuccessBean.getSuccessType());
        intent.putExtra("message", goSuccessBean.getMessage());
        startActivity(intent);
    }
}
