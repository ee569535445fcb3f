/*
 * Shows a two-page key screen whose header controls change with the selected page. Page 0 has a
 * community picker and a scan button; page 1 has a key picker and an add-lock menu. The chosen
 * page is saved in preferences under "HuiOrZhi" and copied into MainActivity.ZhixingOrHuiJv, and
 * changeKeyList reads that flag. Most of the screen's data arrives over EventBus. Community events
 * refresh the address label and may fetch a link token over OkGo. Key-list events fill keyList.
 * Bluetooth, exit and message-count events switch banners and badges. initListeners builds the
 * pager, initData creates the presenters and checks the device state, and location permission goes
 * through PermissionsDispatcher with a rationale dialog shown first.
 */
package com.syvevan.mvp.newkey.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.FindNearbyActivity;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.MainActivity;
import com.syvevan.mvp.main.activity.QRCodeScanActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.main.dialog.DialogKeyList;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.newkey.bean.ChangeKeyListEvent;
import com.syvevan.mvp.newkey.bean.SelectKeyEvnet;
import com.syvevan.mvp.qrcodeauthentication.activity.QRScanAuthenicationActivity;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.service.OperationService;
import com.syvevan.widget.CheckDialog;
import permissions.dispatcher.RuntimePermissions;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.XPopup;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.MainContract;
import com.quamenia.ad.GpsHelper;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.LocationPermissions;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.CommunityNameEvent;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.MainPresenter;
import com.quamenia.ad.ApiResult;
import permissions.dispatcher.PermissionUtils;
import com.quamenia.ad.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 智行和慧居合并的钥匙Fragment
 */
