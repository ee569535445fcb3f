/*
 * Wraps a banner ad slot on top of BaseAdSlot. createAdapter picks a BeiziBannerAdapter when the
 * strategy's platform matches the helper's platform name or "BEIZI", and otherwise keeps the
 * fallback. The chosen adapter sits in the inherited adapter field and then serves eCPM reads and
 * show calls. refresh and showBanner reuse the base load and show paths.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class AdSlot3 extends BaseAdSlot {
    private int retryCount;
    private int slotIndex = 0;

    public AdSlot3(Context context, String posId, AdListener listener, long timeout,int slotIndex) {
        super(context, posId, listener, timeout);
        this.slotIndex = slotIndex;
    }

    /**
     * Parses the adapter's eCPM string as an int. It returns -1 when there is no adapter, no
     * value, or a non-integer value such as "12.5".
     */
    public int getEcpm() {
        AdAdapter adapter = this.adapter;
        if (adapter != null) {
            String ecpm = adapter.getEcpm();
            if (ecpm != null) {
                try {
                    return Integer.parseInt(ecpm);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public void refresh() {
        super.loadAd();
    }

    @Override
    public AdAdapter createAdapter(AdOptimizeData.SlotStrategy strategy, String platform, AdOptimizeData.AdConfig config, List<AdOptimizeData.Source> sources, AdAdapter fallbackAdapter) {
        config.getAdType();
        long sleepTime = strategy.getSleepTime();
        // The platform match ignores case, so "beizi" also selects the Beizi adapter. The
        // strategy's sleep time is passed into that adapter.
        return (PlatformHelper.getPlatformName().equalsIgnoreCase(platform) || "BEIZI".equalsIgnoreCase(platform)) ? new BeiziBannerAdapter(this.context, this.posId, this.adListener, sleepTime, config, strategy, this) : fallbackAdapter;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;

    }

    @Override
    public void useBannerType() {
        if (this.adRequest != null) {
            // Ad type "3" is set only on a request that already exists; with no request, nothing
            // changes.
            this.adRequest.setAdType("3");
        }


    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showBanner() {
        super.show((ViewGroup) null);
    }

    /**
     * Both a null activity and a missing adapter make this a no-op.
     */
    public void showAd(Activity activity) {
        if (activity != null) {
            AdAdapter bannerAdapter = this.adapter;
            if (bannerAdapter != null) {
                bannerAdapter.show(activity);
            }
        }
    }


}
