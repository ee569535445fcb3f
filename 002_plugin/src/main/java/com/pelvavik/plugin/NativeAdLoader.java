/*
 * loadAd builds AdParams from adConfig, creates an AdRequest2 with an inline NativeAdCallback, and
 * submits it to the request's own dispatcher. On a non-empty load, each non-null AdContext is
 * wrapped in a NativeAdItem and stored in nativeAdMap under that context, and the items are passed
 * to the load listener in order. An empty result reports failure code 664001. Click and show
 * events are routed through nativeAdMap to the item stored for the context.
 */
package com.pelvavik.plugin;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native 广告位加载器
 *
 */

public class NativeAdLoader extends AdLoader {

    /**
     * Created on the first non-empty load and cleared on each later one; click and show callbacks
     * look their target up here.
     */
    public Map<AdContext, NativeAdListener> nativeAdMap;


    @Override
    public void loadAd() {
        AdParams params = AppContext.buildAdParams(adConfig);
        AdRequest2 adRequest = new AdRequest2(getContext(), params, new NativeAdCallback() {
            @Override
            public void onNativeAdLoad(List<AdContext> adContexts) {
                if (!adContexts.isEmpty()) {
                    if (nativeAdMap == null) {
                        nativeAdMap = new HashMap<>();
                    } else {
                        // Clearing the map means click and show events for contexts from an
                        // earlier load are no longer forwarded.
                        nativeAdMap.clear();
                    }
                    List<AdItem2> list = new ArrayList<>();
                    for (AdContext adContext : adContexts) {
                        // Null contexts are skipped, so the list passed to onAdsLoaded can be
                        // shorter than adContexts.
                        if (adContext != null) {
                            NativeAdItem item = new NativeAdItem(adConfig, adContext, params);
                            nativeAdMap.put(adContext, item);
                            list.add(item);
                        }
                    }
                    ((NativeLoadListener) loadListener).onAdsLoaded(list);
                } else {
                    AdError error = AdError.UNION_ADAPTER_ERROR_LOAD_AD_FAIL;
                    ((NativeLoadListener) loadListener).onLoadFailed(664001, "");
                }
            }

            @Override
            public void onError(int code, String message) {
                ((NativeLoadListener) loadListener).onLoadFailed(code, message);
            }

            @Override
            public void onAdClicked(AdContext adContext, View view) {
                // Events for a context not in the map, or one mapped to null, are dropped.
                if (nativeAdMap.containsKey(adContext)) {
                    NativeAdListener listener = nativeAdMap.get(adContext);
                    if (listener != null) {
                        listener.onClicked(adContext);
                    }
                }
            }

            @Override
            public void onAdShown(AdContext adContext) {
                if (nativeAdMap.containsKey(adContext)) {
                    NativeAdListener listener = nativeAdMap.get(adContext);
                    if (listener != null) {
                        listener.onShown(adContext);
                    }
                }
            }
        });
        adRequest.dispatcher.submit(adRequest);
    }
}
