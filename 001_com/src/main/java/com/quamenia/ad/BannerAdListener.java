// Stand-in for the ZY ad SDK's banner listener (kept under the app's renamed SDK name).
package com.quamenia.ad;

import com.octopus.ad.NativeAdResponse;

public interface BannerAdListener {

    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
