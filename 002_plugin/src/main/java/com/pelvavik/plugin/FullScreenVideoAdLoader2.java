/*
 * Loads a full-screen video ad through KsAdManager, with a KsScene built from requestConfig's
 * position id, orientation and ad count. The listener reports a load error, or wraps the first
 * returned ad in a KsAdItem and passes it to adContext's onLoadSuccess; the other two callbacks do
 * nothing.
 */
package com.pelvavik.plugin;

import android.support.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoAdLoader2 extends AdLoader {

    @Override
    public void loadAd() {
        // Long.parseLong throws NumberFormatException if posId is not a decimal number, and this
        // happens before any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(requestConfig.posId))
            .screenOrientation(requestConfig.sceneConfig.orientation)
            .adNum(requestConfig.sceneConfig.adNum)
            .build();
        // The outcome is reported only through the callbacks below, so loadAd returns before the
        // load finishes.
        KsAdManager.getInstance().loadFullScreenVideoAd(scene,
            new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                ((AdLoadContext) adContext).onLoadError(code, msg);
                String tag = FullScreenVideoAdLoader2.this.tag;
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported as error code 664001 with a fixed message, and
                // no items are delivered.
                if (list == null || list.isEmpty()) {
                    AdErrorCode errorCode = AdErrorCode.UNION_ADAPTER_ERROR_LOAD_AD_FAIL;
                    ((AdLoadContext) adContext).onLoadError(664001, "\u8bf7\u6c42\u8054\u76df\u5e7f\u544a\u5931\u8d25");
                    String tag = FullScreenVideoAdLoader2.this.tag;
                    return;
                }
                // only the first returned ad is used
                ArrayList<AdItem2> adItems = new ArrayList<AdItem2>();
                // Ads after the first are dropped, so onLoadSuccess always gets a one-element
                // list.
                adItems.add(new KsAdItem(requestConfig, list.get(0)));
                ((AdLoadContext) adContext).onLoadSuccess(adItems);
                String tag = FullScreenVideoAdLoader2.this.tag;
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

}
