/*
 * Holds the backend host and the relative endpoint paths used in ApiService's annotations.
 */
package com.tencent.qcloud.tuikit.tuichat.network.retrofit.iservice;

import com.quamenia.ad.BackendHost;

public class ZXNetworkPort {
    public static String HOST = BackendHost.of("https://service.example");
    /**
     * Read once by ApiIM's constructor to switch request logging on. Changing it later does not
     * affect a client that is already built.
     */
    public static boolean isDebug = true;
    /**
     * The prefix must stay a compile-time constant, because the paths built from it are used
     * inside annotations.
     */
    private static final String BASEVER = "";

    //非侵入式静默登录
    public static final String POST_SILENT_ENTER = BASEVER+ "/api/silentIn";
    //退出静默登录
    public static final String POST_SILENT_EXIT = BASEVER+ "/api/silentOut";
    //获取特殊配置
    public static final String GET_APP_SETTING = BASEVER+ "/api/getAppSetting";
    //获取智能推荐卡片
    public static final String GET_RECOMMEND_TAB = BASEVER+ "/api/suggestionV2";

}
