/*
 * Launches a game or mini-game for an Activity through a chain of network calls that every
 * constructor starts at once. Each constructor stores scene values in fields and, for most types,
 * in GlobalProvider, then calls getGameUserInfo. On success it picks the user's community and
 * passes it to isValidGameToken. For "miniGames" that opens url in WebUrlActivity; for any other
 * type, refreshThirdToken stores an access token and continues to addTribe (type "tribe") or
 * enterGameFlow. enterGameFlow logs a tracking event, may show a short loading dialog, and calls
 * checkUpdate, which starts OverrideUnityActivity only when the server reports the latest version.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.garrevik.communityworld.GlobalProvider;
import com.garrevik.communityworld.OverrideUnityActivity;
import com.syvevan.ZkApp;
import com.syvevan.entity.LatestVersion;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.widget.UpdateDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SceneJumpHelper {
    /**
     * The callbacks read this activity for dialogs, network tags, GlobalProvider access and the
     * final finish().
     */
    private Activity activity;
    private String gameType;

    /**
     * Read in two places: enterGameFlow skips the 3-second loading dialog when it is true, and
     * checkUpdate and the miniGames branch finish the activity after launching.
     */
    private boolean finishAfterLaunch = false;
    /**
     * Created lazily by showProgressDialogNew and set back to null by hideProgressDialogNew, so
     * the next show builds a fresh dialog.
     */
    private LoadingDialog progressDialog;

    /**
     * These three fields are read only by addTribe and are set only by the (context, userId,
     * communityId, tribeId) constructor; other constructors leave them null.
     */
    private String communityId;
    private String tribeId;
    private String userId;
    /**
     * Read only in the miniGames branch of isValidGameToken, where the query string is appended to
     * it; only the url constructors set it.
     */
    private String url;


    /**
     * @param mContext         上下文
     * @param gameType         场景类型
     * @param isFinshAfterLunch 是否执行finish
     * @param extraParam       额外参数
     */
    public SceneJumpHelper(Activity mContext, String gameType, boolean isFinshAfterLunch, String extraParam) {
        // The values are saved before getGameUserInfo starts the chain, so they are in
        // GlobalProvider by the time OverrideUnityActivity is launched.
        this.activity = mContext;
        this.gameType = gameType;
        this.finishAfterLaunch = isFinshAfterLunch;
        // 初始化进游戏的一些必要参数 主要参数为gameType
        GlobalProvider.save(mContext, "GameType", gameType);
        GlobalProvider.save(mContext, "extraParam", extraParam);

        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(mContext, "userPhone", userPhone);

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    /**
     * @param mContext         上下文
     * @param gameType         场景类型
     * @param isFinshAfterLunch 是否执行finish
     */
    public SceneJumpHelper(Activity mContext, String gameType, boolean isFinshAfterLunch) {
        this.activity = mContext;
        this.gameType = gameType;
        this.finishAfterLaunch = isFinshAfterLunch;
        // 初始化进游戏的一些必要参数 主要参数为gameType
        GlobalProvider.save(mContext, "GameType", gameType);

        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(mContext, "userPhone", userPhone);

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    /**
     * mini games相关
     *
     * @param mContext         上下文
     * @param gameType         场景类型
     * @param url               打开跳转的url
     */
    public SceneJumpHelper(Activity mContext, String gameType, String url) {
        // Nothing is saved to GlobalProvider here. With gameType "miniGames" the chain ends by
        // opening url in WebUrlActivity, and finishAfterLaunch stays false.
        this.activity = mContext;
        this.gameType = gameType;
        this.url = url;
        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    public SceneJumpHelper(Activity mContext, String gameType, String url, boolean isFinshAfterLunch){
        this.activity = mContext;
        this.gameType = gameType;
        this.url = url;
        // Same as the three-argument url constructor, except the activity can be finished once the
        // web page has been started.
        this.finishAfterLaunch = isFinshAfterLunch;
        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    /**
     * 保存进入游戏所需的社区与部落参数
     *
     * @param gameType      场景类型
     * @param positionIndex  按钮界面index
     * @param communityId   游戏里社区ID
     * @param tribeId       游戏里部落ID
     */
    public SceneJumpHelper(Activity context, String gameType, String positionIndex, String communityId, String tribeId){
        // positionIndex, communityId and tribeId go only to GlobalProvider; the matching fields
        // stay unset, so addTribe would send them as "null" if gameType were "tribe".
        this.activity = context;
        this.gameType = gameType;

        // 初始化进游戏的一些必要参数 主要参数为gameType
        GlobalProvider.save(context, "GameType", gameType);
        GlobalProvider.save(activity, "positionIndex", positionIndex);
        GlobalProvider.save(activity, "communityId", communityId);
        GlobalProvider.save(activity, "tribeId", tribeId);

        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", userPhone);

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    /**
     * 用于直接添加加入部落 进入部落的业务
     * @param context
     * @param userId
     * @param communityId
     * @param tribeId
     */
    public SceneJumpHelper(Activity context, String userId, String communityId, String tribeId){
        this.activity = context;
        // Fixing the type to "tribe" makes refreshThirdToken go through addTribe before entering
        // the game.
        this.gameType = "tribe";
        this.communityId = communityId;
        this.tribeId = tribeId;
        this.userId = userId;
        // 初始化进游戏的一些必要参数 主要参数为gameType
        GlobalProvider.save(context, "GameType", "tribe");
        GlobalProvider.save(activity, "communityId", this.communityId);
        GlobalProvider.save(activity, "tribeId", this.tribeId);

        // 获取用户信息
        String userPhone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", userPhone);

        // 获取游戏用户信息
        getGameUserInfo(userPhone);
    }

    public boolean shouldFinishAfterLaunch() {
        return this.finishAfterLaunch;
    }

    /**
     * POSTs server_code "virtualCommunity" with the tenant ID. From a 200 reply it reads the
     * "data" member as a LinkTokenBean. A missing data member, an empty access token or a non-200
     * code ends the chain with no message.
     */
    private void refreshThirdToken(final String tenantId) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("server_code", "virtualCommunity");
        paramsMap.put("tenant_id", tenantId);
        JSONObject jsonObject = new JSONObject(paramsMap);
        PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN)
                .tag(activity)
                .upJson(jsonObject);
        postRequest.execute(new ApiResponseCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    JsonParser parser = new JsonParser();
                    JsonElement json = parser.parse(response.body());
                    if (json != null && !json.isJsonNull()) {
                        JsonObject jsonObject = json.getAsJsonObject();
                        JsonElement data = jsonObject.get("data");
                        if (data != null) {
                            String dataStr = data.toString();
                            Log.i("刷新linkPlusToken--->>>游戏",dataStr+"");
                            LinkTokenBean linkTokenBean = new Gson().fromJson(dataStr, LinkTokenBean.class);
                            if (linkTokenBean != null && !StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                                String accessToken = linkTokenBean.getAccessToken();
                                // Two-level storage: GameTokenKey holds the tenant ID, and the
                                // token is stored under that ID. For tenant "c1" this gives
                                // GameTokenKey="c1" and "c1"=token.
                                GlobalProvider.save(getActivity(), "GameTokenKey", tenantId);
                                GlobalProvider.save(getActivity(), tenantId, accessToken);
                                // Routing uses gameType, so only the tribe constructor (or one
                                // given "tribe") joins a tribe before entering.
                                if ("tribe".equals(getGameType())) {
                                    addTribe();
                                } else {
                                    enterGame();
                                }
                            }
                        }
                    } else {
                        // Shown only when the body parses to JSON null; a body that parses but has
                        // no data member shows nothing.
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }

                }

            }

        });
    }

    private void enterGameFlow() {
        // 埋点
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The anydoor_type value follows gameType: "tribe" gives interest_community, "default"
        // gives main, and any other type, including null, gives anydoor.
        if ("tribe".equals(gameType)) {
            paramsMap.put("anydoor_type", "interest_community");
            EventTracker.getInstance().burialPoint(activity, "app_enter_game",  paramsMap);
        } else if ("default".equals(gameType)) {
            paramsMap.put("anydoor_type", "main");
            EventTracker.getInstance().burialPoint(activity, "app_enter_game", paramsMap);
        } else {
            paramsMap.put("anydoor_type", "anydoor");
            EventTracker.getInstance().burialPoint(activity, "app_enter_game", paramsMap);
        }

        if (!finishAfterLaunch) {
            // 弹出3秒的proDialog
            showProgressDialogNew("loading...");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one. The dialog is dismissed after 3000 ms whether or not checkUpdate has
            // finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 3秒后执行
                    hideProgressDialogNew();
                }
            }, 3000);
        }

        // Called whether or not the dialog was shown; the game is launched only from checkUpdate's
        // success path.
        checkUpdate();
    }

    public void addTribe() {
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        // The JSON is built by string concatenation without escaping. A null field becomes the
        // text "null", so communityId "c1", tribeId "t9" and userId null give
        // {"communityId":"c1","tribeId":"t9","userId":"null"}.
        String tribeContent = "{"
                + "\"communityId\":" + "\"" + communityId + "\","
                + "\"tribeId\":" + "\"" + tribeId + "\","
                + "\"userId\":" + "\"" + userId + "\""
                + "}";

        RequestBody tribeBody = RequestBody.create(textType, tribeContent);
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).addTribe(tribeBody), new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean response) {
                // Only a successful join continues to enterGame; a failure shows the server
                // message, or a fixed text when that message is empty.
                if (response.isSuccess()) {
                    // 直接进入游戏
                    enterGame();
                } else {
                    if (StringUtils2.isEmpty(response.getMessage())){
                        ToastUtils2.showMessage("加入部落失败");
                    }else {
                        ToastUtils2.showMessage(response.getMessage());
                    }
                }
            }
            @Override
            public void callBackComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });
    }

    public void checkUpdate() {
        // update_type=game asks for the game's version status; the request is tagged with the
        // activity like the token request.
        GetRequest<String> getRequest = OkGo.<String>get(ApiUrls.GET_CHECK_UPDATE + "/?update_type=game")
                .tag(activity);
        getRequest.execute(new ApiResponseCallback(activity) {


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonParser parser = new JsonParser();
                    JsonElement json = parser.parse(response.body());
                    if (json != null && !json.isJsonNull()) {
                        JsonObject jsonObject = json.getAsJsonObject();
                        // The reply must carry a boolean "latest"; getAsBoolean is called on it
                        // without a null check.
                        boolean isLatest = jsonObject.get("latest").getAsBoolean();
                        if (isLatest) {
                            // The game activity is started before the current activity may be
                            // finished, so the task is never left without a visible activity.
                            ActivityUtils.startActivity(new Intent(getActivity(),OverrideUnityActivity.class));
                            if (shouldFinishAfterLaunch()){
                                getActivity().finish();
                            }
                        } else {
                            Gson gson = new Gson();
                            LatestVersion latestVersion = gson.fromJson(jsonObject.get("latest_version").toString(), LatestVersion.class);
                            // The server's update policy is overwritten with "remind" before the
                            // dialog is built. The game is not launched on this path, and the
                            // loading dialog is hidden here.
                            latestVersion.setUpdatePolicy("remind");
                            new UpdateDialog(getActivity(), latestVersion).show();
                            hideProgressDialogNew();
                        }
                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

        });
    }

    public void getGameUserInfo(String user_phone) {
        MediaType textType = MediaType.parse("application/json; charset=utf-8");
        // The phone number is inserted unescaped, so a missing stored phone is sent as
        // {"mobile":"null"}.
        String userContent = "{"
                + "\"mobile\":" + "\"" + user_phone + "\""
                + "}";

        RequestBody userBody = RequestBody.create(textType, userContent);
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(userBody), new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {
            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> response) {
                if (response.isSuccess()) {
                    GameUserInfoBean gameUserInfo = response.getValue();
                    // An empty last-login community falls back to the "defaultCommunity" value in
                    // GlobalProvider. The fallback is written into the bean before it is saved, so
                    // later readers see it.
                    if (StringUtils2.isEmpty(gameUserInfo.getLastLoginCommunity())) {
                        gameUserInfo.setLastLoginCommunity(GlobalProvider.getString(SceneJumpHelper.this.getActivity(), "defaultCommunity"));
                    }
                    String userInfoStr = JSON.toJSONString(gameUserInfo);
                    Log.i("GameUserInfo", userInfoStr);
                    // Saved as JSON because the miniGames branch of isValidGameToken reads it back
                    // and parses it with Gson.
                    GlobalProvider.save(getActivity(), "GameUserInfo", userInfoStr);
                    // If neither the server nor defaultCommunity gives a community, the chain
                    // stops here with a message, and no token or game step runs.
                    if (!StringUtils2.isEmpty(gameUserInfo.getLastLoginCommunity())) {
                        ZkApp.setGameLastLoginCommunityId(gameUserInfo.getLastLoginCommunity());
                        isValidGameToken(gameUserInfo.getLastLoginCommunity());
                    } else {
                        ToastUtils2.showMessage("暂无虚拟社区，请联系管理员");
                    }
                }
            }
            @Override
            public void callBackComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

    }

    public void hideProgressDialogNew() {
        // The showing check makes repeated calls harmless: after the first dismiss the reference
        // is null and later calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void isValidGameToken(String currentTenantId) {
        // Token validation is skipped for miniGames. currentTenantId is ignored, and the community
        // comes from the saved GameUserInfo instead.
        if ("miniGames".equals(gameType)){
            String mobile = SpUtils.getStringForDefault("user_phone");
            String gameInfo = GlobalProvider.getString(activity, "GameUserInfo");
            if (StringUtils2.isEmpty(gameInfo)){
                return;
            }
            GameUserInfoBean gameUserInfoBean = new Gson().fromJson(gameInfo, GameUserInfoBean.class);

            // The query is added with a leading "?", so url must not already have one. For
            // "…/guoyuan/index", mobile m and community c1 this gives
            // "…/guoyuan/index?mobile=m&systemCode=virtualCommunity&subTenantId=c1".
            String subTenantId = "?mobile="+ mobile + "&systemCode=virtualCommunity&subTenantId="+ gameUserInfoBean.getLastLoginCommunity();

            Intent intent = new Intent(activity, WebUrlActivity.class);
            // The title comes from the first path fragment that matches; if none matches, no
            // bannerTitle extra is set.
            if (url.contains("guoyuan/index")){
                intent.putExtra("bannerTitle", "果园");
            } else if (url.contains("wenda/index")){
                intent.putExtra("bannerTitle", "问答");
            } else if (url.contains("xiaofeixia/index")){
                intent.putExtra("bannerTitle", "小飞侠");
            }
            intent.putExtra("isShowDialog", false);
            intent.putExtra("webUrl", url + subTenantId);
            ActivityUtils.startActivity(intent);
            if (finishAfterLaunch) {
                activity.finish();
            }
            return;
        }
        // For every other game type the chain continues with a fresh third-party token for this
        // tenant.
        refreshThirdToken(currentTenantId);
    }

    public void showProgressDialogNew(String content) {
        // Only one dialog is kept. An existing dialog that is not showing keeps its old message,
        // because setMessage runs only while it is visible.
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
     * The single entry point that refreshThirdToken and addTribe use to continue into the launch
     * flow.
     */
    private void enterGame() {
        // 进入游戏流程
        enterGameFlow();
    }

    public Activity getActivity() {
        return activity;
    }

    public String getGameType() {
        return gameType;
    }


}
