/*
 * Adds Bearer Authorization headers to outgoing OkHttp requests, chosen by substrings of the
 * request URL. Two URL groups take a community token from ZkApp. They do so only when a community
 * record exists, its matching field is set, and the request has no Authorization header yet. A
 * third group takes a token from GlobalProvider storage whether or not a header already exists.
 */
package com.quamenia.ad;

import android.content.Context;

import com.garrevik.communityworld.GlobalProvider;
import com.syvevan.ZkApp;
import com.syvevan.mvp.main.bean.LinkAndZhiCommunityBean;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        //当前请求地址
        String linkUrl = chain.request().url().toString();
        //访问接口是否带有认证token
        boolean isHasHeaderToken = false;
        LinkAndZhiCommunityBean isChelinkAndZhiData = ZkApp.getIsChelinkAndZhiData();

        // Header names are compared case-insensitively, so a lower-case "authorization" set by the
        // caller also keeps the community tokens from being added.
        Headers headers = chain.request().newBuilder().build().headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            if ("Authorization".equalsIgnoreCase(name)) {
                isHasHeaderToken = true;
            }
        }

        if (isChelinkAndZhiData != null
                && (linkUrl.contains("coupon/app/give")
                || linkUrl.contains("marketing/coupon/receive")
                || linkUrl.contains("operate/activity-config/gameRule")) && isChelinkAndZhiData.getNearScsaas() != null && !isHasHeaderToken) {
            // For coupon and game-rule URLs, the token is requested with the community id and the
            // fixed code "link".
            requestBuilder.addHeader("Authorization", "Bearer " + ZkApp.getCommunityToken(isChelinkAndZhiData.getId(), "link"));
        }
        if (isChelinkAndZhiData != null
                && (linkUrl.contains("saas/zxwy/roomManages/appHouseWY")
                || linkUrl.contains("saas/zxwy/communityNotices/index")
                || linkUrl.contains("getByCurrent")
                || linkUrl.contains("wysaas-api/portal/appModel")) && isChelinkAndZhiData.getProperty() != null && !isHasHeaderToken) {
            // Property URLs use the property's app code where the coupon rule uses "link".
            requestBuilder.addHeader("Authorization", "Bearer " + ZkApp.getCommunityToken(isChelinkAndZhiData.getId(), isChelinkAndZhiData.getProperty().getAppCode()));
        }

        if (linkUrl.contains("vgback/tribeUserRelations/joinTribe") ||
                linkUrl.contains("vgback/inviteRecords/appShareInvitation") ||
                linkUrl.contains("vgback/inviteeRecords/appAcceptInvitation")) {
            // Two lookups are made: the value stored under "GameTokenKey" is itself the key whose
            // stored value becomes the token.
            String token = GlobalProvider.getString(context, "GameTokenKey");
            requestBuilder.addHeader("Authorization", "Bearer " + GlobalProvider.getString(context, token));
        }

        return chain.proceed(requestBuilder.build());
    }
}
