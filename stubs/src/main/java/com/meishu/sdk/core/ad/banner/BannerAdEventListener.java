// Stand-in for the MS (Meishu) ad SDK's banner load listener.
package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface BannerAdEventListener {

    void onAdReady(IBannerAd ad);

    void onAdError(AdErrorInfo error);
}
