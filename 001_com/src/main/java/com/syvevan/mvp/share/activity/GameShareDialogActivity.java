/*
 * Shows a bottom-anchored share sheet that passes an app link, a game poster or a mini-game
 * invitation to external platforms, to the clipboard, to the photo album or to in-app friends.
 * onCreate reads the integer shareType extra, builds the channel row and the paged friend list,
 * then calls loadShareContent. SHARE_APP asks the presenter for app share data directly, while the
 * game types first load the game user profile and let the sceneType in the shareData extra choose
 * what to request next. Presenter callbacks fill the shared fields shareBean, bannerImages,
 * shareUserInfo and qrCodeContent, which the click handlers read later. A channel tapped before
 * that data arrives shows a no-content toast or does nothing, and many exits hand a result code
 * back to the caller before finishing.
 */
package com.syvevan.mvp.share.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.OverrideUnityActivity;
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
import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.mine.bean.GameShareDataBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.syvevan.mvp.share.adapter.ShareApplyAdapter;
import com.syvevan.mvp.share.adapter.ShareFriendAdapter;
import com.syvevan.mvp.share.adapter.ShareImagePagerAdapter;
import com.syvevan.mvp.share.bean.BannerImageBean;
import com.syvevan.mvp.share.bean.GameShareBean;
import com.syvevan.mvp.share.bean.ShareAppBean;
import com.syvevan.mvp.share.bean.ShareApplyBean;
import com.syvevan.mvp.share.bean.ShareBean;
import com.syvevan.mvp.share.bean.ShareUserInfoBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.ImageCompressUtils;
import com.quamenia.ad.ShareContract;
import com.quamenia.ad.SharePresenter;
import com.quamenia.ad.AlbumUtils;
import com.quamenia.ad.ApiClient;
import com.quamenia.ad.ShareDataPresenter;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.CallbackObserver;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.QRCodeUtils2;
import com.quamenia.ad.EventTracker;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as the view for both presenters created in onCreate; their answers come back through the
 * ...Success callbacks further down, which update fields and widgets on this activity.
 */
public class GameShareDialogActivity extends BaseButtonActivity implements ShareContract.ShareDataView, ShareContract.ShareFriendView {

    /**
     * These values select the content flow through the shareType extra. The same numbers are
     * reused as result codes for the caller: SHARE_GAME for friend shares, APP_SHARE_MINI_GAME for
     * the interest-tribe option, and GAME_SHARE_MINI_GAME relayed back from the add-friend screen.
     */
    public static final int SHARE_APP = 1111;
    public static final int SHARE_GAME = 2222;
    public static final int APP_SHARE_MINI_GAME = 3333;
    public static final int GAME_SHARE_MINI_GAME = 4444;
    /**
     * Request code used when opening AddFriendListActivty; onActivityResult only handles the
     * result itself when this code comes back together with result GAME_SHARE_MINI_GAME.
     */
    public static final int ADD_FRIEND_REQUEST_CODE = 1010;
    /**
     * Empty container that renderPosterBanner clears and refills with a newly built pager on every
     * call, so only the latest pager is ever attached.
     */
    @BindView(R.id.ultraViewpager)
    public LinearLayout line_ultraViewpager;

    @BindView(R.id.recycler_share_app)
    public RecyclerView recycler_share_app;

    /**
     * Paged friend list; its refresh and load-more callbacks drive pageNumber and call
     * loadFriendList.
     */
    @BindView(R.id.recycler_share_friend)
    public CustomRefreshView recycler_share_friend;

    /**
     * Shown in place of the friend list whenever the adapter ends up holding no rows.
     */
    @BindView(R.id.tv_no_friend)
    public TextView tv_no_friend;
    /**
     * Opens the add-friend screen for a result; onCreate hides it for both mini-game share types.
     */
    @BindView(R.id.tv_add_friend)
    public TextView tv_add_friend;

