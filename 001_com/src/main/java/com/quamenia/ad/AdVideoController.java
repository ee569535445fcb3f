/*
 * Contract for a video ad player: bind an ad unit, report through a callback, and control
 * playback.
 */
package com.quamenia.ad;

import com.milavex.sdk.base.models.MilavexAdUnit;

public interface AdVideoController {
    int getVideoDuration();

    void setCallback(VideoCallback callback);

    VideoCallback getAd();

    void bindAdUnit(MilavexAdUnit milavexAdUnit);

    void setMuted(boolean muted);

    void play();

    void pause();

    void resume();

    void destroy();
}
