/*
 * Loads and shows native ads on top of BaseAdLoader. loadAd, destroyAd and showAd delegate to
 * startLoad, release and show. createMediator builds a NativeAdMediator only for the configured
 * platform name or "BEIZI", passing in the display type and the full-screen and skip flags.
 * prepareRequest registers nativeRequest with the shared AdRequestService and tags the request as
 * type "5". Those two flags are read only when a mediator is built, so changing them later does
 * not affect an existing mediator.
 */
package com.quamenia.ad;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * 信息流广告
 */
public class NativeAdLoader extends BaseAdLoader {


    /**
     * 广告展示形式
     */
    private int adType;
    /**
     * Returns -1 when there is no mediator or its id is null or not numeric. For example, "42"
     * gives 42 and "abc" gives -1.
     */
    public int getParsedId() {
        if (currentMediator != null) {
            String id = currentMediator.getId();
            if (id != null) {
                try {
                    int newId = Integer.parseInt(id);
                    return newId;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private boolean allowFullScreen;
    private boolean allowSkip;

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setAllowSkip(boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public NativeAdLoader(Context mContext, String AdId, AdCallback2 callback, long preloadTime, int adType) {
        super(mContext, AdId, callback, preloadTime);
        this.adType = adType;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        startLoad();
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        release();
    }

    @Override
    public AdMediator createMediator(AdOptimizeData.SlotConfig adType, String nameAdType, AdOptimizeData.ConfigListener configListener, List<AdOptimizeData.SlotItem> pt, AdMediator adMediator) {
        long    waitTime = adType.getSleepTime();
        // The comparison ignores case, so "beizi" also matches; any other name returns the
        // passed-in mediator unchanged.
        if((AdPlatforms.getPlatformName().equalsIgnoreCase(nameAdType)||"BEIZI".equalsIgnoreCase(nameAdType))){
            return new NativeAdMediator(context, adId, waitTime, configListener, adType, this, this.adType,allowFullScreen, allowSkip);
        }else{
            return adMediator;
        }
    }

    @Override
    public void prepareRequest() {
        AdRequestService  service = AdRequestService.getInstance(BaseAdLoader.baseUrl);
        service.setAppNativeRequest(nativeRequest);
        if (requestInfo != null) {
            // The type tag is set only when requestInfo exists; the registration above happens
            // either way.
            requestInfo.setAdType("5");
        }
    }

    public void showAd() {
        // Calls show with no container view.
        show((ViewGroup) null);
    }
    public boolean isLoaded() {
        return adLoaded;
    }

}
