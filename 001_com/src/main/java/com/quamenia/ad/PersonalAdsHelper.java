/*
 * Applies a yes/no personal-ads choice to AdPolicyManager and AdSettings and reports the stored
 * personal-recommend state. applyPersonalAdsPolicy writes the limit flag to both holders. When
 * limiting, it may also blank the device info's OAID fields. isPersonalRecommendAllowed and
 * isPersonalAdsLimited both read the state through getPersonalRecommendState, which initialises
 * PrivacyManager on first use.
 */
package com.quamenia.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * 个性化广告助手
 */
public class PersonalAdsHelper {
    /**
     * 处理个性化广告的逻辑 <br/>
     *
     * @param admitted true：允许个性化广告；false：不允许个性化广告
     */
    public static void applyPersonalAdsPolicy(boolean admitted) {
        // Allowing clears both limit flags and returns at once, so the OAID fields are left
        // untouched.
        if (admitted) {
            try {
                AdPolicyManager.setLimitPersonalAds(false);
            } catch (Throwable ignore) {
            }

            try {
                AdSettings.setLimitPersonalAds(false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return;
        }

        try {
            AdPolicyManager.setLimitPersonalAds(true);
        } catch (Throwable ignore) {
        }

        try {
            AdSettings.setLimitPersonalAds(true);
            // With no context, or when the recommend state is neither 0 nor 2, both limit flags
            // stay set but the OAID fields keep their values.
            if (AppContextHolder.getInstance().getContext() == null || !isPersonalRecommendAllowed()) {
                return;
            }
            //清空OAID
            if (DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo() != null && !TextUtils.isEmpty(DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo().getOaid())) {
                DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo().setOaid("");
            }
            if (DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo() != null && !TextUtils.isEmpty(DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo().getHonorOaid())) {
                DeviceInfoManager.getInstance(AppContextHolder.getInstance().getContext()).getDevInfo().setHonorOaid("");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 是否允许个性化推荐
     *
     * @return true：允许个性化推荐；false：不可以个性化推荐
     */
    public static boolean isPersonalRecommendAllowed() {
        int state = getPersonalRecommendState();
        // A missing context or ManagerConfig gives state 0, so the answer is true in both cases.
        return state == 0 || state == 2;
    }

    private static int getPersonalRecommendState() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            // init runs only when PrivacyManager reports it is not initialised, and it must run
            // before getManager is read.
            if (!PrivacyManager.getInstance(context).isInit()) {
                PrivacyManager.getInstance(context).init();
            }
            ManagerConfig managerConfig = PrivacyManager.getInstance(context).getManager();
            if (managerConfig != null) {
                return managerConfig.getPersonalRecommend();
            }
        }
        return 0;
    }

    public static boolean isPersonalAdsLimited() {
        int state = getPersonalRecommendState();
        boolean setSettings = AdSettings.isLimitPersonalAds();
        // True only when the recommend state is 0 or 2 and AdSettings currently has the limit flag
        // set.
        return (state == 0 || state == 2) && setSettings;
    }
}
