/*
 * Builds and drives a home feed: a RecyclerView with a VirtualLayoutManager and DelegateAdapter
 * whose sections (homeland, banner, friend recommendations, tribe interest) are chosen from a home
 * configuration fetched from the server or read from a local cache. initRecyclerView must run
 * first, because it sets the activity and delegateAdapter that every other method uses. Section
 * click callbacks pass through login checks and then lead to network calls (add friend, join
 * tribe) or to startGame, which writes entry parameters into GlobalProvider before opening the
 * game activity. Game entry needs the "GameUserInfo" and "GameToken" values that getGameUserInfo,
 * isValidGameToken and fetchLinkToken store. Request completion callbacks dismiss the view's
 * progress dialog.
 */
package com.quamenia.ad;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.OverrideUnityActivity;
import com.syvevan.ZkApp;
import com.syvevan.mvp.family.adapter.FriendAdapter;
import com.syvevan.mvp.family.adapter.HomeBannerAdapter;
import com.syvevan.mvp.family.adapter.HomeChannelAdapter;
import com.syvevan.mvp.family.adapter.MyHomelandAdapter;
import com.syvevan.mvp.family.adapter.TribeInterestAdapter;
import com.syvevan.mvp.family.bean.FriendBean;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.mvp.family.bean.TribeInterestBean;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.message.activity.MessageListActivty;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.share.activity.ShareDialogActivity;
import com.syvevan.mvp.web.activity.WebUrlActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Keeps each section adapter in a field so that later network responses can push data into the
 * section that is on screen.
 */
public class MainHomePresenter implements ViewContracts.RecyclerViewInitializer {
    /**
     * Request code passed with the permission request in requestPermissionsOrShare, so the
     * permission result can be matched back to that request.
     */
    public static final int WRITE_READ_PHONE_STATE = 123;
    /**
     * Receives onSignIn and dismissProgressDialog callbacks from this presenter.
     */
    private ViewContracts.ProgressView view;
    /**
     * Null until initRecyclerView runs; it is used as the context for intents, dialogs,
     * GlobalProvider storage and the OkGo request tag.
     */
    private Activity activity;
    private DelegateAdapter delegateAdapter;
    private MyHomelandAdapter homelandAdapter;
    private HomeChannelAdapter channelAdapter;
    private HomeBannerAdapter bannerAdapter;
    private FriendAdapter friendAdapter;
    private TribeInterestAdapter tribeInterestAdapter;
    /**
     * Created lazily by showProgressDialogNew and reset to null by hideProgressDialogNew once
     * dismissed.
     */
    private LoadingDialog progressDialog;
    /**
     * The friend row click sets this and friendPosition before the dialog opens, and the dialog's
     * confirm reads them. One dialog serves all rows, so it always sends for the row clicked last.
     */
    private String friendId;
    private int friendPosition;
    /**
     * communityId, tribeId and userId are set together by the tribe interest click. addTribe reads
     * them for its request body, and startGame("tribe") saves the first two.
     */
    private String communityId;
    private String tribeId;
    private String userId;

    /**
     * Pixel sizes converted from 12dp and 10dp in initRecyclerView.
     */
    private int spaceLarge;
    private int spaceSmall;

    /**
     * The latest unread count, kept so a homeland adapter created later starts with it;
     * setMessageNum also pushes it to an existing adapter.
     */
    private int messageNum = 0;


    /**
     * Stores only the view; activity and all adapters stay null until initRecyclerView is called.
     */
    public MainHomePresenter(ViewContracts.ProgressView mainView) {
        this.view = mainView;
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView, Activity mContext) {
        this.activity = mContext;
        spaceSmall = DensityUtils.dip2px(mContext, 10f);
        spaceLarge = DensityUtils.dip2px(mContext, 12f);
        //获取缓存对象
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Caps view types 0 and 1 at ten pooled views each. One pool is shared by every
        // sub-adapter's items, since they all recycle through this RecyclerView.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recycledViewPool.setMaxRecycledViews(1, 10);
        recyclerView.setRecycledViewPool(recycledViewPool);

        //获取VirtualLayoutManager引用， 设置recyclerView的LayoutManager
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        //传入layoutManager， 创建DelegateAdapter
        //当有多个Adapter时，必须要考虑到缓存池
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // Must follow setAdapter, because showHomeConfig and the fallback paths add sections to
        // delegateAdapter.
        initAllAdapter();
    }

