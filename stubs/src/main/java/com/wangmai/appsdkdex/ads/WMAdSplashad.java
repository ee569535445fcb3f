// Stand-in for the MM (Wangmai) ad SDK's splash ad: loads on construction; a placeholder ad (standin.ads.PlaceholderAd).
package com.wangmai.appsdkdex.ads;

import android.view.ViewGroup;

import com.wangmai.common.Ilistener.XAdSplashListener;
import com.wangmai.common.bean.WMAdSlot;

import standin.ads.PlaceholderAd;

public class WMAdSplashad {

    static final String NETWORK = "MM";
    private final XAdSplashListener listener;
    private float ecpm = -1;

    public WMAdSplashad(WMAdSlot slot, XAdSplashListener listener) {
        this.listener = listener;
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ecpm = price;
                listener.onAdRequest();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onNoAd(message);
            }
        });
    }

    public float getECPM() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        container.addView(PlaceholderAd.create(container.getContext(), NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onExposure();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onClose() {
                listener.onAdDismissed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
