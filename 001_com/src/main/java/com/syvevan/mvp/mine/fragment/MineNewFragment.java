/*
 * Drives the "mine" tab: it shows the login state, the user summary, the balance, house, gold and
 * points counters, and the order badge counts, plus two grids of service shortcuts that open web
 * pages or activities. Data arrives in three ways: callbacks from userPresenter, doorPresenter and
 * mineInfoPresenter into the view-interface methods, direct OkGo requests for tokens, points and
 * order counts, and EventBus events for login, logout, community changes and message counts. The
 * selected community, taken from ZkApp, sets the hasProperty, hasShopping, hasNearScsaas and
 * hasAccessControl flags, along with communityId and systemCode, and these gate most shortcuts.
 * The presenters are assigned only in initData, so every path that uses them depends on initData
 * having run.
 */
package com.syvevan.mvp.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lxj.xpopup.core.BasePopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.family.bean.ChannelBean;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.ChangeMessageSumBean;
import com.syvevan.mvp.main.bean.IsLongAccessBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.main.bean.ShoppingNumBean;
import com.syvevan.mvp.main.xpop.ListViewPopup;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.HistoryLogActivity;
import com.syvevan.mvp.mine.activity.SuggestionActivty;
import com.syvevan.mvp.mine.activity.SystemSetringsActivity;
import com.syvevan.mvp.mine.activity.face.FaceMannagermentActivity;
import com.syvevan.mvp.mine.activity.keycase.KeyCaseManageActivity;
import com.syvevan.mvp.mine.adapter.MineChannelAdapter;
import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.syvevan.mvp.mine.bean.GameMyInfoBean;
import com.syvevan.mvp.mine.bean.GoldInfoBean;
import com.syvevan.mvp.mine.bean.IntegralBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.widget.LongDoorDialog;
import com.syvevan.widget.LongFloorDialog;
import com.syvevan.widget.QRCodeDialog;
import com.syvevan.widget.TopicScrollView;
import androidx.annotation.Keep;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.quamenia.ad.RefreshManager;
import com.quamenia.ad.RefreshConfig;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils3;
import com.quamenia.ad.FictitiousAssetsPresenterImpl;
import com.quamenia.ad.ClickUtils;
import com.quamenia.ad.SceneJumpHelper;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.DoorPresenter;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.UserPresenter;
import permissions.dispatcher.NeedsPermission;
import com.quamenia.ad.LoadingDialog;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.OnPermissionGranted;
import com.quamenia.ad.AccountChangedEvent;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.PermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的
 */

@Keep
public class MineNewFragment extends BaseFragment implements KeyCaseContract.MineView, KeyCaseContract.DoorView, KeyCaseContract.FictitiousAssetsView {

    /**
     * Loads the user summary and uploads avatars. Its results come back through loadUserSummary,
     * modifyAvatarSuccess, modifyAvatarFail and updateUserName.
     */
    private UserPresenter userPresenter;
    /**
     * Fetches the remote-door list and the elevator list, opens a door and calls an elevator. Its
     * results come back through getLongDoorSuccess, openLongDoorSuccess, getElevatorListSuccess
     * and callElevatorSuccess.
     */
    private DoorPresenter doorPresenter;
    /**
     * Requests the game/property info and the gold info, whose results land in
     * getGameMyInfoSuccess and goldInfoSuccess. It stays null until initData runs, which is why
     * onResume and setUserVisibleHint check it before calling refreshUserData.
     */
    private FictitiousAssetsPresenterImpl mineInfoPresenter;

    /**
     * Butter Knife fills these fields once the layout is inflated. They cannot be private because
     * the generated binder assigns them directly.
     */
    @BindView(R.id.iv_user_avatar) public ImageView mAvatar;
    @BindView(R.id.tv_user_name) public TextView mUserName;
    @BindView(R.id.tv_user_phone) public TextView mPhoneNumber;
    @BindView(R.id.btn_exit) public Button mExit;

    /**
     * The certification badge is shown in every logged-in state, and only its image changes
     * between the true and false variants. Tapping it leads to the owner-certification page
     * through imageCertifiedOwner.
     */
    @BindView(R.id.image_certified_owner)
    public ImageView imageCertifiedOwner;
    @BindView(R.id.image_more)
    public ImageView imageMore;
    @BindView(R.id.image_down_icon)
    public ImageView image_down_icon;

