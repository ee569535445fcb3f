/*
 * Holds the settings for one ad unit request: placement, media and creative ids, an ad type, size
 * limits, cache and refresh flags, and a weakly held context. Callers fill it through the setters.
 * isValid then checks that the SDK-wide settings carry a config and an app id and that a placement
 * id was set. buildParamsJson turns the device orientation and the size fields into a JSON string.
 * Sizes use -1 to mean unset, because every size check there requires a value above zero.
 */
package com.quamenia.ad;

import android.content.Context;

import com.octopus.ad.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnitParams {
    private static HashSet<String> keywords = null;
    private String placementId;
    private com.octopus.ad.internal.n adType;
    private String creativeId;
    private int retryCount;
    private String mediaId;
    private String placementName;
    private long timestamp;
    private String orientation;
    private boolean autoRefresh;
    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    private boolean testMode;
    private boolean paused;
    private boolean cacheEnabled;
    private String adUnitKey;
    /**
     * Held weakly, so keeping these params does not stop the context from being collected;
     * getContext returns null once it is gone.
     */
    private WeakReference<Context> contextRef;

    public AdUnitParams(Context context, String adUnitKey) {
        // Defaults are type PREFETCH, three retries, caching and test mode off, and every size -1
        // until a setter overrides it.
        adType = com.octopus.ad.internal.n.PREFETCH;
        retryCount = 3;
        cacheEnabled = false;
        width = -1;
        height = -1;
        maxWidth = -1;
        maxHeight = -1;
        testMode = false;
        paused = false;
        this.adUnitKey = "";
        contextRef = new WeakReference<Context>(context);
        this.adUnitKey = adUnitKey;
    }

    public void setTestMode(final boolean testMode) {
        this.testMode = testMode;
    }

    public Context getContext() {
        if (contextRef.get() != null) {
            return contextRef.get();
        }
        return null;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getCreativeId() {
        return this.creativeId;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getPlacementName() {
        return this.placementName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isAutoRefresh() {
        return this.autoRefresh;
    }

    public int getDefaultWidth() {
        return -1;
    }

    public int getDefaultHeight() {
        return -1;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public com.octopus.ad.internal.n getAdType() {
        return this.adType;
    }

    /**
     * Returns true only when all three values are present. Any missing piece logs the
     * no_identification message and returns false, so call this after setPlacementId.
     */
    public boolean isValid() {
        if (AdSdkSettings.getInstance().config != null && !StringUtil.isEmpty(AdSdkSettings.getInstance().getAppId())
                && !StringUtil.isEmpty(placementId)) {
            return true;
        }

        AdLogger.e(AdLogger.baseLogTag, AdLogger.getString(R.string.no_identification));

        return false;
    }

    public String buildParamsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // 2 is Configuration.ORIENTATION_LANDSCAPE, which gives "h"; any other orientation
            // gives "v". The field is rewritten on every call, so it follows the current
            // configuration.
            if (this.getContext().getResources().getConfiguration().orientation == 2) {
                orientation = "h";
            } else {
                orientation = "v";
            }
            if (!StringUtil.isEmpty(orientation)) {
                jsonObject.put("mOrientation", orientation);
            }
            // For example, width 320 and height 50 give "size":"320x50". If either value is zero
            // or -1, no size key is written.
            if (width > 0 && height > 0) {
                jsonObject.put("size", width + "x" + height);
            }
            int maxHeight = this.getMaxHeight();
            int maxWidth = this.getMaxWidth();
            // The max size counts only when both limits are positive. For types other than
            // INTERSTITIAL it is sent as "max_size", and only while a fixed width or height is
            // unset. For INTERSTITIAL it is written as "size" and replaces any size put above, so
            // 640 by 960 gives "size":"640x960".
            if (maxHeight > 0 && maxWidth > 0) {
                if (!adType.equals(com.octopus.ad.internal.n.INTERSTITIAL) && (width < 0 || height < 0)) {
                    jsonObject.put("max_size", maxWidth + "x" + maxHeight);
                } else if (adType.equals(com.octopus.ad.internal.n.INTERSTITIAL)) {
                    jsonObject.put("size", maxWidth + "x" + maxHeight);
                }
            }
        } catch (JSONException e) {
            // On an encoding failure the caller gets an empty string, not partial JSON.
            AdLogger.e(AdLogger.jsonLogTag, "Failed to encode adUnitParams, err = " + e.getMessage());
            return "";
        }
        return jsonObject.toString();
    }

    public String getAdUnitKey() {
        return this.adUnitKey;
    }

    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPlacementName(final String placementName) {
        this.placementName = placementName;
    }

    public void setPlacementId(final String placementId) {
        this.placementId = placementId;
    }

    public void setCreativeId(final String creativeId) {
        this.creativeId = creativeId;
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAutoRefresh(final boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setCacheEnabled(final boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setAdType(final com.octopus.ad.internal.n adType) {
        this.adType = adType;
    }
}
