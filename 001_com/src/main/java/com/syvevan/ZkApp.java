package com.syvevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.brarolia.library.EdenApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tendinsv.OneKeyLoginManager;
import com.tencent.tendinsv.listener.GetPhoneInfoListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvevan.dao.AccountDao;
import com.syvevan.entity.Account;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.bean.CommunityTokenBean;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;
import com.syvevan.ui.activity.SplashActivity;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.BackendHost;
import com.quamenia.ad.CommunityNameEvent;
import com.quamenia.ad.DaoOpenHelper;
import com.quamenia.ad.DaoSession;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.SubscriberIndex;
import com.quamenia.ad.UmengConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in account (kept in the database across starts), the
 * community tokens and the selected community, the database session, the lock library and the
 * WeChat API, and starts the SDKs once the user has agreed to the privacy terms.
 */
public class ZkApp extends Application {
    private static final String TAG = "ZkApp";
    private static ZkApp instance;

    public static String sUserId;
    public static String sUserName;
    public static String sUserPhone;
    public static String sAvatarUrl;
    public static boolean sIsBindPhone;
    public static boolean sIsBindWeixin;
    public static boolean sIsSetPwd;
    public static String sAccountToken;
    public static String sSuperUserToken;
    /**
     * When the account token expires, epoch ms.
     */
    public static long sExpiresIn;
    public static User sUser;
    public static int sTagKeyCount;
    /**
     * Cleared while a forced logout is on screen, so that further 401 replies do not log out again.
     */
    public static boolean showLogout = true;
    public static int WXEntryType;
    public static int WXPayType;

    public static String shoppingBaseUrl = BackendHost.of("https://shop.service-host.example");
    public static String goldBaseUrl = BackendHost.of("https://gold.service-host.example");
    public static String propertyBaseUrl = BackendHost.of("https://property.service-host.example");
    public static String specificB = "1";
    public static String specificC = "1";

    public static RequestOptions sAvatarOptions;
    public static RequestOptions sFaceImageOptions;
    public static RequestOptions sRequestOptions;

    public static LinkAndZhiCommunityBean isChelinkAndZhiData;
    private static List<LinkAndZhiCommunityBean> linkAndZhiList = new ArrayList<>();
    private static final List<CommunityTokenBean> communityTokenBeanList = new ArrayList<>();

    private static DaoSession daoSession;
    /** The default bus takes the index once per process; a later onCreate (tests) keeps it. */
    private static boolean eventBusIndexInstalled;
    private static VideoProxy proxy;
    private EdenApi edenApi;
    private IWXAPI wxApi;

    public static ZkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        if (!eventBusIndexInstalled) {
            EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
            eventBusIndexInstalled = true;
        }
        daoSession = new com.quamenia.ad.DaoMaster(new DaoOpenHelper(this, "zk.db", null).getWritableDb()).newSession();
        sAvatarOptions = new RequestOptions().placeholder(R.mipmap.head_icon).error(R.mipmap.head_icon).circleCrop();
        sFaceImageOptions = new RequestOptions().placeholder(R.mipmap.ic_cardinformation_face).error(R.mipmap.ic_cardinformation_face);
        sRequestOptions = new RequestOptions();
        restoreAccountInfo();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    public static boolean isLogin() {
        return sAccountToken != null && sAccountToken.length() > 0 && sUserId != null;
    }

    private static void restoreAccountInfo() {
        List<Account> accounts = daoSession.getAccountDao().loadAll();
        if (!accounts.isEmpty()) {
            Account account = accounts.get(0);
            setUser(account.getUser());
            sAccountToken = account.getToken();
            sSuperUserToken = account.getSuperUserToken();
            sExpiresIn = account.getExpiresIn();
        }
    }

    private static void setUser(User user) {
        sUser = user;
        sUserId = user == null ? null : user.getId();
        sUserName = user == null ? null : user.getScreenName();
        sUserPhone = user == null ? null : user.getPhone();
        sAvatarUrl = user == null ? null : user.getAvatar();
        sIsBindPhone = user != null && user.isBindPhone();
        sIsBindWeixin = user != null && user.isBindWeixin();
        sIsSetPwd = user != null && user.isSetPwd();
    }

    private static void saveAccountInfo() {
        AccountDao accountDao = daoSession.getAccountDao();
        accountDao.deleteAll();
        if (sUserId != null) {
            accountDao.insert(new Account(sUserId, sUser, sAccountToken, sSuperUserToken, sExpiresIn));
        }
    }

    /**
     * Stores a changed profile; the tokens stay as they are.
     */
    public static void updateAccountInfo(User user) {
        setUser(user);
        saveAccountInfo();
    }

