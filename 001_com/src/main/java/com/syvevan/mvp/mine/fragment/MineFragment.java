/*
 * Runs the account screen. It shows either the logged-in profile or a login prompt, sends most
 * menu taps to the login screen when no one is logged in, and edits the user's name and avatar.
 * Actions go out through UserPresenter and DoorPresenter, which report back through the
 * KeyCaseContract view callbacks implemented below, such as loadUserSummary and
 * getLongDoorSuccess. EventBus events for login, logout, cache clearing, account changes and
 * notification counts update the views on the main thread. The presenters exist only after
 * initData, and the event subscription lasts from onCreate to onDestroy.
 */
package com.syvevan.mvp.mine.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.IsLongAccessBean;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.mine.activity.AboutUsActivity;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.FeedbackActivity;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.activity.HistoryLogActivity;
import com.syvevan.mvp.mine.activity.SystemSetringsActivity;
import com.syvevan.mvp.mine.activity.face.FaceMannagermentActivity;
import com.syvevan.mvp.mine.activity.keycase.KeyCaseManageActivity;
import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.syvevan.mvp.mine.bean.LongDoorBean;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.widget.LongDoorDialog;
import com.syvevan.widget.LongFloorDialog;
import com.syvevan.widget.QRCodeDialog;
import androidx.annotation.Keep;
import com.quamenia.ad.EmptyHolder;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.DialogHandler;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.ExitCommunityEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.MinePermissionHelper;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.UpdateManager;
import com.quamenia.ad.NotificationCountEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.DoorPresenter;
import com.quamenia.ad.LockSettingsManager;
import com.quamenia.ad.UserPresenter;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.LoginEvent;
import com.quamenia.ad.OnPermissionGranted;
import com.quamenia.ad.AccountChangedEvent;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both the user and the door contracts. The static accessors and
 * showChangeNameDialog let code that holds only a fragment or a presenter reach the same behavior.
 */
@Keep
public class MineFragment extends BaseFragment implements KeyCaseContract.MineView, KeyCaseContract.DoorView {

    @BindView(R.id.iv_user_avatar)
    public ImageView mAvatar;

    @BindView(R.id.ll_user_info)
    public LinearLayout mUserInfoLayout;

    @BindView(R.id.tv_go_login)
    public TextView mGoLogin;

    @BindView(R.id.tv_user_name)
    public TextView mUserName;

    @BindView(R.id.tv_user_phone)
    public TextView mPhoneNumber;

    @BindView(R.id.iv_message)
    public ImageView mMessage;

    @BindView(R.id.tv_cache_size)
    public TextView mCacheSize;
    @BindView(R.id.tv_version)
    public TextView mVersion;
    @BindView(R.id.btn_exit)
    public Button mExit;

    @BindView(R.id.v_red_point)
    public View mRedPoint;


    /**
     * Both presenters are created in initData and stay null before it, so click handlers, onResume
     * and the event handlers that call them depend on that step having run.
     */
    private UserPresenter userPresenter;
    private DoorPresenter doorPresenter;

    /**
     * These fields hold the last remote door and elevator dialogs so openLongDoor and
     * openLongFloor can refuse to open a second one while the first is still on screen.
     */
    private LongDoorDialog longDoorDialog;
    private LongFloorDialog longFloorDialog;