    private void addAnyGateList(List<HomeConfigBean.AnyGateBean.DataBean> anyGateList) {
    }

    /**
     * Builds the banner section. A click opens the web screen with the banner key as the URL. The
     * title depends on the key: one containing both "http" and "pages/gold/GoldShop" gets the gold
     * shop title, and any other key gets "banner".
     */
    private void addBannerAdapter(List<HomeConfigBean.BannerBean.DataBean> banner) {

        LinearLayoutHelper itemConfig = new LinearLayoutHelper();
        // Every section uses this same light gray background, so they read as one page.
        itemConfig.setBgColor(Color.parseColor("#F5F6FA"));
        bannerAdapter = new HomeBannerAdapter(activity, itemConfig, banner);
        bannerAdapter.setOnClickKeyCase(new HomeBannerAdapter.BannerKeyClickListener() {
            @Override
            public void OnItemClick(String key) {
                Intent intent = new Intent(activity, WebUrlActivity.class);
                if (key.contains("http") && key.contains("pages/gold/GoldShop")) {
                    intent.putExtra("title", "金币商城");
                } else {
                    intent.putExtra("title", "banner");
                }
                intent.putExtra("webUrl", key);
                ActivityUtils.startActivity(intent);
            }
        });
        // addAdapter appends, so the order of sections on screen follows the order of calls in
        // showHomeConfig.
        delegateAdapter.addAdapter(bannerAdapter);
    }

    /**
     * Builds the homeland section with the current messageNum. Its message, share and homeland
     * clicks send a logged-out user to UserActivity and return early; sign-in is forwarded to the
     * view without that check.
     */
    private void addHomelandAdapter(List<HomeConfigBean.BackgroundBean> background) {

        LinearLayoutHelper itemConfig = new LinearLayoutHelper();
        itemConfig.setBgColor(Color.parseColor("#F5F6FA"));
        homelandAdapter = new MyHomelandAdapter(activity, itemConfig, background, messageNum);
        homelandAdapter.setOnMyHomelandOnClick(new MyHomelandAdapter.HomelandClickListener() {
            @Override
            public void goMessageList() {
                if (!ZkApp.isLogin()) {
                    ActivityUtils.startActivity(new Intent(activity, UserActivity.class));
                    return;
                }
                ActivityUtils.startActivity(new Intent(activity, MessageListActivty.class));
            }

            @Override
            public void onSignIn() {
                view.onSignIn();
            }

            @Override
            public void onShareOnClick() {
                if (!ZkApp.isLogin()) {
                    ActivityUtils.startActivity(new Intent(activity, UserActivity.class));
                    return;
                }
                // On API 23 and above this leads to a permission request and not straight to the
                // share screen.
                requestPermissionsOrShare();
            }

            @Override
            public void onGoHomelandOnClick() {
                if (!ZkApp.isLogin()) {
                    ActivityUtils.startActivity(new Intent(activity, UserActivity.class));
                    return;
                }
                // The default entry carries an empty uuid and position index; only the "tent" and
                // "door" types read those.
                startGame("default", "", "");
            }
        });
        delegateAdapter.addAdapter(homelandAdapter);
    }

