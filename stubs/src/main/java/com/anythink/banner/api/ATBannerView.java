// Stand-in for the TK (AnyThink) ad SDK's banner view: holds a placeholder ad (standin.ads.PlaceholderAd).
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.ads.PlaceholderAd;

public class ATBannerView extends FrameLayout {

    private static final String NETWORK = "TK";
    private ATBannerListener listener;
    private ATAdInfo adInfo;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(adInfo);
    }

    public void loadAd() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                adInfo = new ATAdInfo(price / 100d);
                final ATAdInfo info = adInfo;
                removeAllViews();
                addView(PlaceholderAd.create(getContext(), NETWORK, "banner", new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        listener.onBannerShow(info);
                    }

                    @Override
                    public void onClick() {
                        listener.onBannerClicked(info);
                    }

                    @Override
                    public void onClose() {
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(ATBannerView.this);
                        }
                        listener.onBannerClose(info);
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onBannerLoaded();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onBannerFailed(new AdError(String.valueOf(code), message));
            }
        });
    }
}