    /**
     * Passes an empty argument bundle; nothing in this class reads it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A retained instance survives configuration changes, so onCreate and onDestroy, and with
        // them the EventBus registration, run once per instance and not once per rotation.
        setRetainInstance(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        userPresenter = new UserPresenter(this);
        doorPresenter = new DoorPresenter(this);
    }

    @Override
    public void initViews() {
        // Login state is read only here and in the event handlers, so a change made elsewhere
        // without a LoginEvent or ExitCommunityEvent is not reflected until the views are rebuilt.
        if (ZkApp.isLogin()) {
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mGoLogin.setVisibility(View.GONE);
            mUserName.setText(ZkApp.sUserName);
            mPhoneNumber.setText(ZkApp.sUserPhone);
            mExit.setVisibility(View.VISIBLE);
        } else {
            mUserInfoLayout.setVisibility(View.GONE);
            mGoLogin.setVisibility(View.VISIBLE);
            mExit.setVisibility(View.GONE);
        }
        // The avatar loads in both states; sAvatarOptions is applied to every avatar load in this
        // class, so it also governs what appears when no URL is set.
        Glide.with(this)
                .load(ZkApp.sAvatarUrl)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
        mVersion.setText("v5.1.0");
    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.tv_user_name)
    public void changeNameDialog() {
        // Delegates to the static builder so the same dialog and validation can be shown with any
        // UserPresenter.
        showChangeNameDialog(getContext(), userPresenter);
    }

    /** The name dialog, also opened by MineNewFragment's name. */
    public static void showChangeNameDialog(Context context, UserPresenter userPresenter) {
        View view = View.inflate(context, R.layout.dialog_edittext, null);
        final EditText nameEdit = view.findViewById(R.id.et_new_name);
        // Pre-fills the current name and puts the cursor after it; when there is no name the field
        // starts blank.
        if (!TextUtils.isEmpty(ZkApp.sUserName)) {
            nameEdit.setText(ZkApp.sUserName);
            nameEdit.setSelection(nameEdit.getText().length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("修改名字");
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameEdit.getText().toString();
                // Three checks run in order. An empty entry is rejected, a name with an ASCII
                // space such as "Li Ming" is rejected, and an unchanged name is rejected. Other
                // whitespace, such as a tab, passes all three.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils2.showMessage("名字不能为空");
                    return;
                }
                if (name.contains(" ")) {
                    ToastUtils2.showMessage("名字中不能包含空格");
                    return;
                }
                if (name.equals(ZkApp.sUserName)) {
                    ToastUtils2.showMessage("请修改名字后再进行提交");
                    return;

                }
                // The name goes to the presenter unchanged; the label changes only when the
                // presenter calls updateUserName, so a failed request leaves the old name on
                // screen.
                userPresenter.modifyUserName(nameEdit.getText().toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Replace the alert's internal handler so the dialog stays open when input is rejected
        try {
            // The reflection reads the dialog's private mAlert controller and then that
            // controller's private mHandler. A missing field or a denied access lands in the catch
            // block, and the dialog then keeps its normal button handling.
            Field mAlert = dialog.getClass().getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mAlertController, new DialogHandler(dialog));
        } catch (Exception e) {
            dialog.show();
        }
        dialog.show();
    }


    @OnClick(R.id.ll_my_card)
    public void enterMyCard() {
    }

    /**
     * Each of these entries follows one pattern. A logged-in user gets the target screen, and
     * anyone else is sent to UserActivity, so the target activities are never opened without a
     * session.
     */
    @OnClick(R.id.ll_message)
    public void enterMessage() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, NotificationActivity.class));

        } else {
            startActivity(new Intent(mContext, UserActivity.class));

        }
    }

    @OnClick(R.id.rl_my_order)
    public void enterMyOrder() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, MyOrderActivity.class));
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @OnClick(R.id.ll_account_safety)
    public void enterAccountSafety() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, AccountSafetyActivity.class));
        } else {
            startActivity(new Intent(mContext, UserActivity.class));

        }
    }

    @OnClick(R.id.ll_helper)
    public void enterHelper() {
        startActivity(new Intent(mContext, HelperActivity.class));
    }

    @OnClick(R.id.ll_feedback)
    public void enterFeedback() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, FeedbackActivity.class));
        } else {
            startActivity(new Intent(mContext, UserActivity.class));

        }
    }

    @OnClick(R.id.ll_about_us)
    public void enterAboutUs() {
        startActivity(new Intent(mContext, AboutUsActivity.class));
    }

    @OnClick(R.id.ll_check_update)
    public void checkUpdate() {
        UpdateManager.getInstance(mContext).checkUpdate(false);
    }

    @OnClick(R.id.ll_clear_cache)
    public void clearCache() {
        new MaterialDialog.Builder(mContext)
                .content("请确认是否清除本地缓存？")
                .positiveText("清除")
                .positiveColor(mContext.getResources().getColor(R.color.text_color_red))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletes only the contents of the external app cache directory. Posting
                        // EmptyHolder then makes clearCacheEvent measure that directory again, so
                        // the label shows the size after deletion.
                        FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath());
                        EventBus.getDefault().post(new EmptyHolder());
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCacheEvent(EmptyHolder event) {
        // Measures the directory in bytes and formats it to two decimal places, so 1536 bytes
        // shows as about 1.50KB.
        mCacheSize.setText(ConvertUtils.byte2FitMemorySize(FileUtils.getLength(PathUtils.getExternalAppCachePath()), 2));
    }

    @OnClick(R.id.rl_lishijilu)
    public void liShiJiLu() {
        if (ZkApp.isLogin()) {
            // History needs both a session and a saved "CommunityID" preference. A logged-in user
            // without one gets a toast and stays here.
            if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
                startActivity(new Intent(mContext, HistoryLogActivity.class));
            } else {
                ToastUtils2.showMessage("请选择小区");
            }
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @OnClick(R.id.fl_change_avatar)
    public void changeAvatar() {
        if (ZkApp.isLogin()) {
            new MaterialDialog.Builder(mContext)
                    .items(R.array.choicePhoto)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The index follows the order of R.array.choicePhoto: 0 takes the
                            // camera path and 1 the gallery path. Any other index is ignored.
                            switch (which) {
                                case 0:
                                    MinePermissionHelper.requestCameraPermission(MineFragment.this);
                                    break;
                                case 1:
                                    MinePermissionHelper.requestStoragePermission(MineFragment.this);
                                    break;
                            }
                        }
                    })
                    .show();
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    /**
     * Shows the picked image at once and then uploads it. modifyAvatarSuccess later replaces it
     * with the returned URI, and modifyAvatarFail restores sAvatarUrl. The getActivity check keeps
     * Glide from being started on a detached fragment.
     */
    public void commitAvatar(final Uri localAvatar) {
        if (getActivity() != null) {
            Glide.with(this)
                    .load(localAvatar)
                    .apply(ZkApp.sAvatarOptions)
                    .into(mAvatar);
            userPresenter.modifyUserAvatar(localAvatar);
        }
    }

    @OnClick({R.id.btn_exit})
    public void exit() {

        new AlertDialog.Builder(getContext())
                .setTitle("确认退出")
                .setMessage("是否确定退出当前帐号？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The steps run in order. The stored account is cleared, the Authorization
                        // header is dropped so later OkGo requests go out without it, and lock
                        // settings and push accounts are cleared. Only then is the event posted,
                        // so subscribers see the logged-out state.
                        ZkApp.clearAccountInfo();
                        OkGo.getInstance().getCommonHeaders().remove("Authorization");
                        LockSettingsManager.getInstance(mContext).clear();
                        XGPushManager.delAllAccount(mContext);
                        // The fragment's own exitEvent reacts to this post as well, which is how
                        // the screen switches to the login prompt.
                        EventBus.getDefault().post(new ExitCommunityEvent(""));
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitCommunityEvent event) {
        // Mirrors the logged-out branch of initViews but leaves the name and phone text in place,
        // because that layout is hidden.
        mUserInfoLayout.setVisibility(View.GONE);
        mGoLogin.setVisibility(View.VISIBLE);
        mExit.setVisibility(View.GONE);
        // This runs after clearAccountInfo, so the avatar comes from whatever sAvatarUrl holds
        // once the account is cleared.
        Glide.with(this)
                .load(ZkApp.sAvatarUrl)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void onCameraPermissionGranted() {
        MinePermissionHelper.requestCameraPermission(this);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // proceed() asks the system again. The cancel button neither proceeds nor cancels the
        // request, so on that path the denial toast is not shown.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        // Closes the rationale dialog only; the permission request has already
                        // been continued by proceed().
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCameraForAvatar() {
        AvatarCropper.cropAvatarFromCamera(mContext);
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionGranted() {
        MinePermissionHelper.requestStoragePermission(this);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        // Same flow as the camera rationale, for reading external storage when the avatar comes
        // from the gallery.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用存储权限");
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openGalleryForAvatar() {
        AvatarCropper.cropAvatarFromGallery(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Shows the profile from the values ZkApp holds at login and then asks the presenter for a
        // fresh summary, so loadUserSummary may soon overwrite these values.
        mUserInfoLayout.setVisibility(View.VISIBLE);
        mGoLogin.setVisibility(View.GONE);
        mUserName.setText(ZkApp.sUserName);
        mPhoneNumber.setText(ZkApp.sUserPhone);
        mExit.setVisibility(View.VISIBLE);
        userPresenter.getUserSummary();
        Glide.with(this)
                .load(ZkApp.sAvatarUrl)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotificationEvent(NotificationCountEvent event) {

        // Any positive count shows the red dot, so 1 or 20 look the same; zero or a negative count
        // hides it.
        if (event.count > 0) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_go_login)
    public void goLogin() {
        startActivity(new Intent(mContext, UserActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen becomes visible. Logged-in users get a fresh summary, and the
        // cache size is measured for everyone.
        if (ZkApp.isLogin()) {
            userPresenter.getUserSummary();
        }
        mCacheSize.setText(ConvertUtils.byte2FitMemorySize(FileUtils.getLength(PathUtils.getExternalAppCachePath()), 2));
    }

    @Override
    public void modifyAvatarSuccess(String uri) {
        // The returned URI becomes the displayed avatar; this callback does not write it back into
        // ZkApp.sAvatarUrl.
        Glide.with(this)
                .load(uri)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    @Override
    public void modifyAvatarFail() {
        Glide.with(this)
                .load(ZkApp.sAvatarUrl)
                .apply(ZkApp.sAvatarOptions)
                .into(mAvatar);
    }

    @Override
    public void updateUserName(String name) {
        mUserName.setText(name);
        ToastUtils2.showMessage("名字修改成功");
    }

    @Override
    public void loadUserSummary(User userSummary) {
        // Name and phone are set whether or not the fragment is attached, but the avatar loads
        // only while an activity is present, because Glide.with(Fragment) needs one.
        mPhoneNumber.setText(userSummary.getPhone());
        mUserName.setText(userSummary.getScreenName());
        if (getActivity() != null) {

            Glide.with(this)
                    .load(userSummary.getAvatar())
                    .apply(ZkApp.sAvatarOptions)
                    .into(mAvatar);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog comes from BaseFragment. The door and elevator item handlers open it
        // before calling the presenter.
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPhoneNumber(AccountChangedEvent event) {
        // Only the phone number is refreshed, and it is taken from ZkApp.sUserPhone rather than
        // from the event.
        mPhoneNumber.setText(ZkApp.sUserPhone);
    }

    /**
     * Lets other code reach this fragment's presenter; it returns null if initData has not run.
     */
    public static UserPresenter getUserPresenter(MineFragment mineFragment) {
        return mineFragment.userPresenter;
    }

    @Override
    public void IsLongAccessElevatorSuccess(IsLongAccessBean isLongAccessBean) {
    }

    @OnClick(R.id.ll_long_floor)
    public void longFloor() {
        if (ZkApp.isLogin()) {
            // Requests only the first page with up to 200 elevators, so any entries past the 200th
            // are not shown in the dialog.
            HashMap<String, Integer> map = new HashMap<>();
            map.put("page", 1);
            map.put("per_page", 200);
            doorPresenter.getElevatorList(map);
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @OnClick(R.id.ll_long_door)
    public void longDoor() {
        if (ZkApp.isLogin()) {
            // Same single-page request of up to 200 entries, here for doors that can be opened
            // remotely.
            HashMap<String, Integer> map = new HashMap<>();
            map.put("page", 1);
            map.put("per_page", 200);
            doorPresenter.getLongDoor(map);
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    public static DoorPresenter getDoorPresenter(MineFragment mineFragment) {
        return mineFragment.doorPresenter;
    }

    @Override
    public void getLongDoorSuccess(LongDoorBean longDoorBean) {
        // A null bean, a null record list and an empty list all give the same "no key" toast; only
        // a non-empty list opens the dialog.
        if (longDoorBean != null && longDoorBean.getRecord() != null && longDoorBean.getRecord().size() > 0) {
            openLongDoor(longDoorBean);
        } else {
            ToastUtils2.showMessage("目前没有符合远程开门的钥匙");
        }
    }

    @Override
    public void openLongDoorSuccess(String name) {
        // The door name is prefixed to the success text, so a door called "A1" yields "A1门已开".
        ToastUtils2.showMessage(name + "门已开");
    }

    @Override
    public void getElevatorListSuccess(List<CallElevatorListBean> callElevatorListBean) {
        // A null list and an empty list are treated alike; only a non-empty list opens the
        // elevator dialog.
        if (callElevatorListBean != null && callElevatorListBean.size() > 0) {
            openLongFloor(callElevatorListBean);
        } else {
            ToastUtils2.showMessage("目前没有符合远程开门的钥匙");
        }
    }

    @Override
    public void callElevatorSuccess() {
        ToastUtils2.showMessage("电梯呼叫成功");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to MinePermissionHelper, which routes them to the annotated grant,
        // denial and needs-permission methods above.
        MinePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the EventBus would keep a reference
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void openLongDoor(LongDoorBean longDoorBean) {
        // && binds tighter than ||, so this returns when this fragment's door dialog is showing or
        // when any QR code dialog is showing, whether or not a door dialog exists.
        if (null != longDoorDialog && longDoorDialog.isShowing() || QRCodeDialog.isShowing) {
            return;
        }

        // The dialog is attached to the topmost activity instead of this fragment's context, and
        // the record list is passed on as it is.
        longDoorDialog = new LongDoorDialog(ActivityUtils.getTopActivity(), longDoorBean.getRecord(), new LongDoorDialog.DoorDialogListener() {
            @Override
            public void onItemOnClick(String doorId, String doorName) {
                // The progress dialog opens before the request starts, so it covers the whole wait
                // for the door to open.
                showProgressDialog("正在开锁，请稍等");
                getDoorPresenter(MineFragment.this).openLongDoor(doorId, doorName);
            }

            @Override
            public void onDismiss() {
            }
        });
        longDoorDialog.show();
    }

    public void openLongFloor(List<CallElevatorListBean> floorBean) {
        // Same precedence as openLongDoor: it returns when this elevator dialog or any QR dialog
        // is showing.
        if (null != longFloorDialog && longFloorDialog.isShowing() || QRCodeDialog.isShowing) {
            return;
        }

        longFloorDialog = new LongFloorDialog(ActivityUtils.getTopActivity(), floorBean, new LongFloorDialog.FloorDialogListener() {
            @Override
            public void onItemOnClick(String doorId, int buildId) {
                // buildId goes to the presenter together with the door ID, so the elevator call
                // carries both values.
                showProgressDialog("正在呼叫电梯，请稍等");
                getDoorPresenter(MineFragment.this).callElevator(doorId, buildId);
            }

            @Override
            public void onDismiss() {

            }
        });
        longFloorDialog.show();
    }

    @OnClick(R.id.system_settings)
    public void systemSettings() {
        if (ZkApp.isLogin()) {
            startActivity(new Intent(mContext, SystemSetringsActivity.class));
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @OnClick(R.id.rl_yingyongsheji)
    public void yingYongSheJi() {
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }

    @OnClick(R.id.ll_key_case)
    public void accountKeycase() {

        // Like history, key-case management needs a session and a saved "CommunityID"; without the
        // ID the user gets a toast instead of the screen.
        if (ZkApp.isLogin()) {
            if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
                startActivity(new Intent(mContext, KeyCaseManageActivity.class));
            } else {
                ToastUtils2.showMessage("请选择小区");
            }
        } else {
            startActivity(new Intent(mContext, UserActivity.class));

        }
    }

    @OnClick(R.id.ll_face)
    public void faceMannager() {

        // Face management uses the same two checks, in the same order, before it opens.
        if (ZkApp.isLogin()) {
            if (!StringUtils2.isEmpty(SpUtils.getStringForDefault("CommunityID"))) {
                startActivity(new Intent(mContext, FaceMannagermentActivity.class));
            } else {
                ToastUtils2.showMessage("请选择小区");
            }
        } else {
            startActivity(new Intent(mContext, UserActivity.class));
        }
    }
}
