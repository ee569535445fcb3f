/*
 * Holds one ad's data, built by copying an AdInfoParams through its static getters and then
 * deriving extraJson, imageUrls and the image size. The derivation has a fixed order: item URLs
 * are gathered first, the template fills in only if no URL was found, and the first item's size is
 * applied last. After construction the object is plain mutable state. applyPlayback resets the
 * shared CountdownInfo in place and then notifies the AdEventListener.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 单条广告数据，由 {@link AdInfoParams} 构造。
 */
public class AdInfo {

    public String reservedText;
    public AdEventListener listener;
    /**
     * Is null or empty when neither the items nor the template yields a URL; otherwise it is a
     * list built fresh by collectImageUrls or fillImageUrls.
     */
    public List<String> imageUrls;
    /**
     * The constructor never assigns this; applyPlayback only touches it when it has been set from
     * outside.
     */
    public CountdownInfo countdown;
    /**
     * minScale and baseScale stay at 0.0 unless set from outside; the constructor copies only
     * scale from the params.
     */
    public double minScale = 0.0;
    public double baseScale = 0.0;
    public double scale = 0.0;
    /**
     * False until setClickable is called; neither constructor changes it.
     */
    public boolean clickable = false;
    public String adId;
    public String title;
    public String description;
    public int type;
    public List<AdItem> items;
    public AdTemplate template;
    public int adType;
    public int status;
    public int interval;
    public int retryCount;
    public String actionText;
    public String buttonText;
    public String source;
    public String sourceUrl;
    public String iconUrl;
    public String videoUrl;
    public String coverUrl;
    public String trackUrl;
    public int duration;
    public String category;
    public String brand;
    public long expireTime;
    public String pageUrl;
    public String deepLink;
    /**
     * This is the same map reference held by the params. Its text is cached in extraJson at
     * construction, so later edits to the map don't update extraJson.
     */
    public Map<String, String> extras;
    public String reportUrl;
    public String clickUrl;
    public String adTag;
    public Map<String, EventInfo> eventMap;
    public String viewUrl;
    public int displayIndex;
    public int skipSeconds;
    public int closeDelay;
    public int orientation;
    public String shopName;
    public String shopUrl;
    public String phone;
    public int priority;
    public String label;
    public JSONArray jsonFields;
    /**
     * Null when extras is null; otherwise whatever the map's toString returns.
     */
    public String extraJson;
    /**
     * Both sizes start at 0. The constructor may set them from the template and then overwrites
     * them from the first item.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Leaves every field at its default and builds no image lists, unlike the params constructor.
     */
    public AdInfo() {
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public CountdownInfo getCountdown() {
        return countdown;
    }

    public double getBaseScale() {
        return baseScale;
    }

    public double getScale() {
        return scale;
    }

    public double getMinScale() {
        return minScale;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * 将倒计时恢复为初始值，并通知监听器。
     */
    public void applyPlayback() {
        // Reads the field once into a local, so the null check and all the writes act on the same
        // object.
        CountdownInfo countdown = this.countdown;
        if (countdown != null) {
            // start and end return to the defaults stored in the same CountdownInfo; mode, step,
            // percent and offset get fixed values.
            countdown.start = countdown.defaultStart;
            countdown.end = countdown.defaultEnd;
            countdown.mode = 2;
            countdown.step = 1;
            countdown.percent = 100;
            countdown.offset = 0;
        }
        // The listener is notified even when countdown is null, so onEvent alone doesn't prove
        // that a reset happened.
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onEvent();
        }
    }

    /**
     * 从广告素材列表中收集图片URL。
     */
    public void collectImageUrls() {
        List<AdItem> items = this.items;
        // A null or empty items list leaves imageUrls exactly as it was.
        if (items != null && items.size() > 0) {
            // A new list is built on each call, so repeated calls don't add duplicates. Example:
            // items [A(url "x"), null, B(url null)] give ["x"]. If every entry or URL is null the
            // result is an empty list, and fillImageUrls still treats that as missing.
            imageUrls = new ArrayList<>();
            for (AdItem item : this.items) {
                if (item != null) {
                    String url = item.url;
                    if (url != null) {
                        imageUrls.add(url);
                    }
                }
            }
        }
    }

    /**
     * 当列表为空时，从模板中填充图片URL和尺寸。
     */
    public final void fillImageUrls() {
        List<String> list = imageUrls;
        // Runs only when no image URL is known yet; null and empty are handled alike.
        if (list == null || list.isEmpty()) {
            AdTemplate template = this.template;
            // TextUtils.isEmpty rejects both a null URL and a zero-length one, so such a template
            // adds nothing.
            if (template != null && !TextUtils.isEmpty(template.imageUrl)) {
                int width = template.width;
                // A non-positive width or height from the template is skipped, keeping the size
                // already stored (0 on a fresh object).
                if (width > 0) {
                    imageWidth = width;
                }
                int height = template.height;
                if (height > 0) {
                    imageHeight = height;
                }
                (imageUrls = new ArrayList<>()).add(this.template.imageUrl);
            }
        }
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public String getAdTag() {
        return adTag;
    }

    /**
     * Passing a null params throws NullPointerException at the first getter, before any field is
     * set.
     */
    public AdInfo(AdInfoParams params) {
        adId = AdInfoParams.getAdId(params);
        title = AdInfoParams.getTitle(params);
        description = AdInfoParams.getDescription(params);
        this.type = AdInfoParams.getType(params);
        this.items = AdInfoParams.getItems(params);
        template = AdInfoParams.getTemplate(params);
        AdInfoParams.getAppId(params);
        AdInfoParams.getAppVersion(params);
        adType = AdInfoParams.getAdType(params);
        status = AdInfoParams.getStatus(params);
        this.interval = AdInfoParams.getInterval(params);
        AdInfoParams.getSdkVersion(params);
        retryCount = AdInfoParams.getRetryCount(params);
        actionText = AdInfoParams.getActionText(params);
        buttonText = AdInfoParams.getButtonText(params);
        source = AdInfoParams.getSource(params);
        sourceUrl = AdInfoParams.getSourceUrl(params);
        iconUrl = AdInfoParams.getIconUrl(params);
        AdInfoParams.getExtraText(params);
        videoUrl = AdInfoParams.getVideoUrl(params);
        coverUrl = AdInfoParams.getCoverUrl(params);
        trackUrl = AdInfoParams.getTrackUrl(params);
        this.duration = AdInfoParams.getDuration(params);
        category = AdInfoParams.getCategory(params);
        brand = AdInfoParams.getBrand(params);
        expireTime = AdInfoParams.getExpireTime(params);
        pageUrl = AdInfoParams.getPageUrl(params);
        deepLink = AdInfoParams.getDeepLink(params);
        this.extras = AdInfoParams.getExtras(params);
        reportUrl = AdInfoParams.getReportUrl(params);
        clickUrl = AdInfoParams.getClickUrl(params);
        adTag = AdInfoParams.getAdTag(params);
        eventMap = AdInfoParams.getEventMap(params);
        AdInfoParams.getSpareFlags(params);
        viewUrl = AdInfoParams.getViewUrl(params);
        AdInfoParams.getSpareCount(params);
        displayIndex = AdInfoParams.getDisplayIndex(params);
        skipSeconds = AdInfoParams.getSkipSeconds(params);
        closeDelay = AdInfoParams.getCloseDelay(params);
        orientation = AdInfoParams.getOrientation(params);
        shopName = AdInfoParams.getShopName(params);
        shopUrl = AdInfoParams.getShopUrl(params);
        phone = AdInfoParams.getPhone(params);
        scale = AdInfoParams.getScale(params);
        priority = AdInfoParams.getPriority(params);
        label = AdInfoParams.getLabel(params);
        jsonFields = AdInfoParams.getJsonFields(params);
        AdInfoParams.getSpareText(params);

        // This must run after extras is assigned above; it reads the field through a local.
        Map<String, String> extras = this.extras;
        if (extras != null) {
            extraJson = extras.toString();
        }

        // Order matters: collectImageUrls goes first so that fillImageUrls falls back to the
        // template only when the items produced no URL.
        collectImageUrls();
        fillImageUrls();

        // 从第一个素材填充尺寸
        List<AdItem> items = this.items;
        // Runs last, so a non-null first item's size replaces any template size set above, even
        // when that item had no URL. Example: template 300x200 and a first item reporting 0x0 end
        // with imageWidth 0 and imageHeight 0.
        if (items != null && !items.isEmpty()) {
            AdItem firstItem = this.items.get(0);
            if (firstItem != null) {
                imageWidth = firstItem.getWidth();
                imageHeight = firstItem.getHeight();
            }
        }
    }

    /**
     * 用于构造AdInfo实例的参数类。
     */
    public static class AdInfoParams {
        public String deepLink;
        public Map<String, String> extras;
        public String reportUrl;
        public String clickUrl;
        public String adTag;
        public Map<String, EventInfo> eventMap;
        public int spareFlags;
        public String viewUrl;
        public int spareCount;
        public int displayIndex;
        public int skipSeconds;
        public int closeDelay;
        public int orientation;
        public String shopName;
        public String shopUrl;
        public String phone;
        /**
         * This is the only scale value copied into AdInfo; it becomes AdInfo.scale.
         */
        public double scale;
        public int priority;
        public String label;
        public JSONArray jsonFields;
        public String spareText;
        public String adId;
        public String title;
        public String description;
        public int type;
        /**
         * Handed to AdInfo by reference, so the params and the built ad share one list.
         */
        public List<AdItem> items;
        public AdTemplate template;
        public String appId;
        public int appVersion;
        public int adType;
        public int status;
        public int interval;
        public int sdkVersion;
        public int retryCount;
        public String actionText;
        public String buttonText;
        public String source;
        public String sourceUrl;
        public String iconUrl;
        public String videoUrl;
        public String coverUrl;
        public String trackUrl;
        public int duration;
        public String category;
        public String brand;
        public long expireTime;
        public String pageUrl;

        public static Map getEventMap(AdInfoParams params) {
            return params.eventMap;
        }

        public static int getSpareFlags(AdInfoParams params) {
            return params.spareFlags;
        }

        public static String getViewUrl(AdInfoParams params) {
            return params.viewUrl;
        }

        public static int getSpareCount(AdInfoParams params) {
            return params.spareCount;
        }

        public static int getDisplayIndex(AdInfoParams params) {
            return params.displayIndex;
        }

        public static int getSkipSeconds(AdInfoParams params) {
            return params.skipSeconds;
        }

        public static int getCloseDelay(AdInfoParams params) {
            return params.closeDelay;
        }

        public static int getOrientation(AdInfoParams params) {
            return params.orientation;
        }

        /**
         * getItems, getExtras and getEventMap return raw List and Map types, so the AdInfo
         * constructor's assignments to its typed fields don't check element types.
         */
        public static List getItems(AdInfoParams params) {
            return params.items;
        }

        public static String getShopName(AdInfoParams params) {
            return params.shopName;
        }

        public static String getShopUrl(AdInfoParams params) {
            return params.shopUrl;
        }

        public static String getPhone(AdInfoParams params) {
            return params.phone;
        }

        public static double getScale(AdInfoParams params) {
            return params.scale;
        }

        public static int getPriority(AdInfoParams params) {
            return params.priority;
        }

        public static String getLabel(AdInfoParams params) {
            return params.label;
        }

        public static JSONArray getJsonFields(AdInfoParams params) {
            return params.jsonFields;
        }

        public static String getSpareText(AdInfoParams params) {
            return params.spareText;
        }

        public static AdTemplate getTemplate(AdInfoParams params) {
            return params.template;
        }

        public static String getAppId(AdInfoParams params) {
            return params.appId;
        }

        public static int getAppVersion(AdInfoParams params) {
            return params.appVersion;
        }

        public static int getAdType(AdInfoParams params) {
            return params.adType;
        }

        public static int getStatus(AdInfoParams params) {
            return params.status;
        }

        public static String getAdId(AdInfoParams params) {
            return params.adId;
        }

        public static String getTitle(AdInfoParams params) {
            return params.title;
        }

        public static int getInterval(AdInfoParams params) {
            return params.interval;
        }

        public static int getSdkVersion(AdInfoParams params) {
            return params.sdkVersion;
        }

        public static int getRetryCount(AdInfoParams params) {
            return params.retryCount;
        }

        public static String getActionText(AdInfoParams params) {
            return params.actionText;
        }

        public static String getButtonText(AdInfoParams params) {
            return params.buttonText;
        }

        public static String getSource(AdInfoParams params) {
            return params.source;
        }

        public static String getSourceUrl(AdInfoParams params) {
            return params.sourceUrl;
        }

        public static String getIconUrl(AdInfoParams params) {
            return params.iconUrl;
        }

        public static String getExtraText(AdInfoParams params) {
            return null;
        }

        public static String getVideoUrl(AdInfoParams params) {
            return params.videoUrl;
        }

        public static String getDescription(AdInfoParams params) {
            return params.description;
        }

        public static String getCoverUrl(AdInfoParams params) {
            return params.coverUrl;
        }

        public static String getTrackUrl(AdInfoParams params) {
            return params.trackUrl;
        }

        public static int getDuration(AdInfoParams params) {
            return params.duration;
        }

        public static String getCategory(AdInfoParams params) {
            return params.category;
        }

        public static String getBrand(AdInfoParams params) {
            return params.brand;
        }

        public static long getExpireTime(AdInfoParams params) {
            return params.expireTime;
        }

        public static String getPageUrl(AdInfoParams params) {
            return params.pageUrl;
        }

        public static String getDeepLink(AdInfoParams params) {
            return params.deepLink;
        }

        public static Map getExtras(AdInfoParams params) {
            return params.extras;
        }

        public static String getReportUrl(AdInfoParams params) {
            return params.reportUrl;
        }

        public static int getType(AdInfoParams params) {
            return params.type;
        }

        public static String getClickUrl(AdInfoParams params) {
            return params.clickUrl;
        }

        public static String getAdTag(AdInfoParams params) {
            return params.adTag;
        }
    }

    /**
     * Fired by applyPlayback after the countdown reset, or on its own when there is no countdown.
     */
    public interface AdEventListener {
        void onEvent();
    }
}
