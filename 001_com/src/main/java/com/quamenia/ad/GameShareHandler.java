/*
 * Handles share deep links that open the app. initDeepLinkData reads the share parameters from the
 * intent's "params" bundle into fields, and goAScene then reports the share visit to the server
 * and prepares an invitation dialog, or shows a login prompt when no user is logged in. For scene
 * shares (shareType 1), confirming the dialog jumps into the shared scene through SceneJumpHelper,
 * and friend-home shares also accept the invitation first; mini-game shares open the game URL
 * instead. Most share fields are static, so a pending share is seen by every instance until
 * resetShareState clears it, and onResumeUploadShareCount retries goAScene while shareId is still
 * set.
 */
package com.quamenia.ad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.garrevik.communityworld.GlobalProvider;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.quamenia.ad.TipDialog.DialogBuilder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GameShareHandler {
    /**
     * Values of the bundle's sceneType extra; they also choose the upload action and the
     * SceneJumpHelper target.
     */
    private final String sceneTent = "tent";
    private final String sceneMainScene = "mainScene";
    private final String sceneFriendHome = "friendHome";
    private final String sceneShopping = "shopping";
    private final String sceneTribe = "tribe";
    private final String sceneMiniGame = "miniGame";
    /**
     * Static share state filled by initDeepLinkData; being static, it is shared by every
     * GameShareHandler instance.
     */
    private static String otherHomeId;
    private static String otherCommunityId;
    private static String otherHomeNickname;
    /**
     * targetUserId and targetMobile are written for friend-home shares and read in
     * openSceneAndReset, but resetShareState leaves them set.
     */
    private static String targetUserId;
    private static String targetMobile;
    private static String invitationId;
    private MainAppActivity activity;
    private DialogBuilder loginDialog;
    /**
     * Sharer id from the link; a non-empty value marks a pending share, which is what goAScene and
     * onResumeUploadShareCount test.
     */
    private static String shareId;
    private String sceneType;
    /**
     * 1 means a scene share and 2 an app share; -1 means no share is pending.
     */
    private int shareType = -1;
    /**
     * One dialog instance, retitled and rewired for each kind of share.
     */
    private DialogBuilder shareDialog;
    /**
     * Read from SpUtils "user_phone" for scene shares and sent in both the invitation request and
     * the game user info request.
     */
    private String userPhone = null;
    private String gameUrl = null;

    public GameShareHandler(MainAppActivity activity) {
        this.activity = activity;
        initLoginDialog();
    }

    /**
     * 上传分享次数，登录后显示对应场景的dialog，未登录时提示登录
     */
    private void goAScene(String actionType) {
        Log.i("乐开元社区分享", "goAScene");

        if (ZkApp.isLogin()) {
            // Only a pending share is processed, and clearing shareId right after the upload keeps
            // a later onResume from reporting the same share again.
            if (!StringUtils3.isEmpty(shareId)) {
                // Must run before shareId is nulled, because uploadShareCount reads it for the
                // share_id parameter.
                uploadShareCount(actionType);
                shareId = null;
                if (shareType == 1 && sceneFriendHome.equals(sceneType)) {
                    // A friend-home share needs all three home fields; if any is missing no dialog
                    // appears, and since shareId is already cleared the share is not retried.
                    if (TextUtils.isEmpty(otherHomeId) || TextUtils.isEmpty(otherCommunityId) || TextUtils.isEmpty(otherHomeNickname)) {
                        return;
                    }
                    // The dialog is configured here but shown only later, by
                    // saveAndEnterCommunity, once a community token has been stored.
                    showShareDialog();
                    getGameUserInfo();
                } else if (shareType == 1 && sceneMiniGame.equals(sceneType)) {
                    if (TextUtils.isEmpty(gameUrl)) {
                        return;
                    }
                    showShareDialog();
                } else if (shareType == 1) {
                    showShareDialog();
                    getGameUserInfo();
                }
            }

        } else {
            // Not logged in: shareId stays set, so onResumeUploadShareCount can run this again
            // when the activity resumes after login.
            if (loginDialog != null)
                loginDialog.show();
        }
    }

    /**
     * 跳入指定场景
     */
    private void openSceneAndReset() {
        // Friend-home entry first saves the target user, mobile, home and community through
        // GlobalProvider. The mini-game case jumps nowhere here, because mini-game dialogs open
        // the game from their own confirm handler.
        switch (sceneType) {
            case sceneTent:
                new SceneJumpHelper(activity, "tent", "", "", "");
                break;
            case sceneMainScene:
                new SceneJumpHelper(activity, "default", "", "", "");
                break;
            case sceneFriendHome:
                GlobalProvider.save(activity, "targetUserId", targetUserId);
                GlobalProvider.save(activity, "targetMobile", targetMobile);
                GlobalProvider.save(activity, "otherHome", otherHomeId);
                GlobalProvider.save(activity, "otherCommunityId", otherCommunityId);
                new SceneJumpHelper(activity, "otherHome", "", "", "");
                break;
            case sceneShopping:
                new SceneJumpHelper(activity, "shopping", "", "", "");
                break;
            case sceneTribe:
                new SceneJumpHelper(activity, "tent", "", "", "");
                break;
            case sceneMiniGame:

                break;

        }
        // Whatever the scene, the dialog is hidden and the share state cleared, so a confirm is
        // acted on once.
        if (shareDialog != null)
            shareDialog.hint();
        resetShareState();
    }

    /**
     * 显示进入场景的合适dialog
     */
    private void showShareDialog() {


        if (shareType == 1 && sceneFriendHome.equals(sceneType)) {

            if (shareDialog == null)
                shareDialog = new DialogBuilder(activity);
            shareDialog.title("好友组团").desc("您的好友“" + otherHomeNickname + "”正在「乐开元社区」，" +
                    "邀请您去TA家看看！").confim("立即进去").setConfimListenr(new DialogBuilder.ConfirmListener() {
                @Override
                public void confim(String title) {
                    // Accepts the invitation before the jump; appShareInvitation returns at once
                    // when there is no invitationId.
                    appShareInvitation();
                    openSceneAndReset();
                }

                @Override
                public void cancle() {
                    resetShareState();
                }
            });
        } else if (shareType == 1 && sceneMiniGame.equals(sceneType)) {

            String dialogTitle = "";
            String desc = "";
            String btnText = "";
            // The game URL picks the dialog text: it must contain "http" plus one of three path
            // fragments. For example, a URL containing "wenda/index" gets the second set of text,
            // while a URL matching none of them clears the share and shows no dialog.
            if (gameUrl.contains("http") && gameUrl.contains("guoyuan/index")) {//乐开果园

                dialogTitle = "乐开果园";
                desc = "种果子得金币，金币换好礼，一起去种果子吧！";
                btnText = "立即进去";
            } else if (gameUrl.contains("http") && gameUrl.contains("wenda/index")) {//问答烧脑

                dialogTitle = "问答烧脑";
                desc = "好友邀请你来玩游戏，看看你的大脑有多强！";
                btnText = "立即进去";

            } else if (gameUrl.contains("http") && gameUrl.contains("xiaofeixia/index")) {//小飞侠

                dialogTitle = "小飞侠";
                desc = "好友邀请你来玩游戏，快看看你的反应速度！";
                btnText = "立即进去";

            } else {
                resetShareState();
                return;
            }

            if (shareDialog == null)
                shareDialog = new DialogBuilder(activity);
            shareDialog.title(dialogTitle)
                    .desc(desc)
                    .confim(btnText)
                    .setConfimListenr(new DialogBuilder.ConfirmListener() {
                        @Override
                        public void confim(String content) {
                            // Opens gameUrl as a "miniGames" jump instead of going through
                            // openSceneAndReset, so this branch hides and resets on its own.
                            new SceneJumpHelper(activity, "miniGames", gameUrl);
                            shareDialog.hint();
                            resetShareState();
                        }

                        @Override
                        public void cancle() {
                            resetShareState();
                        }
                    });
            Log.i("乐开元社区分享", "小游戏showDialog");
            // Unlike the other branches, this dialog is shown at once, because no community token
            // is fetched for mini-game shares.
            shareDialog.show();
        } else if (shareType == 1) {
            if (shareDialog == null)
                shareDialog = new DialogBuilder(activity);
            shareDialog.title("超有趣，玩尽兴").desc("您的好友正在「乐开元社区」，快和TA一起去玩耍！").
                    confim("立即进去").setConfimListenr(new DialogBuilder.ConfirmListener() {
                @Override
                public void confim(String content) {
                    openSceneAndReset();
                }

                @Override
                public void cancle() {
                    resetShareState();
                }
            });
        }
    }

    /**
     * 初始化login dialog
     */
    private void initLoginDialog() {
        // The login prompt's confirm opens UserActivity; cancel does nothing, so the share stays
        // pending.
        loginDialog = new DialogBuilder(activity).title("温馨提示").
                desc("登录后才可访问查看").confim("去登录").setConfimListenr(new DialogBuilder.ConfirmListener() {
            @Override
            public void confim(String content) {
                // Cleared before login opens; initDeepLinkData sets it to true when a share link
                // arrives.
                MainAppActivity.isFristInit = false;
                activity.startActivity(new Intent(activity, UserActivity.class));
                loginDialog.hint();
            }

            @Override
            public void cancle() {
            }
        });
        // Created up front so later branches and saveAndEnterCommunity normally find a dialog;
        // showShareDialog still creates one if it is null.
        shareDialog = new DialogBuilder(activity);
    }

    /**
     * 重置分享用状态
     */
    private void resetShareState() {
        // sceneType is not cleared, but shareType -1 keeps the showShareDialog branches from
        // matching until a new link sets it.
        shareId = null;
        otherHomeId = null;
        otherCommunityId = null;
        otherHomeNickname = null;
        invitationId = null;
        shareType = -1;
        userPhone = null;
        gameUrl = null;
    }


    private void uploadShareCount(String actionType) {
        // accept_id is the logged-in user's id, or an empty string when no user or id is cached.
        String userId = "";
        if (ZkApp.sUser != null && !StringUtils3.isEmpty(ZkApp.sUser.getId()))
            userId = ZkApp.sUser.getId();
        Map<String, String> params = new HashMap<>();
        params.put("share_id", shareId);
        params.put("accept_id", userId);
        params.put("action", actionType);
        // invitation_id is sent only when the link carried one.
        if (!StringUtils3.isEmpty(invitationId))
            params.put("invitation_id", invitationId);
        JSONObject jsonObject = new JSONObject(params);
        // POST tagged with the activity; the success body is ignored, so the upload's outcome does
        // not affect the flow.
        OkGo.<String>post(ApiUrls.POST_ORDER_SHARE_COUNT)
                .tag(activity)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }


                });
    }


    /**
     * 接受邀请
     */
    public void appShareInvitation() {
        if (StringUtils3.isEmpty(invitationId))
            return;
        // Body carries the JSON-quoted invitationId as inviteId and the stored userPhone as
        // inviteeMobile.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                "{\"inviteId\":" + JSONObject.quote(invitationId) + ",\"inviteeMobile\":\"" + userPhone + "\"}");
        AdApiService adApiService = NetworkManager.getInstance().buildService(AdApiService.class);
        Observable<BaseGameBean> observable = adApiService.appAcceptInvitation(requestBody);
        // All callbacks are empty, so the server's answer is not used.
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean baseGameBean) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void callBackComplete() {

            }
        });
    }


    public void getGameUserInfo() {
        // Looks up the user's game profile by userPhone; on success the profile's last login
        // community chooses which community token saveAndEnterCommunity fetches.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":\"" + userPhone + "\"}");
        AdApiService adApiService = NetworkManager.getInstance().buildService(AdApiService.class);
        Observable<BaseGameBean<GameUserInfoBean>> observable = adApiService.getGameUserInfo(requestBody);
        NetworkManager.addNetWork(observable, new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {
            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> baseGameBean) {
                if (baseGameBean.isSuccess()) {
                    GameUserInfoBean gameUserInfoBean = baseGameBean.getValue();
                    // An empty last login community falls back to the value stored under
                    // "defaultCommunity".
                    if (StringUtils3.isEmpty(gameUserInfoBean.getLastLoginCommunity()))
                        gameUserInfoBean.setLastLoginCommunity(GlobalProvider.getString(activity, "defaultCommunity"));
                    saveAndEnterCommunity(gameUserInfoBean.getLastLoginCommunity(), baseGameBean.getValue());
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


    public void initDeepLinkData(Intent intent) {
        Bundle bundle = intent.getBundleExtra("params");
        // A missing or empty bundle means the intent carries no share, and no state changes.
        if (bundle != null && !bundle.isEmpty()) {
            String scene = "";
            // Set before shareType is checked, so even a link with a non-numeric shareType leaves
            // it true.
            MainAppActivity.isFristInit = true;
            String thisType = bundle.getString("shareType");
            // A non-numeric shareType returns before shareId is read, leaving no pending share.
            if (StringUtils3.isNumeric(thisType))
                shareType = Integer.parseInt(thisType);
            else
                return;
            shareId = bundle.getString("sharerId");
            if (shareType == 1) {
                userPhone = SpUtils.getStringForDefault("user_phone");
                sceneType = bundle.getString("sceneType");
                switch (sceneType) {
                    case sceneFriendHome:
                        scene = "shareFamily";
                        otherHomeId = bundle.getString("homeId");
                        otherCommunityId = bundle.getString("communityId");
                        invitationId = bundle.getString("invitationId");
                        targetMobile = bundle.getString("targetMobile");
                        targetUserId = bundle.getString("targetUserId");

                        String nickName = bundle.getString("nickname");
                        try {
                            // The nickname arrives URL-encoded; for example "a%20b" decodes to "a
                            // b". A malformed value is only logged and leaves otherHomeNickname
                            // unchanged, and a null value there later stops goAScene at the
                            // friend-home check.
                            if (nickName != null)
                                otherHomeNickname = URLDecoder.decode(nickName, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case sceneMainScene:
                        scene = "mainScene";
                        break;
                    case sceneShopping:
                        scene = "shopping";
                        break;
                    case sceneTent:
                        scene = "tent";
                        break;
                    case sceneTribe:
                        scene = "tribe";
                        break;
                    case sceneMiniGame:
                        scene = "miniGame";
                        gameUrl = bundle.getString("gameUrl");
                        break;
                }
            } else if (shareType == 2) {
                scene = "shareApp";
            }

            // scene becomes the upload's action value: "shareFamily" for friend-home, "shareApp"
            // for app shares, the scene name for the other scenes, and an empty string for an
            // unknown sceneType or shareType.
            goAScene(scene);

        }
    }

    /**
     * 重新onResume时进行上传
     */
    public void onResumeUploadShareCount() {
        // shareId is still set only if goAScene has not yet run while logged in; the action is
        // rebuilt from the stored fields, because the bundle is not read again.
        if (!StringUtils3.isEmpty(shareId)) {
            String scene = "";
            if (shareType == 1) {
                // This mapping must stay in step with the one in initDeepLinkData, since both feed
                // the same action parameter.
                switch (sceneType) {
                    case sceneFriendHome:
                        scene = "shareFamily";
                        break;
                    case sceneMainScene:
                        scene = "mainScene";
                        break;
                    case sceneShopping:
                        scene = "shopping";
                        break;
                    case sceneTent:
                        scene = "tent";
                        break;
                    case sceneTribe:
                        scene = "tribe";
                        break;
                    case sceneMiniGame:
                        scene = "miniGame";
                        break;
                }
            } else if (shareType == 2) {
                scene = "shareApp";
            }
            goAScene(scene);
        }

    }


    /**
     * 获取社区token并保存，然后显示分享dialog
     */
    private void saveAndEnterCommunity(final String communityCode,
                                       final GameUserInfoBean gameUserInfoBean) {
        // Requests a third-party token for the virtualCommunity server, using the community code
        // as tenant_id.
        Map<String, String> params = new HashMap<>();
        params.put("server_code", "virtualCommunity");
        params.put("tenant_id", communityCode);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN)
                .tag(activity)
                .upJson(jsonObject)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement elementBack = null;
                            // Expects a JSON body whose "data" field holds a LinkTokenBean. A JSON
                            // null body shows an error toast, while a missing data field or an
                            // empty access token ends without showing the dialog.
                            elementBack = parser.parse(response.body());
                            if (elementBack == null || elementBack.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                return;
                            }
                            elementBack = elementBack.getAsJsonObject().get("data");
                            if (elementBack != null) {
                                String jsonStr = elementBack.toString();
                                Log.i("刷新linkPlusToken--->>>游戏", jsonStr.length() + "");
                                LinkTokenBean bean = new Gson().fromJson(jsonStr, LinkTokenBean.class);
                                if (bean == null || StringUtils3.isEmpty(bean.getAccessToken()))
                                    return;
                                String dynamicToken = bean.getAccessToken();
                                // Stores two entries: GameTokenKey maps to the community code, and
                                // the code maps to the token, so the token is found through that
                                // key.
                                GlobalProvider.save(activity, "GameTokenKey", communityCode);
                                GlobalProvider.save(activity, communityCode, dynamicToken);
                                // No dialog appears when the shared home is the user's own, that
                                // is when getSelfHomeld equals otherHomeId; otherwise the dialog
                                // prepared by showShareDialog is shown now.
                                if (shareType == 1 && sceneFriendHome.equals(sceneType) &&
                                        !StringUtils3.isEmpty(gameUserInfoBean.getSelfHomeld()) &&
                                        gameUserInfoBean.getSelfHomeld().equals(otherHomeId)) {
                                    return;
                                } else {
                                    if (shareDialog != null)
                                        shareDialog.show();
                                }
                            }
                        }
                    }
                });
    }
}
