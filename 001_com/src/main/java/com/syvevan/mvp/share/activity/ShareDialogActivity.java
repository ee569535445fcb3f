/*
 * Shows a bottom-aligned, full-screen dialog that shares either an app download link or a captured
 * poster image to social platforms through the Umeng ShareAction API. onCreate reads the
 * "shareType" extra, and loadShareData starts one of two chains. App mode asks the presenter for
 * link data, which comes back in appShareDataSuccess. Game mode fetches the user profile, then
 * poster data (gameShareDataSuccess), then sometimes an invitation QR code
 * (appShareInvitationSuccess); showBanner rebuilds the pager after each step. A tap on a platform
 * icon goes through shareTo, and the dialog closes from shareListener, from onResume, or when a
 * link is copied.
 */
package com.syvevan.mvp.share.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.garrevik.communityworld.GlobalProvider;
import com.tencent.tauth.Tencent;
import com.tmall.ultraviewpager.UltraViewPager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseButtonActivity;
import com.syvevan.entity.User;
import com.syvevan.mvp.mine.bean.GameShareDataBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.share.adapter.ShareApplyAdapter;
import com.syvevan.mvp.share.adapter.ShareImagePagerAdapter;
import com.syvevan.mvp.share.bean.BannerImageBean;
import com.syvevan.mvp.share.bean.GameShareBean;
import com.syvevan.mvp.share.bean.ShareAppBean;
import com.syvevan.mvp.share.bean.ShareApplyBean;
import com.syvevan.mvp.share.bean.ShareBean;
import com.syvevan.mvp.share.bean.ShareUserInfoBean;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.ImageCompressUtils;
import com.quamenia.ad.ShareContract;
import com.quamenia.ad.ShareDataPresenter;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.CallbackObserver;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.QRCodeUtils2;
import com.quamenia.ad.EventTracker;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareDialogActivity extends BaseButtonActivity implements ShareContract.ShareView {

    /**
     * Created in onCreate before any load starts; it runs the network calls and answers through
     * the ShareView callbacks in this class.
     */
    private ShareDataPresenter presenter;
    /**
     * Set to this in onCreate before any helper runs; every helper uses it as the Context.
     */
    private Activity hostActivity;
    /**
     * Compared against the "shareType" intent extra. Any other value, including the default 0,
     * makes loadShareData load nothing and makes shareTo do nothing.
     */
    public static int SHARE_APP = 1111;
    public static int SHARE_GAME = 2222;

    @BindView(R.id.recycler_share_app)
    public RecyclerView recycler_share_app;
    @BindView(R.id.ultraViewpager)
    public LinearLayout line_ultraViewpager;
    /**
     * Built by initProgressDialog; the presenter shows and hides it through
     * showProgressDialog/dismissProgressDialog, and onResume dismisses it after a share.
     */
    public ProgressDialog mProgressDialog;

    /**
     * Filled only by appShareDataSuccess (app mode); while it is null, link sharing shows "暂无分享内容"
     * and copy-link does nothing.
     */
    private ShareBean shareBean;
    /**
     * One entry per poster page. loadShareData and gameShareDataSuccess replace the list;
     * showBanner hands the adapter whatever list is current, so assign it before calling
     * showBanner.
     */
    private List<BannerImageBean> bannerImages;
    private int shareType;
    /**
     * Name, tagline, avatar and QR bitmap drawn onto the posters; it is null for the first, empty
     * banner shown in game mode.
     */
    private ShareUserInfoBean shareUserInfo;
    /**
     * Replaced by every showBanner call; shareImageLocal captures the page this adapter currently
     * shows.
     */
    private ShareImagePagerAdapter pagerAdapter;

    /**
     * Set by the getGameUserInfo success callback, which only then requests poster data, so
     * gameShareDataSuccess normally finds it filled.
     */
    private GameUserInfoBean userInfo;

    // true 邀请新用户
    private boolean invitationShare = false;

    /**
     * Back press cancels the dialog, but a touch outside does not.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this.hostActivity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_share_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 1.0);    //设置dialog宽度为屏幕宽度
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.0);   //设置dialog高度为屏幕高度
        lp.alpha = 1f;     //设置本身透明度
        lp.dimAmount = 0.5f;  //设置黑暗度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);//设置靠底部对齐
        // The presenter and progress dialog must exist, and shareType must be read, before
        // initData, because loadShareData branches on shareType and calls the presenter at once.
        presenter = new ShareDataPresenter(this);
        initProgressDialog();
        shareType = getIntent().getIntExtra("shareType", 0);
        initData();
        initShareApps();
    }


    public void initData() {
        // 告知腾讯SDK已获得隐私授权
        Tencent.setIsPermissionGranted(true);
        loadShareData();
    }

    /**
     * App mode only requests data and waits for appShareDataSuccess. Game mode first shows an
     * empty pager (no pages, no user info) and then continues inside the getGameUserInfo callback.
     */
    private void loadShareData() {
        if (shareType == SHARE_APP) {
            bannerImages = new ArrayList<>();
            presenter.getAppShareData();
        } else if (shareType == SHARE_GAME) {
            bannerImages = new ArrayList<>();
            showBanner();
            getGameUserInfo();
        }
    }

    /**
     * 初始化分享平台
     */
    private void initShareApps() {
        // List order is the icon order in the horizontal row. Copy-link is always present; the
        // others depend on installed packages. For example, a device with only QQ installed gets
        // [复制链接, QQ好友].
        List<ShareApplyBean> shareApps = new ArrayList<>();
        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
            shareApps.add(new ShareApplyBean(labelWechat, R.mipmap.wechat_share_icon));
        }
        shareApps.add(new ShareApplyBean(labelCopyLink, R.mipmap.copy_share_icon));
        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
            shareApps.add(new ShareApplyBean(labelWechatMoments, R.mipmap.wechatq_share_icon));
        }
        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
            shareApps.add(new ShareApplyBean(labelQq, R.mipmap.qq_share_icon));
        }
        if (isPackageInstalled(hostActivity, "com.sina.weibo")) {
            shareApps.add(new ShareApplyBean(labelWeibo, R.mipmap.wb_share_icon));
        }
        ShareApplyAdapter shareApplyAdapter = new ShareApplyAdapter(hostActivity, shareApps);
        shareApplyAdapter.setOnApplyClick(new ShareApplyAdapter.ApplyClickListener() {
            @Override
            public void onApplyClick(String share_tag) {
                // Switching on the label strings works because they are compile-time String
                // constants. The click re-checks installation because the app may have been
                // removed while the dialog was open.
                switch (share_tag) {
                    case labelWechat:
                        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
                            // Written to the app-wide static before handing off to WeChat, so code
                            // that runs after the WeChat round trip sees 2.
                            ZkApp.WXEntryType = 2;
                            shareTo(SHARE_MEDIA.WEIXIN);
                        } else {
                            ToastUtils2.showMessage("尚未安装微信，请安装后再试");
                        }
                        break;
                    case labelCopyLink:
                        // shareBean is only built in app mode, so in game mode this branch neither
                        // copies nor closes.
                        if (shareBean != null && !StringUtils2.isEmpty(shareBean.h5Url)) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, shareBean.h5Url));
                            ToastUtils2.showMessage("链接复制成功");
                            // Closes right after copying, without setting a result, so the caller
                            // sees the activity's default result.
                            finish();
                        }
                        break;
                    case labelWechatMoments:
                        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
                            ZkApp.WXEntryType = 2;
                            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ToastUtils2.showMessage("尚未安装微信，请安装后再试");
                        }
                        break;
                    case labelQq:
                        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
                            shareTo(SHARE_MEDIA.QQ);
                        } else {
                            ToastUtils2.showMessage("尚未安装QQ，请安装后再试");
                        }
                        break;
                    case labelQzone:
                        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
                            shareTo(SHARE_MEDIA.QZONE);
                        } else {
                            ToastUtils2.showMessage("尚未安装QQ，请安装后再试");
                        }
                        break;
                    case labelWeibo:
                        shareTo(SHARE_MEDIA.SINA);
                        break;
                    default:
                        break;
                }
            }
        });
        recycler_share_app.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        recycler_share_app.setAdapter(shareApplyAdapter);
    }

    /**
     * Set by shareTo after handing off to the target app; when the user returns, onResume closes
     * the dialog even if no shareListener callback has finished it.
     */
    private boolean shareFinished = false;

    @Override
    public void onResume() {
        super.onResume();
        if (shareFinished) {
            dismissProgressDialog();
            finish();

        }
    }

    /**
     * getPackageInfo throws when the package is absent. Any exception, or an empty name, yields
     * false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        if (StringUtils2.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Wraps shareBean's URL, title, thumbnail URL and text in a UMWeb. The "6" task report is sent
     * right after the share starts, without waiting for shareListener to report success.
     */
    public void shareUrl(SHARE_MEDIA mChannel) {

        if (shareBean != null && !StringUtils2.isEmpty(shareBean.h5Url)) {
            UMWeb web = new UMWeb(shareBean.h5Url);
            web.setTitle(shareBean.title);//标题
            web.setThumb(new UMImage(hostActivity, shareBean.thumbImgUrl));  //缩略图
            web.setDescription(shareBean.content);//描述
            new ShareAction(hostActivity)
                    .withMedia(web)
                    .setPlatform(mChannel)
                    .setCallback(shareListener)
                    .share();
            String phoneNumber = GlobalProvider.getString(hostActivity, "userPhone");
            presenter.successTask(phoneNumber, "6");
        } else {
            ToastUtils2.showMessage("暂无分享内容");
        }
    }

    /**
     * Routes by mode: app mode shares the link and logs an "app_share" event, while game mode
     * stores "isShareView"="true" and shares the poster image. In both modes the finish flag is
     * set once the helper returns.
     */
    private void shareTo(SHARE_MEDIA mChannel) {
        if (shareType == SHARE_APP) {
            shareUrl(mChannel);
            EventTracker.getInstance().burialPoint(hostActivity, "app_share");
            shareFinished = true;
        } else if (shareType == SHARE_GAME) {
            GlobalProvider.save(hostActivity, "isShareView", "true");
            shareImageLocal(mChannel);
            shareFinished = true;
        }
    }


    /**
     * Needs an adapter, a non-empty bannerImages list and a page currently on screen. It draws
     * that page's card_view_image into a bitmap, shares it with a compressed thumbnail, and
     * reports the task only for non-invitation shares.
     */
    public void shareImageLocal(SHARE_MEDIA mChannel) {

        if (pagerAdapter != null && bannerImages.size() > 0 && pagerAdapter.getPrimaryItem() != null) {

            View captureView = pagerAdapter.getPrimaryItem().findViewById(R.id.card_view_image);
            Bitmap bitmap = captureView(captureView);
            //压缩出缩略图
            Bitmap thumb = ImageCompressUtils.ImageCompress(bitmap, 32.0);
            UMImage image = new UMImage(hostActivity, bitmap);
            image.setThumb(new UMImage(hostActivity, thumb));

            new ShareAction(hostActivity)
                    .withMedia(image)
                    .setPlatform(mChannel)
                    .setCallback(shareListener)
                    .share();
            if (!invitationShare) {
                String phoneNumber = GlobalProvider.getString(hostActivity, "userPhone");
                presenter.successTask(phoneNumber, "6");
            }
        } else {
            ToastUtils2.showMessage("暂无分享内容");
        }
    }

    /*将View绘制为Bitmap*/
    private Bitmap captureView(View view) {
        int vw = view.getWidth();
        int vh = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(vw, vh, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.draw(canvas);
        return bitmap;
    }



    /**
     * 分享监听回调
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            setResult(Activity.RESULT_OK);
            finish();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("分享--->>>>", "onError" + t.getMessage());
            ToastUtils2.showMessage("分享失败");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };


    /**
     * Forwarding to UMShareAPI lets the share SDK turn results from platforms that reply through
     * activity results into shareListener callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Releases the share SDK's hold on this activity once it is destroyed.
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void appShareDataSuccess(ShareAppBean shareAppBean) {
        String shareId = "";
        User sUser = ZkApp.sUser;
        if (sUser != null && !StringUtils2.isEmpty(sUser.getId())) {
            shareId = ZkApp.sUser.getId();
        }
        shareBean = new ShareBean();
        shareBean.thumbImgUrl = shareAppBean.getImage_url();
        shareBean.title = shareAppBean.getName();
        shareBean.h5Url = shareAppBean.getAndroid_url() + "?sharerId=" + shareId + "&um_from_appkey=YOUR_UMENG_APPKEY&shareType=2";
        shareBean.content = shareAppBean.getContent();

    }

    @Override
    public void appShareInvitationSuccess(String qrCode, String userName, String headImg) {
        Bitmap qrCodeBitmap = QRCodeUtils2.createQRCode(qrCode, 600, 600, null);
        String contentStr = "欢迎来我示例社区的温馨小家";
        shareUserInfo = new ShareUserInfoBean(userName, contentStr, headImg, qrCodeBitmap);
        if (bannerImages.size() > 0) {
            showBanner();
        }
    }

    /**
     * Each label is both the text shown under an icon and the tag matched in the click switch, so
     * renaming one changes both.
     */
    private static final String labelWechat = "微信";
    private static final String labelCopyLink = "复制链接";
    private static final String labelWechatMoments = "微信朋友圈";
    private static final String labelQq = "QQ好友";
    private static final String labelQzone = "QQ空间";
    private static final String labelWeibo = "微博";

    /**
     * The cancel button closes the dialog with RESULT_CANCELED.
     */
    @OnClick(R.id.tv_cacnel)
    public void clickCacnel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgressDialog(String prompt) {
        mProgressDialog.setMessage(prompt);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void gameShareDataSuccess(GameShareBean gameShareBean) {
        if (gameShareBean == null) {
            return;
        }
        List<GameShareBean.SharePosterBean> share_poster = gameShareBean.getShare_poster();
        GameShareBean.ShareAppBean share_app = gameShareBean.getShare_app();
        bannerImages = new ArrayList<>();
        if (share_poster != null && share_poster.size() > 0) {
            for (GameShareBean.SharePosterBean sharePosterBean : share_poster) {
                bannerImages.add(new BannerImageBean(sharePosterBean.getImage_url()));
            }
        } else {
            bannerImages.add(new BannerImageBean(""));
        }
        String android_url = "";
        if (null != share_app && !StringUtils2.isEmpty(share_app.getAndroid_url())) {
            android_url = share_app.getAndroid_url();
        }
        String homeId = "";
        String communityId = "";
        String inviterId = "";
        String shareDataStr = getIntent().getStringExtra("shareData");
        Gson gson = new Gson();
        if (!StringUtils2.isEmpty(shareDataStr)) {
            GameShareDataBean gameShareData = gson.fromJson(shareDataStr, GameShareDataBean.class);
            homeId = gameShareData.getHomeId();
            communityId = gameShareData.getCommunityId();
            inviterId = gameShareData.getUserId();
        }

        String shareId = "";
        User sUser = ZkApp.sUser;
        if (sUser != null && !StringUtils2.isEmpty(sUser.getId())) {
            shareId = ZkApp.sUser.getId();
        }

        String userName = "";
        String headImg = "";
        if (userInfo != null) {
            Log.i("Unity", "Android端---》" + JSON.toJSONString(userInfo));

            userName = userInfo.getNickname();
            headImg = userInfo.getHeadImgUrl();
        }

        // Having both a home id and a community id selects the invitation path, where the QR
        // content comes from the server via appShareInvitationSuccess. Otherwise the QR code is
        // built locally from the download URL and sharer id.
        if (!StringUtils2.isEmpty(shareId) && !StringUtils2.isEmpty(userName) && !StringUtils2.isEmpty(android_url)) {
            if (!StringUtils2.isEmpty(homeId) && !StringUtils2.isEmpty(communityId)) {
                invitationShare = true;
                HashMap<String, Object> data = new HashMap<>();
                data.put("share_type", "share_home");
                EventTracker.getInstance().burialPoint(this, "game_share", data);
                presenter.appShareInvitation(android_url, shareId, homeId, communityId, userName, "&um_from_appkey=YOUR_UMENG_APPKEY", headImg, inviterId);
            } else {
                invitationShare = false;
                HashMap<String, Object> data = new HashMap<>();
                data.put("share_type", "share_app");
                EventTracker.getInstance().burialPoint(this, "game_share", data);
                // For example, download URL B and user id 42 give B +
                // "?sharerId=42&um_from_appkey=…", encoded as a 600×600 QR code.
                String qrCode = android_url + "?sharerId=" + shareId + "&um_from_appkey=YOUR_UMENG_APPKEY";
                Bitmap qrCodeBitmap = QRCodeUtils2.createQRCode(qrCode, 600, 600, null);
                String contentStr = "来示例社区，遇见另一个自己";
                shareUserInfo = new ShareUserInfoBean(userName, contentStr, headImg, qrCodeBitmap);
                if (bannerImages.size() > 0) {
                    showBanner();
                }
            }
        }
    }

    /**
     * Posts the stored phone as JSON built by concatenation; for example, phone 123 gives
     * {"mobile":"123"}. Failures, and responses where isSuccess is false, are ignored.
     */
    public void getGameUserInfo() {
        String phoneNum = GlobalProvider.getString(hostActivity, "userPhone");
        MediaType tenantJson = MediaType.parse("application/json; charset=utf-8");
        String tenantArgument = "{\"mobile\":\"" + phoneNum + "\"}";
        RequestBody tenantBody = RequestBody.create(tenantJson, tenantArgument);
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(tenantBody), new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> gameUserInfoBeanBaseGameBean) {
                // Poster data is requested only when the "shareData" extra is present. Scene codes
                // map as "8"→SUPERMARKET, "32"→TENT, "4"→FAMILY, "2"→COMMUNITY, and any other code
                // sends an empty scene name.
                if (gameUserInfoBeanBaseGameBean.isSuccess()) {
                    userInfo = gameUserInfoBeanBaseGameBean.getValue();
                    String shareDataStr = getIntent().getStringExtra("shareData");
                    Gson gson = new Gson();
                    if (!StringUtils2.isEmpty(shareDataStr)) {
                        GameShareDataBean gameShareData = gson.fromJson(shareDataStr, GameShareDataBean.class);
                        String sceneType = gameShareData.getSceneType();
                        switch (sceneType) {
                            case "8":
                                presenter.getGameShareData("SUPERMARKET", userInfo.getRoleModelId());
                                break;
                            case "32":
                                presenter.getGameShareData("TENT", userInfo.getRoleModelId());
                                break;
                            case "4":
                                presenter.getGameShareData("FAMILY", userInfo.getRoleModelId());
                                break;
                            case "2":
                                presenter.getGameShareData("COMMUNITY", userInfo.getRoleModelId());
                                break;
                            default:
                                presenter.getGameShareData("", userInfo.getRoleModelId());
                                break;
                        }
                    }
                }
            }

            @Override
            public void callBackComplete() {

            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showBanner() {
        line_ultraViewpager.removeAllViews();
        UltraViewPager ultraViewPager = new UltraViewPager(hostActivity);
        line_ultraViewpager.addView(ultraViewPager);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        pagerAdapter = new ShareImagePagerAdapter(hostActivity, bannerImages, shareUserInfo);
        ultraViewPager.setAdapter(pagerAdapter);
        ultraViewPager.initIndicator();
        ultraViewPager.setHGap(0);
        // 多于一张图时才显示指示器
        if (bannerImages.size() > 1) {
            ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusIcon(drawableToBitmap(getDrawable(R.drawable.banner_white_dialog_true)))
                    .setNormalIcon(drawableToBitmap(getDrawable(R.drawable.banner_white_dialog_false)))
                    .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, hostActivity.getResources().getDisplayMetrics()), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, hostActivity.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, hostActivity.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, hostActivity.getResources().getDisplayMetrics()));
            ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            ultraViewPager.getIndicator().build();
        }
    }

    /**
     * Draws at the drawable's intrinsic size. Non-opaque drawables need ARGB_8888 (4 bytes per
     * pixel), while opaque ones can use RGB_565 (2 bytes per pixel).
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    private void layoutView(View view) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        DisplayMetrics dm = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        view.layout(0, 0, w, displayHeight);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        /** measure 之后再按测量得到的宽高调用 layout 进行布局 **/
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
