// Stand-in for the MS (Meishu) ad SDK's banner ad.
package com.meishu.sdk.core.ad.banner;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

public interface IBannerAd {

    /** What the ad server said about the ad: here its price. */
    class AdData {
        private final int price;

        public AdData(int price) {
            this.price = price;
        }

        public int getPrice() {
            return price;
        }
    }

    AdData getData();

    void setCloseButtonVisible(boolean visible);

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);
}