    /**
     * Fetches share content (app data, game poster data, invitation links) and reports the points
     * task.
     */
    private ShareDataPresenter sharePresenter;
    /**
     * Loads the friend list and sends in-app share messages to a chosen friend.
     */
    private SharePresenter friendPresenter;
    private ShareFriendAdapter friendAdapter;
    /**
     * Always this activity; used as the Context for dialogs, adapters, the package checks and the
     * share actions.
     */
    private Activity hostActivity;
    /**
     * Read from default preferences in onCreate and sent as the mobile value in the friend-list,
     * game-user-info, share-message and task requests.
     */
    private String userPhone;
    /**
     * Stays null until gameShareDataSuccess or appShareInvitationSuccess builds it with the QR
     * bitmap, so the first SHARE_GAME pager from loadShareContent gets no user info.
     */
    private ShareUserInfoBean shareUserInfo;
    private ShareImagePagerAdapter posterAdapter;
    /**
     * True when the poster is a home invitation (home and community ids present); shareImageLocal
     * then skips the points task report.
     */
    private boolean isInvitation = false;
    /**
     * 1-based page index: refresh resets it to 1 and load-more increments it, and
     * getShareFriendListSuccess uses it to decide between replacing and appending rows.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Link-share payload built in appShareDataSuccess; while it is null or has an empty h5Url,
     * link shares toast and copy-link falls back to qrCodeContent.
     */
    private ShareBean shareBean;
    private GameUserInfoBean gameUserInfo;
    /**
     * Poster image URLs, replaced wholesale by gameShareDataSuccess; it holds a single empty entry
     * when the server sends no posters, so the pager still shows one card.
     */
    private List<BannerImageBean> bannerImages;
    /**
     * These labels are both the text shown in the channel row and the case keys in onApplyClick.
     * Being final with literal values makes them compile-time constants, which is what lets them
     * appear as switch cases.
     */
    private final String wechatLabel = "微信";
    private final String copyLinkLabel = "复制链接";
    private final String interestTribeLabel = "兴趣部落";
    private final String saveImageLabel = "保存图片";
    private final String wechatMomentsLabel = "微信朋友圈";
    private final String qqFriendLabel = "QQ好友";
    private final String qqZoneLabel = "QQ空间";
    private final String weiboLabel = "微博";
    public ProgressDialog mProgressDialog;
    /**
     * Copy of the shareType extra; when the extra is absent it is 0, which matches no case in
     * loadShareContent or shareByChannel, so nothing is loaded or shared.
     */
    private int shareType;
    /**
     * Scene suffix appended to the QR link, chosen in getGameUserInfo from sceneType; it stays
     * empty for the miniGame and default scenes.
     */
    private String shareQuery = "";
    /**
     * Last QR link generated; copy-link uses it when shareBean has no link.
     */
    private String qrCodeContent = "";
    /**
     * Set once a channel share is launched, so that onResume closes the sheet when the user comes
     * back from the external app.
     */
    private boolean shareStarted = false;

    /**
     * Resets bannerImages first so later size checks never see null, then starts the network flow
     * for the type. SHARE_GAME also draws an empty pager right away as a placeholder.
     * APP_SHARE_MINI_GAME goes through getGameUserInfo too and only reaches app share data when
     * the extra's sceneType is "miniGame".
     */
    private void loadShareContent() {
        switch (shareType) {
            case APP_SHARE_MINI_GAME:
            case GAME_SHARE_MINI_GAME:
                bannerImages = new ArrayList<>();
                getGameUserInfo();
                break;
            case SHARE_GAME:
                bannerImages = new ArrayList<>();
                renderPosterBanner();
                getGameUserInfo();
                break;
            case SHARE_APP:
                bannerImages = new ArrayList<>();
                sharePresenter.getAppShareData();
                break;
        }
    }

    /**
     * Builds a fresh pager around the current bannerImages and shareUserInfo and replaces any
     * earlier one, so posterAdapter always refers to the visible pager. The page indicator is
     * added only when there is more than one poster. Its dp sizes are converted to pixels with the
     * display density; for example, 25dp at density 3.0 becomes 75px.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void renderPosterBanner() {

        line_ultraViewpager.removeAllViews();

        UltraViewPager ultraViewPager = new UltraViewPager(hostActivity);
        line_ultraViewpager.addView(ultraViewPager);

        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        posterAdapter = new ShareImagePagerAdapter(hostActivity, bannerImages, shareUserInfo);
        ultraViewPager.setAdapter(posterAdapter);

        //内置indicator初始化
        ultraViewPager.initIndicator();
        //设置页面之间间距
        ultraViewPager.setHGap(0);
        // The indicator's focused and normal dots are drawable resources rasterised through
        // drawableToBitmap.
        if (bannerImages.size() > 1) {
            ultraViewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusIcon(drawableToBitmap(getDrawable(R.drawable.banner_white_dialog_true)))
                    .setNormalIcon(drawableToBitmap(getDrawable(R.drawable.banner_white_dialog_false)))
                    .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, hostActivity.getResources().getDisplayMetrics()), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, hostActivity.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, hostActivity.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, hostActivity.getResources().getDisplayMetrics()));
            ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            ultraViewPager.getIndicator().build();
        }
    }

    private void measureView(View view) {
        //为了获取屏幕宽

        DisplayMetrics displayMetrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        view.layout(0, 0, screenWidth, screenHeight);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        //父控件传过来的高度的值
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        //指定一个测量的值
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


    }


    /**
     * Draws the view at its current laid-out size onto a white background, so transparent areas
     * come out white in the shared or saved image. The view must already be laid out, because
     * Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Link shares serve the app and both mini-game types; SHARE_GAME shares the poster image
     * instead and first stores an isShareView flag through GlobalProvider. SHARE_APP also logs an
     * app_share tracking event. shareStarted is set after the launch attempt, so returning to this
     * activity closes it.
     */
    private void shareByChannel(SHARE_MEDIA mChannel) {
        switch (shareType) {
            case SHARE_APP:
                shareUrl(mChannel);
                EventTracker.getInstance().burialPoint(hostActivity, "app_share");
                shareStarted = true;
                break;
            case APP_SHARE_MINI_GAME:
            case GAME_SHARE_MINI_GAME:
                shareUrl(mChannel);
                shareStarted = true;
                break;
            case SHARE_GAME:
                GlobalProvider.save(hostActivity, "isShareView", "true");
                shareImageLocal(mChannel);
                shareStarted = true;
                break;

        }
    }

