package com.quamenia.advert;

import android.app.Activity;
import android.view.ViewGroup;

import com.quamenia.adapter.BannerAdapter;

/**
 * A banner ad of one ad position: load asks every platform of the position for a banner of the
 * given size, show puts the winner into the container.
 */
public class BannerAd extends BaseAdvert<BannerAdapter> {

    public BannerAd(String posId) {
        super(posId);
    }

    public void load(Activity activity, int width, int height) {
        request(activity, "Banner", BannerAdapter.class, adapter -> adapter.loadAd(activity, width, height));
    }

    public void show(ViewGroup container) {
        if (mWinner != null) {
            mWinner.showAd(container);
        }
    }

    @Override
    void biddingSuccess(BannerAdapter adapter, String adpCode, float ecpm) {
        adapter.biddingSuccess(adpCode, ecpm);
    }

    @Override
    void biddingFailed(BannerAdapter adapter, String adpCode, float ecpm) {
        adapter.biddingFailed(adpCode, ecpm);
    }
}
