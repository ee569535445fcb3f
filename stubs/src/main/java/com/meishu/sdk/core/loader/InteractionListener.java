// Stand-in for the MS (Meishu) ad SDK's interaction listener.
package com.meishu.sdk.core.loader;

public interface InteractionListener {

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