    /**
     * Stores the account after a login or token refresh; expiresIn is epoch ms. Later OkGo
     * requests carry the new token.
     */
    public static void updateAccountInfo(User user, String token, String superUserToken, long expiresIn) {
        setUser(user);
        sAccountToken = token;
        sSuperUserToken = superUserToken;
        sExpiresIn = expiresIn;
        saveAccountInfo();
        OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + token);
    }

    public static void clearAccountInfo() {
        setUser(null);
        sAccountToken = null;
        sSuperUserToken = null;
        sExpiresIn = 0;
        clearCommunityTokenBeanList();
        saveAccountInfo();
    }

    /**
     * The cached token of a community (tenant) for one server ("link", "property", an app code ...),
     * or "" if none is cached.
     */
    public static String getCommunityToken(String tenantId, String serverCode) {
        for (CommunityTokenBean bean : communityTokenBeanList) {
            if (bean.getId() != null && bean.getId().equals(tenantId) && bean.getServerCode() != null && bean.getServerCode().equals(serverCode)) {
                return bean.getToKen();
            }
        }
        return "";
    }

    public static void addCommunityTokenBeanList(String tenantId, String token, String serverCode) {
        for (CommunityTokenBean bean : communityTokenBeanList) {
            if (bean.getId() != null && bean.getId().equals(tenantId) && bean.getServerCode() != null && bean.getServerCode().equals(serverCode)) {
                bean.setToKen(token);
                bean.setUpdateTime(System.currentTimeMillis());
                return;
            }
        }
        CommunityTokenBean bean = new CommunityTokenBean();
        bean.setId(tenantId);
        bean.setToKen(token);
        bean.setServerCode(serverCode);
        bean.setUpdateTime(System.currentTimeMillis());
        communityTokenBeanList.add(bean);
    }

    public static void clearCommunityTokenBeanList() {
        communityTokenBeanList.clear();
    }

    public static LinkAndZhiCommunityBean getIsChelinkAndZhiData() {
        return isChelinkAndZhiData;
    }

    public static void setIsChelinkAndZhiData(LinkAndZhiCommunityBean bean) {
        isChelinkAndZhiData = bean;
    }

    public static List<LinkAndZhiCommunityBean> getLinkAndZhiList() {
        return linkAndZhiList;
    }

    /**
     * Stores the user's communities and tells the screens which one is selected.
     */
    public static void setLinkAndZhiList(List<LinkAndZhiCommunityBean> list, String selectedName) {
        linkAndZhiList = list == null ? new ArrayList<LinkAndZhiCommunityBean>() : list;
        EventBus.getDefault().post(new CommunityNameEvent(selectedName));
    }

    public static void setGameLastLoginCommunityId(String communityId) {
        SpUtils.putStringForDefault("gameLastLoginCommunityId", communityId);
    }

    public EdenApi getEdenApi() {
        if (edenApi == null) {
            initEdenApi(this);
        }
        return edenApi;
    }

    /**
     * Starts the lock library: "api2" names its lock server, and init binds its Bluetooth service
     * (unless bound), which then starts scanning. Each main screen calls it as it is made; its key
     * tab unbinds the service as it goes.
     */
    public void initEdenApi(Context context) {
        if (edenApi == null) {
            edenApi = EdenApi.getInstance(context.getApplicationContext(), "YOUR_LOCK_APP_KEY", "YOUR_LOCK_APP_SECRET", "api2");
        }
        edenApi.init(null);
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public static void regToWx() {
        instance.wxApi = WXAPIFactory.createWXAPI(instance, UmengConfig.WXAPP_ID);
        instance.wxApi.registerApp(UmengConfig.WXAPP_ID);
    }

    public static void initUMConfigure() {
        new UmengConfig().UMinit(instance);
    }

    public static void initOneKeyLoginSDK() {
        // Pre-fetches the carrier number, so that the one-click login screen can offer it at once.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                Log.i(TAG, "one-key login pre-fetch: " + code + " " + result);
            }
        });
    }

    /**
     * Starts the app's ad SDK (it loads its ad config); once started, later calls do nothing.
     */
    public static void initQuameNiaAdSDKIfNeeded() {
        AdManager4.getInstance().init(instance, instance.getPackageName());
    }

    /**
     * OkGo for the app's requests: signed in, every request carries the account token.
     */
    public static void buildOkGoConfig() {
        OkGo.getInstance().init(instance);
        if (isLogin()) {
            OkGo.getInstance().getCommonHeaders().put("Authorization", "token " + sAccountToken);
        }
    }

    /**
     * Asks the server for a new token with the current one (POST_REFRESH_TOKEN), stores the new
     * token, expiry and IM signature, then calls back; a failed refresh keeps the account as it is.
     */
    public static void refreshUserToken(Activity activity, final SplashActivity.GoHomeCallback callback) {
        OkGo.<String>post(ApiUrls.POST_REFRESH_TOKEN).tag(activity).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() != 200) {
                    return;
                }
                JsonObject result = new JsonParser().parse(response.body()).getAsJsonObject();
                String token = result.get("token").getAsString();
                long expiresAt = System.currentTimeMillis() + ConvertUtils.timeSpan2Millis(result.get("expires_in").getAsLong(), TimeConstants.HOUR);
                SpUtils.putStringForDefault("tencent_im_sig", result.get("tencent_im_sig").getAsString());
                updateAccountInfo(sUser, token, result.get("superuser_token").getAsString(), expiresAt);
                callback.goHome();
            }
        });
    }

    /**
     * Video URLs for playback; the videos play straight from their address, without a local cache.
     */
    public static VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