@RuntimePermissions
@SuppressLint("NonConstantResourceId")
public class TwoKeyMergeFragment extends BaseFragment implements View.OnClickListener,
        MainContract.MainView, GpsHelper.GpsStateListener {

    /**
     * Created in initData. setUserVisibleHint treats a non-null value as proof that initData has
     * run before it shows the location rationale.
     */
    private MainPresenter bluetoothPresenter;

    /**
     * 默认集合，用于处理智行和慧居
     */
    private ArrayList<Fragment> fragmentList;

    /**
     * Dim backdrop behind the add-lock menu. showAddMenuPopup makes it visible, and the popup's
     * dismiss listener hides it again.
     */
    @BindView(R.id.pop_window_bg)
    public View popWindowBg;
    /**
     * 更多功能弹窗
     */
    private PopupWindow addMenuPopup;

    /**
     * 小区切换
     */
    private BasePopupView addressPopup;

    /**
     * Created in initData with this fragment as its listener, so GPS switches reach
     * gpsSwitchState. It stays null until then, which is why checkDeviceStatus and onDestroy test
     * it first.
     */
    private GpsHelper locationPresenter;
    /**
     * 小区列表
     */
    private List<LinkAndZhiCommunityBean> communityList;
    @BindView(R.id.iv_message)
    public ImageView iv_message;
    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;
    @BindView(R.id.iv_sao)
    public ImageView iv_sao;
    @BindView(R.id.image_share)
    public ImageView image_share;
    @BindView(R.id.tv_key)
    public TextView tv_key;
    @BindView(R.id.page_credit)
    public ViewPager tab_viewpager;
    @BindView(R.id.tv_zhi)
    public TextView tv_zhi;
    @BindView(R.id.tv_hui)
    public TextView tv_hui;
    @BindView(R.id.view_zhi)
    public View view_zhi;
    @BindView(R.id.view_hui)
    public View view_hui;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.lin_address)
    public LinearLayout linAddress;
    @BindView(R.id.image_down_icon)
    public ImageView image_down_icon;

    /**
     * Request code passed with the permission request in requestPermissionsOrShare.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;
    /**
     * Backs the key dropdown, and dropdown positions index straight into it. changeKeyList
     * replaces its contents and exitEvent clears it, but the same list instance is kept
     * throughout.
     */
    private ArrayList<Key> keyList = new ArrayList<>();
    @BindView(R.id.lin_key)
    public LinearLayout lin_key;
    @BindView(R.id.image_key_down_icon)
    public ImageView image_key_down_icon;
    @BindView(R.id.line_zhi_label)
    public LinearLayout line_zhi_label;
    @BindView(R.id.line_hui_label)
    public LinearLayout line_hui_label;

    @BindView(R.id.line_status_bar)
    public LinearLayout line_status_bar;
    private boolean hasNearScsaas = false;/*是否有联拍需要请求*/
    /**
     * These three fields cache the community for which a link token was last requested. They start
     * empty, so the first community event with a selection always passes the change check in
     * onSynchronousLinkAndZhiEvent. communityToken is filled only by a successful token response.
     */
    private String communityId = "";/*当前列表小区id*/
    private String communityName = "";/*小区名称*/
    private String communityToken = "";/*当前列表小区token*/

    @BindView(R.id.tv_location_permission)
    public TextView mLocationPermission;
    @BindView(R.id.tv_bluetooth_error)
    public TextView mBluetoothError;
    @BindView(R.id.tv_location_error)
    public TextView mLocationError;
    @BindView(R.id.iv_add_lock)
    public ImageView iv_add_lock;

    /**
     * Fragment加载方法
     *
     * @return Fragment
     */
    public static TwoKeyMergeFragment newInstance() {
        // Carries no arguments; the empty Bundle only gives the fragment a non-null arguments
        // object.
        Bundle args = new Bundle();
        TwoKeyMergeFragment fragment = new TwoKeyMergeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_two_key_merge;
    }

    @Override
    public void initViews() {

    }

    /**
     * Tab数据添加
     */
    @Override
    public void initListeners() {
        // The saved page is read here but applied only after the page-change listener is attached
        // below, so switching to page 1 runs onPageSelected and updates the header.
        String huiOrZhi = SpUtils.getStringForDefault("HuiOrZhi");

        // Order matters: index 0 must match the first title and the "Zhi" value, and index 1 must
        // match the second title and "Hui".
        fragmentList = new ArrayList<>();
        fragmentList.add(HomeKeyCaseFragment.newInstance());
        fragmentList.add(KeyNewFragment.newInstance());


        // With only two pages, a limit of 2 keeps both page fragments alive while the user
        // switches between them.
        tab_viewpager.setOffscreenPageLimit(2);

        // The pages are added through the activity's fragment manager and served from fragmentList
        // by position.
        tab_viewpager.setAdapter(new FragmentPagerAdapter(this.getActivity().getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same index order as fragmentList; any other position gets an
                // empty title.
                switch (position) {
                    case 0:
                        return "智行";
                    case 1:
                        return "慧居";
                    default:
                        return "";
                }
            }
        });

        tab_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case saves the choice, sets the static flag that changeKeyList reads, and
                // swaps which header controls are visible.
                switch (position) {
                    case 0:
                        SpUtils.putStringForDefault("HuiOrZhi", "Zhi");
                        MainActivity.ZhixingOrHuiJv = true;

                        linAddress.setVisibility(View.VISIBLE);
                        lin_key.setVisibility(View.GONE);
                        iv_add_lock.setVisibility(View.GONE);
                        iv_sao.setVisibility(View.VISIBLE);

                        tvAddress.requestFocus();
                        tv_zhi.setTextColor(getResources().getColor(R.color.white));
                        tv_hui.setTextColor(getResources().getColor(R.color.text_color_A9A9DA));
                        view_zhi.setVisibility(View.VISIBLE);
                        view_hui.setVisibility(View.INVISIBLE);

                        Log.i("慧居钥匙更新", "选择智行");


                        EventTracker.getInstance().burialPoint(mContext, "app_change_to_zhixing");
                        break;
                    case 1:
                        SpUtils.putStringForDefault("HuiOrZhi", "Hui");
                        MainActivity.ZhixingOrHuiJv = false;
                        linAddress.setVisibility(View.GONE);
                        // The key picker appears on page 1 only when keys exist. Example: with 0
                        // keys it stays hidden until changeKeyList delivers a non-empty list.
                        if (keyList != null && keyList.size() > 0) {
                            lin_key.setVisibility(View.VISIBLE);
                        } else {
                            lin_key.setVisibility(View.GONE);
                        }
                        iv_add_lock.setVisibility(View.VISIBLE);

                        iv_sao.setVisibility(View.GONE);
                        tv_zhi.setTextColor(getResources().getColor(R.color.text_color_A9A9DA));
                        tv_hui.setTextColor(getResources().getColor(R.color.white));
                        view_zhi.setVisibility(View.INVISIBLE);
                        view_hui.setVisibility(View.VISIBLE);

                        Log.i("慧居钥匙更新", "选择慧居");


                        EventTracker.getInstance().burialPoint(mContext, "app_change_to_huiju");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An empty or unrecognised saved value leaves the pager on its default first page.
        if (!StringUtils2.isEmpty(huiOrZhi)) {
            if ("Zhi".equals(huiOrZhi)) {
                tab_viewpager.setCurrentItem(0);
            } else if ("Hui".equals(huiOrZhi)) {
                tab_viewpager.setCurrentItem(1);
            }
        }


        // The two header labels act as tabs by setting the pager page; onPageSelected then does
        // the header updates.
        line_zhi_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_viewpager.setCurrentItem(0);
            }
        });
        line_hui_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_viewpager.setCurrentItem(1);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData never ran, so the GPS helper is released only if it was created.
        if (locationPresenter != null) {
            locationPresenter.onDestroy();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber is registered twice, so registration happens
        // only when it is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 蓝牙状态变化时更新蓝牙提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothStateEvent(ApiResult bean) {
        // bean.status is compared with BluetoothAdapter states. The turning-on and turning-off
        // states fall through to default and leave the banner as it is.
        switch (bean.status) {
            case BluetoothAdapter.STATE_OFF:
                if (mBluetoothError.getVisibility() == View.GONE) {
                    mBluetoothError.setVisibility(View.VISIBLE);
                }
                break;
            case BluetoothAdapter.STATE_ON:
                if (mBluetoothError.getVisibility() == View.VISIBLE) {
                    mBluetoothError.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 钥匙列表变化
     *
     * @param bean bean
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeKeyList(ChangeKeyListEvent bean) {

        // Clearing and refilling keeps the same list instance and drops any check flags set on the
        // old keys.
        keyList.clear();
        keyList.addAll(bean.getmKeysBeanList());
        // The picker shows only when keys exist and page 1 is active. Example: 3 keys arriving
        // while page 0 is shown leave it hidden; onPageSelected shows it when the user moves to
        // page 1.
        if (keyList != null && keyList.size() > 0 && !MainActivity.ZhixingOrHuiJv) {
            lin_key.setVisibility(View.VISIBLE);
        } else {
            lin_key.setVisibility(View.GONE);
        }

    }

    /**
     * @api {listenner} 刷新消息数量 changeMessageNum
     * @apiDescription 刷新消息数量
     * @apiGroup listenner
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMessageNum(ChangeMessageSumBean bean) {
        // A count of zero or less hides the badge instead of showing "0".
        if (bean.getSum() > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(bean.getSum() + "");
        } else {
            tv_message_num.setVisibility(View.GONE);
        }
    }


    /**
     * @api {listenner} 退出小区 exitEvent
     * @apiDescription 退出小区
     * @apiGroup listenner
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent bean) {
        // Returns the header to its no-community state. The new empty list makes the next address
        // tap trigger a refresh instead of opening the picker.
        tvAddress.setText("暂无小区");
        communityList = new ArrayList<>();
        tv_message_num.setVisibility(View.GONE);

        keyList.clear();
        lin_key.setVisibility(View.GONE);
    }


    /**
     * Created on the thread that builds the fragment, so executeRunnable runs on that thread's
     * looper.
     */
    private final Handler handler = new Handler();
    /**
     * Sets OperationService.isExecute to true; the community picker posts this with a one-second
     * delay.
     */
    private final Runnable executeRunnable = new Runnable() {
        @Override
        public void run() {
            OperationService.isExecute = true;
        }
    };

    @Override
    public void initData() {
        // Pads the header by the status bar height so its content sits below the status bar.
        line_status_bar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        // The GPS helper must exist before checkDeviceStatus below, which skips the location check
        // while it is null.
        locationPresenter = new GpsHelper(mContext, this);
        bluetoothPresenter = new MainPresenter(this);
        tvAddress.setText("暂无小区");
        communityList = new ArrayList<>();
        linAddress.setOnClickListener(this);
        image_share.setOnClickListener(this);
        iv_sao.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        lin_key.setOnClickListener(this);
        // Syncs the permission banner and the Bluetooth and location banners with the current
        // device state once the views are bound.
        updateLocationPermissionView();
        checkDeviceStatus();

    }

    /**
     * 权限申请成功
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void requestBackgroundLocation() {
        // Runs once fine location is granted and hides the permission banner. On Android Q and
        // later it may then offer background location. "first_request_bl" becomes false on either
        // button, so the explanation dialog appears at most once per install.
        if (mLocationPermission.getVisibility() != View.GONE) {
            mLocationPermission.setVisibility(View.GONE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    && SPUtils.getInstance().getBoolean("first_request_bl", true)) {
                new MaterialDialog.Builder(mContext)
                        .title("后台定位权限说明")
                        .content("由于平台限制，在Android 10以上系统，若定位权限非“始终允许”则App无法在后台进行开锁操作，是否允许App始终获取定位权限？（保持“仅使用时允许”不影响App在前台开锁）")
                        .positiveText("允许")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                SPUtils.getInstance().put("first_request_bl", false);
                                // Asks through the host activity with request code 1.
                                mContext.requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1);
                            }
                        })
                        .negativeText("拒绝")
                        .negativeColor(Color.RED)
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

    @SuppressLint("MissingPermission")
    public void checkDeviceStatus() {
        // 判断蓝牙是否开启
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, so no banner is shown. This method
        // only ever shows banners; bluetoothStateEvent and gpsSwitchState hide them later.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            // 蓝牙未开启，显示蓝牙错误信息
            mBluetoothError.setVisibility(View.VISIBLE);
        }

        // 判断定位是否开启
        if (locationPresenter != null && !locationPresenter.gpsIsOpen(mContext)) {
            // 定位未开启，显示定位错误信息
            mLocationError.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击方法
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Handles the header views whose click listeners are set in initData.
        switch (v.getId()) {
            case R.id.lin_address:
                // With no communities, a logged-in tap starts a refresh, with fast repeat taps
                // ignored, instead of opening the picker. communityList is refilled only by
                // onSynchronousLinkAndZhiEvent.
                if (communityList == null || communityList.size() == 0) {
                    if (!ClickUtils.isFastClick()) {
                        if (ZkApp.isLogin()) {

                            Log.i("发送通知---->>>>", "开始请求");
                            RefreshManager.getInstance(mContext).startRefresh();
                        }
                    }
                } else {
                    ListViewPopup listViewPopup = new ListViewPopup(mContext,
                            communityList, new ListViewPopup.OnItemChosenListener() {
                        @Override
                        public void cheItem(int postion) {
                            // addressPopup is assigned when the popup is shown, before any item
                            // can be tapped, so it is non-null here.
                            addressPopup.dismiss();
                            // Keeps a single selection by clearing every check flag before marking
                            // the chosen entry.
                            for (int i = 0; i < communityList.size(); i++) {
                                communityList.get(i).setChe(false);
                            }
                            communityList.get(postion).setChe(true);
                            tvAddress.setText(communityList.get(postion).getName());
                            // The execute flag is scheduled only for a community with
                            // access-control data, and only when the flag is not already set.
                            if (communityList.get(postion).getAccesscontrol() != null && !OperationService.isExecute) {
                                handler.postDelayed(executeRunnable, 1000);
                            }
                            // Writes the choice into ZkApp's shared state, which
                            // onSynchronousLinkAndZhiEvent later reads back.
                            ZkApp.setIsChelinkAndZhiData(communityList.get(postion));
                            ZkApp.setLinkAndZhiList(communityList, communityList.get(postion).getName());

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("tab_name", "zhixing");
                            EventTracker.getInstance().burialPoint(mContext, "app_change_community", map);
                        }
                    });

                    // The list opens anchored under the address row without a shadow. Its dismiss
                    // callback swaps the arrow back to the down icon, while the code after show()
                    // sets the up icon for as long as the list is open.
                    addressPopup = new XPopup.Builder(mContext).setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            Glide.with(mContext)
                                    .load(R.mipmap.ic_address_down)
                                    .apply(new RequestOptions()
                                            .transforms(new CenterCrop()))
                                    .into(image_down_icon);
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }
                    }).hasShadowBg(false).atView(linAddress).asCustom(listViewPopup).show();

                    Glide.with(mContext)
                            .load(R.mipmap.ic_address_up)
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop()))
                            .into(image_down_icon);
                }
                break;
            case R.id.lin_key:
                // Opens the key list 10dp below the key row.
                DialogKeyList dialogKeyList = new DialogKeyList(mContext, keyList);
                dialogKeyList.showAsDropDown(lin_key, 0, SizeUtils.dp2px(10));
                dialogKeyList.setCheckListener(new DialogKeyList.CheckListener() {
                    @Override
                    public void setOnClick(int postin) {
                        // The chosen index is broadcast first, and then keyList's check flags are
                        // moved to that single key.
                        EventBus.getDefault().post(new SelectKeyEvnet(postin));
                        for (int i = 0; i < keyList.size(); i++) {
                            if (keyList.get(i).isKeyCheckOpt()) {
                                keyList.get(i).setKeyCheckOpt(false);
                            }
                        }
                        keyList.get(postin).setKeyCheckOpt(true);
                    }
                });
                break;
            case R.id.iv_sao:
                // Scan, messages and share each need a login; without one the user is sent to the
                // login screen instead.
                if (ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, QRScanAuthenicationActivity.class));
                } else {
                    startActivity(new Intent(mContext, UserActivity.class));
                }
                break;
            case R.id.iv_message:
                if (ZkApp.isLogin()) {
                    startActivity(new Intent(mContext, MessageListActivty.class));
                } else {
                    startActivity(new Intent(mContext, UserActivity.class));
                }
                break;
            case R.id.image_share:
                if (ZkApp.isLogin()) {
                    requestPermissionsOrShare();
                } else {
                    startActivity(new Intent(mContext, UserActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求分享权限
     */
    private void requestPermissionsOrShare() {
        // On API 23 and later this only requests the permissions and does not open the share
        // screen. Below 23 it opens the share screen directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(mContext, permissions, WRITE_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(mContext, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            startActivity(intent);
        }
    }

    /**
     * 同步所选小区数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        // Takes the shared community list from ZkApp. A non-empty name in the event overrides the
        // address label.
        communityList = ZkApp.getLinkAndZhiList();

        if (!StringUtils2.isEmpty(event.getName())) {
            tvAddress.setText(event.getName());
        }


        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();
        // A token is requested only when the selected community has a nearScsaas entry and
        // something changed. The name or id can differ from the cache, or the cached token can be
        // empty or differ from ZkApp's stored token. Example: the cached id is "" and an event
        // selects id "42" with no stored token; the ids differ, so the cache is updated and
        // requestLinkToken runs.
        if (communityList.size() != 0 && isChelinkAndZhiData != null) {

            if (isChelinkAndZhiData.getNearScsaas() != null) {
                hasNearScsaas = true;

                String linkToken = ZkApp.getCommunityToken(isChelinkAndZhiData.getId(), "link");

                if (!communityName.equals(isChelinkAndZhiData.getName())
                        || !communityId.equals(isChelinkAndZhiData.getId())
                        || StringUtils2.isEmpty(communityToken)
                        || !communityToken.equals(linkToken)) {
                    communityId = isChelinkAndZhiData.getId();
                    communityName = isChelinkAndZhiData.getName();
                    requestLinkToken("link", isChelinkAndZhiData.getId());
                }

            } else {
                hasNearScsaas = false;
            }
        } else {
            hasNearScsaas = false;
            // With no list or no selection the label resets, even if the event carried a name.
            tvAddress.setText("暂无小区");
        }
    }

    /**
     * @param server_code 获取令牌的平台
     * @param tenant_id   所选小区的id
     */
    private void requestLinkToken(String server_code, final String tenant_id) {
        // This local copy shadows the field. When ZkApp already holds a token for this tenant and
        // server code, no request is sent. The request body always uses the fixed server code
        // "nearScsaas".
        String communityToken = ZkApp.getCommunityToken(tenant_id, server_code);
        if (!StringUtils2.isEmpty(communityToken)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("server_code", "nearScsaas");
        map.put("tenant_id", tenant_id);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_LINK_TOKEN)
                .tag(mContext)
                .upJson(jsonObject);
        // Only HTTP 200 is handled. The "data" object is parsed with Gson, and a non-empty access
        // token is stored in ZkApp under "link", in the field, and as sub-tenant and user ids in
        // preferences. A JSON null body shows an error toast, and other status codes are ignored.
        request.execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(response.body());

                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement data = jsonObject.get("data");
                        if (data != null) {
                            String bodyStr = data.toString();
                            LinkTokenBean linkTokenBean;
                            Log.i("刷新linkPlusToken--->>>物业", bodyStr + "");
                            Gson gson = new Gson();
                            linkTokenBean = gson.fromJson(bodyStr, LinkTokenBean.class);
                            if (linkTokenBean != null) {
                                if (!StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                    String accessToken = linkTokenBean.getAccessToken();
                                    ZkApp.addCommunityTokenBeanList(tenant_id, accessToken, "link");
                                    // Qualified with the class name because a local variable of
                                    // the same name shadows the field in this method.
                                    TwoKeyMergeFragment.this.communityToken = accessToken;

                                    SpUtils.putStringForDefault("discountSubTenantId", linkTokenBean.getSubTenantId());
                                    SpUtils.putStringForDefault("discountSubUcUserId", linkTokenBean.getSubUcUserId());
                                }
                            }
                        }

                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }

    /**
     * Explains why location is needed and starts the system request only after the user confirms.
     */
    @OnClick(R.id.tv_location_permission)
    public void requestLocationPermission() {
        //自定义对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("位置信息权限申请目的说明");
        builder.setMessage("获取该权限用于蓝牙扫描、开锁功能");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LocationPermissions.requestLocationPermission(TwoKeyMergeFragment.this);
            }
        });
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.setCanceledOnTouchOutside(false);
        builder.show();
    }

    @OnClick(R.id.tv_location_error)
    public void openLocationError() {
        // Opens the system location settings. The banner is hidden later by gpsSwitchState when
        // GPS turns on.
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(locationIntent);
    }

    @OnClick(R.id.tv_bluetooth_error)
    public void openBluetoothSettings() {
        Intent bluetoothIntent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(bluetoothIntent);
    }

    @OnClick(R.id.tv_check_question)
    public void openHelper() {
        new CheckDialog(mContext).show();
    }

    /**
     * After a denial the user is offered this app's system details screen, where the permission
     * can be granted by hand.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void showLocationSettingDialog() {
        //自定义对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("请在系统中设置允许乐开使用位置权限，否则将无法正常获取钥匙包");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                startActivity(i);
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Keeps the permission banner in step with the current fine-location grant; it only changes
     * visibility when the state differs.
     */
    private void updateLocationPermissionView() {
        if (PermissionUtils.hasSelfPermissions(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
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
     * Runs at most once per install: "first_request_location" is set to false before the
     * permission check, so it is used up even when the permission is already granted. The non-null
     * presenter check ensures initData has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && ZkApp.isLogin() && bluetoothPresenter != null
                && SPUtils.getInstance().getBoolean("first_request_location", true)) {
            SPUtils.getInstance().put("first_request_location", false);
            if (!PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //自定义对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("位置信息权限申请目的说明");
                builder.setMessage("获取该权限用于蓝牙扫描、开锁功能");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocationPermissions.requestLocationPermission(TwoKeyMergeFragment.this);
                    }
                });
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                dialog.setCanceledOnTouchOutside(false);
                builder.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the add-lock menu when the fragment pauses; its dismiss listener then hides the
        // backdrop.
        if (addMenuPopup != null && addMenuPopup.isShowing()) {
            addMenuPopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to LocationPermissions, which uses the request code and grant results to
        // pick the granted or denied handler.
        LocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick(R.id.iv_add_lock)
    public void showAddMenu(final View v) {
        // The add-lock menu needs a login; without one the user is sent to the login screen.
        if (ZkApp.isLogin()) {
            showAddMenuPopup(v);
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @Override
    public void gpsSwitchState(boolean open) {
        // GPS-state callback from locationPresenter; the location banner is shown only while GPS
        // is off.
        if (open) {
            if (mLocationError.getVisibility() != View.GONE) {
                mLocationError.setVisibility(View.GONE);
            }
        } else {
            if (mLocationError.getVisibility() != View.VISIBLE) {
                mLocationError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAddMenuPopup(final View v) {
        // Built once and then reused. Each item starts its screen and then dismisses the menu.
        if (addMenuPopup == null) {
            View popContainer = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_window, null, false);
            addMenuPopup = new PopupWindow(
                    popContainer,
                    ConvertUtils.dp2px(172),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            addMenuPopup.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_head_plus));
            popContainer.findViewById(R.id.ll_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, QRCodeScanActivity.class);
                    startActivity(intent);
                    addMenuPopup.dismiss();
                }
            });
            popContainer.findViewById(R.id.ll_add_lock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LockBindSettingActivity.class);
                    startActivity(intent);
                    addMenuPopup.dismiss();
                }
            });
            popContainer.findViewById(R.id.ll_find_device).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FindNearbyActivity.class);
                    startActivity(intent);
                    addMenuPopup.dismiss();
                }
            });

            addMenuPopup.setTouchable(true);
            addMenuPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets touches reach the popup as usual.
                    return false;
                }
            });

            addMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWindowBg.setVisibility(View.GONE);
                }
            });
        }
        // The backdrop is shown before the menu opens and hidden again by the dismiss listener.
        popWindowBg.setVisibility(View.VISIBLE);

        // Drops the menu below the tapped view, aligned to the right and shifted 8dp to the left.
        addMenuPopup.showAsDropDown(v, -ConvertUtils.dp2px(8), 0, Gravity.RIGHT);
    }
}
