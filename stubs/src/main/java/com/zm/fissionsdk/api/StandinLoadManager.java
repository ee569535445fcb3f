// Stand-in for the FS (Fission) ad SDK's loader: asks standin.ads.PlaceholderAd for a fill.
package com.zm.fissionsdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Collections;

import standin.ads.PlaceholderAd;

class StandinLoadManager implements IFissionLoadManager {

    private static final String NETWORK = "FS";

    @Override
    public void loadSplash(FissionSlot slot, SplashLoadListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onLoad(Collections.singletonList(new Splash(price)));
                listener.onMaterialCached();
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    @Override
    public void loadNative(FissionSlot slot, NativeLoadListener listener) {
        PlaceholderAd.load(NETWORK, new PlaceholderAd.LoadResult() {
            @Override
            public void onFill(float price) {
                listener.onLoad(Collections.singletonList(new Native(price)));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    private static final class Splash implements IFissionSplash {
        private final float price;
        private boolean ready = true;
        private SplashInteractionListener listener;

        Splash(float price) {
            this.price = price;
        }

        @Override
        public float getECpm() {
            return price;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void setSplashInteractionListener(SplashInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplash(ViewGroup container) {
            ready = false;
            final View[] view = new View[1];
            view[0] = PlaceholderAd.create(container.getContext(), NETWORK, "splash", new PlaceholderAd.Events() {
                @Override
                public void onShow() {
                    listener.onPresent();
                    listener.onShow();
                }

                @Override
                public void onClick() {
                    listener.onClick(view[0]);
                }

                @Override
                public void onClose() {
                    listener.onSkip();
                }
            });
            container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static final class Native implements IFissionNative {
        private final float price;
        private NativeExpressInteractionListener listener;

        Native(float price) {
            this.price = price;
        }

        @Override
        public float getECpm() {
            return price;
        }

        @Override
        public void setNativeExpressListener(NativeExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getExpressView(Context context) {
            final View[] view = new View[1];
            view[0] = PlaceholderAd.create(context, NETWORK, "banner", new PlaceholderAd.Events() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onShow();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onClick(view[0]);
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onClose();
                }
            });
            return view[0];
        }
    }
}
