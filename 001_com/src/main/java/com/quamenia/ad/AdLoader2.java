/*
 * Interface that extends AdController2 with a single loadAd call taking a slot id, a request id,
 * two timeouts, material data and a container view.
 */
package com.quamenia.ad;

import android.content.Context;
import android.view.ViewGroup;

public interface AdLoader2 extends AdController2 {
    void loadAd(
            SplashAd4 adController,
            Context context,
            String adSlotId,
            String requestId,
            int timeoutMs,
            int viewTimeout,
            AdMaterialData adMaterialData,
            ViewGroup container
    );
}
