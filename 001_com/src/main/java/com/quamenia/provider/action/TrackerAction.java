/*
 * Fires an ad's tracking URLs for click and show events. It queues one request per URL on the
 * shared request queue and does not handle any response.
 */
package com.quamenia.provider.action;

import android.text.TextUtils;

import com.quamenia.ad.AdBean;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.TrackRequest;

import java.util.List;

public class TrackerAction {

    /**
     * Each URL of each entry whose event is "click" is queued as a TrackRequest with null
     * callbacks, so results and failures are ignored. A null ad or a null tracking list does
     * nothing, and duplicate URLs are each sent.
     */
    public void ActionClick(AdBean adInfo) {
        if (adInfo != null) {
            List<AdBean.TrackingUrl> trackingUrls = adInfo.trackingUrls;
            if (trackingUrls != null) {
                for (AdBean.TrackingUrl trackingUrl : trackingUrls) {
                    if (TextUtils.equals(trackingUrl.event, "click")) {
                        if (trackingUrl.urls.isEmpty()) {
                            continue;
                        }
                        for (String url : trackingUrl.urls) {
                            AdManager4.getInstance().requestQueue.add(new TrackRequest(url, null, null));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as ActionClick, but for entries whose event is "show". For example, two show
     * entries with two URLs each queue four requests.
     */
    public void ActionShow(AdBean adInfo) {
        if (adInfo != null) {
            List<AdBean.TrackingUrl> trackingUrls = adInfo.trackingUrls;
            if (trackingUrls != null) {
                for (AdBean.TrackingUrl trackingUrl : trackingUrls) {
                    if (TextUtils.equals(trackingUrl.event, "show")) {
                        if (trackingUrl.urls.isEmpty()) {
                            continue;
                        }
                        for (String url : trackingUrl.urls) {
                            AdManager4.getInstance().requestQueue.add(new TrackRequest(url, null, null));
                        }
                    }
                }
            }
        }
    }
}
