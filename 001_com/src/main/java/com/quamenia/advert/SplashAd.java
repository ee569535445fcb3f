package com.quamenia.advert;

import android.app.Activity;
import android.view.ViewGroup;

import com.quamenia.adapter.SplashAdapter;

/**
 * A splash ad of one ad position: load asks every platform of the position, show puts the
 * winner into the container.
 */
public class SplashAd extends BaseAdvert<SplashAdapter> {

    public SplashAd(String posId) {
        super(posId);
    }

    public void load(Activity activity) {
        request(activity, "Splash", SplashAdapter.class, adapter -> adapter.loadAd(activity));
    }

    public void show(ViewGroup container) {
        if (mWinner != null) {
            mWinner.showAd(container);
        }
    }

    @Override
    void biddingSuccess(SplashAdapter adapter, String adpCode, float ecpm) {
        adapter.biddingSuccess(adpCode, ecpm);
    }

    @Override
    void biddingFailed(SplashAdapter adapter, String adpCode, float ecpm) {
        adapter.biddingFailed(adpCode, ecpm);
    }
}