    @BindView(R.id.lin_address)
    public LinearLayout linAddress;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.image_share)
    public ImageView image_share;
    @BindView(R.id.line_head_bg)
    public ConstraintLayout lineHeadBg;
    @BindView(R.id.mine_scrollview)
    public TopicScrollView mineScrollview;
    @BindView(R.id.tv_go_login)
    public TextView tvGoLogin;
    /**
     * The balance, gold, house and points counters are reset to "0.00" or "0" whenever the user is
     * logged out or the relevant service is absent.
     */
    @BindView(R.id.tv_money_value)
    public TextView tv_money_value;
    @BindView(R.id.tv_jinbi_value)
    public TextView tv_jinbi_value;
    @BindView(R.id.tv_house_value)
    public TextView tv_house_value;
    /**
     * Its current text is read back in viewIntegralValueUnit and forwarded to the points page as
     * the "integral" extra, so it must hold the latest value before that tap.
     */
    @BindView(R.id.tv_integral_value)
    public TextView tv_integral_value;
    /**
     * initData adds two tabs: position 0 is the community-order pane and position 1 is the
     * platform-order pane. updateTabVisibility and updateOrderTab depend on this order.
     */
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    /**
     * Unread-message badge. It is driven only by ChangeMessageSumBean events and hidden on logout.
     */
    @BindView(R.id.tv_message_num)
    public TextView tv_message_num;
    /**
     * Order badges. Each is shown only when its count is above zero, and counts above 99 are
     * displayed as "99".
     */
    @BindView(R.id.tv_payment_num)
    public TextView tv_payment_num;
    @BindView(R.id.tv_shipments_num)
    public TextView tv_shipments_num;
    @BindView(R.id.tv_after_sale_num)
    public TextView tv_after_sale_num;
    @BindView(R.id.tv_gold_num)
    public TextView tv_gold_num;
    @BindView(R.id.tv_electronic_num)
    public TextView tv_electronic_num;
    @BindView(R.id.tv_all_num)
    public TextView tv_all_num;
    @BindView(R.id.rv_owner_service)
    public RecyclerView rvOwnerService;
    @BindView(R.id.rv_more)
    public RecyclerView rvMore;
    @BindView(R.id.view_integral_value)
    public View view_integral_value;
    @BindView(R.id.view_tabLayout)
    public View view_tabLayout;
    @BindView(R.id.tv_order_title)
    public TextView tv_order_title;
    /**
     * Exactly one of these two panes is made visible at a time, either by the selected tab or,
     * when the tabs are hidden, by forcing the platform pane.
     */
    @BindView(R.id.con_community)
    public ConstraintLayout con_community;
    @BindView(R.id.con_platform)
    public ConstraintLayout con_platform;

    //查询参数
    private HashMap<String,Integer> queryParams;
    /**
     * Holds the communities read from ZkApp when a CommunityNameEvent arrives. It is null before
     * the first event and an empty list after logout, and in both cases onResume and linAddress
     * ask RefreshManager to refresh instead of showing communities.
     */
    private List<LinkAndZhiCommunityBean> communityList;

    /**
     * Kept as a field because isHuiAppData is called on it again after every community change and
     * on logout, to enable or disable tiles.
     */
    private MineChannelAdapter ownerServiceAdapter;
    /**
     * Created lazily by showProgressDialogNew and set back to null by hideProgressDialogNew, so
     * the next show builds a fresh dialog.
     */
    private LoadingDialog progressDialogNew;

    /**
     * The address-selection popup. The item callback dismisses it through this field before
     * updating the selection.
     */
    private BasePopupView popupView;
    /**
     * The floor and door dialogs are kept so that openLongFloor and openLongDoor can refuse to
     * open a second copy while the first is still showing.
     */
    private LongFloorDialog longFloorDialog;
    private LongDoorDialog longDoorDialog;

    public static final int WRITE_READ_PHONE_STATE = 123;

    /**
     * Both base URLs are copied from ZkApp when the fragment is constructed. Each shortcut appends
     * a path or hash route, for example shoppingBaseUrl + "/mobile/#/pages/mine/order".
     */
    private final String shoppingBaseUrl = ZkApp.shoppingBaseUrl;
    private final String propertyBaseUrl = ZkApp.propertyBaseUrl;
    /**
     * Set by getGameMyInfoSuccess from the authentication text and cleared on logout or when the
     * community has no property section. updateLoginState uses it to pick the badge image.
     */
    private boolean isCertifiedOwner = false;
    //用户智行小区id
    private String communityId = "" ;
    //进行权益的linkToken
    private String linkToken = "";
    /**
     * These four flags are recomputed in onSynchronousLinkAndZhiEvent from whichever sections the
     * selected community carries, and all are cleared in exitEvent. Shortcut handlers read them to
     * decide whether to show a "not opened" toast.
     */
    private boolean hasAccessControl = false;
    private boolean hasProperty = false;
    private boolean hasShopping = false;
    private boolean hasNearScsaas = false;

    /**
     * Attaches an empty argument bundle; the fragment takes no arguments.
     */
    public static MineNewFragment newInstance() {
        Bundle args = new Bundle();
        MineNewFragment fragment = new MineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    // 积分可用状态
    private boolean integralEnabled = false;
    /**
     * Defaults to "scsaas" and is recomputed for each community from its nearScsaas and scsaas
     * sections. It is sent as the "systemCode" extra to shop pages and as system_code in
     * loadOrderStates.
     */
    private String systemCode = "scsaas";

    /**
     * Runs before any login event is seen. It builds both grids, applies the current login layout,
     * and loads the cached avatar URL only when already logged in.
     */
    @Override
    public void initViews() {
        queryParams = new HashMap<>();
        setupOwnerServices();
        setupMoreChannels();
        updateLoginState();
        if (ZkApp.isLogin()) {
            //设置用户头像
            Glide.with(this).load(ZkApp.sAvatarUrl)
                    .apply(ZkApp.sAvatarOptions)
                    .into(mAvatar);
        }
    }

    /**
     * In the logged-in branch the badge and the more-arrow are visible in both certification
     * states; only the drawable differs. The logged-out branch zeroes every counter and hides the
     * five order badges, but leaves the message badge alone.
     */
    private void updateLoginState() {
        if (ZkApp.isLogin()) {
            mUserName.setVisibility(View.VISIBLE);
            mPhoneNumber.setVisibility(View.VISIBLE);
            tvGoLogin.setVisibility(View.GONE);
            if (isCertifiedOwner){
                imageCertifiedOwner.setVisibility(View.VISIBLE);
                imageMore.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.certified_owner_true).into(imageCertifiedOwner);
            }else {
                imageCertifiedOwner.setVisibility(View.VISIBLE);
                imageMore.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.certified_owner_false).into(imageCertifiedOwner);
            }
            mExit.setVisibility(View.VISIBLE);
        } else {
            mUserName.setVisibility(View.GONE);
            mPhoneNumber.setVisibility(View.GONE);
            tvGoLogin.setVisibility(View.VISIBLE);
            imageCertifiedOwner.setVisibility(View.GONE);
            imageMore.setVisibility(View.GONE);
            mExit.setVisibility(View.GONE);
            tv_jinbi_value.setText("0");
            tv_money_value.setText("0.00");
            tv_house_value.setText("0");
            tv_integral_value.setText("0");
            tv_payment_num.setVisibility(View.GONE);
            tv_shipments_num.setVisibility(View.GONE);
            tv_after_sale_num.setVisibility(View.GONE);
            tv_gold_num.setVisibility(View.GONE);
            tv_electronic_num.setVisibility(View.GONE);
        }
    }

    /**
     * Five-column grid of general shortcuts. Nested scrolling is disabled so the grid does not
     * scroll by itself inside the page's scroll view. Clicks are dispatched on the tile label, so
     * the strings in buildMoreChannels must match these case labels exactly, and an unmatched
     * label does nothing.
     */
    private void setupMoreChannels() {
        MineChannelAdapter adapter = new MineChannelAdapter(mContext);
        adapter.setRecommendedAppData(buildMoreChannels());
        rvMore.setNestedScrollingEnabled(false);
        rvMore.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvMore.setAdapter(adapter);
        adapter.setOnChannelOnClick(new MineChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelOnClick(int position, String name) {
                switch (name){
                    // For shop pages the login check comes before hasShopping, so a logged-out
                    // user is sent to the login screen instead of seeing the "shop not opened"
                    // toast.
                    case "优惠券":
                        if (!ZkApp.isLogin()) {
                            startActivity(new Intent(mContext, UserActivity.class));
                            return;
                        }
                        if (!hasShopping) {
                            ToastUtils2.showMessage(R.string.noOpenShopping);
                            return;
                        }

                        Intent intent = new Intent(mContext, WebUrlActivity.class);
                        intent.putExtra("title","优惠券");
                        intent.putExtra("systemCode",systemCode);
                        // The current systemCode travels with the intent so the shop page can tell
                        // which shop sections the community has.
                        intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/coupon");
                        startActivity(intent);
                        break;
                    case "我的地址"://我的地址
                        if (!ZkApp.isLogin()) {
                            startActivity(new Intent(mContext, UserActivity.class));
                            return;
                        }
                        if (!hasShopping) {
                            ToastUtils2.showMessage(R.string.noOpenShopping);
                            return;
                        }
                        Intent intent1 = new Intent(mContext, WebUrlActivity.class);
                        intent1.putExtra("title","我的地址");
                        intent1.putExtra("systemCode",systemCode);
                        intent1.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/address");
                        startActivity(intent1);
                        break;
                    case "积分商城"://积分商城
                        if (!ZkApp.isLogin()) {
                            startActivity(new Intent(mContext, UserActivity.class));
                            return;
                        }
                        if (!hasShopping) {
                            ToastUtils2.showMessage(R.string.noOpenShopping);
                            return;
                        }

                        Intent intent2 = new Intent(mContext, WebUrlActivity.class);
                        intent2.putExtra("title","积分商城");
                        intent2.putExtra("systemCode",systemCode);
                        intent2.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/gold/GoldShop");
                        startActivity(intent2);
                        break;
                    case "建议反馈":
                        if (!ZkApp.isLogin()) {
                            startActivity(new Intent(mContext, UserActivity.class));
                            return;
                        }
                        startActivity(new Intent(mContext, SuggestionActivty.class));
                        break;
                    case "账户管理":
                        if (!ZkApp.isLogin()) {
                            startActivity(new Intent(mContext, UserActivity.class));
                            return;
                        }
                        startActivity(new Intent(mContext, AccountSafetyActivity.class));
                        break;
                    // "设置" is the only tile in this grid that opens without a login check.
                    case "设置":
                        startActivity(new Intent(mContext, SystemSetringsActivity.class));

                        break;
                    default:
                }
            }
        });
    }

    /**
     * Ten-tile grid of community services. Tiles fall into two gates: web pages need hasProperty,
     * while the travel, door, elevator, face and key tiles need a non-empty communityId, which is
     * set only when the selected community has an access-control section.
     */
    private void setupOwnerServices() {
        ownerServiceAdapter = new MineChannelAdapter(mContext);
        ownerServiceAdapter.setRecommendedAppData(buildOwnerServiceChannels());
        rvOwnerService.setNestedScrollingEnabled(false);
        rvOwnerService.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvOwnerService.setAdapter(ownerServiceAdapter);
        ownerServiceAdapter.setOnChannelOnClick(new MineChannelAdapter.ChannelClickListener() {
            @Override
            public void onChannelOnClick(int position, String name) {
                // This single login check covers every tile in this grid, so none of the cases
                // below repeat it.
                if (!ZkApp.isLogin()){
                    startActivity(new Intent(mContext,UserActivity.class));
                    return;
                }
                switch (name){
                    case "报事报修":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }
                        Intent intent = new Intent(mContext,WebUrlActivity.class);
                        intent.putExtra("title","报事报修");
                        intent.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/reportingForRepairs/list");
                        startActivity(intent);
                        // The EventTracker event is reported after the page is launched, so a
                        // missing property section, which returns early, produces no event.
                        EventTracker.getInstance().burialPoint(mContext,"app_check_complaint_mine");
                        break;
                    case "缴费记录":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }
                        Intent intent1 = new Intent(mContext,WebUrlActivity.class);
                        intent1.putExtra("title","缴费记录");
                        intent1.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/propertyPayment/payRecords");
                        startActivity(intent1);
                        EventTracker.getInstance().burialPoint(mContext,"app_check_payment_mine");
                        break;
                    case "我的预约":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }
                        Intent intent2 = new Intent(mContext,WebUrlActivity.class);
                        intent2.putExtra("title","我的预约");
                        intent2.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/reservation/myreservationList");
                        startActivity(intent2);
                        EventTracker.getInstance().burialPoint(mContext,"app_check_appointment_mine");
                        break;
                    case "我的活动":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }
                        Intent intent3 = new Intent(mContext,WebUrlActivity.class);
                        intent3.putExtra("title","我的活动");
                        intent3.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/my-operation-list");
                        startActivity(intent3);
                        EventTracker.getInstance().burialPoint(mContext,"app_check_activity_mine");
                        break;
                    case "出行记录":
                        // communityId is empty whenever the selected community lacks an
                        // accesscontrol section, or after logout.
                        if (StringUtils3.isEmpty(communityId)){
                            ToastUtils2.showMessage(R.string.noOpenZhiXing);
                            return;
                        }
                        startActivity(new Intent(mContext, HistoryLogActivity.class));
                        break;
                    case "远程开门":
                        if (StringUtils3.isEmpty(communityId)){
                            ToastUtils2.showMessage(R.string.noOpenZhiXing);
                            return;
                        }
                        // queryParams is shared between the door and elevator requests, so it is
                        // cleared before page 1 with up to 200 entries is set. The list comes back
                        // through getLongDoorSuccess.
                        queryParams.clear();
                        queryParams.put("page",1);
                        queryParams.put("per_page",200);
                        doorPresenter.getLongDoor(queryParams);
                        break;
                    case "出行呼梯":
                        if (StringUtils3.isEmpty(communityId)){
                            ToastUtils2.showMessage(R.string.noOpenZhiXing);
                            return;
                        }
                        queryParams.clear();
                        queryParams.put("page",1);
                        queryParams.put("per_page",200);
                        // Same paging values as the door request. The result comes back through
                        // getElevatorListSuccess.
                        doorPresenter.getElevatorList(queryParams);
                        break;
                    case "人脸管理":
                        if (StringUtils3.isEmpty(communityId)){
                            ToastUtils2.showMessage(R.string.noOpenZhiXing);
                            return;
                        }
                        startActivity(new Intent(mContext, FaceMannagermentActivity.class));
                        break;
                    case "钥匙管理":
                        if (StringUtils3.isEmpty(communityId)){
                            ToastUtils2.showMessage(R.string.noOpenZhiXing);
                            return;
                        }
                        startActivity(new Intent(mContext, KeyCaseManageActivity.class));
                        break;
                    case "住户审核":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }

                        Intent intent5 = new Intent(mContext,WebUrlActivity.class);
                        intent5.putExtra("title","住户审核");
                        intent5.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/residentReview");
                        startActivity(intent5);
                        EventTracker.getInstance().burialPoint(mContext,"app_check_householder_review_mine");
                        break;
                    case "房屋审核":
                        if (!hasProperty){
                            ToastUtils2.showMessage(R.string.noOpenProperty);
                            return;
                        }
                        Intent intent4 = new Intent(mContext,WebUrlActivity.class);
                        intent4.putExtra("title","房屋审核");
                        intent4.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/housingReview");
                        startActivity(intent4);
                        EventTracker.getInstance().burialPoint(mContext,"app_check_house_review_mine");

                        break;
                    default:
                }
            }
        });
    }

    // 收到刷新LinkPlusToken通知
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void RefreshPropertyTokenEvent(RefreshConfig event){
        // Fires when a RefreshConfig event arrives. MAIN_ORDERED queues the handler on the main
        // thread instead of running it inside post.
        Log.i("刷新linkPlusToken--->>>","接收到通知");
        String phone = SpUtils.getStringForDefault("user_phone");
        // The phone number comes from SpUtils and not from ZkApp. The answer lands in
        // getGameMyInfoSuccess, which refreshes the balance, the house count and the certification
        // badge.
        mineInfoPresenter.getGameMyInfo(phone);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getGameMyInfoSuccess(GameMyInfoBean gameMyInfoBean) {
        // Money is formatted to two decimals, so 12.5 becomes "12.50". A null bean or a null money
        // value shows "0.00".
        if (gameMyInfoBean != null && gameMyInfoBean.getMoney() != null){
            String   value = String.format("%.2f",gameMyInfoBean.getMoney());
            tv_money_value.setText(value);
        }else {
            tv_money_value.setText("0.00");
        }

        if (gameMyInfoBean != null && gameMyInfoBean.getBoundHouse() != null){
            // The bound-house value is shown as the server sends it, and "0" is shown when it is
            // null.
            tv_house_value.setText(gameMyInfoBean.getBoundHouse());
        }else {
            tv_house_value.setText("0");
        }

        // The exact text "未认证" means not certified, and any other non-empty text counts as
        // certified. An empty or missing value leaves both the badge and isCertifiedOwner as they
        // were.
        if (gameMyInfoBean != null && !StringUtils3.isEmpty(gameMyInfoBean.getWyAuthentication())){
            if ("未认证".equals(gameMyInfoBean.getWyAuthentication())){
                imageCertifiedOwner.setVisibility(View.VISIBLE);
                imageMore.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.certified_owner_false).into(imageCertifiedOwner);
                isCertifiedOwner = false;
            }else {
                imageCertifiedOwner.setVisibility(View.VISIBLE);
                imageMore.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.certified_owner_true).into(imageCertifiedOwner);
                isCertifiedOwner = true;
            }
        }
    }

    /**
     * The order of tiles here sets their grid positions. Labels must equal the case strings in
     * setupOwnerServices, or the click falls through to default.
     */
    private List<ChannelBean> buildOwnerServiceChannels() {
        ColorMatrix cm = new ColorMatrix();

        List<ChannelBean> channels = new ArrayList<>();
        channels.add(new ChannelBean(R.mipmap.report_complaint,"报事报修"));
        channels.add(new ChannelBean(R.mipmap.payment_records,"缴费记录"));
        channels.add(new ChannelBean(R.mipmap.my_appointment,"我的预约"));
        channels.add(new ChannelBean(R.mipmap.my_activities,"我的活动"));
        channels.add(new ChannelBean(R.mipmap.travel_record,"出行记录"));
        channels.add(new ChannelBean(R.mipmap.remote_door_opening,"远程开门"));
        channels.add(new ChannelBean(R.mipmap.face_management,"人脸管理"));
        channels.add(new ChannelBean(R.mipmap.image_keycase,"钥匙管理"));
        channels.add(new ChannelBean(R.mipmap.household_audit,"住户审核"));
        channels.add(new ChannelBean(R.mipmap.housing_audit,"房屋审核"));

        return channels;
    }

    /**
     * Five tiles fill exactly one row of the five-column grid.
     */
    private List<ChannelBean> buildMoreChannels() {
        List<ChannelBean> channels = new ArrayList<>();
        channels.add(new ChannelBean(R.mipmap.discount_coupon_icon,"优惠券"));
        channels.add(new ChannelBean(R.mipmap.my_address_icon,"我的地址"));
        channels.add(new ChannelBean(R.mipmap.suggestion_feedback,"建议反馈"));
        channels.add(new ChannelBean(R.mipmap.account_management,"账户管理"));
        channels.add(new ChannelBean(R.mipmap.setting_icon,"设置"));
        return channels;
    }

    // 刷新用户数据
    private void refreshUserData(){
        //刷新我的金币membergold
        String userPhone = SpUtils.getStringForDefault("user_phone");
        // Gold is requested whenever this runs, whatever the community, and shows up through
        // goldInfoSuccess. mineInfoPresenter must already exist, and the loginEvent path calls
        // this without checking.
        mineInfoPresenter.getGoldInfo(userPhone);
        //更新订单数量
        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();
        // Order badges are requested only when a community is selected and it has a shop section.
        // Otherwise the badges keep whatever they showed last.
        if (isChelinkAndZhiData != null && hasShopping){
            loadOrderStates(isChelinkAndZhiData);
            loadGoldOrderCount();
            loadElectronicOrderCount();
        }
    }

    @Override
    public void onResume() {
        // Each resume re-reads the login state. When logged in it refreshes the summary, the
        // counters and the points token; when logged out it hides the order tabs. It then starts a
        // community refresh if no communities are held yet.
        super.onResume();
        //更新用户信息
        if (ZkApp.isLogin()) {
            userPresenter.getUserSummary();
            // The tabs are shown only when communities are already known. An empty list does not
            // hide them here; onSynchronousLinkAndZhiEvent or exitEvent does that.
            if (communityList != null && communityList.size() > 0){
                updateTabVisibility(true);
            }
            if (ZkApp.isLogin() && mineInfoPresenter != null){
                // refreshUserData is posted 500 ms later on the main looper, not run immediately.
                // The inner ZkApp.isLogin() test above repeats the outer one, so the post depends
                // only on the presenter being non-null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshUserData();
                    }
                },500);
            }
            LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();
            if (isChelinkAndZhiData != null && !StringUtils3.isEmpty(isChelinkAndZhiData.getId())) {
                // The nearScsaas token takes priority over the property token, the same order used
                // in onSynchronousLinkAndZhiEvent. integralEnabled itself is set only in that
                // event handler.
                if (hasNearScsaas) {
                    // 调 linkPlus token 接口（积分）
                    loadLinkToken("nearScsaas", isChelinkAndZhiData.getId());
                } else if (hasProperty) {
                    loadLinkToken("property", isChelinkAndZhiData.getId());
                }
            }
        }else {
            updateTabVisibility(false);
        }

        // Once a non-empty community list is held, the refresh below is skipped, so RefreshManager
        // is asked only while the list is null or empty.
        if (communityList != null && communityList.size() != 0){
            return;
        }

        // A refresh starts only when logged in and ClickUtils.isFastClick() reports false.
        if (!ClickUtils.isFastClick() && ZkApp.isLogin()) {
            Log.i("发送通知---->>>>", "开始请求");
            RefreshManager.getInstance(mContext).startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // The handler runs in this order: layout, counters, summary, then avatar. refreshUserData
        // here calls mineInfoPresenter without a null check, so the presenter must already be
        // created.
        updateLoginState();
        refreshUserData();
        userPresenter.getUserSummary();
        Glide.with(this).load(ZkApp.sAvatarUrl)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    // 查看房屋,跳转到房屋列表
    @OnClick(R.id.tv_house_value)
    public void viewHouseValue(){
        // The house list needs both a login and a property section. Login is checked first, so a
        // logged-out user never sees the toast.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext,UserActivity.class));
            return;
        }
        if (!hasProperty){
            ToastUtils2.showMessage(R.string.noOpenProperty);
            return;
        }
        Intent intent = new Intent(mContext,WebUrlActivity.class);
        intent.putExtra("title","我的房屋");
        intent.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/my-house-list");
        startActivity(intent);
    }

    @OnClick(R.id.tv_money_value)
    public void viewMoneyValueUnit(){
        // Tapping the balance opens the property balance page under the same login and property
        // gates as the house count.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext,UserActivity.class));
            return;
        }
        if (!hasProperty){
            ToastUtils2.showMessage(R.string.noOpenProperty);
            return;
        }
        Intent intent = new Intent(mContext,WebUrlActivity.class);
        intent.putExtra("title","余额充值");
        intent.putExtra("webUrl",propertyBaseUrl+"/wy-mobile_app/wysaas/balance-list");
        startActivity(intent);
    }
    // 查看积分单位
    @OnClick(R.id.view_integral_value)
    public void viewIntegralValueUnit(){
        // Both guards below return silently with no toast. linkToken comes from loadLinkToken, and
        // integralEnabled from the community event.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext,UserActivity.class));
            return;
        }
        if (StringUtils3.isEmpty(linkToken)){
            // 无linkToken
            return;
        }
        if (!integralEnabled){
            // 没有 nearScsaas/property
            return;
        }
        // The displayed number, for example "380", is passed as text together with the token so
        // the points page opens with the same value.
        String integralStr = tv_integral_value.getText().toString().trim();
        Intent intentInegral = new Intent(mContext, WebUrlActivity.class);
        intentInegral.putExtra("title","积分");
        intentInegral.putExtra("systemCode",systemCode);
        intentInegral.putExtra("integral",integralStr);
        intentInegral.putExtra("linkToken",linkToken);
        intentInegral.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/integral");
        startActivity(intentInegral);
    }
    // 金币
    @OnClick(R.id.tv_jinbi_value)
    public void viewJinbiValue(){
        // The gold detail page needs only a login. It uses ZkApp.goldBaseUrl rather than either of
        // the copied base URLs.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext,UserActivity.class));
            return;
        }
        Intent intent = new Intent(mContext,WebUrlActivity.class);
        intent.putExtra("title","金币明细");
        intent.putExtra("webUrl",ZkApp.goldBaseUrl+"/lekai_boss/gold_coin_details/index.html#/");
        startActivity(intent);
    }

    // 远程开门钥匙列表
    public void openLongDoor(LongDoorBean longDoorBean) {
        // Because && binds tighter than ||, this returns when the previous door dialog is still
        // showing, or when any QR code dialog is showing.
        if (longDoorDialog != null && longDoorDialog.isShowing() || QRCodeDialog.isShowing) {
            return;
        }
        // The dialog is attached to ActivityUtils.getTopActivity(), which is whatever activity is
        // on top at that moment rather than this fragment's activity.
        longDoorDialog = new LongDoorDialog(ActivityUtils.getTopActivity(), longDoorBean.getRecord(), new LongDoorDialog.DoorDialogListener() {
            @Override
            public void onDismiss() {
            }
            @Override
            public void onItemOnClick(String roomId,String keyName) {
                // Uses the base-class mProgressDialog through showProgressDialog. Choosing a key
                // passes its roomId and keyName to doorPresenter, and success is reported in
                // openLongDoorSuccess.
                showProgressDialog("正在开锁，请稍等");
                doorPresenter.openLongDoor(roomId,keyName);
            }
        });
        longDoorDialog.show();
    }

    @Override
    public void getLongDoorSuccess(LongDoorBean longDoorBean) {
        // A null bean, a null record list or an empty list shows the toast instead of a dialog.
        if (longDoorBean != null && longDoorBean.getRecord() != null && longDoorBean.getRecord().size() > 0){
            openLongDoor(longDoorBean);
        }else {
            ToastUtils2.showMessage("目前没有符合远程开门的钥匙");
        }
    }

    @Override
    public void openLongDoorSuccess(String name) {
        // The door name is prefixed to the message, so a name "A" yields "A门已开". An EventTracker
        // event is reported afterwards.
        ToastUtils2.showMessage(name + "门已开");
        EventTracker.getInstance().burialPoint(mContext,"app_remote_unlock_mine");
    }

    // 呼梯列表
    public void openLongFloor(List<CallElevatorListBean> callElevatorList) {
        // Same guard as openLongDoor: nothing opens while this floor dialog or a QR code dialog is
        // showing.
        if (longFloorDialog != null && longFloorDialog.isShowing() || QRCodeDialog.isShowing) {
            return;
        }
        longFloorDialog = new LongFloorDialog(ActivityUtils.getTopActivity(), callElevatorList, new LongFloorDialog.FloorDialogListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onItemOnClick(String accessToken,int channel) {
                // Choosing a floor passes its accessToken and channel number to doorPresenter, and
                // success comes back through callElevatorSuccess.
                showProgressDialog("正在呼叫电梯，请稍等");
                doorPresenter.callElevator(accessToken,channel);
            }
        });
        longFloorDialog.show();
    }

    @Override
    public void callElevatorSuccess() {
        ToastUtils2.showMessage("电梯呼叫成功");
    }


    @Override
    public void getElevatorListSuccess(List<CallElevatorListBean> callElevatorList) {
        // A null or empty elevator list shows the same toast text as the door list.
        if (callElevatorList != null && callElevatorList.size() > 0){
            openLongFloor(callElevatorList);
        }else {
            ToastUtils2.showMessage("目前没有符合远程开门的钥匙");
        }
    }

    @Override
    public void IsLongAccessElevatorSuccess(IsLongAccessBean isLongAccessBean) {

    }

    //权限相关方法===========================================================
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationGranted() {
        // The PermissionsDispatcher annotations mark which method runs for each outcome. Requests
        // start through PermissionHelper, and results reach it from onRequestPermissionsResult.
        openOwnerCertification();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void onCameraGranted() {
        // Camera access granted: AvatarCropper starts the camera crop flow with the fragment's
        // context.
        AvatarCropper.cropAvatarFromCamera(mContext);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStorageGranted() {
        // Storage access granted: AvatarCropper starts the gallery crop flow.
        AvatarCropper.cropAvatarFromGallery(mContext);
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void retryCameraPermission() {
        // Annotated with the project's OnPermissionGranted and re-enters
        // PermissionHelper.requestCamera with this fragment.
        PermissionHelper.requestCamera(this);
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void retryStoragePermission() {
        PermissionHelper.requestStorage(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showCameraDenied() {
        // Denied camera access only shows a toast; the avatar flow ends here.
        ToastUtils2.showMessage("请在系统中设置允许悦门使用摄像头");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageDenied() {
        ToastUtils2.showMessage("请在系统中设置允许悦门使用存储权限");
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationRetry() {
        // Location denied still opens the owner-certification page, so that page opens whether
        // location is granted or denied.
        openOwnerCertification();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // The rationale dialog cannot be cancelled by back or outside taps. Confirm calls
        // request.proceed() before closing, and "取消" closes it without calling proceed.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("请允许悦门访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        // Same rationale pattern as the camera case, for reading storage.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("请允许悦门访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check pairs with the guarded register in onCreate, so a repeated
        // destroy does not fail on an unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription spans onCreate to onDestroy, not the view lifecycle, so events can
        // arrive whenever the fragment instance exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A retained instance survives activity recreation, so fields such as the flags,
        // communityList and linkToken persist across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request codes and grant results are interpreted by PermissionHelper.handleResult,
        // which receives this fragment as the target.
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    //api请求==========================================================================
    //请求linkToken
    private void loadLinkToken(String serverCode, String tenantId) {
        // The request body is {"server_code": serverCode, "tenant_id": tenantId}, posted as JSON
        // and tagged with mContext. A non-empty accessToken in "data" is stored in linkToken and
        // immediately used by loadIntegral, so points always follow a successful token fetch.
        Map<String,Object> map = new HashMap<>();
        map.put("server_code", serverCode);
        map.put("tenant_id",tenantId);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_LINK_TOKEN)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            // The body must parse to a JSON object, because getAsJsonObject throws
                            // IllegalStateException for arrays or primitives. A JSON null body
                            // takes the toast branch.
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                JsonElement jsonElement = json.getAsJsonObject().get("data");
                                if (jsonElement != null) {
                                    String eleJson = jsonElement.toString();
                                    LinkTokenBean linkTokenBean = new Gson().fromJson(eleJson, LinkTokenBean.class);
                                    // An empty or missing token leaves the previous linkToken in
                                    // place, and the points counter then keeps its old value.
                                    if (linkTokenBean!=null && !StringUtils3.isEmpty(linkTokenBean.getAccessToken())){
                                        linkToken = linkTokenBean.getAccessToken();
                                        loadIntegral(linkTokenBean.getAccessToken());
                                    }
                                }
                            }else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }else {
                            // Any non-200 status resets the points display to "0" without touching
                            // linkToken.
                            tv_integral_value.setText("0");
                        }
                    }
                });
    }
    //请求用户积分信息
    private void loadIntegral(String linkPlusToken) {
        // The token is appended as a query parameter and is not sent as a header.
        OkGo.<String>get(ApiUrls.GET_USER_MEMBER + "?token="+linkPlusToken)
                .tag(mContext)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                JsonElement jsonElement = json.getAsJsonObject().get("data");
                                if (jsonElement != null) {
                                    String eleJson = jsonElement.toString();
                                    Log.i("用户积分：",eleJson);
                                    IntegralBean integralBean = new Gson().fromJson(eleJson, IntegralBean.class);
                                    if (integralBean != null) {
                                        // The shown points are total minus locked, so 500 total
                                        // with 120 locked displays "380". A non-200 status changes
                                        // nothing.
                                        tv_integral_value.setText((integralBean.getTotalScore()-integralBean.getLockedScore()) +"");
                                    }
                                }
                            }else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    /**
     * The body carries the selected community's parentId and id as root and sub tenant,
     * search_source "DEFAULT", query_refund 1, and the current systemCode. Each of the three
     * counts is handled on its own.
     */
    private void loadOrderStates(LinkAndZhiCommunityBean isChelinkAndZhiData) {
        Map<String,Object> map = new HashMap<>();
        map.put("root_tenant_id", isChelinkAndZhiData.getParentId());
        map.put("sub_tenant_id", isChelinkAndZhiData.getId());
        map.put("search_source", "DEFAULT");
        map.put("query_refund",1);
        map.put("system_code", systemCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_ORDER_STATE_COUNT)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                JsonElement jsonElement = json.getAsJsonObject().get("data");
                                if (jsonElement != null && !jsonElement.isJsonNull()) {
                                    String eleJson = jsonElement.getAsJsonObject().toString();
                                    ShoppingNumBean shoppingNumBean = new Gson().fromJson(eleJson, ShoppingNumBean.class);
                                    // A non-numeric waitingPay leaves that badge exactly as it
                                    // was. Zero hides it.
                                    if (StringUtils3.isNumeric(shoppingNumBean.getWaitingPay())){
                                        int payment_num = Integer.parseInt(shoppingNumBean.getWaitingPay());
                                        if (payment_num > 0){
                                            tv_payment_num.setVisibility(View.VISIBLE);
                                            // Counts above 99 are clipped: 150 displays "99",
                                            // while 7 displays the server's own string "7".
                                            if (payment_num > 99){
                                                tv_payment_num.setText("99");
                                            }else {
                                                tv_payment_num.setText(shoppingNumBean.getWaitingPay());
                                            }
                                        }else {
                                            tv_payment_num.setVisibility(View.GONE);
                                        }
                                    }

                                    // Waiting-receiving count, with the same rules: a non-numeric
                                    // value is ignored, zero hides the badge, and values over 99
                                    // show "99".
                                    if (StringUtils3.isNumeric(shoppingNumBean.getWaitingReceiving())){
                                        int shipments_num = Integer.parseInt(shoppingNumBean.getWaitingReceiving());
                                        if (shipments_num > 0){
                                            tv_shipments_num.setVisibility(View.VISIBLE);

                                            if (shipments_num > 99){
                                                tv_shipments_num.setText("99");
                                            }else {
                                                tv_shipments_num.setText(shoppingNumBean.getWaitingReceiving());
                                            }
                                        }else {
                                            tv_shipments_num.setVisibility(View.GONE);
                                        }

                                    }

                                    // Refund count, with the same numeric check and 99 cap.
                                    if (StringUtils3.isNumeric(shoppingNumBean.getRefunding())){
                                        int after_sale_num = Integer.parseInt(shoppingNumBean.getRefunding());
                                        if (after_sale_num > 0){
                                            tv_after_sale_num.setVisibility(View.VISIBLE);

                                            if (after_sale_num > 99){
                                                tv_after_sale_num.setText("99");
                                            }else {
                                                tv_after_sale_num.setText(shoppingNumBean.getRefunding());
                                            }
                                        }else {
                                            tv_after_sale_num.setVisibility(View.GONE);
                                        }
                                    }
                                    Log.i("测试接口--->>>",""+eleJson);
                                }
                            }else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }else {
                            // A non-200 status hides all three community-order badges at once.
                            tv_payment_num.setVisibility(View.GONE);
                            tv_shipments_num.setVisibility(View.GONE);
                            tv_after_sale_num.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 金币订单数量
     */
    private void loadGoldOrderCount(){
        // The tenants come from ZkApp.specificB and specificC rather than the selected community,
        // with search_source "GOLD". ApiResponseCallback.onSuccess runs before the handling below.
        Map<String,Object> map = new HashMap<>();
        map.put("root_tenant_id", ZkApp.specificB);
        map.put("sub_tenant_id", ZkApp.specificC);
        map.put("search_source", "GOLD");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_ORDER_STATE_COUNT)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                JsonElement jsonElement = json.getAsJsonObject().get("data");
                                if (jsonElement != null && !jsonElement.isJsonNull()) {
                                    String eleJson = jsonElement.getAsJsonObject().toString();
                                    ShoppingNumBean shoppingNumBean = new Gson().fromJson(eleJson, ShoppingNumBean.class);
                                    // Both counts must be numeric, otherwise the gold badge is
                                    // left unchanged. The badge shows their sum, so 3 + 4 displays
                                    // "7" and 60 + 50 = 110 displays "99".
                                    if (StringUtils3.isNumeric(shoppingNumBean.getWaitingPay()) && StringUtils3.isNumeric(shoppingNumBean.getWaitingReceiving())){
                                        int payment_num = Integer.parseInt(shoppingNumBean.getWaitingPay());
                                        int receiving_num = Integer.parseInt(shoppingNumBean.getWaitingReceiving());
                                        int gold_num_total = payment_num + receiving_num;
                                        if (gold_num_total > 0){
                                            tv_gold_num.setVisibility(View.VISIBLE);
                                            if (gold_num_total > 99){
                                                tv_gold_num.setText("99");
                                            }else {
                                                tv_gold_num.setText(gold_num_total+"");
                                            }
                                        }else {
                                            tv_gold_num.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }else {
                            // A non-200 status hides only the gold badge.
                            tv_gold_num.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 电商订单数量
     */
    private void loadElectronicOrderCount(){
        // Same request shape as loadGoldOrderCount but with search_source "SC" and a fixed
        // system_code of "scsaas", independent of the systemCode field.
        Map<String,Object> map = new HashMap<>();
        map.put("root_tenant_id", ZkApp.specificB);
        map.put("sub_tenant_id", ZkApp.specificC);
        map.put("search_source", "SC");
        map.put("system_code", "scsaas");
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post(ApiUrls.POST_ORDER_STATE_COUNT)
                .tag(mContext)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                JsonElement jsonElement = json.getAsJsonObject().get("data");
                                if (jsonElement != null && !jsonElement.isJsonNull()) {
                                    String eleJson = jsonElement.getAsJsonObject().toString();
                                    ShoppingNumBean shoppingNumBean = new Gson().fromJson(eleJson, ShoppingNumBean.class);
                                    // The two counts are summed and capped exactly as in
                                    // loadGoldOrderCount, and the result goes to the
                                    // electronic-order badge.
                                    if (StringUtils3.isNumeric(shoppingNumBean.getWaitingPay()) && StringUtils3.isNumeric(shoppingNumBean.getWaitingReceiving())){
                                        int payment_num = Integer.parseInt(shoppingNumBean.getWaitingPay());
                                        int receiving_num = Integer.parseInt(shoppingNumBean.getWaitingReceiving());
                                        int gold_num_total = payment_num + receiving_num;
                                        if (gold_num_total > 0){
                                            tv_electronic_num.setVisibility(View.VISIBLE);
                                            if (gold_num_total > 99){
                                                tv_electronic_num.setText("99");
                                            }else {
                                                tv_electronic_num.setText(gold_num_total+"");
                                            }
                                        }else {
                                            tv_electronic_num.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }else {
                            tv_electronic_num.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void goldInfoSuccess(GoldInfoBean goldInfoBean) {
        // usableCoin is converted to text by string concatenation, with no formatting.
        tv_jinbi_value.setText(""+goldInfoBean.getUsableCoin());
    }

    /*
     更换头像功能, 可以使用图库或是相机来作为头像
     */
    @OnClick(R.id.image_header)
    public void changeAvatar() {
        // Logged-out users go straight to the login screen. Otherwise a list from
        // R.array.choicePhoto appears: index 0 takes a photo and index 1 picks from storage.
        if (ZkApp.isLogin()) {
            new MaterialDialog.Builder(mContext)
                    .items(R.array.choicePhoto)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which,
                                                CharSequence text) {
                            switch (which) {
                                case 0:

                                    // If the camera permission is missing, an explanation dialog
                                    // is shown first and the request starts only on "确定". If it is
                                    // already held, the request starts at once and the dispatcher
                                    // then calls onCameraGranted.
                                    if (!PermissionUtils.hasSelfPermissions(mContext,Manifest.permission.CAMERA)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("相机权限申请目的说明");
                                        builder.setMessage("获取该权限用于拍照更换头像");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PermissionHelper.requestCamera(MineNewFragment.this);
                                            }
                                        });
                                        builder.setCancelable(false);
                                        AlertDialog dialog1 =builder.create();
                                        dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                        dialog1.setCanceledOnTouchOutside(false);
                                        builder.show();
                                    }else {
                                        PermissionHelper.requestCamera(MineNewFragment.this);
                                    }
                                    break;
                                case 1:
                                    // Storage uses the same two-step flow. Without the permission
                                    // the purpose dialog is shown first; with it, requestStorage
                                    // runs directly and leads to onStorageGranted.
                                    if (!PermissionUtils.hasSelfPermissions(mContext,Manifest.permission.READ_EXTERNAL_STORAGE)){
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("读写手机储存权限申请目的说明");
                                        builder.setMessage("获取该权限用于读取文件夹中的图片进行更换头像操作");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PermissionHelper.requestStorage(MineNewFragment.this);
                                            }
                                        });
                                        builder.setCancelable(false);
                                        AlertDialog dialog1 =builder.create();
                                        dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                        dialog1.setCanceledOnTouchOutside(false);
                                        builder.show();
                                    }else {
                                        PermissionHelper.requestStorage(MineNewFragment.this);
                                    }
                                    break;
                                default:
                            }
                        }
                    })
                    .show();
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    public void commitAvatar(Uri uri) {
        // Ignored when the fragment is detached or the user has logged out meanwhile.
        if (getActivity() == null || !ZkApp.isLogin()) {
            return;
        }
        // The chosen image is shown locally before the upload finishes. modifyAvatarSuccess or
        // modifyAvatarFail then replaces it with the server URL or the cached one.
        Glide.with(this).load(uri)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
        userPresenter.modifyUserAvatar(uri);
    }

    public void hideProgressDialogNew() {
        // Setting the dialog to null after dismissing means the next showProgressDialogNew builds
        // a new dialog with the new message.
        if (progressDialogNew != null && progressDialogNew.isShowing()) {
            progressDialogNew.dismiss();
            progressDialogNew = null;
        }
    }

    // 退出登录
    @OnClick(R.id.btn_exit)
    public void exit() {
        // Logging out goes through a confirmation dialog, and only "确定" performs it. "取消" has no
        // listener and just closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("确认退出");
        builder.setMessage("是否确定退出当前帐号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The account is cleared before the event is posted, so that exitEvent's
                // updateLoginState sees the logged-out state.
                ZkApp.clearAccountInfo();
                // Removing the Authorization common header means requests issued after logout go
                // out without it.
                OkGo.getInstance().getCommonHeaders().remove("Authorization");
                LockSettingsManager.getInstance(mContext).clear();
                XGPushManager.delAllAccount(mContext);
                // The UI reset happens in exitEvent, which this fragment receives because it is
                // subscribed to the same bus.
                EventBus.getDefault().post(new ExitCommunityEvent(""));
             }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void exitEvent(ExitCommunityEvent event) {
        // Applies the logged-out layout, then clears every community flag, the token, points
        // access and the certification state.
        updateLoginState();
        communityId = "";
        linkToken = "";
        integralEnabled = false;
        hasAccessControl = false;
        hasProperty = false;
        hasShopping = false;
        hasNearScsaas = false;
        tvAddress.setText("暂无小区");
        tv_message_num.setVisibility(View.GONE);
        isCertifiedOwner = false;
        updateTabVisibility(false);
        // The list becomes empty rather than null, so a later onResume or address tap takes the
        // refresh path.
        communityList = new ArrayList<>();
        Glide.with(this).load("")
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
        // Both tile groups are passed as true on logout, unlike the community event, which passes
        // the actual flags.
        ownerServiceAdapter.isHuiAppData(true,true);
        EventTracker.getInstance().burialPoint(mContext,"app_logout");
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void setPhoneNumber(AccountChangedEvent event) {
        // Reads the phone from ZkApp.sUserPhone rather than from the event.
        mPhoneNumber.setText(ZkApp.sUserPhone);
    }

    @Override public void loadUserSummary(User user) {
        // A summary that arrives after detaching or after logout is dropped, so it cannot
        // overwrite the logged-out layout.
        if (getActivity() == null || !ZkApp.isLogin()) {
            return;
        }
        mPhoneNumber.setText(user.getPhone());
        mUserName.setText(user.getScreenName());
        Glide.with(this).load(user.getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    @Override public void updateUserName(String nickname) {
        mUserName.setText(nickname);
        ToastUtils2.showMessage("名字修改成功");
    }

    /**
     * Uses the base class's mProgressDialog; dismissProgressDialog closes the same dialog.
     */
    @Override public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void showProgressDialogNew(String message) {
        // Created on first use. If it is already showing, only the message changes. An existing
        // dialog that is not showing is shown again with the message it had before.
        if (progressDialogNew == null) {
            progressDialogNew = LoadingDialog.getDialog(mContext, message, true, null);
        } else if (progressDialogNew.isShowing()) {
            progressDialogNew.setMessage(message);
        }
        progressDialogNew.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override public void modifyAvatarSuccess(String avatarUrl) {
        if (ZkApp.isLogin()) {
            // Loads the server's avatar URL only while still logged in.
            Glide.with(this).load(avatarUrl)
                    .apply(ZkApp.sAvatarOptions)
                    .into(mAvatar);
        }
    }

    @Override public void modifyAvatarFail() {
        if (ZkApp.isLogin()) {
            // On upload failure the locally shown image is replaced by the cached
            // ZkApp.sAvatarUrl.
            Glide.with(this).load(ZkApp.sAvatarUrl)
                    .apply(ZkApp.sAvatarOptions)
                    .into(mAvatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void changeMessageNum(ChangeMessageSumBean event) {
        // Any positive sum shows the badge with no cap, so 150 displays "150". Zero or less hides
        // it.
        if (event.getSum() > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(""+event.getSum());
        } else {
           tv_message_num.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_go_login) public void tvGoLogin(){
        startActivity(new Intent(mContext, UserActivity.class));
    }

    /**
     * 消息列表
     */
    @OnClick(R.id.rl_message)
    public void goMessageList() {
        // The message list needs a login; there is no community gate.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        startActivity(new Intent(mContext,MessageListActivty.class));
    }
    /**
     * 游戏模块
     */
    @OnClick(R.id.rl_game)
    public void goGameHome() {

        // Game entry checks only the login before creating the SceneJumpHelper with scene
        // "default".
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        SceneJumpHelper sceneJumpHelper = new SceneJumpHelper(mContext, "default", "", "", "");
    }



    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED) public void onSynchronousLinkAndZhiEvent(CommunityNameEvent event) {
        // Replaces communityList with ZkApp's list on every event, and the address text is changed
        // only when the event carries a non-empty name.
        communityList = ZkApp.getLinkAndZhiList();
        if (!StringUtils3.isEmpty(event.getName())){
            tvAddress.setText(event.getName());
        }
        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();
        // With no communities or no selection, only the access, property and shop flags are
        // cleared. hasNearScsaas, communityId and integralEnabled keep their previous values.
        if (communityList.size() == 0 || isChelinkAndZhiData == null) {
            hasAccessControl = false;
            hasProperty = false;
            hasShopping = false;
            tvAddress.setText("暂无小区");
            ownerServiceAdapter.isHuiAppData(hasAccessControl,hasProperty);
            updateTabVisibility(false);
            return;
        }
        updateTabVisibility(true);
        LinkAndZhiCommunityBean.TypeCodeBean accesscontrol = isChelinkAndZhiData.getAccesscontrol();
        LinkAndZhiCommunityBean.TypeCodeBean property = isChelinkAndZhiData.getProperty();
        LinkAndZhiCommunityBean.TypeCodeBean nearScsaas = isChelinkAndZhiData.getNearScsaas();
        LinkAndZhiCommunityBean.TypeCodeBean scsaas = isChelinkAndZhiData.getScsaas();

        // systemCode is chosen as follows: only nearScsaas gives "nearScsaas", only scsaas gives
        // "scsaas", both give "all", and neither gives "scsaas".
        if (nearScsaas != null && scsaas == null) {
            systemCode = "nearScsaas";
        } else if (scsaas != null && nearScsaas == null) {
            systemCode = "scsaas";
        } else if (scsaas != null && nearScsaas != null) {
            systemCode = "all";
        }else if (scsaas == null && nearScsaas == null) {
            systemCode = "scsaas";
        }else {
            systemCode = "";
        }

        // The shop is available when either shop section exists, and nearScsaas is tracked
        // separately because it decides which server_code the points token uses.
        hasNearScsaas = nearScsaas != null;
        hasShopping = nearScsaas != null || scsaas != null;
        hasProperty = property != null;
        // communityId comes from the access-control section. Without that section it is emptied,
        // which disables every tile gated on it.
        if (accesscontrol != null){
            communityId = accesscontrol.getZhiCommunityId();
            hasAccessControl = true;
        }else {
            communityId = "";
            hasAccessControl = false;
        }

        // 刷新对应数据
        if (hasProperty){
            String phone = SpUtils.getStringForDefault("user_phone");
            mineInfoPresenter.getGameMyInfo(phone);
        }else {
            tv_money_value.setText("0.00");
            tv_house_value.setText("0");
            imageCertifiedOwner.setVisibility(View.VISIBLE);
            imageMore.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.certified_owner_false).into(imageCertifiedOwner);
            isCertifiedOwner = false;
        }

        // The flags are all set before refreshUserData runs, so its hasShopping gate sees the new
        // community.
        ownerServiceAdapter.isHuiAppData(hasAccessControl,hasProperty);
        refreshUserData();
        // Points use the nearScsaas token when that section exists, and fall back to the property
        // token. With neither, points are disabled and shown as "0".
        if (nearScsaas != null) {
            // 调 linkPlus token 接口（积分）
            integralEnabled = true;
            loadLinkToken("nearScsaas", isChelinkAndZhiData.getId());
        } else if (hasProperty) {
            integralEnabled = true;
            loadLinkToken("property", isChelinkAndZhiData.getId());
        } else {
            integralEnabled = false;
            tv_integral_value.setText("0");
        }
    }

    private void updateTabVisibility(boolean show){
        // When shown, the pane follows the selected tab. getSelectedTabPosition() returns -1 when
        // no tab is selected, which matches neither case and leaves both panes as they were.
        if (show){
            tablayout.setVisibility(View.VISIBLE);
            view_tabLayout.setVisibility(View.VISIBLE);
            tv_order_title.setVisibility(View.GONE);
            switch (tablayout.getSelectedTabPosition()){
                case 0:
                    con_community.setVisibility(View.VISIBLE);
                    con_platform.setVisibility(View.GONE);
                    break;
                case 1:
                    con_community.setVisibility(View.GONE);
                    con_platform.setVisibility(View.VISIBLE);
                    break;
            }
        }else {
            // When hidden, the tabs are replaced by the plain title and the platform pane is
            // forced visible.
            tablayout.setVisibility(View.GONE);
            view_tabLayout.setVisibility(View.GONE);
            tv_order_title.setVisibility(View.VISIBLE);
            con_community.setVisibility(View.GONE);
            con_platform.setVisibility(View.VISIBLE);
        }
    }

    private void updateOrderTab(int index) {
        // Called from the tab listener. Positions other than 0 and 1 change nothing.
        switch (index) {
            case 0:
                con_community.setVisibility(View.VISIBLE);
                con_platform.setVisibility(View.GONE);
                break;
            case 1:
                con_community.setVisibility(View.GONE);
                con_platform.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {

        // Each presenter receives this fragment as its view, so their callbacks land in the
        // interface methods above.
        userPresenter = new UserPresenter(this);
        doorPresenter = new DoorPresenter(this);
        mineInfoPresenter = new FictitiousAssetsPresenterImpl(this);
        // The order in which tabs are added fixes positions 0 and 1 for updateTabVisibility and
        // updateOrderTab.
        tablayout.addTab(tablayout.newTab().setText("社区订单"));
        tablayout.addTab(tablayout.newTab().setText("平台订单"));

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateOrderTab(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the views are bound, which is why the logged-out branch checks
        // tv_jinbi_value for null before resetting the four counters.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            // Counters refresh only when the tab becomes visible to a logged-in user and the
            // presenter already exists.
            if (ZkApp.isLogin() && mineInfoPresenter != null){
                refreshUserData();
            }else {
                if (tv_jinbi_value != null){
                    tv_jinbi_value.setText("0");
                    tv_money_value.setText("0.00");
                    tv_house_value.setText("0");
                    tv_integral_value.setText("0");
                }
            }
        }
    }

    /**
     * 分享app
     */
    private void shareApp(){
        // Opens ShareDialogActivity with shareType SHARE_APP.
        Intent intent = new Intent(mContext, ShareDialogActivity.class);
        intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
        startActivity(intent);

    }

    /**
     * 主动切换指定小区
     */
    @OnClick(R.id.lin_address)
    public void linAddress(){
        // With no communities, the tap asks RefreshManager to refresh instead of opening the
        // popup. Fast repeated taps and logged-out users are ignored.
        if (communityList == null || communityList.size() == 0 ){
            if (ClickUtils.isFastClick()){
                return;
            }
            if (!ZkApp.isLogin()){
                return;
            }
            Log.i("发送通知---->>>>","开始请求");
            RefreshManager.getInstance(mContext).startRefresh();
            return;
        }

        ListViewPopup listViewPopup = new ListViewPopup(mContext,communityList, new ListViewPopup.OnItemChosenListener() {
            @Override
            public void cheItem(int position) {
                popupView.dismiss();
                // Exactly one entry is marked: every entry is cleared first, then the chosen
                // position is set.
                for (int i = 0; i < communityList.size(); i++) {
                    communityList.get(i).setChe(false);
                }
                communityList.get(position).setChe(true);
                tvAddress.setText(communityList.get(position).getName());
                // communityId follows the chosen community's access-control section, and is empty
                // when it has none.
                if (communityList.get(position).getAccesscontrol() != null){
                    communityId = communityList.get(position).getAccesscontrol().getZhiCommunityId();
                }else {
                    communityId = "";
                }
                // The selection and list are stored in ZkApp. The service flags and systemCode are
                // recomputed only when a CommunityNameEvent arrives.
                ZkApp.setIsChelinkAndZhiData(communityList.get(position));
                ZkApp.setLinkAndZhiList(communityList,communityList.get(position).getName());

                HashMap<String,Object> map = new HashMap<>();
                map.put("tab_name","mine");
                EventTracker.getInstance().burialPoint(mContext,"app_change_community",map);
            }
        });
        popupView = new XPopup.Builder(mContext).setPopupCallback(new XPopupCallback() {
            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {
                // The arrow returns to the down icon on dismiss, pairing with the up icon set
                // right after show.
                Glide.with(mContext).load(R.mipmap.ic_address_down).apply(new RequestOptions().transforms(new CenterCrop())).into(image_down_icon);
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
            public void beforeDismiss(BasePopupView popupView) {

            }

            @Override
            public void beforeShow(BasePopupView popupView) {

            }

            @Override
            public void onCreated(BasePopupView popupView) {

            }

            @Override
            public void onClickOutside(BasePopupView popupView) {

            }
        })
                .hasShadowBg(Boolean.FALSE)
                .atView(linAddress)
                .asCustom(listViewPopup)
                .show();
        // Shows the up arrow while the popup is open.
        Glide.with(mContext).load(R.mipmap.ic_address_up).apply(new RequestOptions().transforms(new CenterCrop())).into(image_down_icon);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
    }

    @OnClick(R.id.image_certified_owner)
    public void imageCertifiedOwner(){
        // With location already granted, the certification page opens directly. Otherwise a
        // purpose dialog is shown first, and its "确定" starts PermissionHelper.requestLocation.
        if (PermissionUtils.hasSelfPermissions(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            openOwnerCertification();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("位置信息权限申请目的说明");
            builder.setMessage("获取该权限用于获取位置信息，查询附近的社区");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionHelper.requestLocation(MineNewFragment.this);
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog =builder.create();
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            dialog.setCanceledOnTouchOutside(false);
            builder.show();
        }
    }

    //请求业主认证
    private void openOwnerCertification(){
        // The certification page needs a login, and opens through WebUrlActivity under the
        // property base URL.
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "认证业主");
        intent.putExtra("webUrl",propertyBaseUrl + "/wy-mobile_app/wysaas/my-house-add/authentication");
        startActivity(intent);
    }

    @OnClick(R.id.image_share)
    public void imageShare(){
        // Sharing needs a login.
        if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        shareApp();
    }

    @OnClick(R.id.rl_payment)
    public void rlPayment(){
         // The payment, receiving and all-order buttons share the same gates and the same order
         // route, differing only in title. After-sale uses the postSale route.
         if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        if (!hasShopping) {
            ToastUtils2.showMessage(R.string.noOpenShopping);
            return;
        }
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "待付款");
        intent.putExtra("systemCode",systemCode);
        intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/order");
        startActivity(intent);
    }

    @OnClick(R.id.rl_shipments)
    public void rlShipments(){
         if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        if (!hasShopping) {
            ToastUtils2.showMessage(R.string.noOpenShopping);
            return;
        }
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "待收货");
        intent.putExtra("systemCode",systemCode);
        intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/order");
        startActivity(intent);
    }

    @OnClick(R.id.rl_after_sale)
    public void rlAfterSale(){
         if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        if (!hasShopping) {
            ToastUtils2.showMessage(R.string.noOpenShopping);
            return;
        }
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "售后订单");
        intent.putExtra("systemCode",systemCode);
        intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/postSale");
        startActivity(intent);
    }

    @OnClick(R.id.rl_all)
    public void rlAll(){
         if (!ZkApp.isLogin()){
            startActivity(new Intent(mContext, UserActivity.class));
            return;
        }
        if (!hasShopping) {
            ToastUtils2.showMessage(R.string.noOpenShopping);
            return;
        }
        Intent intent = new Intent(mContext, WebUrlActivity.class);
        intent.putExtra("title", "全部");
        intent.putExtra("systemCode",systemCode);
        intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/order");
        startActivity(intent);
    }

    @OnClick(R.id.rl_gold)
    public void rl_gold(){
        // Gold orders open a native activity and need only a login.
        if (ZkApp.isLogin()){
            startActivity(new Intent(mContext, MyOrderActivity.class));
        }else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }
    @OnClick(R.id.rl_electronic)
    public void rl_electronic(){
        // Electronic orders need only a login, and no systemCode extra is attached.
        if (ZkApp.isLogin()){
            Intent intent = new Intent(mContext, WebUrlActivity.class);
            intent.putExtra("title", "电商订单");
            intent.putExtra("webUrl", shoppingBaseUrl + "/mobile/#/pages/mine/order");
            startActivity(intent);
        }else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }
    @OnClick(R.id.tv_user_name)
    public void changeNameDialog() {
        // Delegates to MineFragment.showChangeNameDialog, passing userPresenter so that dialog can
        // issue the rename.
        MineFragment.showChangeNameDialog(getContext(), userPresenter);
    }
}
