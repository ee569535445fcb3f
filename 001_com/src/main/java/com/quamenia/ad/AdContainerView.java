/*
 * Wraps the base ad loader for one placement, tagging each request as ad type "5" and building a
 * BeiziAdProvider when the configured source matches. The adStyle given at construction is handed
 * to every provider this class creates. The base class does the loading, showing and destroying.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class AdContainerView extends BaseAdLoader {

    private int adStyle;

    public AdContainerView(Context context, String adId, AdCallback2 adCallback, long timeOut, int adStyle) {
        super(context, adId, adCallback, timeOut);
        this.adStyle = adStyle;
    }

    public void load() {
        loadAd();
    }

    @Override
    public void setupRequest() {
        AdRequestManager.getInstance(appContext).setAppNativeRequest(appNativeRequest);
        if (requestParams != null) {
            requestParams.setAdType("5");
        }
    }

    @Override
    public AdProvider createAdProvider(AdModels.AdBean adBean, String adsource, AdModels.ProviderConfig adProviderConfig, List<AdModels.TrafficItem> traffic, AdProvider mAdProvider) {
        long delay = adBean.getSleepTime();
        // The source name is matched without regard to case, against either the SDK's own source
        // name or "BEIZI". Any other source returns the mAdProvider argument unchanged, which may
        // be null.
        if (SdkInfo.getSourceName().equalsIgnoreCase(adsource) || "BEIZI".equalsIgnoreCase(adsource)) {
            mAdProvider = new BeiziAdProvider(mContext, delay, adProviderConfig, adBean, this,adStyle);
        }
        return mAdProvider;
    }

    public void destroy() {
        destroyAd();
    }


    public void showAd() {
        // The cast makes the ViewGroup overload of showIn the one called, with no container.
        showIn((ViewGroup) null);
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void attachActivity(Activity activity) {
        // Does nothing until a provider exists, so calling this before loading has no effect.
        if (activity != null && adProvider != null) {
            adProvider.setActivity(activity);
        }
    }

}
