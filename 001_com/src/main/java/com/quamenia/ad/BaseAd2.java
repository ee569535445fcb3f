/*
 * Base for bidding ads: it keeps the load request and its code id, checks whether a load may
 * start, and passes status, bid price and extra info through to an AdWorker delegate once one is
 * set. Subclasses supply the win and loss notifications. The lifecycle listener forwards activity
 * pause and resume to the same delegate. Both paths read the shared delegate field and fall back
 * to defaults while it is null.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.milavex.sdk.api.AdError;
import com.milavex.sdk.api.AdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseAd2 implements BiddingAd {

    public AdRequest request;
    public String codeId;
    public AdWorker delegate;
    /**
     * This status is used only while delegate is null. The loading check in validateRequest reads
     * this field, while getAdStatus prefers the delegate's status.
     */
    public com.milavex.sdk.t adStatus = com.milavex.sdk.t.AdStatusNone;
    public ActivityLifecycleMonitor.Listener lifecycleCallback = new ActivityLifecycleMonitor.Listener() {
        @Override
        public void onActivityCreated(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdLog.debug("---act: " + getClass().getSimpleName() + "onPause: " + activity.getLocalClassName());
            // Reading delegate into a local once keeps the null check and the call on the same
            // reference.
            AdWorker worker = delegate;
            if (worker != null) {
                worker.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdLog.debug("---act: " + getClass().getSimpleName() + "onResume: " + activity.getLocalClassName());
            AdWorker worker = delegate;
            if (worker != null) {
                worker.onActivityResumed(activity);
            }
        }
    };

    public BaseAd2(AdRequest adRequest) {
        this.request = adRequest;
        // A null request leaves codeId null, so validateRequest reports an empty code id unless an
        // earlier check returns first.
        if (adRequest != null) {
            codeId = adRequest.getCodeId();
        }
    }

    @Override
    public abstract void sendWinNotification(Map<String, Object> extInfo);

    @Override
    public abstract void sendLossNotification(Map<String, Object> extInfo);

    /**
     * 校验广告加载的基本参数
     */
    public AdError validateRequest() {
        try {
            String adInfo = PlacementRequestStore.getInstance().getRequestInfo(codeId);
            // The stored info was read before this -1 count update, so the limit check below uses
            // the values from before it.
            PlacementRequestStore.getInstance().updateRequestCount(codeId, -1);
            if (!TextUtils.isEmpty(adInfo)) {
                try {
                    JSONObject jsonObject = new JSONObject(adInfo);
                    int reqTimes = jsonObject.getInt("reqTimes");
                    int reqLimit = jsonObject.getInt("reqLimit");

                    // For example, reqTimes 3 with reqLimit 3 fails here. A missing key or
                    // malformed JSON is swallowed, and the remaining checks go on.
                    if (reqTimes >= reqLimit) {
                        return AdError.ERROR_AD_LOAD_FAIL_REQLIMIT;
                    }
                } catch (Exception e) {
                }
            }

            if (!AppRuntime.getInstance().isInit()) {
                AdLog.error("MilaVex AdSdk not initialize");
                return AdError.ERROR_AD_NOT_INIT;
            }

            if (adStatus == com.milavex.sdk.t.AdStatusLoading) {
                AdLog.error("Ad is Loading");
                return AdError.ERROR_AD_LOAD_FAIL_LOADING;
            }
            if (request == null || TextUtils.isEmpty(request.getCodeId())) {
                AdLog.error("PlacementId with AdRequest can't is null");
                return AdError.ERROR_AD_CODE_ID_EMPTY;
            }

        } catch (Exception e) {
            // Any other exception from the checks becomes a generic error instead of propagating.
            return AdError.ERROR_AD_EXCEPTION;
        }
        // Null means every check passed.
        return null;
    }

    public com.milavex.sdk.t getAdStatus() {
        return delegate != null? delegate.getAdStatus() : adStatus;
    }

    public int getBidPrice() {
        AdLog.info(getClass().getSimpleName() + "----getBidPrice" + delegate);
        // With no delegate the price is 0, and getExtraInfo returns a new empty map on each call.
        return delegate != null? delegate.getBidPrice() : 0;

    }

    public Map<String, Object> getExtraInfo() {
        return delegate != null? delegate.getExtraInfo() : new HashMap<String, Object>();
    }

}
