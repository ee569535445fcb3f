/*
 * Turns a push-notification deep link into a screen in the app. onCreate reads the JSON in the
 * link's "action_data" query parameter and picks a target from its action and scene. Mall pages
 * open in GameWebUrlActivity, the sign-in page in WebUrlActivity, and mini games through
 * GameLauncher. Game entries run a chain of calls in a fixed order: GetTokenGoGame,
 * getGameUserInfo, isValidGameToken, fetchLinkToken, reportEnterGame, checkUpdate, and finally the
 * Unity activity or an update dialog. The steps pass data through the gameType field and
 * GlobalProvider keys, and nearly every failing or unknown case simply finishes the activity.
 */
package com.syvevan.mvp.push;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.LatestVersion;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.LinkTokenBean;
import com.syvevan.mvp.mine.bean.GameUserInfoBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.push.bean.PushGameBean;
import com.syvevan.mvp.push.bean.PushMassageDataBean;
import com.syvevan.mvp.push.bean.PushShoppingBean;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.syvevan.widget.UpdateDialog;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.CallbackObserver;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StatusBarHelper;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.StatusBarUtil;
import com.quamenia.ad.GameLauncher;
import com.quamenia.ad.LoadingDialog;
import com.quamenia.ad.TimeUtils;
import com.quamenia.ad.EventTracker;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PushMassageTypeActivty extends AppCompatActivity {

    /**
     * Set to this in onCreate; the anonymous network callbacks reach it through getActivity.
     */
    private Activity activity;
    /**
     * Created lazily by showProgressDialogNew and set back to null by hideProgressDialogNew, so a
     * later call builds a fresh dialog.
     */
    private LoadingDialog progressDialog;
    /**
     * Written by GetTokenGoGame and read later by reportEnterGame to pick the analytics tag, so it
     * must be set before the request chain completes.
     */
    private String gameType;
    /**
     * Captured in the user-info request's onSubscribe so that cancelling the loading dialog can
     * dispose that request.
     */
    private Disposable gameUserInfoDisposable;

    // 供回调中访问当前页面
    public static Activity getActivity(PushMassageTypeActivty activty) {
        // Returns the stored field rather than the argument itself; this only works after onCreate
        // has assigned it.
        return activty.activity;
    }

    // 供回调中上报进入游戏并检查更新
    public static void notifyEnterGame(PushMassageTypeActivty activty) {
        // Static entry point that runs the instance's enter-game report, which in turn starts the
        // update check.
        activty.reportEnterGame();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_push_massage_type);
        StatusBarHelper.hideSystemUi(this);
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        StatusBarHelper.setStateTextColor(activity, true);
        // The loading dialog appears before routing starts and is only dismissed in onDestroy, so
        // it stays up until this activity is torn down.
        showProgressDialogNew("loading...");
        // A user who is not logged in is sent to the login screen and the push payload is dropped.
        if (!ZkApp.isLogin()) {
            Intent intent = new Intent(activity, UserActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = getIntent();
            Uri data = intent.getData();
            if (data != null) {
                //获取参数
                String action_data = data.getQueryParameter("action_data");
                Log.i("push消息：--->>>", String.valueOf(action_data));
                Gson gson = new Gson();
                // Gson returns null for null input, so a link without action_data ends up in the
                // finish() branch below.
                PushMassageDataBean pushMassageDataBean = gson.fromJson(action_data, PushMassageDataBean.class);
                if (pushMassageDataBean != null) {
                    if ("visit_mall".equals(pushMassageDataBean.getAction()) && "main".equals(pushMassageDataBean.getScene())) {
                        //打开购物主页  周边集市
                        PushShoppingBean pushShoppingBean = gson.fromJson(pushMassageDataBean.getData(), PushShoppingBean.class);
                        if (pushShoppingBean == null) {
                            finish();
                            return;
                        }
                        // Tracking is sent before navigation and its result is never awaited, so a
                        // failed log does not block the page from opening.
                        uploadBusLog(pushShoppingBean.getBus_type());
                        String user_phone = SpUtils.getStringForDefault("user_phone");
                        // Only the values taken from the payload and the phone are
                        // percent-encoded; the fixed parts are written literally. For example, a
                        // rootTenantId of "a&b" becomes "a%26b", so it cannot split the query
                        // string.
                        String params = "?rootTenantId=" + encodeParam(pushShoppingBean.getRootTenantId()) + "&subTenantId=" + encodeParam(pushShoppingBean.getSubTenantId()) + "&systemCode=nearScsaas" +
                                "&mobile=" + encodeParam(user_phone) + "&platform=Android&webBack=0";
                        Intent intent1 = new Intent(activity, GameWebUrlActivity.class);
                        intent1.putExtra("title", "周边集市");
                        intent1.putExtra("type", -2);
                        intent1.putExtra("urlStr", ZkApp.shoppingBaseUrl + "/near_scsaas/#/pages/index" + params);
                        startActivity(intent1);
                        finish();
                    } else if ("visit_mall".equals(pushMassageDataBean.getAction()) && "product_detail".equals(pushMassageDataBean.getScene())) {
                        //打开商品详情 周边集市
                        PushShoppingBean pushShoppingBean = gson.fromJson(pushMassageDataBean.getData(), PushShoppingBean.class);
                        if (pushShoppingBean == null) {
                            finish();
                            return;
                        }
                        // Same flow as the mall home page, but the product-detail URL also carries
                        // tenantId, productId, shopId and type=common.
                        uploadBusLog(pushShoppingBean.getBus_type());
                        String user_phone = SpUtils.getStringForDefault("user_phone");
                        String params = "?rootTenantId=" + encodeParam(pushShoppingBean.getRootTenantId()) + "&subTenantId=" + encodeParam(pushShoppingBean.getSubTenantId()) + "&tenantId=" + encodeParam(pushShoppingBean.getTenantId())
                                + "&systemCode=nearScsaas&productId=" + encodeParam(pushShoppingBean.getProductId()) + "&shopId=" + encodeParam(pushShoppingBean.getShopId())
                                + "&mobile=" + encodeParam(user_phone) + "&platform=Android&type=common&webBack=0";
                        Intent intent1 = new Intent(activity, GameWebUrlActivity.class);
                        intent1.putExtra("title", "商品详情");
                        intent1.putExtra("type", -2);
                        intent1.putExtra("urlStr", ZkApp.shoppingBaseUrl + "/mobile/#/pages/home/productDetail" + params);
                        startActivity(intent1);
                        finish();
                    } else if ("sign_in".equals(pushMassageDataBean.getAction())) {
                        //打开签到页
                        if (!StringUtils2.isEmpty(pushMassageDataBean.getData())) {
                            // Unlike the mall branches, the payload here is optional: it is parsed
                            // only for the tracking type, and the sign-in page opens either way.
                            PushShoppingBean pushShoppingBean = gson.fromJson(pushMassageDataBean.getData(), PushShoppingBean.class);
                            uploadBusLog(pushShoppingBean.getBus_type());
                        }
                        Intent intent1 = new Intent(activity, WebUrlActivity.class);
                        intent1.putExtra("title", "我的签到");
                        intent1.putExtra("webUrl", ZkApp.goldBaseUrl + "/app_boss/gold_coin_sign_in/index.html#/");
                        startActivity(intent1);
                        finish();
                    } else if ("enter_game".equals(pushMassageDataBean.getAction())) {
                        //打开游戏
                        if (StringUtils2.isEmpty(pushMassageDataBean.getData())){
                            finish();
                            return;
                        }
                        PushGameBean pushGameBean = gson.fromJson(pushMassageDataBean.getData(), PushGameBean.class);
                        uploadBusLog(pushGameBean.getBus_type());
                        // Each scene maps to a gameType string that GetTokenGoGame saves for the
                        // game to read. The payload is passed along so scene-specific ids can be
                        // stored too.
                        if ("main".equals(pushMassageDataBean.getScene())) {
                            // 主页
                            if (StringUtils2.isEmpty(pushGameBean.getCommunityId())) {
                                //进入默认社区
                                GetTokenGoGame("default", "");
                            } else {
                                //进入加入的社区
                                GetTokenGoGame("friendDefault", pushMassageDataBean.getData());
                            }
                        } else if ("friend_home".equals(pushMassageDataBean.getScene())) {
                            //好友家
                            GetTokenGoGame("otherHome", pushMassageDataBean.getData());
                        } else if ("daily_task".equals(pushMassageDataBean.getScene())) {
                            //日常任务
                            GetTokenGoGame("task", pushMassageDataBean.getData());
                        } else if ("weekly_task".equals(pushMassageDataBean.getScene())) {
                            //周常任务
                            GetTokenGoGame("weeklyTask", pushMassageDataBean.getData());
                        } else if ("selfhome_message".equals(pushMassageDataBean.getScene())) {
                            //家园消息
                            GetTokenGoGame("homeMessage", pushMassageDataBean.getData());
                        } else if ("friend_list".equals(pushMassageDataBean.getScene())) {
                            //好友列表
                            GetTokenGoGame("friendList", pushMassageDataBean.getData());
                        } else if ("tribe_list".equals(pushMassageDataBean.getScene())) {
                            //部落列表
                            GetTokenGoGame("tent", pushMassageDataBean.getData());
                        } else if ("dimension_door".equals(pushMassageDataBean.getScene())) {
                            // 维度之门
                            if ("4".equals(pushGameBean.getSceneType())) {
                                // 好友家
                                GetTokenGoGame("otherHome", pushMassageDataBean.getData());
                            } else if ("16".equals(pushGameBean.getSceneType())) {
                                //部落
                                GetTokenGoGame("tent", pushMassageDataBean.getData());
                            } else if ("32".equals(pushGameBean.getSceneType())) {
                                //主页
                                GetTokenGoGame("default", "");
                            } else {
                                //其他的分别处理
                                GlobalProvider.save(PushMassageTypeActivty.this, "sceneType", pushGameBean.getSceneType());
                                // Saved before GetTokenGoGame so the game can find the target
                                // scene when it starts.
                                GlobalProvider.save(PushMassageTypeActivty.this, "sceneId", pushGameBean.getSceneId());
                                GetTokenGoGame("dimension_door", pushMassageDataBean.getData());
                            }
                        } else {
                            // Game scenes not listed above close the activity without launching
                            // anything.
                            finish();
                        }
                    } else if ("mini_game".equals(pushMassageDataBean.getAction())) {
                        //小游戏
                        if (!StringUtils2.isEmpty(pushMassageDataBean.getData())) {
                            PushShoppingBean pushShoppingBean = gson.fromJson(pushMassageDataBean.getData(), PushShoppingBean.class);
                            uploadBusLog(pushShoppingBean.getBus_type());
                        }
                        // The scene number selects which mini-game page to load. None of these
                        // branches calls finish() here, so closing the activity is left to the
                        // launcher flow.
                        if ("1".equals(pushMassageDataBean.getScene())) {
                            //果园
                            new GameLauncher(activity, "miniGames", "https://minigame.example" + "/guoyuan/index.html", true);
                        } else if ("2".equals(pushMassageDataBean.getScene())) {
                            //问答
                            new GameLauncher(activity, "miniGames", "https://minigame.example" + "/wenda/index.html", true);
                        } else if ("3".equals(pushMassageDataBean.getScene())) {
                            new GameLauncher(activity, "miniGames", "https://minigame.example" + "/xiaofeixia/index.html", true);
                        } else {
                            finish();
                        }
                    } else {
                        // Any other action is ignored and the activity closes.
                        finish();
                    }
                } else {
                    finish();
                }

            } else {
                finish();
            }

        }
    }

    // 保存游戏场景参数 获取用户信息
    public void GetTokenGoGame(String gameType, String data) {
        // Stores the game type for reportEnterGame. Gson gives null for an empty string, so only
        // friendDefault and otherHome, the two types that read the bean, need a non-empty payload.
        this.gameType = gameType;
        PushGameBean pushGameBean = new Gson().fromJson(data, PushGameBean.class);
        if ("friendDefault".equals(gameType)) {
            GlobalProvider.save(activity, "friendCommunityId", pushGameBean.getCommunityId());
        } else if ("otherHome".equals(gameType)) {
            // For a friend's home, the sender's id and phone plus the friend's home and community
            // ids are saved as separate keys for the game to read.
            GlobalProvider.save(activity, "targetUserId", pushGameBean.getSenderId());
            GlobalProvider.save(activity, "targetMobile", pushGameBean.getSender());
            GlobalProvider.save(activity, "otherHome", pushGameBean.getFriendHomeId());
            GlobalProvider.save(activity, "otherCommunityId", pushGameBean.getFriendCommunityId());
        }
        GlobalProvider.save(activity, "GameType", gameType);
        String user_phone = SpUtils.getStringForDefault("user_phone");
        GlobalProvider.save(activity, "userPhone", user_phone);
        // Starts the asynchronous chain; the game itself opens only after the user info and token
        // requests both succeed.
        getGameUserInfo(user_phone);
    }

    // 上报进入游戏埋点后检查更新
    private void reportEnterGame() {
        HashMap<String, Object> map = new HashMap<>();
        // The main-page entry is tagged "main" and every other game type "anydoor", under the same
        // event name.
        if ("default".equals(gameType)) {
            // 主页
            map.put("anydoor_type", "main");
            EventTracker.getInstance().burialPoint(activity, "app_enter_game", map);
        } else {
            //其他场景
            map.put("anydoor_type", "anydoor");
            EventTracker.getInstance().burialPoint(activity, "app_enter_game", map);
        }
        // Runs only after a token has been stored, so the Unity activity never starts without one.
        checkUpdate();
    }

    // 检查更新
    public void checkUpdate() {
        // Tagged with the activity so that cancelling the loading dialog aborts this request
        // through OkGo's cancelTag.
        GetRequest<String> request = OkGo.<String>get(ApiUrls.GET_CHECK_UPDATE + "/?update_type=game").tag(activity);
        request.execute(new ApiResponseCallback(activity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement == null || jsonElement.isJsonNull()) {
                        ToastUtils2.showMessage("服务器返回数据错误");
                        finish();
                        return;
                    }
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // If the server says the game is at the latest version, the Unity activity
                    // starts and this routing activity closes.
                    if (asJsonObject.get("latest").getAsBoolean()) {
                        startActivity(new Intent(PushMassageTypeActivty.getActivity(PushMassageTypeActivty.this), OverrideUnityActivity.class));
                        PushMassageTypeActivty.getActivity(PushMassageTypeActivty.this).finish();
                    } else {
                        String latestVersion = asJsonObject.get("latest_version").toString();
                        LatestVersion latestVersion1 = new Gson().fromJson(latestVersion, LatestVersion.class);
                        // The policy is forced to "remind" whatever the server sent. In this
                        // branch this activity closes and the Unity activity is not started.
                        latestVersion1.setUpdatePolicy("remind");
                        PushMassageTypeActivty.getActivity(PushMassageTypeActivty.this).finish();
                        // The dialog is attached to the top activity reported by ActivityUtils,
                        // because this one has just been asked to finish.
                        new UpdateDialog(ActivityUtils.getTopActivity(), latestVersion1).show();
                    }
                } else {
                    // Any non-200 reply or request error closes the activity without starting the
                    // game.
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                finish();
            }
        });
    }


    public void getGameUserInfo(String _user_mobile) {
        /**
         * 功能 获取用户信息
         */
        String userInfoUrl = "{\"mobile\":\"" + _user_mobile + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userInfoUrl);
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getGameUserInfo(body), new CallbackObserver<BaseGameBean<GameUserInfoBean>>() {
            @Override
            public void callBackSuccess(BaseGameBean<GameUserInfoBean> baseBean) {
                if (baseBean.isSuccess()) {
                    GameUserInfoBean gameUserInfoBean = baseBean.getValue();
                    String lastLoginCommunity = gameUserInfoBean.getLastLoginCommunity();
                    // An empty last-login community is replaced with the stored "defaultCommunity"
                    // before the user info is saved, so the game sees that fallback too.
                    if (StringUtils2.isEmpty(lastLoginCommunity)) {
                        gameUserInfoBean.setLastLoginCommunity(GlobalProvider.getString(getActivity(PushMassageTypeActivty.this), "defaultCommunity"));
                    }
                    String gameUserInfoJson = JSON.toJSONString(gameUserInfoBean);
                    Log.i("GameUserInfo", gameUserInfoJson);
                    // The whole user-info object is saved as a fastjson string under
                    // "GameUserInfo" for the game to read.
                    GlobalProvider.save(getActivity(PushMassageTypeActivty.this), "GameUserInfo", gameUserInfoJson);
                    String gameCommunity = gameUserInfoBean.getLastLoginCommunity();
                    // A community is needed to request a token. If neither the server nor the
                    // stored default provides one, the user gets a toast and the flow stops.
                    if (!StringUtils2.isEmpty(gameCommunity)){
                        ZkApp.setGameLastLoginCommunityId(gameCommunity);
                        isValidGameToken(gameCommunity);
                    } else {
                        ToastUtils2.showMessage("暂无虚拟社区，请联系管理员");
                        finish();
                    }

                } else {
                    finish();
                }
            }

            @Override
            public void callBackComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                gameUserInfoDisposable = disposable;
            }
        });
    }

    public void isValidGameToken(String gameCommunity) {
        // 获取token 进行跳转 直接进 不检查token有效性
        fetchLinkToken(gameCommunity);
    }

    private void fetchLinkToken(String communityId) {
        Map<String, Object> map = new HashMap<>();
        // The request asks for a token for the "virtualCommunity" service, scoped to the given
        // community as its tenant id.
        map.put("server_code", "virtualCommunity");
        map.put("tenant_id", communityId);
        JSONObject params = new JSONObject(map);
        // Tagged with the activity, like checkUpdate, so that dialog cancellation also aborts it.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_THIRD_TOKEN).tag(activity);
        request.upJson(params).execute(new ApiResponseCallback(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement == null || jsonElement.isJsonNull()) {
                        ToastUtils2.showMessage("服务器返回数据错误");
                        finish();
                        return;
                    }
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // The token sits under the "data" object; a missing object, a missing
                    // accessToken or an empty accessToken ends the flow.
                    JsonElement data = asJsonObject.get("data");
                    if (data != null) {
                        String jsonString = data.toString();
                        Log.i("刷新linkPlusToken--->>>游戏", "" + jsonString);
                        LinkTokenBean linkTokenBean = new Gson().fromJson(jsonString, LinkTokenBean.class);
                        if (linkTokenBean != null && !StringUtils2.isEmpty(linkTokenBean.getAccessToken())) {
                            String token = linkTokenBean.getAccessToken();
                            // 刷新成功
                            GlobalProvider.save(getActivity(PushMassageTypeActivty.this), "GameTokenKey", communityId);
                            GlobalProvider.save(getActivity(PushMassageTypeActivty.this), communityId, token);
                            //进入游戏
                            reportEnterGame();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

            }
        });
    }

    private static String encodeParam(Object value) {
        // String.valueOf turns a null into the text "null", which is then encoded, so a missing
        // payload field still produces a parameter rather than an exception.
        return Uri.encode(String.valueOf(value));
    }

    // 后台数据统计
    private void uploadBusLog(String _bus_type) {
        String user_phone = SpUtils.getStringForDefault("user_phone");
        // The phone and timestamp are read before the empty check, but nothing is sent when the
        // tracking type is empty.
        String touchDate = TimeUtils.getTimeTwo();
        if (StringUtils2.isEmpty(_bus_type)) {
            return;
        }
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("mobile", user_phone);
        params1.put("busType", _bus_type);
        params1.put("touchDate", touchDate);
        JSONObject params = new JSONObject(params1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params.toString());
        // The response is ignored, since every callback is empty; this is a one-way statistics
        // call.
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class)
                .pushDataLog(requestBody), new CallbackObserver<BaseGameBean>() {
            @Override
            public void callBackSuccess(BaseGameBean baseBean) {
            }

            @Override
            public void callBackComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }


    public void showProgressDialogNew(String msg) {
        // The dialog is cancellable. Cancelling aborts the tagged OkGo requests, disposes the
        // user-info subscription and closes the activity, which stops the launch chain at any
        // step.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.getDialog(activity, msg, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    OkGo.getInstance().cancelTag(activity);
                    if (gameUserInfoDisposable != null) {
                        gameUserInfoDisposable.dispose();
                    }
                    finish();
                }
            });
        } else {
            // An existing dialog gets the new message only while it is showing; show() is then
            // called either way.
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
            }
        }
        progressDialog.show();

    }

    public void hideProgressDialogNew() {
        // After dismissal the reference is set to null, so the next showProgressDialogNew builds a
        // new dialog with a new cancel listener.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the superclass teardown so its window does not outlive
        // the activity.
        hideProgressDialogNew();
        super.onDestroy();
    }
}