    /**
     * Posts the taskData extra as jwt to shareSuccess. It is a no-op when the extra is missing or
     * empty, and the response body is ignored, with failures handled only by the base observer.
     * Callers invoke it right after launching a share, not from the platform callback.
     */
    private void reportShareSuccess() {
        // 给定ID上报分享成功
        String jwt = getIntent().getStringExtra("taskData");

        if (StringUtils2.isEmpty(jwt)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("jwt", jwt);

        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).shareSuccess(map), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Ends the refresh or load-more indicator on the friend list.
     */
    private void finishFriendRefresh() {
        recycler_share_friend.complete();
    }

    /**
     * Same pattern as reportShareSuccess, but posts to wendaSuccessTask with an extra tp field;
     * every caller here passes "1".
     */
    private void reportWendaSuccess(String tp) {
        // 给定ID上报分享成功
        String jwt = getIntent().getStringExtra("taskData");

        if (StringUtils2.isEmpty(jwt)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("jwt", jwt);
        map.put("tp", tp);

        ApiClient.addNetWork(ApiClient.getInstance().buildService(AdApiService.class).wendaSuccessTask(map), new ResponseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * The cancel button returns RESULT_CANCELED to the caller.
     */
    @OnClick(R.id.btn_cancel)
    public void clickCacnel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Must run before showProgressDialog or dismissProgressDialog, which dereference
     * mProgressDialog; onCreate calls it before anything that could use it. Back dismisses the
     * dialog, but a touch outside it does not.
     */
    private void initProgressDialog() {
        //弹出等待的对话框
        mProgressDialog = new ProgressDialog(hostActivity);
        mProgressDialog.setCanceledOnTouchOutside(false);//点击屏幕不消失
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
    }

    /**
     * One listener shared by the image and link shares: every outcome closes the sheet. Success
     * returns RESULT_OK; an error shows a toast and, like a cancel, returns RESULT_CANCELED.
     */
    private final UMShareListener shareCallback = new UMShareListener() {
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
     * An add-friend screen that returns GAME_SHARE_MINI_GAME is relayed straight back to the
     * caller with its data. Every other result, including other add-friend outcomes, goes to
     * UMShareAPI so the share SDK can finish callbacks for platforms that report back through an
     * activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ADD_FRIEND_REQUEST_CODE == requestCode && GAME_SHARE_MINI_GAME == resultCode) {
            setResult(GAME_SHARE_MINI_GAME, data);
            finish();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Sizes the window and then initialises in a fixed order. Presenters, userPhone and shareType
     * must be set before initListeners (whose loadFriendList sends userPhone), initShareAppList
     * (which filters channels by shareType) and initData (which switches on shareType).
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        hostActivity = this;

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // A factor of 1.0 makes the window the full display width and height; dimAmount 0.5
        // half-darkens whatever lies behind it.
        lp.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 1.0);
        lp.height = (int) (this.getResources().getDisplayMetrics().heightPixels * 1.0);
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        this.getWindow().setAttributes(lp);

        this.getWindow().setGravity(Gravity.BOTTOM);
        sharePresenter = new ShareDataPresenter(this);
        friendPresenter = new SharePresenter(this);
        userPhone = SpUtils.getStringForDefault("user_phone");
        shareType = getIntent().getIntExtra("shareType", 0);

        initProgressDialog();
        initListeners();
        initShareAppList();
        initData();
        // Adding a friend is not offered when the share is a mini-game.
        if (GAME_SHARE_MINI_GAME == shareType || APP_SHARE_MINI_GAME == shareType) {
            tv_add_friend.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Releases the share SDK state held for this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * After an external share app has been opened, coming back here dismisses the spinner and
     * closes the sheet. It sets no result of its own, so the caller gets whatever shareCallback or
     * the default already set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shareStarted) {
            dismissProgressDialog();
            finish();
        }
    }

    /**
     * Relies on initProgressDialog having run; the message is replaced on each call.
     */
    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }


    /**
     * 分享海报图片到指定平台
     */
    public void shareImageLocal(SHARE_MEDIA mChannel) {
        //抓取当前页面

        if (posterAdapter != null && bannerImages.size() > 0 && posterAdapter.getPrimaryItem() != null) {

            // Only the card_view_image view of the page currently shown is captured, so switching
            // pages before sharing changes the image.
            View viewPosterShow = posterAdapter.getPrimaryItem().findViewById(R.id.card_view_image);
            //把布局文件抓成图片
            Bitmap captureBitmap = captureViewBitmap(viewPosterShow);
            //压缩图片
            Bitmap bmp = ImageCompressUtils.ImageCompress(captureBitmap, 32.0);
            // The full capture is the shared image, and the compressed copy from
            // ImageCompressUtils serves only as its thumbnail.
            UMImage image = new UMImage(hostActivity, captureBitmap);    //需要分享的图片
            UMImage thumb = new UMImage(hostActivity, bmp);
            image.setThumb(thumb);

            // The share runs asynchronously through shareCallback, but the reports below are sent
            // as soon as it is launched, whatever the user then does in the target app.
            new ShareAction(hostActivity).withMedia(image).setPlatform(mChannel).setCallback(shareCallback).share();

            //上报分享成功任务
            reportShareSuccess();

            // Home-invitation posters skip the points task; the "6" passed here is the same task
            // value shareUrl sends.
            if (!isInvitation) {
                //上报积分
                sharePresenter.successTask(userPhone, "6");
            }
        } else {
            // Reached when no pager exists yet, there are no posters, or the adapter has no
            // current page.
            ToastUtils2.showMessage("暂无分享内容");
        }
    }

    /**
     * 分享链接到指定平台
     */
    public void shareUrl(SHARE_MEDIA mChannel) {

        // Needs a shareBean with a non-empty h5Url, built by appShareDataSuccess; the thumbnail is
        // handed to UMImage as the thumbImgUrl string.
        if (shareBean != null && !StringUtils2.isEmpty(shareBean.h5Url)) {

            UMWeb web = new UMWeb(shareBean.h5Url);
            web.setTitle(shareBean.title);//标题

            web.setThumb(new UMImage(hostActivity, shareBean.thumbImgUrl));  //缩略图

            web.setDescription(shareBean.content);//描述

            // Unlike shareImageLocal, the share-success and points reports after this launch are
            // sent regardless of isInvitation.
            new ShareAction(hostActivity).withMedia(web).setPlatform(mChannel).setCallback(shareCallback).share();

            //上报分享成功任务
            reportShareSuccess();

            //上报积分
            sharePresenter.successTask(userPhone, "6");

        } else {
            ToastUtils2.showMessage("暂无分享内容");
        }


    }


    /**
     * Sizes the bitmap from the drawable's intrinsic dimensions, so the drawable must report a
     * positive width and height, or createBitmap throws. Fully opaque drawables use RGB_565 to
     * halve memory; a 20x20 icon takes 800 bytes instead of 1600. Anything translucent keeps its
     * alpha with ARGB_8888.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽

        int height = drawable.getIntrinsicHeight();

        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap

        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布

        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);      // 把 drawable 内容画到画布中

        return bitmap;

    }

    /**
     * An empty name returns false; otherwise getPackageInfo throws when the package cannot be
     * found, and the catch turns that into false.
     */
    private boolean isPackageInstalled(Context context, String uri) {
        if (StringUtils2.isEmpty(uri)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Page and page size are sent as strings; for the second page the request carries page "2" and
     * per_page "10". The answer arrives in getShareFriendListSuccess.
     */
    private void loadFriendList() {
        HashMap params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("page", "" + pageNumber);
        params.put("per_page", "" + pageSize);
        friendPresenter.getShareFriendList(params);
    }

    /**
     * Wires the add-friend button, list paging and the per-friend share action, then requests the
     * first page. friendAdapter is assigned here before setAdapter, and before any list result can
     * reach getShareFriendListSuccess.
     */
    private void initListeners() {

        tv_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(hostActivity, AddFriendListActivty.class);
                startActivityForResult(intent, ADD_FRIEND_REQUEST_CODE);
            }
        });
        recycler_share_friend.setRefreshEnable(true);
        recycler_share_friend.setLoadMoreEnable(true);
        recycler_share_friend.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The indicator is closed straight after the request is issued;
                // getShareFriendListSuccess closes it again when the data arrives.
                pageNumber++;
                loadFriendList();
                finishFriendRefresh();
            }

            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadFriendList();
            }
        });

        friendAdapter = new ShareFriendAdapter(hostActivity);

        // Behaviour depends on shareType. SHARE_GAME and GAME_SHARE_MINI_GAME hand the friend id
        // back to the caller and finish. APP_SHARE_MINI_GAME sends an in-app message through
        // friendPresenter and waits for sendShareMessageSuccess. SHARE_APP does nothing on a
        // friend tap.
        friendAdapter.setOnApplyClick(new ShareFriendAdapter.ShareClickListener() {
            @Override
            public void onShareClick(String id) {
                String miniGameUrl = "";
                String sceneType = "";

                if (SHARE_GAME == shareType) {
                    String shareDataStr = getIntent().getStringExtra("shareData");
                    Gson gson = new Gson();
                    if (!StringUtils2.isEmpty(shareDataStr)) {
                        GameShareDataBean gameShareBean = gson.fromJson(shareDataStr, GameShareDataBean.class);
                        sceneType = gameShareBean.getSceneType();
                    }

                    // The intent is only a result carrier: setResult does not start
                    // OverrideUnityActivity, and the caller reads targetId, shareType "1" and the
                    // sceneType from the extras.
                    Intent intent = new Intent(hostActivity, OverrideUnityActivity.class);
                    intent.putExtra("targetId", id);
                    intent.putExtra("shareType", "1");
                    intent.putExtra("shareData", sceneType);
                    setResult(SHARE_GAME, intent);
                    finish();
                } else if (APP_SHARE_MINI_GAME == shareType) {

                    // h5Url was built in appShareDataSuccess with the game path embedded, so
                    // substring matching identifies the game. For example, a link containing
                    // wenda/index gives miniGameId 2, reports through reportWendaSuccess("1") and
                    // puts shareData 2. A link matching none of the three returns without sending
                    // anything.
                    if (shareBean != null && !StringUtils2.isEmpty(shareBean.h5Url)) {
                        int miniGameId = 0;
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("targetId", id);
                        map.put("shareType", 2);
                        if (shareBean.h5Url.contains("guoyuan/index")) {
                            miniGameId = 1;
                            reportShareSuccess();
                            map.put("shareData", 1);
                        } else if (shareBean.h5Url.contains("wenda/index")) {
                            miniGameId = 2;
                            reportWendaSuccess("1");
                            map.put("shareData", 2);
                        } else if (shareBean.h5Url.contains("xiaofeixia/index")) {
                            miniGameId = 3;
                            map.put("shareData", 3);
                        } else {
                            return;
                        }

                        // The inner payload (type, targetId, shareType, shareData) becomes a JSON
                        // object, and the reused map then carries the outer request, with that
                        // payload as a string under content.
                        JSONObject content = new JSONObject(map);

                        map.clear();
                        map.put("mobile", userPhone);
                        map.put("shareUserId", id);
                        map.put("miniGameId", miniGameId);
                        map.put("content", content.toString());
                        friendPresenter.sendShareMessage(map);
                    }
                } else if (GAME_SHARE_MINI_GAME == shareType) {
                    String shareDataStr = getIntent().getStringExtra("shareData");
                    Gson gson = new Gson();
                    if (!StringUtils2.isEmpty(shareDataStr)) {
                        GameShareDataBean gameShareBean = gson.fromJson(shareDataStr, GameShareDataBean.class);
                        miniGameUrl = gameShareBean.getMiniGameUrl();
                    }

                    // miniGameUrl stays "" when the shareData extra is missing, so no scene is set
                    // and nothing is reported. Only the guoyuan and wenda games trigger a success
                    // report.
                    if (miniGameUrl.contains("guoyuan/index")) {
                        sceneType = "1";
                        // 给定ID上报分享成功
                        reportShareSuccess();
                    } else if (miniGameUrl.contains("wenda/index")) {
                        sceneType = "2";
                        // 给定ID上报分享成功
                        reportWendaSuccess("1");
                    } else if (miniGameUrl.contains("xiaofeixia/index")) {
                        sceneType = "3";
                    }

                    // Also returned under result code SHARE_GAME, so the caller tells this case
                    // apart by the shareType extra "2" and the numeric scene in shareData.
                    Intent intent = new Intent(hostActivity, WebUrlActivity.class);
                    intent.putExtra("targetId", id);
                    intent.putExtra("shareType", "2");
                    intent.putExtra("shareData", sceneType);
                    setResult(SHARE_GAME, intent);
                    finish();
                }
            }
        });

        recycler_share_friend.setAdapter(friendAdapter);

        // Loads page 1 as soon as the listeners are in place.
        loadFriendList();

    }

    /**
     * Channels appear only for apps found on the device, apart from copy link and the game-only
     * entries. The order is WeChat, copy link, save image and tribe (SHARE_GAME), tribe
     * (GAME_SHARE_MINI_GAME), moments, QQ, Weibo. For example, SHARE_GAME on a device with only
     * com.tencent.mm installed lists WeChat, copy link, save image, tribe and moments.
     */
    private void initShareAppList() {
        List<ShareApplyBean> applyList = new ArrayList<>();

        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
            applyList.add(new ShareApplyBean(wechatLabel, R.mipmap.wechat_share_icon));
        }

        applyList.add(new ShareApplyBean(copyLinkLabel, R.mipmap.copy_share_icon));

        if (SHARE_GAME == shareType) {
            applyList.add(new ShareApplyBean(saveImageLabel, R.mipmap.download_share_icon));
            applyList.add(new ShareApplyBean(interestTribeLabel, R.mipmap.tent_share_icon));
        }

        if (GAME_SHARE_MINI_GAME == shareType) {
            applyList.add(new ShareApplyBean(interestTribeLabel, R.mipmap.tent_share_icon));
        }

        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
            applyList.add(new ShareApplyBean(wechatMomentsLabel, R.mipmap.wechatq_share_icon));
        }

        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
            applyList.add(new ShareApplyBean(qqFriendLabel, R.mipmap.qq_share_icon));
        }

        if (isPackageInstalled(hostActivity, "com.sina.weibo")) {
            applyList.add(new ShareApplyBean(weiboLabel, R.mipmap.wb_share_icon));
        }

        ShareApplyAdapter shareAppAdapter = new ShareApplyAdapter(hostActivity, applyList);

        shareAppAdapter.setOnApplyClick(new ShareApplyAdapter.ApplyClickListener() {
            @Override
            public void onApplyClick(String apply) {
                // The tapped label selects the branch. WeChat and QQ re-check installation at tap
                // time and toast if the app is missing; before each WeChat share,
                // ZkApp.WXEntryType is set to 2.
                switch (apply) {
                    case wechatLabel:
                        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
                            ZkApp.WXEntryType = 2;
                            shareByChannel(SHARE_MEDIA.WEIXIN);
                        } else {
                            ToastUtils2.showMessage("尚未安装微信，请安装后再试");
                        }
                        break;
                    // Weibo is not re-checked at tap time; it appears in the list only if
                    // com.sina.weibo was found when the list was built.
                    case weiboLabel:
                        shareByChannel(SHARE_MEDIA.SINA);
                        break;
                    case qqFriendLabel:
                        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
                            shareByChannel(SHARE_MEDIA.QQ);
                        } else {
                            ToastUtils2.showMessage("尚未安装QQ，请安装后再试");
                        }
                        break;
                    case qqZoneLabel:
                        if (isPackageInstalled(hostActivity, "com.tencent.mobileqq")) {
                            shareByChannel(SHARE_MEDIA.QZONE);
                        } else {
                            ToastUtils2.showMessage("尚未安装QQ，请安装后再试");
                        }
                        break;
                    case wechatMomentsLabel:
                        if (isPackageInstalled(hostActivity, "com.tencent.mm")) {
                            ZkApp.WXEntryType = 2;
                            shareByChannel(SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else {
                            ToastUtils2.showMessage("尚未安装微信，请安装后再试");
                        }
                        break;
                    // Copies the share link when one exists, otherwise the last QR link, and
                    // closes without setting a result. If neither is ready yet, nothing happens
                    // and the sheet stays open.
                    case copyLinkLabel:
                        if (shareBean != null && !StringUtils2.isEmpty(shareBean.h5Url)) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, shareBean.h5Url));
                            ToastUtils2.showMessage("链接复制成功");
                            finish();
                        } else if (!StringUtils2.isEmpty(qrCodeContent)) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, qrCodeContent));
                            ToastUtils2.showMessage("链接复制成功");
                            finish();
                        }
                        break;
                    // Captures the visible poster the same way shareImageLocal does and saves it
                    // to the album instead of sharing it.
                    case saveImageLabel:
                        if (posterAdapter != null && bannerImages.size() > 0 && posterAdapter.getPrimaryItem() != null) {
                            View view = posterAdapter.getPrimaryItem().findViewById(R.id.card_view_image);

                            Bitmap bitmap = captureViewBitmap(view);

                            AlbumUtils.saveImageToAlbum(hostActivity, bitmap);

                            ToastUtils2.showMessage("图片保存成功");

                            finish();
                        } else {
                            ToastUtils2.showMessage("暂无分享内容,无法保存图片");
                        }

                        break;
                    // Hands control back to the caller under result code APP_SHARE_MINI_GAME with
                    // no target id. SHARE_GAME passes the raw sceneType. GAME_SHARE_MINI_GAME maps
                    // the game URL to "1", "2" or "3", or "" when none match. Any other type
                    // breaks without finishing.
                    case interestTribeLabel:
                        String gameUrl = "";
                        String sceneType = "";
                        String shareDataStr1 = getIntent().getStringExtra("shareData");
                        Gson gson1 = new Gson();
                        if (!StringUtils2.isEmpty(shareDataStr1)) {
                            GameShareDataBean gameShareBean = gson1.fromJson(shareDataStr1, GameShareDataBean.class);
                            sceneType = gameShareBean.getSceneType();
                            gameUrl = gameShareBean.getMiniGameUrl();
                        }

                        if (SHARE_GAME == shareType) {
                            Intent intent = new Intent(hostActivity, OverrideUnityActivity.class);
                            intent.putExtra("shareType", "1");
                            intent.putExtra("shareData", sceneType);
                            setResult(APP_SHARE_MINI_GAME, intent);
                            finish();
                        } else if (GAME_SHARE_MINI_GAME == shareType) {

                            String temp = "";
                            if (gameUrl.contains("guoyuan/index")) {
                                temp = "1";
                            } else if (gameUrl.contains("wenda/index")) {
                                temp = "2";
                            } else if (gameUrl.contains("xiaofeixia/index")) {
                                temp = "3";
                            }

                            Intent intent = new Intent(hostActivity, WebUrlActivity.class);
                            intent.putExtra("shareType", "2");
                            intent.putExtra("shareData", temp);
                            setResult(APP_SHARE_MINI_GAME, intent);
                            finish();
                        }
                        break;
                }
            }
        });
        // Channels are laid out as one horizontal row.
        recycler_share_app.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        recycler_share_app.setAdapter(shareAppAdapter);
    }

    /**
     * Posts {"mobile": userPhone} as a JSON body built by string concatenation. On success it
     * stores gameUserInfo and maps the shareData sceneType to a poster scene and shareQuery: "4"
     * gives FAMILY with friendHome, "2" COMMUNITY with mainScene, "8" SUPERMARKET with shopping,
     * "16" TRIBE with tribe, "32" TENT with tent, and "miniGame" requests app share data instead.
     * Any other value requests an empty scene. With no shareData extra, nothing further is
     * requested.
     */
    public void getGameUserInfo() {
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), "{\"mobile\":\"" + userPhone + "\"}");
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(requestBody),
                new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {

                    @Override
                    public void callBackSuccess(BaseGameBean<GameUserInfoBean> data) {
                        if (data.isSuccess()) {
                            // gameUserInfo is assigned before the follow-up request is issued, so
                            // gameShareDataSuccess can read the nickname and avatar from it.
                            gameUserInfo = data.getValue();
                            String sceneType = "";
                            String shareDataStr = getIntent().getStringExtra("shareData");
                            Gson gson = new Gson();
                            if (!StringUtils2.isEmpty(shareDataStr)) {
                                GameShareDataBean gameShareBean = gson.fromJson(shareDataStr, GameShareDataBean.class);
                                sceneType = gameShareBean.getSceneType();
                                switch (sceneType){
                                    case "4":
                                        sharePresenter.getGameShareData("FAMILY",
                                                gameUserInfo.getRoleModelId());
                                        shareQuery = "&shareType=1&sceneType=friendHome";
                                        break;
                                    case "2":
                                        sharePresenter.getGameShareData("COMMUNITY",
                                                gameUserInfo.getRoleModelId());
                                        shareQuery = "&shareType=1&sceneType=mainScene";
                                        break;
                                    case "miniGame":
                                        sharePresenter.getAppShareData();
                                        break;
                                    case "8":
                                        sharePresenter.getGameShareData("SUPERMARKET",
                                                gameUserInfo.getRoleModelId());
                                        shareQuery = "&shareType=1&sceneType=shopping";
                                        break;
                                    case "16":
                                        sharePresenter.getGameShareData("TRIBE",
                                                gameUserInfo.getRoleModelId());
                                        shareQuery = "&shareType=1&sceneType=tribe";
                                        break;
                                    case "32":
                                        sharePresenter.getGameShareData("TENT",
                                                gameUserInfo.getRoleModelId());
                                        shareQuery = "&shareType=1&sceneType=tent";
                                        break;
                                    default:
                                        sharePresenter.getGameShareData("",
                                                gameUserInfo.getRoleModelId());
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void callBackComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Rebuilds bannerImages, then needs a non-empty user id, game nickname and Android URL; if any
     * is missing, nothing is rendered and the posters are not shown. With home and community ids
     * present, it asks the presenter for an invitation link. Otherwise it builds the QR link
     * locally; for example, androidUrl A, user 42 and the tribe scene give
     * A?sharerId=42&um_from_appkey=UMENG_APP_KEY&shareType=1&sceneType=tribe.
     */
    @Override
    public void gameShareDataSuccess(GameShareBean data) {
        if (data == null) {
            return;
        }
        List<GameShareBean.SharePosterBean> sharePoster = data.getShare_poster();
        GameShareBean.ShareAppBean shareApp = data.getShare_app();


        bannerImages = new ArrayList<>();
        if (sharePoster != null && sharePoster.size() > 0) {
            for (GameShareBean.SharePosterBean p : sharePoster) {
                bannerImages.add(new BannerImageBean(p.getImage_url()));
            }
        } else {
            // A single empty URL keeps one poster card in the pager when the server sends no
            // posters.
            bannerImages.add(new BannerImageBean(""));
        }
        String androidUrl = "";

        if (shareApp != null && !StringUtils2.isEmpty(shareApp.getAndroid_url())) {
            androidUrl = shareApp.getAndroid_url();
        }

        String homeId = "";
        String communityId = "";
        String targetId = "";

        String shareDataStr = getIntent().getStringExtra("shareData");
        Gson gson = new Gson();
        if (!StringUtils2.isEmpty(shareDataStr)) {
            GameShareDataBean gameShareBean = gson.fromJson(shareDataStr, GameShareDataBean.class);
            homeId = gameShareBean.getHomeId();
            communityId = gameShareBean.getCommunityId();
            targetId = gameShareBean.getUserId();
        }
        String shareUserId = "";

        User user = ZkApp.sUser;
        if (user != null && !StringUtils2.isEmpty(user.getId())) {
            shareUserId = ZkApp.sUser.getId();
        }

        String userName = "";
        String userImageUrl = "";
        if (gameUserInfo != null) {
            Log.i("Unity","Android端----》"+ JSON.toJSONString(gameUserInfo));
            userName = gameUserInfo.getNickname();
            userImageUrl = gameUserInfo.getHeadImgUrl();
        }

        if (!StringUtils2.isEmpty(shareUserId) && !StringUtils2.isEmpty(userName) && !StringUtils2.isEmpty(androidUrl)) {
            if (!StringUtils2.isEmpty(homeId) && !StringUtils2.isEmpty(communityId)) {
                // The presenter builds the invitation link, and appShareInvitationSuccess renders
                // the pager once it arrives; no QR is drawn here.
                isInvitation = true;
                HashMap<String, Object> trackParams = new HashMap<>();
                trackParams.put("share_type", "share_home");
                EventTracker.getInstance().burialPoint(this, "game_share", trackParams);
                sharePresenter.appShareInvitation(androidUrl, shareUserId, homeId, communityId, userName, "&um_from_appkey=UMENG_APP_KEY", userImageUrl, targetId);
            } else {
                //装载Bitmap
                isInvitation = false;
                HashMap<String, Object> trackParams = new HashMap<>();
                trackParams.put("share_type", "share_app");
                EventTracker.getInstance().burialPoint(this, "game_share", trackParams);
                String qrCodeShareContent = androidUrl + "?sharerId=" + shareUserId + "&um_from_appkey=UMENG_APP_KEY" + shareQuery;
                qrCodeContent = qrCodeShareContent;
                // The QR bitmap is 600 by 600 pixels and goes to the poster adapter inside
                // ShareUserInfoBean, along with qrCodeContent for copy-link.
                Bitmap qrCodeBitmap = QRCodeUtils2.createQRCode(qrCodeShareContent, 600, 600, null);
                shareUserInfo = new ShareUserInfoBean(userName, "来乐开元社区，遇见另一个自己", userImageUrl, qrCodeBitmap);
                if (bannerImages.size() > 0) {
                    renderPosterBanner();
                }

            }


        }
    }

    /**
     * Builds shareBean from the server data, with the sharer id taken from ZkApp.sUser or left
     * empty. SHARE_APP links to the Android URL with shareType=2. The mini-game types strip the
     * query from the game URL and use it to pick the title and description. Any other shareType,
     * including SHARE_GAME arriving here through the miniGame scene, leaves shareBean untouched.
     */
    @Override
    public void appShareDataSuccess(ShareAppBean data) {

        String shareUserId = "";

        User user = ZkApp.sUser;
        if (user != null && !StringUtils2.isEmpty(user.getId())) {
            shareUserId = ZkApp.sUser.getId();
        }

        switch (shareType) {
            case SHARE_APP:
                shareBean = new ShareBean();
                shareBean.thumbImgUrl = data.getImage_url();
                shareBean.title = data.getName();
                shareBean.h5Url = data.getAndroid_url() + "?sharerId=" + shareUserId + "&um_from_appkey=UMENG_APP_KEY&shareType=2";
                shareBean.content = data.getContent();
                break;
            case APP_SHARE_MINI_GAME:
            case GAME_SHARE_MINI_GAME:

                String miniGameUrl = "";
                String gameUrl = "";
                String shareDataStr = getIntent().getStringExtra("shareData");
                Gson gson = new Gson();
                if (!StringUtils2.isEmpty(shareDataStr)) {
                    GameShareDataBean gameShareBean = gson.fromJson(shareDataStr, GameShareDataBean.class);
                    miniGameUrl = gameShareBean.getMiniGameUrl();

                    // Keeps only the part before "?": for G/wenda/index?x=1, the split gives
                    // G/wenda/index. A URL ending in a bare "?" splits into a single element, so
                    // gameUrl stays "".
                    if (miniGameUrl.contains("?")) {
                        String[] tempUrls = miniGameUrl.split("[?]");
                        if (tempUrls.length > 1 && tempUrls[0] != null) {
                            gameUrl = tempUrls[0];
                        }
                    } else if (miniGameUrl.length() > 0) {
                        gameUrl = miniGameUrl;
                    }

                    shareBean = new ShareBean();
                    shareBean.thumbImgUrl = data.getImage_url();

                    shareBean.h5Url = data.getAndroid_url() + "?sharerId=" + shareUserId
                            + "&um_from_appkey=UMENG_APP_KEY"
                            + "&gameUrl=" + gameUrl + "&shareType=1"
                            + "&sceneType=miniGame";

                    // A game path matching none of the three leaves title and content unset on the
                    // new shareBean.
                    if (gameUrl.contains("guoyuan/index")) {
                        shareBean.title = "果园游戏";
                        shareBean.content = "种果子得金币兑好礼";
                    } else if (gameUrl.contains("wenda/index")) {
                        shareBean.title = "问答烧脑";
                        shareBean.content = "看你的大脑有多强";
                    } else if (gameUrl.contains("xiaofeixia/index")) {
                        shareBean.title = "小飞侠";
                        shareBean.content = "快来看看你的反应速度";
                    }
                }
        }

    }

    /**
     * androidUrl comes from the presenter's invitation call; only shareQuery is appended here. The
     * QR bitmap and inviter details then replace shareUserInfo, and the pager is rebuilt to show
     * them.
     */
    @Override
    public void appShareInvitationSuccess(String androidUrl, String inviter, String inviterImage) {
        String qrCodeShareContent = androidUrl + shareQuery;
        qrCodeContent = qrCodeShareContent;
        Bitmap qrCodeBitmap = QRCodeUtils2.createQRCode(qrCodeShareContent, 600, 600, null);
        shareUserInfo = new ShareUserInfoBean(inviter, "欢迎来我乐开元社区的温馨小家", inviterImage, qrCodeBitmap);
        if (bannerImages.size() > 0) {
            renderPosterBanner();
        }
    }

    /**
     * A page with fewer than 10 rows marks the end of the list. Page 1 replaces the rows and later
     * pages append. The final check on the adapter size decides between the empty view and the
     * list, including when data is null. For example, page 1 with 7 rows shows them and stops
     * load-more, while a later page with 0 rows keeps the existing rows visible.
     */
    @Override
    public void getShareFriendListSuccess(List<FriendBean> data) {
        finishFriendRefresh();
        tv_no_friend.setVisibility(View.GONE);
        recycler_share_friend.setVisibility(View.VISIBLE);
        if (data != null) {
            if (data.size() < 10) {
                recycler_share_friend.onNoMore();
            }

            if (pageNumber == 1) {
                if (data.size() == 0) {
                    friendAdapter.setAdData(new ArrayList<>());
                    recycler_share_friend.setEmptyView("暂无数据");
                    tv_no_friend.setVisibility(View.VISIBLE);
                    recycler_share_friend.setVisibility(View.GONE);
                } else {
                    friendAdapter.setAdData(data);
                }
            } else {
                friendAdapter.addAdData(data);
            }


        }

        if (friendAdapter.getListSize() == 0) {
            recycler_share_friend.setEmptyView("暂无数据");
            tv_no_friend.setVisibility(View.VISIBLE);
            recycler_share_friend.setVisibility(View.GONE);
        }

    }

    /**
     * A message sent to a friend returns WebUrlActivity.REFRESH_UI so the caller can refresh, and
     * the sheet closes.
     */
    @Override
    public void sendShareMessageSuccess() {
        ToastUtils2.showMessage("分享成功");
        setResult(WebUrlActivity.REFRESH_UI);
        finish();

    }

    /**
     * Layout inflated by the base activity.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_share_dialog_game;
    }

    /**
     * Marks permission as granted in the Tencent SDK before any share content is loaded, then
     * starts loadShareContent.
     */
    public void initData() {
        Tencent.setIsPermissionGranted(true);
        loadShareContent();
    }

    /**
     * Lets the presenters reach this activity as their Activity.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
