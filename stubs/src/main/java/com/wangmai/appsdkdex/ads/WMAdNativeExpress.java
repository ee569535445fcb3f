// Stand-in for the MM (Wangmai) ad SDK's express (banner) ad: loads and renders on construction; a placeholder ad (standin.ads.PlaceholderAd).
package com.wangmai.appsdkdex.ads;

import android.view.View;

import com.wangmai.appsdkdex.WMAdSdk;
import com.wangmai.common.Ilistener.XAdNativeExpressListener;
import com.wangmai.common.bean.WMAdSlot;

import standin.ads.PlaceholderAd;

public class WMAdNativeExpress {

    private final XAdNativeExpressListener listener;
    private float ecpm = -1;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        this.listener = listener;
        PlaceholderAd.load(WMAdSplashad.NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                ecpm = price;
                listener.onAdRequest();
                listener.onADIsVideo(false);
                View view = PlaceholderAd.create(WMAdSdk.getContext(), WMAdSplashad.NETWORK, "banner", new PlaceholderAd.Events() {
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
                        listener.onAdClose();
                    }
                });
                listener.onRenderSuccess(view, slot.width, slot.height);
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
}
