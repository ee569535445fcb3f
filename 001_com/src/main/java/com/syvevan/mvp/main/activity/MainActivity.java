/*
 * Main screen of the app: a four-page pager (ai_im, ZXkey, shoppingOrProperty, mine) driven by a
 * custom bottom tab bar, plus EventBus subscribers that react to login, notification, unlock and
 * floor-selection events. A floor-selection event leads to elevator advertising through the app's
 * Eden API. With one floor it starts directly; with several it goes through a SelectFloorDialog.
 * Success then plays a sound or vibrates, depending on per-key settings. One main-looper handler
 * holds three delayed tasks: the 600 ms execute flag, the 10 s device-not-found timeout and the 5
 * s floor reset; hideProgressDialog and unlockSuccess cancel the latter two. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.syvevan.mvp.main.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.module.Device;
import com.garrevik.communityworld.GlobalProvider;
import com.umeng.analytics.MobclickAgent;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.AppConfig;
import com.syvevan.entity.Config;
import com.syvevan.mvp.family.fragment.FamilyNewFragment;
import com.syvevan.mvp.main.adapter.MainPagerAdapter;
import com.syvevan.mvp.operationsuccess.OperationSuccessActivty;
import com.syvevan.mvp.operationsuccess.bean.GoSuccessBean;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.service.OperationService;
import com.syvevan.widget.NoScrollViewPager;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.SelectFloorDialog;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.AvatarCropper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.quamenia.ad.ClickUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.quamenia.ad.CountdownEvent;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.MessageCounter;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.LiftCallerDialog;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.AdUnitInfo;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.SelectFloorSendEvent;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.SoundPlayer;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.NotificationCountEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.LoadingDialog;
import com.quamenia.ad.LiftCallerEvent;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.UnlockSuccessEvent;
import com.quamenia.ad.GameShareHandler;
import com.quamenia.ad.NotificationUtils;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.quamenia.ad.FastClickGuard;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Tag for every advertising start, success and failure log written by the floor callbacks.
     */
    private final String logTag = "LCAdvertising:";

    @BindView(R.id.image_guide_one)
    public ImageView image_guide_one;

    @BindView(R.id.con_guide)
    public ConstraintLayout con_guide;

    @BindView(R.id.image_guide_two)
    public ImageView image_guide_two;

    @BindView(R.id.con_zhixing_two)
    public ConstraintLayout image_zhixing_two;

    @BindView(R.id.image_guide_three)
    public ImageView image_guide_three;

    @BindView(R.id.con_zhixing_one)
    public ConstraintLayout image_zhixing_one;

    @BindView(R.id.con_zhixing)
    public ConstraintLayout con_zhixing;


    @BindView(R.id.image_wuye_one)
    public ImageView image_wuye_one;

    @BindView(R.id.image_wuye_two)
    public ImageView image_wuye_two;

    @BindView(R.id.con_wuye)
    public ConstraintLayout con_wuye;

    /**
     * Type of the tab the user last clicked; showGuide switches on it. The initial "ai_im" matches
     * the first tab, and showGuide has no case for that type.
     */
    private  String tabType ="ai_im";

    /**
     * Set to this activity in onCreate; used as the Context for intents, RefreshManager and
     * MessageCounter.
     */
    public Activity mContext;
    @BindView(R.id.magic_indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    /**
     * Assigned only when TabTitleAdapter builds the "mine" tab's title view; getNotificationEvent
     * toggles its visibility.
     */
    private View redPointView;
    private MainPagerAdapter pagerAdapter;
    private GameShareHandler deepLinkHandler;
    private LoadingDialog progressDialog;
    /**
     * Kept so SelectFloorSendEvent can ignore new events while it is showing, and so unlockSuccess
     * can report success to it.
     */
    private SelectFloorDialog selectFloorDialog;
    private LiftCallerDialog liftCallerDialog;
    /**
     * Static switch checked on ZXkey clicks: only while it is true does a logged-in ZXkey click
     * start the execute / wait / timeout sequence.
     */
    public static boolean ZhixingOrHuiJv= true;
    /**
     * Gate for goSuccess. It is set true by a non-fast ZXkey click that meets the click conditions
     * and false by a click on any other tab. A fast repeated ZXkey click leaves it unchanged.
     */
    private boolean allowSuccessPage = true;
    /**
     * Static, so it lasts for the whole process: the first onResume skips the share-count upload,
     * then it is cleared for good.
     */
    public static boolean isFristInit = true;

    /**
     * Posted 10 s after a qualifying ZXkey click. It acts only if the wait dialog is still up,
     * showing a no-device toast and closing the dialog. hideProgressDialog removes it, so a dialog
     * closed earlier by an event cancels the timeout.
     */
    private final Runnable deviceNotFoundTask = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                ToastUtils2.showMessage("未发现设备");
                hideProgressDialog();
            }
        }
    };

    /**
     * Posted 600 ms after a qualifying ZXkey click; it raises the static
     * OperationService.isExecute flag.
     */
    private final Runnable executeTask = new Runnable() {
        @Override
        public void run() {
            OperationService.isExecute = true;
        }
    };

    /**
     * Written in onStop and read in onResume: true when the last stop happened because the whole
     * app left the foreground.
     */
    private boolean stoppedInBackground = false;


    /**
     * Bound to the main looper, so every posted task runs on the UI thread and can touch dialogs
     * and views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Clears the static selected floor. It is posted 5 s after a single-floor advertising success
     * and cancelled by unlockSuccess, so the floor value survives when an unlock arrives in time.
     */
    private final Runnable resetFloorTask = new Runnable() {
        @Override
        public void run() {
            SelectFloorDialog.selectedFloor = 0;
        }
    };
    /**
     * Prompts at most once per 7 days while app notifications are off. 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000 ms, which still fits in an int. The stored time defaults to 0, so the first
     * check always prompts.
     */
    private void checkNotificationPermission() {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            SPUtils config = SPUtils.getInstance("common_preferences");
            long lastCheck = config.getLong("check_notification_time", 0);
            // ask again at most once a week
            if (TimeUtils.getNowMills() > lastCheck + 7 * 24 * 60 * 60 * 1000) {
                // The dialog is not cancelable, so it can only close through one of the two
                // buttons, and both store the current time.
                new MaterialDialog.Builder(this)
                        .content("消息提醒未开启，将无法收到远程呼叫和开锁事件提醒等通知，是否现在开启？")
                        .positiveText("去设置")
                        .negativeText("取消")
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Records the prompt time whether or not the user turns
                                // notifications on in system settings, so the next prompt is a
                                // week away either way.
                                NotificationUtils.openAppNotificationSettings(MainActivity.this);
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
     * Shows a two-step first-use overlay for the ZXkey and shoppingOrProperty tabs. Each overlay's
     * flag is saved in "LeKai_overall_SP" as soon as it is shown, so an overlay left half-way is
     * not shown again. Other tab types fall through with no effect.
     */
    private void showGuide(){


        switch (tabType){
            case "ZXkey":
                // Empty branch: the ZXkey overlay has already been shown once.
                if (SpUtils.getBoolean("firstKey","LeKai_overall_SP",false)){

                }else {
                    con_zhixing.setVisibility(View.VISIBLE);
                    image_zhixing_one.setVisibility(View.VISIBLE);
                    image_zhixing_two.setVisibility(View.GONE);
                    // Saved before the user taps through, so reopening the tab never repeats the
                    // guide.
                    SpUtils.putBoolean("firstKey",true,"LeKai_overall_SP");

                    // First tap swaps step one for step two.
                    image_zhixing_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            image_zhixing_one.setVisibility(View.GONE);
                            image_zhixing_two.setVisibility(View.VISIBLE);

                        }
                    });

                    // Second tap hides the whole ZXkey overlay container.
                    image_zhixing_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            image_guide_one.setVisibility(View.GONE);
                            image_guide_two.setVisibility(View.GONE);
                            con_zhixing.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case "shoppingOrProperty":
                // Empty branch: the life-tab overlay was already shown.
                if (SpUtils.getBoolean("firstShoppingOrProperty","LeKai_overall_SP",false)){

                }else {
                    con_wuye.setVisibility(View.VISIBLE);
                    image_wuye_one.setVisibility(View.VISIBLE);
                    image_wuye_two.setVisibility(View.GONE);
                    SpUtils.putBoolean("firstShoppingOrProperty",true,"LeKai_overall_SP");

                    // First tap advances the life-tab guide to its second image.
                    image_wuye_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            image_wuye_one.setVisibility(View.GONE);
                            image_wuye_two.setVisibility(View.VISIBLE);
                        }
                    });



                    // Second tap hides both guide images and the container.
                    image_wuye_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            image_wuye_one.setVisibility(View.GONE);
                            image_wuye_two.setVisibility(View.GONE);
                            con_wuye.setVisibility(View.GONE);
                        }
                    });

                }

                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main_layout;
    }

    /**
     * Initialises the Eden API before super.onCreate, so advertising calls made later always find
     * it ready. initViewPager runs after super.onCreate and uses the bound fields mViewPager and
     * mIndicator.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ZkApp.getInstance().initEdenApi(this);
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        mContext = this;
        initViewPager(savedInstanceState);
        openMessageDialog(getIntent());
        openAdUrl(getIntent());
        // The isRegistered check is needed because EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        checkNotificationPermission();
        // Refresh starts here only for a user who is already logged in; loginEvent starts it after
        // a later login.
        if (ZkApp.isLogin()) {
            RefreshManager.getInstance(mContext).startRefresh();
        }
        // Resets the shared "isOpenGame" value to "NO" each time this activity is created.
        GlobalProvider.save(mContext, "isOpenGame", "NO");

        Log.i("乐开元社区分享", "onCreate");

    }

    /**
     * Saves the mine fragment under the key "mine". The same Bundle comes back to MainPagerAdapter
     * through initViewPager.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs a fragment attached to this FragmentManager, so a detached or missing
        // fragment is skipped.
        if (pagerAdapter.getMineFragment() != null && pagerAdapter.getMineFragment().isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mine", pagerAdapter.getMineFragment());
        }
    }

    /**
     * Builds the fixed four-tab list; its order is the pager index order used by the title click
     * handler. An offscreen limit of 3 with 4 pages keeps every page within reach of any selected
     * page, so all four fragments stay alive.
     */
    private void initViewPager(Bundle savedInstanceState) {
        List<AppConfig.Tab> tabs = new ArrayList<>();
        tabs.add(new AppConfig.Tab("ai_im"));
        tabs.add(new AppConfig.Tab("ZXkey"));
        tabs.add(new AppConfig.Tab("shoppingOrProperty"));
        tabs.add(new AppConfig.Tab("mine"));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), savedInstanceState);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the bar instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabTitleAdapter(tabs));
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection in step with pager scrolling and page changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Spins the view one full turn over 1500 ms with a bounce easing.
     */
    private void playBounceAnimation(View view) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1f, 1.8f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1f, 1.8f, 1f);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(rotationAnimator);
        animatorSet.start();
    }

    /**
     * Starts elevator advertising for a floor-selection event after closing any wait dialog. When
     * the device's elevator status flag is 1, it only shows a lock toast and returns. Exactly one
     * floor advertises at once; any other count, including zero, opens SelectFloorDialog.
     */
    private void startFloorAdvertising(final SelectFloorSendEvent event) {
        hideProgressDialog();
        if (event.device.getElevatorStatusFlag() == 1) {
            ToastUtils2.showMessage(event.floorDeviceName + "电梯已锁");
            return;
        }
        List<Config.Floor> floors = event.floors;
        final String keyType = event.keyType;
        final String KeyCaseId =  event.KeyCaseId;
        if (floors.size() == 1) {
            Device device = event.device;
            Config.Floor floor = floors.get(0);
            int floorValue = floor.getNumbers();
            String floorDesc = floor.getName();
            // "le" keys advertise the floor number plus one
            if (keyType.equals("le")) {
                floorValue += 1;
            }
            // Worked example: for floor number 5 and key type "le", selectedFloor becomes 6; any
            // other key type keeps 5.
            SelectFloorDialog.selectedFloor = floorValue;
            // The floor name is kept so the failure callback can name it in its toast.
            SelectFloorDialog.lastFloor = floorDesc;
            Log.i(logTag,"已经开始广播"+floorDesc+floorValue);
            // Advertises a one-element floor array built from the value chosen above.
            ZkApp.getInstance().getEdenApi().startLCAdvertising(device, new int[]{floorValue}, false, new OnStartAdvertisingCallback() {
                @Override
                public void onStartFailure(String failureReason) {
                    Log.i(logTag,"已经开始广播失败");
                    SelectFloorDialog.selectedFloor = 0;
                    if (!SelectFloorDialog.lastFloor.equals("")){
                        ToastUtils2.showMessage(SelectFloorDialog.lastFloor + "乘梯失败");
                    }
                    ZkApp.getInstance().getEdenApi().stopAdvertising();
                }

                @Override
                @SuppressLint("MissingPermission")
                public void onStartSuccess() {

                    Log.i(logTag,"已经开始广播成功");

                    if (keyType.equals("le")) {
                        // "le" keys look up the sound setting by lock MAC with colons removed, so
                        // "AA:BB:CC" is looked up as "AABBCC".
                        if (LockSettingsManager.getInstance(MainActivity.this).getConnectSoundByMac(event.device.getLockMac().replaceAll(":", ""))) {
                            SoundPlayer.getInstance(MainActivity.this)
                                    .playReadyConnect();
                        }
                    }else {
                        // Other key types read their sound and vibration settings by KeyCaseId.
                        if (SpUtils.getUnlockSoundByMac(KeyCaseId)) {
                            SoundPlayer.getInstance(MainActivity.this)
                                    .playReadyConnect();
                        }
                        if (SpUtils.getUnlockShockdByMac(KeyCaseId)) {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            // Pattern: wait 0 ms, vibrate 200 ms, pause 200 ms, vibrate 200 ms; -1
                            // means the pattern does not repeat.
                            vibrator.vibrate(new long[]{0, 200, 200, 200}, -1);

                        }
                    }
                    // clear the selected floor after 5 seconds
                    handler.postDelayed(resetFloorTask,5000);
                }

            });
        } else {
            // Shown over the current top activity so it appears even when another screen is in
            // front. Its callbacks match the single-floor ones, except that success here schedules
            // no resetFloorTask.
            selectFloorDialog = new SelectFloorDialog(ActivityUtils.getTopActivity(),
                    event.device, event.floors, event.keyType, event.keyId,event.floorDeviceName,
                    new OnStartAdvertisingCallback() {
                        @Override
                        public void onStartFailure(String failureReason) {
                            Log.i(logTag,"已经开始广播失败");
                            SelectFloorDialog.selectedFloor = 0;
                            if (!SelectFloorDialog.lastFloor.equals("")){
                                ToastUtils2.showMessage(SelectFloorDialog.lastFloor + "乘梯失败");
                            }
                            ZkApp.getInstance().getEdenApi().stopAdvertising();
                        }

                        @Override
                        @SuppressLint("MissingPermission")
                        public void onStartSuccess() {
                            Log.i(logTag,"已经开始广播成功");
                            if (keyType.equals("le")) {
                                if (LockSettingsManager.getInstance(MainActivity.this).getConnectSoundByMac(event.device.getLockMac().replaceAll(":", ""))) {
                                    SoundPlayer.getInstance(MainActivity.this)
                                            .playReadyConnect();
                                }
                            }else {
                                if (SpUtils.getUnlockSoundByMac(KeyCaseId)) {
                                    SoundPlayer.getInstance(MainActivity.this)
                                            .playReadyConnect();
                                }
                                if (SpUtils.getUnlockShockdByMac(KeyCaseId)) {
                                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                    vibrator.vibrate(new long[]{0, 200, 200, 200}, -1);

                                }
                            }
                        }

                    }, new SelectFloorDialog.DismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // From here the dialog owns floor choice and advertising; while it shows, further
            // floor events are ignored.
            selectFloorDialog.show();
        }
    }

    /**
     * Intents that arrive in quick succession are dropped by the fast-click guard. Deep-link data
     * is passed on only when a handler object is set.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (ClickUtils.isFastClick()){
            return;
        }
        Log.i("乐开元社区分享", "onNewIntent");
        if (deepLinkHandler != null) {
            deepLinkHandler.initDeepLinkData(intent);
        }


    }

    /**
     * Sends the task to the background instead of finishing, so the activity and its handler,
     * dialogs and subscriptions stay alive.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    /**
     * Request code 1 posts an AdUnitInfo event. Every result, including code 1, is then passed to
     * AvatarCropper, which calls back when it has a crop result for this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                EventBus.getDefault().post(new AdUnitInfo());
                break;
            default:
                break;
        }
        AvatarCropper.onActivityResult(requestCode, resultCode, data, MainActivity.this, new AvatarCropper.CropCallback() {
            @Override
            public void handleCropResult(Uri resultUri, int requestCode) {
                // The cropped image's Uri goes to the mine fragment, which commits it as the
                // avatar.
                pagerAdapter.getMineFragment().commitAvatar(resultUri);
            }

            @Override
            public void handleCropError(Intent data) {
            }
        });
    }

    /**
     * Opens the success screen with the event's type and message only while allowSuccessPage is
     * set and the call is not a rapid repeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goSuccess(GoSuccessBean goSuccessBean) {
        if (allowSuccessPage && !FastClickGuard.isFastClick()){
            Intent intent = new Intent(mContext, OperationSuccessActivty.class);
            intent.putExtra("successType", goSuccessBean.getSuccessType());
            intent.putExtra("message", goSuccessBean.getMessage());
            startActivity(intent);
        }
    }

    /**
     * Worked example: a count of 3 shows the red dot on the mine tab, and a count of 0 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotificationEvent(NotificationCountEvent notificationCountEvent) {
        if (notificationCountEvent.count > 0) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    /**
     * After a login, starts the periodic refresh and asks for the message count with index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent loginEvent) {
        RefreshManager.getInstance(mContext).startRefresh();
        MessageCounter.getInstance(mContext, 0).getMessageNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectFloorSendEvent(final SelectFloorSendEvent selectFloorSendEvent) {
        // && binds tighter than ||, so this is (floor dialog exists and is showing) OR the QR
        // dialog is showing; either one drops the event.
        if (selectFloorDialog != null && selectFloorDialog.isShowing()|| QRCodeDialog.isShowing) {
            return;
        }

        startFloorAdvertising(selectFloorSendEvent);
    }

    /**
     * A countdown event closes the wait dialog, which also cancels the device-not-found timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countdownEvent(CountdownEvent countdownEvent) {
        hideProgressDialog();
    }

    /**
     * Lets an open floor dialog show success, and cancels the pending 5 s reset so the chosen
     * floor is not cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unlockSuccess(UnlockSuccessEvent unlockSuccessEvent) {
        if (selectFloorDialog != null) {
            selectFloorDialog.FloorSuccess();
        }
        handler.removeCallbacks(resetFloorTask);
    }

    /**
     * Closes the wait dialog, then opens at most one lift-caller dialog at a time for the event's
     * device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liftCallerEvent(LiftCallerEvent liftCallerEvent) {
        hideProgressDialog();
        if (liftCallerDialog != null && liftCallerDialog.isShowing()) {
            return;
        }
        liftCallerDialog = new LiftCallerDialog(this, liftCallerEvent.device, new LiftCallerDialog.DismissCallback() {
            @Override
            public void onDismiss() {

            }
        });
        liftCallerDialog.show();
    }

    /**
     * Creates the dialog with the message on first use. An existing dialog that is showing gets
     * its text replaced; an existing one that is hidden keeps its old text. It is shown in every
     * case.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.getDialog(this, message, true, null);
        } else if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    /**
     * Dismisses and drops the dialog so the next show builds a fresh one. The device-not-found
     * timeout is removed only when a dialog was actually showing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            handler.removeCallbacks(deviceNotFoundTask);
        }
    }

    /**
     * Code 1 posts AdUnitInfo. For code 123, the share dialog opens only if the first permission
     * was granted. An empty result array, as from a cancelled request, counts as a denial and
     * shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                EventBus.getDefault().post(new AdUnitInfo());
                break;
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mContext, ShareDialogActivity.class);
                    intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
                    startActivity(intent);
                } else {
                    ToastUtils2.showMessage("未授权,分享失败");

                }
                break;
        }
    }

    /**
     * Reports the share count only from the second resume onward, for a logged-in user with a
     * handler set, then refreshes the message count when logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume in the process, and only done for a logged-in user and
        // while a deep link handler is set.
        if(!isFristInit) {
            if (ZkApp.isLogin() && deepLinkHandler != null) {
                Log.i("乐开元社区分享", "onResume");
                deepLinkHandler.onResumeUploadShareCount();
            }
        }
        isFristInit = false;
        if (ZkApp.isLogin()) {
            MessageCounter.getInstance(mContext, 0).getMessageNum();
        }

        // Empty branch: with no stored CommunityID nothing else happens on resume.
        if (StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
        } else {
            // Back from a background stop with a community set, the service's execute flag is
            // raised again.
            if(stoppedInBackground){
                OperationService.isExecute = true;
            }
        }
    }

    /**
     * Tells an in-app stop (another screen on top) apart from the app moving to the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!AppForegroundUtil.isAppForeground()) {
            stoppedInBackground = true;
        } else {
            stoppedInBackground = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registered, matching the guarded register in onCreate.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Tells the analytics SDK that the process is ending so it can store its session data.
        MobclickAgent.onKillProcess(this);
    }

    /**
     * Navigator adapter that builds each tab's icon-and-text view from the shared layout and swaps
     * icons on select and deselect. Its click handler switches pages and runs the per-tab logic.
     * It handles more tab types than initViewPager creates.
     */
    public class TabTitleAdapter extends CommonNavigatorAdapter {
        private List<AppConfig.Tab> titles;

        public TabTitleAdapter(List<AppConfig.Tab> titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
            View view = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
            ConstraintLayout tabLayout = view.findViewById(R.id.tab_bg);
            ImageView titleImage = view.findViewById(R.id.title_img);
            TextView title = view.findViewById(R.id.title_text);
            ImageView icon = view.findViewById(R.id.image_bottom_icon);

            pagerTitleView.setContentView(view);

            // Sets the unselected look for the tab type. A type with no case keeps the layout's
            // default text and image.
            switch (titles.get(index).getType()) {
                case "ai_im":
                    icon.setVisibility(View.VISIBLE);
                    title.setText("AI");
                    titleImage.setImageResource(R.mipmap.tab_homeland_false);
                    break;
                case "vip":
                    title.setText("会员");
                    titleImage.setImageResource(R.drawable.tab_vip_card_normal);
                    break;
                case "shopping":
                    title.setText("商城");
                    titleImage.setImageResource(R.mipmap.tab_shopping_false);
                    break;
                case "jd_shop":
                    title.setText("优惠");
                    titleImage.setImageResource(R.drawable.tab_jd_normal);
                    break;
                case "h5_page":
                    title.setText(titles.get(index).getConfig().getTitle());
                    Glide.with(MainActivity.this)
                            .load(titles.get(index).getConfig().getIconNormal())
                            .into(titleImage);
                    break;
                case "property":
                    title.setText("物业");
                    titleImage.setImageResource(R.mipmap.tab_property_false);
                    break;
                case "activity":
                    title.setText("活动");
                    titleImage.setImageResource(R.drawable.tab_jd_normal);
                    break;
                case "key":
                    title.setText("慧居");
                    titleImage.setImageResource(R.drawable.tab_key_normal);
                    break;
                case "ZXkey":
                    icon.setVisibility(View.GONE);
                    title.setText("开门");
                    titleImage.setImageResource(R.mipmap.tab_key_zhi_false);
                    break;
                case "mine":
                    icon.setVisibility(View.GONE);
                    title.setText("我的");
                    titleImage.setImageResource(R.mipmap.tab_my_normal);
                    // Captures the badge view of the mine tab for notification counts.
                    redPointView = view.findViewById(R.id.v_red_point);
                    break;
                case "shoppingOrProperty":
                    icon.setVisibility(View.GONE);
                    title.setText("生活");
                    titleImage.setImageResource(R.mipmap.tab_live_false);
                    break;
            }
            // Only select and deselect change the tab's look; scroll progress in enter and leave
            // is ignored.
            pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onEnter(int position, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int position, int totalCount, float leavePercent, boolean leftToRight) {

                }

                // Swaps in the selected image, and for some types shows the bottom icon.
                @Override
                public void onSelected(int position, int totalCount) {
                    switch (titles.get(position).getType()) {
                        case "ai_im":
                            icon.setVisibility(View.VISIBLE);
                            titleImage.setImageResource(R.mipmap.tab_homeland_true);
                            break;
                        case "vip":
                            titleImage.setImageResource(R.drawable.tab_vip_card_selected);
                            break;
                        case "shopping":
                            titleImage.setImageResource(R.mipmap.tab_shopping_true);
                            break;
                        case "jd_shop":
                            titleImage.setImageResource(R.drawable.tab_jd_selected);
                            break;
                        case "h5_page":
                            Glide.with(MainActivity.this)
                                    .load(titles.get(position).getConfig().getIconSelected())
                                    .into(titleImage);
                            break;
                        case "property":
                            titleImage.setImageResource(R.mipmap.tab_property_true);
                            break;
                        case "activity":
                            titleImage.setImageResource(R.drawable.tab_jd_selected);
                            break;
                        case "key":
                            titleImage.setImageResource(R.drawable.tab_key_selected);
                            break;
                        case "ZXkey":
                            icon.setVisibility(View.VISIBLE);
                            titleImage.setImageResource(R.mipmap.tab_key_zhi_true);
                            break;
                        case "mine":
                            icon.setVisibility(View.VISIBLE);
                            titleImage.setImageResource(R.mipmap.tab_my_selected);
                            break;
                        case "shoppingOrProperty":
                            icon.setVisibility(View.VISIBLE);
                            titleImage.setImageResource(R.mipmap.tab_live_true);
                            break;
                    }
                }

                @Override
                public void onDeselected(int position, int totalCount) {
                    switch (titles.get(position).getType()) {
                        case "ai_im":
                            icon.setVisibility(View.GONE);
                            titleImage.setImageResource(R.mipmap.tab_homeland_false);
                            break;
                        case "vip":
                            titleImage.setImageResource(R.drawable.tab_vip_card_normal);
                            break;
                        case "shopping":
                            titleImage.setImageResource(R.mipmap.tab_shopping_false);
                            break;
                        case "jd_shop":
                            titleImage.setImageResource(R.drawable.tab_jd_normal);
                            break;
                        case "h5_page":
                            Glide.with(MainActivity.this)
                                    .load(titles.get(position).getConfig().getIconNormal())
                                    .into(titleImage);
                            break;
                        case "property":
                            titleImage.setImageResource(R.mipmap.tab_property_false);
                            break;
                        case "activity":
                            titleImage.setImageResource(R.drawable.tab_jd_normal);
                            break;
                        case "key":

                            titleImage.setImageResource(R.drawable.tab_key_normal);
                            break;
                        case "ZXkey":
                            icon.setVisibility(View.GONE);
                            titleImage.setImageResource(R.mipmap.tab_key_zhi_false);
                            break;
                        case "mine":
                            icon.setVisibility(View.GONE);
                            titleImage.setImageResource(R.mipmap.tab_my_normal);
                            break;
                        case "shoppingOrProperty":
                            icon.setVisibility(View.GONE);
                            titleImage.setImageResource(R.mipmap.tab_live_false);
                            break;
                    }
                }
            });
            // Jumps to the page without animation, records the tab type, then shows its first-use
            // guide if one is due.
            pagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, false);
                    tabType =  titles.get(index).getType();
                    showGuide();

                    // Evaluated once so both checks below see the same fast-click result.
                    final boolean fastClick = ClickUtils.isFastClick();
                    // Only a logged-in ZXkey click with ZhixingOrHuiJv set allows the success
                    // page; any other combination blocks it.
                    if ("ZXkey".equals(titles.get(index).getType())&&ZkApp.isLogin()&&ZhixingOrHuiJv){
                        if(!fastClick)
                        {
                            allowSuccessPage = true;
                            // let the service run, show a wait dialog and report a missing device after 10 s
                            if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
                                handler.postDelayed(executeTask, 600);
                                showProgressDialog("请稍等...");
                                handler.removeCallbacks(deviceNotFoundTask);
                                handler.postDelayed(deviceNotFoundTask, 10000);
                            }
                        }
                    }else{
                        allowSuccessPage = false;
                    }

                    // Advertising in FamilyNewFragment is allowed only while the logged-in user is
                    // on the ai_im tab.
                    if ("ai_im".equals(titles.get(index).getType()) && ZkApp.isLogin()) {
                        FamilyNewFragment.isAdvertising = true;
                    } else {
                        FamilyNewFragment.isAdvertising = false;
                    }

                    // A non-fast click on any tab other than ai_im, by a logged-in user, refreshes
                    // data and asks for the message count with that tab's index.
                    if (!fastClick){
                        if (!("ai_im".equals(titles.get(index).getType())) && ZkApp.isLogin()) {
                            Log.i("发送通知---->>>>", "开始请求");
                            RefreshManager.getInstance(mContext).startRefresh();
                            MessageCounter.getInstance(mContext, index).getMessageNum();
                        }
                    }
                }
            });

            return pagerTitleView;
        }

        /**
         * Returning null means no indicator line is drawn under the tabs.
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            return null;
        }
    }

}