    /**
     * Builds the friend recommendation section and one FriendRequestDialog for it. An empty
     * message is rejected with a toast and the dialog stays open. Otherwise the request goes out
     * for the row stored in friendId and friendPosition, and hint() is called on the dialog.
     */
    private void addRecommendAdapter(HomeConfigBean.RecommendBean.DataBean data) {

        DialogBuilder.FriendRequestDialog friendDialog = new DialogBuilder.FriendRequestDialog(activity);
        friendDialog.title("添加好友");
        friendDialog.desc("请输入申请留言");
        friendDialog.confim("发送申请");
        friendDialog.setConfimListenr(new DialogBuilder.FriendRequestDialog.FriendRequestListener() {
            @Override
            public void confim(String content) {
                if (StringUtils2.isEmpty(content)) {
                    ToastUtils2.showMessage("请输入申请留言");
                    return;
                }
                // Reads the fields and not listener arguments, because this listener is created
                // once and shared by every row.
                addFriend(friendId, content, friendPosition);
                friendDialog.hint();
            }

            @Override
            public void cancle() {
            }
        });


        LinearLayoutHelper itemConfig = new LinearLayoutHelper();

        itemConfig.setBgColor(Color.parseColor("#F5F6FA"));
        friendAdapter = new FriendAdapter(activity, itemConfig, data);

        friendAdapter.setOnFriendClick(new FriendAdapter.FriendAdapterListener() {
            @Override
            public void onMoreFriendClick() {
            }

            @Override
            public void onAddFriendClick(int position, String recommendFriendId) {
                //添加好友
                friendPosition = position;
                friendId = recommendFriendId;
                friendDialog.show();
            }
        });
        // The section is added empty. getRecommendFriendList then fills it asynchronously through
        // the friendAdapter field set just above.
        delegateAdapter.addAdapter(friendAdapter);

        getRecommendFriendList();
    }

    /**
     * Builds the tribe interest section. A tribe click stores the three ids and calls addTribe; a
     * successful join then enters the game as type "tribe".
     */
    private void addInterestAdapter(HomeConfigBean.InterestBean.DataBean data) {

        LinearLayoutHelper itemConfig = new LinearLayoutHelper();
        itemConfig.setBgColor(Color.parseColor("#F5F6FA"));
        tribeInterestAdapter = new TribeInterestAdapter(activity, itemConfig, data);
        tribeInterestAdapter.setOnFriendClick(new TribeInterestAdapter.TribeInterestClickListener() {
            @Override
            public void onTribeInterestClick() {
            }

            @Override
            public void goTribeInterestClick(String tId, String cId, String uId) {
                communityId = cId;
                tribeId = tId;
                userId = uId;
                // The fields must be set first, because addTribe takes its whole request body from
                // them.
                addTribe();
            }
        });
        delegateAdapter.addAdapter(tribeInterestAdapter);

        // Loads the tribe list after the adapter exists, since the success callback writes into
        // tribeInterestAdapter.
        getTribeList();
    }

    /**
     * Returns nothing; the result is stored. A cached community token for the tenant is copied
     * into GlobalProvider "GameToken" only when it differs from the stored one. When no cached
     * token exists, a new one is fetched over the network.
     */
    public void isValidGameToken(String tenantId) {
        String communityToken = ZkApp.getCommunityToken(tenantId, "virtualCommunity");
        if (!StringUtils2.isEmpty(communityToken)) {
            if (!communityToken.equals(GlobalProvider.getString(activity, "GameToken"))) {
                GlobalProvider.save(activity, "GameToken", communityToken);
            }
        } else {
            fetchLinkToken(tenantId);
        }
    }

