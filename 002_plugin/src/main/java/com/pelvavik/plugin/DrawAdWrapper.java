/*
 * Adapts a DrawAdDelegate to the SDK's DrawAd interface. Queries and lifecycle calls are forwarded
 * unchanged. Each listener setter wraps the SDK listener in the delegate's own callback type.
 * Bidding reports are passed on only with a non-null map. Every callback adapter checks its
 * captured listener for null before forwarding, so the delegate never has to handle a null
 * listener itself.
 */
package com.pelvavik.plugin;

import android.view.View;

import com.pelvavik.sdk.ads.api.DrawAd;

import java.util.Map;

/**
 * Draw 广告包装，调用转发给内部实现
 */
public class DrawAdWrapper implements DrawAd {

    /**
     * Fixed at construction and never null-checked, so it must be non-null or every forwarded call
     * throws NullPointerException.
     */
    public final DrawAdDelegate delegate;

    public DrawAdWrapper(DrawAdDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void destroy() {
        this.delegate.destroy();
    }

    @Override
    public int getEcpm() {
        return this.delegate.getEcpm();
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return this.delegate.getExtraInfo();
    }

    @Override
    public View getAdView() {
        return this.delegate.getAdView();
    }

    @Override
    public int getInteractionType() {
        return this.delegate.getInteractionType();
    }

    @Override
    public int getUnionType() {
        return this.delegate.getUnionType();
    }

    @Override
    public boolean isValid() {
        return this.delegate.isValid();
    }

    @Override
    public void render() {
        this.delegate.render();
    }

    @Override
    public void reportBiddingFail(Map<String, Object> data) {
        // A null map is dropped without a report, so the delegate's bidding methods only ever
        // receive non-null data from this wrapper.
        if (data != null) {
            this.delegate.reportBiddingFail(data);
        }
    }

    @Override
    public void reportBiddingSuccess(Map<String, Object> data) {
        if (data != null) {
            this.delegate.reportBiddingSuccess(data);
        }
    }

    @Override
    public void resume() {
        this.delegate.resume();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener interactionListener) {
        // Each call builds a fresh adapter that captures the listener given at that moment. A null
        // listener still installs a callback, but that callback ignores every click and show
        // event.
        this.delegate.setInteractionCallback(new DrawAdDelegate.InteractionCallback() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void setRenderListener(RenderListener renderListener) {
        // Render results pass straight through: the failure carries the view, type and message,
        // and success carries the view with its float width and height.
        this.delegate.setRenderCallback(new DrawAdDelegate.RenderCallback() {
            @Override
            public void onRenderFail(View view, int type, String msg) {
                if (renderListener != null) {
                    renderListener.onRenderFail(view, type, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (renderListener != null) {
                    renderListener.onRenderSuccess(view, width, height);
                }
            }
        });
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Forwards all seven video events one to one with the same arguments, and the two long
        // progress values are not converted. As with the other setters, a null listener installs
        // an adapter that drops every event.
        this.delegate.setVideoCallback(new DrawAdDelegate.VideoCallback() {
            @Override
            public void onVideoError(int code, String msg) {
                if (videoListener != null) {
                    videoListener.onVideoError(code, msg);
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoLoad() {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoProgressUpdate(long j, long j2) {
                if (videoListener != null) {
                    videoListener.onVideoProgressUpdate(j, j2);
                }
            }
        });
    }
}
