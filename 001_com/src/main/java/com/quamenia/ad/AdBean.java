package com.quamenia.ad;

import java.util.List;

/**
 * One of the app's own direct ads as the ad server returns it.
 */
public class AdBean {

    public int actionType;
    public String url;
    public String deepLinkUrl;
    public Creative creative;
    public int interactionType;
    public int shakeLevel;
    public float ecpm;
    public List<TrackingUrl> trackingUrls;

    public static class Creative {
        /** "1" image, anything else video. */
        public String type;
        public List<String> urls;
    }

    public static class TrackingUrl {
        public String event;
        public List<String> urls;
    }
}
