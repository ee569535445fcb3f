// Stand-in for the YLH (GDT) ad SDK's splash ad: a placeholder ad (standin.ads.PlaceholderAd).
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.ads.PlaceholderAd;

public class SplashAD {

    private static final String NETWORK = "YLH";
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;
    private int ecpm = -1;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                loaded = true;
                ecpm = (int) price;
                listener.onADLoaded(System.currentTimeMillis() + 1800_000L);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return ecpm;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(Map<String, Object> result) {
    }

    public void showAd(ViewGroup container) {
        loaded = false;
        container.addView(PlaceholderAd.create(context, NETWORK, "splash", new PlaceholderAd.Events() {
            @Override
            public void onShow() {
                listener.onADPresent();
                listener.onADExposure();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onClose() {
                listener.onADDismissed();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
