// Stand-in for the MM (Wangmai) ad SDK's splash listener.
package com.wangmai.common.Ilistener;

public interface XAdSplashListener {

    void onAdRequest();

    void onNoAd(String msg);

    void onExposure();

    void onClick();

    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();
}