    /**
     * Posts server_code and tenant_id as JSON through OkGo, tagged with the activity. On HTTP 200
     * it parses the body, maps its "data" member to a LinkTokenBean and stores the access token
     * for both later entry into the game and later cache lookups.
     */
    private void fetchLinkToken(String tenantId) {
        Map<String, String> params = new HashMap<>();
        params.put("server_code", "virtualCommunity");
        params.put("tenant_id", tenantId);
        final JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN).tag(activity).upJson(jsonObject).execute(new ApiResponseCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                int code = response.code();
                // Only status 200 is handled; any other status leaves both stores unchanged.
                if (code == 200) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement element = jsonParser.parse(response.body());
                    // A body that parses to JSON null gets a toast. A missing "data" member or an
                    // empty access token stores nothing and shows no message.
                    if (element != null && !element.isJsonNull()) {
                        JsonObject jsonObject = element.getAsJsonObject();
                        JsonElement data = jsonObject.get("data");
                        if (data != null) {
                            String des = data.toString();
                            Log.i("刷新linkPlusToken--->>>游戏", "" + des);
                            LinkTokenBean linkTokenBean = new Gson().fromJson(des, LinkTokenBean.class);
                            if (linkTokenBean != null && !StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                String token = linkTokenBean.getAccessToken();
                                GlobalProvider.save(activity, "GameToken", token);
                                // Caching under the tenant and the "virtualCommunity" server code
                                // lets the next isValidGameToken call for this tenant skip the
                                // network.
                                ZkApp.addCommunityTokenBeanList(tenantId, token, "virtualCommunity");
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
     * Stores the game entry parameters, reports the entry event and opens the Unity game screen.
     */
    private void startGame(String GameType, String uuid, String positionIndex) {
        // Both prerequisites must already be in GlobalProvider: "GameUserInfo" from the user info
        // fetch and "GameToken" from the token check. If either is empty, a toast is shown and the
        // game is not opened.
        if (StringUtils2.isEmpty(GlobalProvider.getString(activity, "GameUserInfo"))) {
            ToastUtils2.showMessage("appGetUserInfo信息未获取到");
            return;
        }
        if (StringUtils2.isEmpty(GlobalProvider.getString(activity, "GameToken"))) {
            ToastUtils2.showMessage("get-third-token信息未获取到");
            return;
        }
        String stringForDefault = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", stringForDefault);
        HashMap<String, Object> event = new HashMap<>();
        // Each known type saves "GameType" equal to its own name and records an entry event.
        // anydoor_type is "anydoor" for home, shopping, door and tent, "main" for default and
        // "interest_community" for tribe. An unknown type saves nothing and records no event, but
        // the game still opens below.
        switch (GameType) {
            case "home":
                GlobalProvider.save(activity, "GameType", "home");
                event.put("anydoor_type", "anydoor");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            case "shopping":
                GlobalProvider.save(activity, "GameType", "shopping");
                event.put("anydoor_type", "anydoor");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            case "door":
                // Only "door" stores positionIndex and only "tent" stores uuid; the other types
                // ignore both arguments.
                GlobalProvider.save(activity, "positionIndex", positionIndex);
                GlobalProvider.save(activity, "GameType", "door");
                event.put("anydoor_type", "anydoor");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            case "tent":
                GlobalProvider.save(activity, "GameType", "tent");
                GlobalProvider.save(activity, "uuid", uuid);
                event.put("anydoor_type", "anydoor");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            case "default":
                GlobalProvider.save(activity, "GameType", "default");
                event.put("anydoor_type", "main");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            case "tribe":
                GlobalProvider.save(activity, "GameType", "tribe");
                // Uses the ids stored by the last tribe interest click, so a tribe entry reflects
                // whichever tribe addTribe last joined.
                GlobalProvider.save(activity, "communityId", communityId);
                GlobalProvider.save(activity, "tribeId", tribeId);
                event.put("anydoor_type", "interest_community");
                EventTracker.getInstance().burialPoint(activity, "app_enter_game", event);
                break;
            default:

                break;
        }
        // The loading dialog is shown and then hidden 3000 ms later by a Handler bound to the
        // calling thread's looper. The game activity starts at once and does not wait for that
        // delay.
        showProgressDialogNew("loading...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgressDialogNew();
            }
        }, 3000);
        ActivityUtils.startActivity(new Intent(activity, OverrideUnityActivity.class));
    }

    /**
     * On API 23 and above this method only asks for the listed permissions; the share screen is
     * not opened here. On older versions it opens the share screen directly with the app share
     * type.
     */
    private void requestPermissionsOrShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
            };
            ActivityCompat.requestPermissions(activity, permissions, WRITE_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(activity, ShareDialogActivity.class);
            intent.putExtra("shareType", ShareDialogActivity.SHARE_APP);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * Stores the count so a homeland adapter built later starts with it, and pushes it at once
     * when the section already exists.
     */
    public void setMessageNum(int unreadNum) {
        messageNum = unreadNum;
        if (homelandAdapter != null) {
            homelandAdapter.messageChanged(messageNum);
        }
    }

    /**
     * Restarts the homeland video; it does nothing before the homeland section has been built.
     */
    public void refreshMyHomelandAdapter() {
        Log.i("outGameEvent", "开始刷新: ");
        if (homelandAdapter != null) {
            homelandAdapter.startVideo();
        }
    }

    /**
     * Fetches the home configuration. A successful business result is cached and rendered. On a
     * request error the cached copy is rendered instead, or a homeland-only page with no
     * background when no cache exists. Completion dismisses the view's progress dialog.
     */
    public void getHomeConfiguration() {
        Observable<BaseBean<HomeConfigBean>> observable = ApiClient.getInstance().buildService(AdApiService.class).getHomeConfig();
        ApiClient.addNetWork(observable, new ResponseObserver<BaseBean<HomeConfigBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onRequestSuccess(BaseBean<HomeConfigBean> homeConfigBeanBaseBean) {
                // When isSuccess is false, nothing is rendered and the cache is left as it was, so
                // the sections already on screen stay.
                if (homeConfigBeanBaseBean.isSuccess()) {
                    // The cache is written with fastjson and read back with Gson in two places,
                    // here on error and in initAllAdapter. The bean fields must therefore map to
                    // the same JSON names in both libraries.
                    String jsonObject = JSON.toJSONString(homeConfigBeanBaseBean);
                    SpUtils.putStringForDefault("HomeConfig", jsonObject);
                    showHomeConfig(homeConfigBeanBaseBean);
                }
            }

            @Override
            public void onRequestComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onRequestError(Throwable e) {
                super.onRequestError(e);
                String homeConfig = SpUtils.getStringForDefault("HomeConfig");
                if (!StringUtils2.isEmpty(homeConfig)) {
                    BaseBean<HomeConfigBean> homeConfigBeanBaseBean = new Gson().fromJson(homeConfig, new TypeToken<BaseBean<HomeConfigBean>>() {
                    }.getType());
                    showHomeConfig(homeConfigBeanBaseBean);
                } else {
                    // Clears first, so the fallback homeland section does not stack on sections
                    // left from an earlier render.
                    delegateAdapter.clear();
                    //homeland
                    addHomelandAdapter(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Rebuilds the whole feed in a fixed order and assumes getData() is non-null. The homeland
     * section is always added, with an empty background list when none is given; any-gate follows
     * when flagged. Banner, recommend and interest appear only for a logged-in user whose config
     * flags them shown. Example: a logged-out user with the banner flagged shown gets only the
     * homeland section.
     */
    private void showHomeConfig(BaseBean<HomeConfigBean> homeConfigBeanBaseBean) {
        // Clearing makes repeated renders replace the sections instead of appending duplicates,
        // for example when a cached render is followed by a network one.
        delegateAdapter.clear();
        //homeland
        if (homeConfigBeanBaseBean.getData().getBackground() != null) {
            addHomelandAdapter(homeConfigBeanBaseBean.getData().getBackground());
        } else {
            addHomelandAdapter(new ArrayList<>());
        }
        //anyGateList
        if (homeConfigBeanBaseBean.getData().getAny_gate() != null && homeConfigBeanBaseBean.getData().getAny_gate().getIs_show()) {
            addAnyGateList(homeConfigBeanBaseBean.getData().getAny_gate().getData());
        }
        // Sections that need the user's account are gated here; their click handlers and data
        // fetches assume a logged-in user.
        if (ZkApp.isLogin()) {
            //banner
            if (homeConfigBeanBaseBean.getData().getBanner() != null && homeConfigBeanBaseBean.getData().getBanner().getIs_show()) {
                addBannerAdapter(homeConfigBeanBaseBean.getData().getBanner().getData());
            }
            //recommend
            if (homeConfigBeanBaseBean.getData().getRecommend() != null && homeConfigBeanBaseBean.getData().getRecommend().getIs_show()) {
                addRecommendAdapter(homeConfigBeanBaseBean.getData().getRecommend().getData());
            }
            //interest
            if (homeConfigBeanBaseBean.getData().getInterest() != null && homeConfigBeanBaseBean.getData().getInterest().getIs_show()) {
                addInterestAdapter(homeConfigBeanBaseBean.getData().getInterest().getData());
            }
        }
    }

    /**
     * Posts {"mobile": stored phone} and hands the returned list to friendAdapter when isSuccess
     * holds. friendAdapter must already be set, which addRecommendAdapter ensures by assigning it
     * before calling this method.
     */
    public void getRecommendFriendList() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        String commonJson = "{\"mobile\":\"" + userPhone + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);
        Observable<BaseGameBean<List<FriendBean>>> observable = NetworkManager.getInstance().buildService(AdApiService.class).getRecommendFriendList(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean<List<FriendBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void callBackSuccess(BaseGameBean<List<FriendBean>> baseGameBean) {
                if (baseGameBean.isSuccess()) {
                    friendAdapter.setFriendData(baseGameBean.getValue());
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    /**
     * Sends a friend request for the given friend id with the user's message. On success the row
     * at the given position is marked as added in friendAdapter, so the position must still match
     * the row that was clicked.
     */
    public void addFriend(String friendId, String requestInfo, int position) {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        // the message is typed by the user, so it is quoted and escaped
        String commonJson = "{\"mobile\":\"" + userPhone + "\",\"requestInformation\":" + JSONObject.quote(requestInfo) + ",\"friendId\":\"" + friendId + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);
        Observable<BaseGameBean> observable = NetworkManager.getInstance().buildService(AdApiService.class).addFriend(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void callBackSuccess(BaseGameBean baseGameBean) {
                // The event is recorded before isSuccess is checked, so responses that report
                // failure are counted too.
                EventTracker.getInstance().burialPoint(activity, "app_request_game_friend");
                if (baseGameBean.isSuccess()) {
                    ToastUtils2.showMessage("发送申请成功");
                    friendAdapter.setAddSuccess(position);
                }
                // Checked on its own, apart from isSuccess. When the server replies that a request
                // record already exists, the row is still marked as added, so the user is not
                // offered the request again.
                if ("已有申请记录".equals(baseGameBean.getMessage())) {
                    friendAdapter.setAddSuccess(position);
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }


    /**
     * Posts {"mobile": stored phone} and gives the returned tribes to tribeInterestAdapter when
     * isSuccess holds. addInterestAdapter calls it only after the adapter field is assigned.
     */
    public void getTribeList() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        String commonJson = "{\"mobile\":\"" + userPhone + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);

        Observable<BaseGameBean<List<TribeInterestBean>>> observable = NetworkManager.getInstance().buildService(AdApiService.class).getTribeList(requestBody);

        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean<List<TribeInterestBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackSuccess(BaseGameBean<List<TribeInterestBean>> listBaseGameBean) {
                if (listBaseGameBean.isSuccess()) {
                    tribeInterestAdapter.setTribeInterestData(listBaseGameBean.getValue());
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    /**
     * Joins the tribe named by the three stored ids. On success it enters the game as "tribe". On
     * failure it toasts the server's message, or a default text when that message is empty.
     */
    public void addTribe() {
        String commonJson = "{\"communityId\":\"" + communityId + "\",\"tribeId\":\"" + tribeId + "\",\"userId\":\"" + userId + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);
        Observable<BaseGameBean> observable = NetworkManager.getInstance().buildService(AdApiService.class).addTribe(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void callBackSuccess(BaseGameBean baseGameBean) {
                if (baseGameBean.isSuccess()) {
                    startGame("tribe", "", "");
                } else {
                    if (StringUtils2.isEmpty(baseGameBean.getMessage())) {
                        ToastUtils2.showMessage("加入部落失败");
                    } else {
                        ToastUtils2.showMessage(baseGameBean.getMessage());
                    }
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });

    }

    /**
     * Fetches the game profile for the stored phone. An empty last community is filled from
     * GlobalProvider "defaultCommunity". The profile is saved as "GameUserInfo", and the token
     * check then runs for that community. Together this prepares both values startGame requires.
     */
    public void getGameUserInfo() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", userPhone);
        String commonJson = "{\"mobile\":\"" + userPhone + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);
        Observable<BaseGameBean<GameUserInfoBean>> observable = NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> userInfoBeanBaseGameBean) {
                if (userInfoBeanBaseGameBean.isSuccess()) {
                    GameUserInfoBean gameUserInfoBean = userInfoBeanBaseGameBean.getValue();
                    // Example: the server returns an empty last community and "defaultCommunity"
                    // holds X. X is written into the bean before it is serialized, so the saved
                    // profile and the token check both use X.
                    if (StringUtils2.isEmpty(gameUserInfoBean.getLastLoginCommunity())) {
                        gameUserInfoBean.setLastLoginCommunity(GlobalProvider.getString(activity, "defaultCommunity"));
                    }
                    String jsonObject = JSON.toJSONString(gameUserInfoBean);
                    Log.i("GameUserInfo", jsonObject);
                    GlobalProvider.save(activity, "GameUserInfo", jsonObject);
                    if (!StringUtils2.isEmpty(gameUserInfoBean.getLastLoginCommunity())) {

                        ZkApp.setGameLastLoginCommunityId(gameUserInfoBean.getLastLoginCommunity());

                        // The community id doubles as the tenant id for the token lookup and
                        // fetch.
                        isValidGameToken(gameUserInfoBean.getLastLoginCommunity());

                    } else {
                        // Reached when neither the server nor "defaultCommunity" supplies a
                        // community; "GameUserInfo" is already saved, but no token is checked.
                        ToastUtils2.showMessage("暂无虚拟社区，请联系管理员");
                    }
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }


    /**
     * Runs the same fetch and default-community fill as getGameUserInfo, but stops once
     * "GameUserInfo" is saved. It neither updates ZkApp's last community nor checks the game
     * token.
     */
    public void getSGameUserInfo() {
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", userPhone);
        String commonJson = "{\"mobile\":\"" + userPhone + "\"}";
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, commonJson);
        Observable<BaseGameBean<GameUserInfoBean>> observable = NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> userInfoBeanBaseGameBean) {
                if (userInfoBeanBaseGameBean.isSuccess()) {
                    GameUserInfoBean gameUserInfoBean = userInfoBeanBaseGameBean.getValue();
                    if (StringUtils2.isEmpty(gameUserInfoBean.getLastLoginCommunity())) {
                        gameUserInfoBean.setLastLoginCommunity(GlobalProvider.getString(activity, "defaultCommunity"));
                    }
                    String jsonObject = JSON.toJSONString(gameUserInfoBean);
                    Log.i("GameUserInfo", jsonObject);
                    GlobalProvider.save(activity, "GameUserInfo", jsonObject);
                }
            }

            @Override
            public void callBackComplete() {
                view.dismissProgressDialog();
            }
        });
    }

    /**
     * Creates the dialog with the given text on first use. An existing dialog gets the new text
     * only while it is showing. Example: an existing dialog that is hidden is shown again with its
     * old message.
     */
    public void showProgressDialogNew(String content) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.getDialog(activity, content, true, null);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(content);
            }
        }
        progressDialog.show();
    }


    /**
     * Dismisses the dialog and drops the reference only when it is showing. A created but hidden
     * dialog is kept and reused by the next showProgressDialogNew call.
     */
    public void hideProgressDialogNew() {
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * When online it takes the network path, which falls back to the cache on error by itself.
     * When offline it renders the cached configuration. If there is also no cache, nothing is
     * added and the feed stays empty.
     */
    public void initAllAdapter() {
        if (NetworkUtils.isConnected()) {
            getHomeConfiguration();
        } else {
            String homeConfig = SpUtils.getStringForDefault("HomeConfig");
            if (!StringUtils2.isEmpty(homeConfig)) {
                BaseBean<HomeConfigBean> homeConfigBeanBaseBean = new Gson().fromJson(homeConfig, new TypeToken<BaseBean<HomeConfigBean>>() {
                }.getType());
                showHomeConfig(homeConfigBeanBaseBean);
            }
        }
    }


}
