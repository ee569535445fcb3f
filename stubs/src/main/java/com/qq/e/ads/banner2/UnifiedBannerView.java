// Stand-in for the YLH (GDT) ad SDK's banner view: holds a placeholder ad (standin.ads.PlaceholderAd).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.ads.PlaceholderAd;

public class UnifiedBannerView extends FrameLayout {

    private static final String NETWORK = "YLH";
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private int ecpm = -1;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                loaded = true;
                ecpm = (int) price;
                removeAllViews();
                addView(PlaceholderAd.create(getContext(), NETWORK, "banner", new PlaceholderAd.Events() {
                    @Override
                    public void onShow() {
                        listener.onADExposure();
                    }

                    @Override
                    public void onClick() {
                        listener.onADClicked();
                    }

                    @Override
                    public void onClose() {
                        if (getParent() instanceof ViewGroup) {
                            ((ViewGroup) getParent()).removeView(UnifiedBannerView.this);
                        }
                        listener.onADClosed();
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, 150));
                listener.onADReceive();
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

    public void sendLossNotification(Map<String, Object> result) {
    }
}
