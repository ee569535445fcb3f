/*
 * Turns an ad description into a VAST XML document and hands it to a VAST video player, then
 * relays the player's lifecycle callbacks to the base adapter. handleAd reads the AdsBean from the
 * request bundle. When the bean's XML type is 2 and its video data is valid, buildVastXml fills a
 * decoded template with fragments from buildTagXml and buildTrackingsFromMap; otherwise the bean's
 * own VAST XML is used. loadVideo creates the player, registers a listener that reaches base-class
 * events through the static helpers, and only then loads the XML. Win and loss price notices fire
 * tracking GET requests on a shared scheduler and rely on handleAd having set adsBean and, for a
 * win, videoPlayer.
 */
package com.jalnotra.ad.vast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.ad.view.video.vast.VastVideoPlayer;
import com.jalnotra.collector.bean.AdEventBean;
import com.jalnotra.collector.bean.AdsBean;
import com.jalnotra.collector.bean.VideoBean;
import com.jalnotra.interfaces.VideoListener;
import com.jalnotra.net.HttpRequestTask;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.Base64Utils;
import com.quamenia.ad.AdClickUtil;
import com.quamenia.ad.BaseVideoAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the state of a single ad, shared between handleAd, the player's listener callbacks and the
 * price notices.
 */
public class VastVideoAdapter extends BaseVideoAdapter {

    // VAST填充类型常量
    private final int START_TYPE = 1;
    /**
     * Tag-type codes for buildTagXml, running from START_TYPE = 1 up to 10, each choosing one
     * switch branch; a code with no matching case falls through the switch and yields an empty
     * string.
     */
    private final int MIDPOINT_TYPE = 2;
    private final int COMPLETE_TYPE = 3;
    private final int DURATION_TYPE = 4;
    private final int MEDIA_FILE_TYPE = 5;
    private final int IMPRESSION_TYPE = 6;
    private final int CLICK_THROUGH_TYPE = 7;
    private final int CLICK_TRACKING_TYPE = 8;
    private final int EXTENSION_TYPE = 9;
    private final int SKIP_OFFSET_TYPE = 10;

    // VAST模板占位符
    private String skipOffsetPlaceholder = "__SKIP_OFFSET__";
    /**
     * Tokens that buildVastXml searches for in the decoded template, each replaced by the fragment
     * built for it; String.replace leaves the text unchanged when a token is absent.
     * skipOffsetPlaceholder above is filled with an attribute rather than an element.
     */
    private String startEventPlaceholder = "__START_EVENT__";
    private String midEventPlaceholder = "__MIDDLE_EVENT__";
    private String endEventPlaceholder = "__END_EVENT__";
    private String durationPlaceholder = "__DURATION__";
    private String mediaFilePlaceholder = "__MEDIAFILE__";
    private String impressionPlaceholder = "__IMPRESSION__";
    private String clickThroughPlaceholder = "__CLICKTHROUGHT__";
    private String clickTrackingPlaceholder = "__CLICKTRACKING__";
    private String extensionPlaceholder = "__EXTENSION__";

    private String appId = "";
    private AdsBean adsBean;
    /**
     * Built or fetched in handleAd; if neither source yields text, no player is created and an
     * error is reported instead.
     */
    private String vastXml;
    /**
     * Set by initContext; when it is still null, the price notices take hot-key values from
     * AdUtils.getActivity() instead.
     */
    private Context appContext;
    /**
     * Starts true so the first finished playback grants the reward; it is cleared after dispatch,
     * so later finish callbacks grant nothing more.
     */
    private boolean rewardPending = true;
    /**
     * Created in loadVideo. playVideo checks it for null, but getVideoData and notifyWinPrice call
     * it directly, so they need loadVideo to have run first.
     */
    private VastVideoPlayer videoPlayer;

    /**
     * Returns an XML fragment for one tag type. Tracking, impression and click types emit one
     * CDATA-wrapped element per value, in order, so an empty values array gives an empty string.
     * Duration and skip offset convert a count of seconds, while media file and extension read
     * fixed array positions.
     */
    private String buildTagXml(int tagType, String... values) {
        StringBuilder xmlBuilder = new StringBuilder();

        // 处理不同类型
        switch (tagType) {
            case START_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<Tracking event=\"start\">\n <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </Tracking>");
                }
                break;
            case MIDPOINT_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<Tracking event=\"midpoint\">\n <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </Tracking>");
                }
                break;
            case COMPLETE_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<Tracking event=\"complete\">\n <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </Tracking>");
                }
                break;
            case DURATION_TYPE: {
                // Integer.valueOf throws on non-numeric text, and the exception escapes to
                // handleAd's inner catch. Example: 3725 gives seconds 3725 % 60 = 5, minutes 62 %
                // 60 = 2 and hours 62 / 60 = 1, written as 1:2:5 with no zero padding.
                int totalSeconds = Integer.valueOf(values[0]);
                int seconds = totalSeconds % 60;
                int minutes = (totalSeconds / 60) % 60;
                int hours = (totalSeconds / 60) / 60;
                xmlBuilder.append("<Duration>").append(hours + ":" + minutes + ":" + seconds).append("</Duration>");
            }
            break;
            case MEDIA_FILE_TYPE:
                // Positions are fixed: values[0] is the URL, values[1] the height and values[2]
                // the width, matching the call in buildVastXml. The MIME type is always video/mp4.
                xmlBuilder.append("<MediaFile type=\"video/mp4\" width=\"").append(values[2]).append("\" height=\"").append(values[1]).append("\">\n <![CDATA[").append(values[0]).append("]]>\n ").append("</MediaFile>");
                break;
            case IMPRESSION_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<Impression>\n  <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </Impression>");
                }
                break;
            case CLICK_THROUGH_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<ClickThrough>\n  <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </ClickThrough>");
                }
                break;
            case CLICK_TRACKING_TYPE:
                for (String value : values) {
                    xmlBuilder.append("<ClickTracking>\n  <![CDATA[");
                    xmlBuilder.append(value);
                    xmlBuilder.append("]]> </ClickTracking>");
                }
                break;
            case EXTENSION_TYPE:
                // Expects at least 29 values, indexed 0 to 28 as laid out in buildVastXml's
                // endExt; a shorter array throws ArrayIndexOutOfBoundsException. Each empty or
                // null entry is dropped, so only fields that are present become elements.
                xmlBuilder.append((TextUtils.isEmpty(values[0])) ? "" : ("<Ky_EndHtml><![CDATA[" + values[0] + "]]></Ky_EndHtml>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[1])) ? "" : ("<Ky_EndImage><![CDATA[" + values[1] + "]]></Ky_EndImage>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[2])) ? "" : ("<Ky_EndIconUrl><![CDATA[" + values[2] + "]]></Ky_EndIconUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[3])) ? "" : ("<Ky_EndDesc><![CDATA[" + values[3] + "]]></Ky_EndDesc>\n"));

                xmlBuilder.append((TextUtils.isEmpty(values[4])) ? "" : ("<Ky_EndTitle><![CDATA[" + values[4] + "]]></Ky_EndTitle>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[5])) ? "" : ("<Ky_EndText><![CDATA[" + values[5] + "]]></Ky_EndText>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[6])) ? "" : ("<Ky_EndLink><![CDATA[" + values[6] + "]]></Ky_EndLink>"));

                // The tag for each index is fixed here, so reordering endExt changes which value
                // lands in which tag. For example, index 5 (end button text) goes to Ky_EndText
                // and index 6 (end button URL) to Ky_EndLink.
                xmlBuilder.append((TextUtils.isEmpty(values[7])) ? "" : ("<Ky_EndType><![CDATA[" + values[7] + "]]></Ky_EndType>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[8])) ? "" : ("<Ky_EndUrl><![CDATA[" + values[8] + "]]></Ky_EndUrl>"));

                xmlBuilder.append((TextUtils.isEmpty(values[9])) ? "" : ("<Ky_IconUrl><![CDATA[" + values[9] + "]]></Ky_IconUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[10])) ? "" : ("<Ky_IconTitle><![CDATA[" + values[10] + "]]></Ky_IconTitle>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[11])) ? "" : ("<Ky_IconDesc><![CDATA[" + values[11] + "]]></Ky_IconDesc>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[12])) ? "" : ("<Ky_IconStartTime><![CDATA[" + values[12] + "]]></Ky_IconStartTime>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[13])) ? "" : ("<Ky_IconEndTime><![CDATA[" + values[13] + "]]></Ky_IconEndTime>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[14])) ? "" : ("<Ky_IconButtonText><![CDATA[" + values[14] + "]]></Ky_IconButtonText>\n"));


                // Index 15 carries the end HTML charset into Ky_HtmlHeader, and indices 16 to 18
                // carry the install, download-start and download-finished URLs.
                xmlBuilder.append((TextUtils.isEmpty(values[15])) ? "" : ("<Ky_HtmlHeader><![CDATA[" + values[15] + "]]></Ky_HtmlHeader>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[16])) ? "" : ("<Ky_InstalledUrl><![CDATA[" + values[16] + "]]></Ky_InstalledUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[17])) ? "" : ("<Ky_DownloadStartUrl><![CDATA[" + values[17] + "]]></Ky_DownloadStartUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[18])) ? "" : ("<Ky_DownloadFinishedUrl><![CDATA[" + values[18] + "]]></Ky_DownloadFinishedUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[19])) ? "" : ("<Ky_AdIconUrl><![CDATA[" + values[19] + "]]></Ky_AdIconUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[20])) ? "" : ("<Ky_AdLogoUrl><![CDATA[" + values[20] + "]]></Ky_AdLogoUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[21])) ? "" : ("<Ky_AdAct><![CDATA[" + values[21] + "]]></Ky_AdAct>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[22])) ? "" : ("<Ky_AlType><![CDATA[" + values[22] + "]]></Ky_AlType>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[23])) ? "" : ("<Ky_DeepLink><![CDATA[" + values[23] + "]]></Ky_DeepLink>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[24])) ? "" : ("<Ky_Gdt_conversion_link><![CDATA[" + values[24] + "]]></Ky_Gdt_conversion_link>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[25])) ? "" : ("<Ky_DLSucUrl><![CDATA[" + values[25] + "]]></Ky_DLSucUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[26])) ? "" : ("<Ky_DLFailUrl><![CDATA[" + values[26] + "]]></Ky_DLFailUrl>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[27])) ? "" : ("<Ky_CDT><![CDATA[" + values[27] + "]]></Ky_CDT>\n"));
                xmlBuilder.append((TextUtils.isEmpty(values[28])) ? "" : ("<Ky_WURL><![CDATA[" + values[28] + "]]></Ky_WURL>\n"));



                break;
            case SKIP_OFFSET_TYPE:
                // An empty value or -1 yields an empty string, so the placeholder is removed and
                // no skipoffset attribute is written. Otherwise the duration's split applies, e.g.
                // 90 becomes skipoffset="0:1:30".
                if (TextUtils.isEmpty(values[0])||values[0].equals("-1")) {
                    xmlBuilder.append("");
                } else {
                    int totalSeconds = Integer.valueOf(values[0]);
                    int seconds = totalSeconds % 60;
                    int minutes = (totalSeconds / 60) % 60;
                    int hours = (totalSeconds / 60) / 60;
                    xmlBuilder.append("skipoffset=\"").append(hours + ":" + minutes + ":" + seconds).append("\"");
                }
                break;
        }

        return xmlBuilder.toString();
    }

    /**
     * Concatenates the fragments for every entry of the map, with each value array expanded by
     * buildTagXml; the keys only group URLs and are never written. HashMap iteration order is
     * unspecified, so element order can differ between runs, and a null map throws
     * NullPointerException.
     */
    private String buildTrackingsFromMap(int tagType, HashMap<String, String[]> trackings) {
        StringBuilder trackingsBuilder = new StringBuilder();
        for (Object key : trackings.keySet()) {
            String[] value = trackings.get(key);
            trackingsBuilder.append(buildTagXml(tagType, value));
        }
        return trackingsBuilder.toString();
    }

    /**
     * Null becomes an empty string, so the extension branch's TextUtils.isEmpty check drops that
     * tag; any other value uses its string form.
     */
    private String textOrEmpty(Object value) {
        return value == null ? "" : value + "";
    }

    /**
     * Chosen by overload resolution for array arguments. Null becomes empty, and an array such as
     * {"a", "b"} becomes "[a, b]".
     */
    private String textOrEmpty(Object[] values) {
        return values == null ? "" : Arrays.toString(values);
    }

    /**
     * Fills placeholders in a Base64-encoded template with fragments built from the bean's video
     * data and tracking lists. Exceptions thrown by buildTagXml propagate to handleAd, which then
     * falls back to the bean's own XML.
     */
    private String buildVastXml(AdsBean adsBean) {
        VideoBean videoBean = adsBean.getVideoBean();
        //读取VAST模板
        String enVastTemplate = "PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiIHN0YW5kYWxvbmU9InllcyI/Pgo8VkFTVCB2ZXJzaW9uPSIzLjAiPgogICAgPEFkPgogICAgICAgIDxJbkxpbmU+CiAgICAgICAgICAgIDxBZFN5c3RlbS8+CiAgICAgICAgICAgIDxBZFRpdGxlPgogICAgICAgICAgICA8L0FkVGl0bGU+CiAgICAgICAgICAgICAgIF9fSU1QUkVTU0lPTl9fCiAgICAgICAgICAgIDxDcmVhdGl2ZXM+CiAgICAgICAgICAgICAgICA8Q3JlYXRpdmU+CiAgICAgICAgICAgICAgICAgICAgPExpbmVhciBfX1NLSVBfT0ZGU0VUX18+CiAgICAgICAgICAgICAgICAgICAgICAgIF9fRFVSQVRJT05fXwogICAgICAgICAgICAgICAgICAgICAgICA8VHJhY2tpbmdFdmVudHM+CiAgICAgICAgICAgICAgICAgICAgICAgICAgICBfX1NUQVJUX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fTUlERExFX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fRU5EX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgPC9UcmFja2luZ0V2ZW50cz4KICAgICAgICAgICAgICAgICAgICAgICAgPFZpZGVvQ2xpY2tzPgogICAgICAgICAgICAgICAgICAgICAgICAgICAgX19DTElDS1RIUk9VR0hUX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fQ0xJQ0tUUkFDS0lOR19fCiAgICAgICAgICAgICAgICAgICAgICAgIDwvVmlkZW9DbGlja3M+CiAgICAgICAgICAgICAgICAgICAgICAgIDxNZWRpYUZpbGVzPgogICAgICAgICAgICAgICAgICAgICAgICAgICAgX19NRURJQUZJTEVfXwogICAgICAgICAgICAgICAgICAgICAgICA8L01lZGlhRmlsZXM+CiAgICAgICAgICAgICAgICAgICAgPC9MaW5lYXI+CiAgICAgICAgICAgICAgICA8L0NyZWF0aXZlPgogICAgICAgICAgICA8L0NyZWF0aXZlcz4KICAgICAgICAgICAgPEV4dGVuc2lvbnM+CiAgICAgICAgICAgICAgICA8RXh0ZW5zaW9uPgogICAgICAgICAgICAgICAgICAgIF9fRVhURU5TSU9OX18KICAgICAgICAgICAgICAgIDwvRXh0ZW5zaW9uPgogICAgICAgICAgICA8L0V4dGVuc2lvbnM+CiAgICAgICAgPC9JbkxpbmU+CiAgICA8L0FkPgo8L1ZBU1Q+Cg==";
        // The template is decoded on every call, and the result is only searched for the
        // placeholder tokens.
        String vastTemplate = Base64Utils.getJsFromBase64(enVastTemplate);

        // 构建VAST中可变元素
        String skipOffsetStr = buildTagXml(SKIP_OFFSET_TYPE, videoBean.getJumpStartTime() + "");
        String durationStr = buildTagXml(DURATION_TYPE, videoBean.getDuration() + "");
        // Impression and click-tracking URLs come from maps and are expanded per entry. Start,
        // midpoint and complete trackers and the click-through link are passed straight in as
        // varargs.
        String impressionStr = buildTrackingsFromMap(IMPRESSION_TYPE, adsBean.getExtSRpt());
        String startEventStr = buildTagXml(START_TYPE, adsBean.getSpTrackers());
        String midEventStr = buildTagXml(MIDPOINT_TYPE, adsBean.getMpTrackers());
        String endEventStr = buildTagXml(COMPLETE_TYPE, adsBean.getCpTrackers());
        String clickThroughStr = buildTagXml(CLICK_THROUGH_TYPE, adsBean.getAdLink());
        String clickTrackingStr = buildTrackingsFromMap(CLICK_TRACKING_TYPE, adsBean.getExtCRpt());
        // Height is passed before width to match the MEDIA_FILE_TYPE branch, which writes
        // values[2] as the width.
        String mediaFileStr = buildTagXml(MEDIA_FILE_TYPE, videoBean.getVideoUrl(), "" + videoBean.getHeight(), "" + videoBean.getWidth());







        // The order must match the EXTENSION_TYPE branch index by index: 29 entries, 0 to 28. A
        // null end type becomes 0, so Ky_EndType is still written.
        String[] endExt = {
                videoBean.getEndHtml(),
                videoBean.getEndImgUrl(),
                videoBean.getEndIconUrl(),
                videoBean.getEndDesc(),
                videoBean.getEndTitle(),
                videoBean.getEndButtonText(),
                videoBean.getEndButtonUrl(),
                videoBean.getEndType()==null?"0":videoBean.getEndType()+"",
                videoBean.getEndUrl(),
                videoBean.getIconUrl(),
                videoBean.getTitle(),
                videoBean.getDesc(),
                videoBean.getIconStartTime() + "",
                videoBean.getIconEndTime() + "",
                videoBean.getIconButtonText(),
                videoBean.getEndhtmlcharset(),
                textOrEmpty(adsBean.getIaUrl()),
                textOrEmpty(adsBean.getSaUrl()),
                textOrEmpty(adsBean.getFaUrl()),
                adsBean.getAdIconUrl(),
                adsBean.getAdLogoUrl(),
                adsBean.getAdAct()+"",
                adsBean.getAlType()+"",
                textOrEmpty(adsBean.getDeeplink()),
                textOrEmpty(adsBean.getGdtConversionLink()),
                textOrEmpty(adsBean.getDlSuc()),
                textOrEmpty(adsBean.getDlFail()),
                adsBean.getCdt()+"",
                adsBean.getWurl()
        };

        String extensionStr = buildTagXml(EXTENSION_TYPE, endExt);

        // 填充到VAST模板中
        String vastXml = vastTemplate
                .replace(skipOffsetPlaceholder, skipOffsetStr)
                .replace(durationPlaceholder, durationStr)
                .replace(impressionPlaceholder, impressionStr)
                .replace(startEventPlaceholder, startEventStr)
                .replace(midEventPlaceholder, midEventStr)
                .replace(endEventPlaceholder, endEventStr)
                .replace(clickThroughPlaceholder, clickThroughStr)
                .replace(clickTrackingPlaceholder, clickTrackingStr)
                .replace(mediaFilePlaceholder, mediaFileStr)
                .replace(extensionPlaceholder, extensionStr);
        // Each replace returns a new string, so the order of the chain matters only if an inserted
        // fragment itself contains a later placeholder token.
        return vastXml;
    }


    /**
     * Creates the player with settings copied from the request bundle, wires its callbacks to this
     * adapter and starts parsing the XML. cacheTime is fixed at 30, and needConfirm defaults to
     * true when the bundle lacks it.
     */
    private void loadVideo(Context context, Bundle adContent, String vastXml) {
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("cacheTime", 30);
        videoBundle.putInt("vastOrientation", adContent.getInt("vastOrientation"));
        videoBundle.putString("bgColor", adContent.getString("bgColor"));
        videoBundle.putBoolean("closeable", adContent.getBoolean("closeable"));
        videoBundle.putBoolean("needConfirm", adContent.getBoolean("needConfirm", true));
        videoPlayer = new VastVideoPlayer(context, videoBundle);

        // The listener is registered before loadVideoWithData so that parse and download callbacks
        // already reach this adapter.
        videoPlayer.setVideoListener(new VideoListener() {
            @Override
            public void onError(String error) {
                AdUtils.logInfo("onError=" + error);
                // The {play_error} code is only logged and not reported as an ad error; every
                // other error goes to onAdError.
                if (error.equals("{play_error}")) {
                    return;
                }
                reportError(VastVideoAdapter.this, error);
            }

            @Override
            public void onAdFailed(AdEventBean videoBean, String oftenErrorCode, boolean status) {
            }


            @Override
            public AdsBean getAdsBean() {
                // Returns null; this listener only receives player events and does not supply ad
                // data.
                return null;
            }

            @Override
            public void rotatedAd(Message message) {

            }

            @Override
            public void onReady(AdEventBean videoBean, boolean status) {
            }

            @Override
            public void onReceived(AdEventBean videoBean, boolean status) {
            }

            @Override
            public void onRewarded(String id) {
            }

            @Override
            public void onVideoReceived(String error) {

            }

            @Override
            public void onDisplay(AdEventBean videoBean, boolean status) {
            }

            @Override
            public void onCloseBtnClicked() {
                handleCloseClicked(VastVideoAdapter.this);
            }

            @Override
            public void onVideoPlayStarted(AdEventBean videoBean) {
                AdUtils.logInfo("onVideoPlayStarted");
                handleVideoPlayStarted(VastVideoAdapter.this);
            }

            @Override
            public void onVideoPlayFinished(AdEventBean videoBean) {
                AdUtils.logInfo("onVideoPlayFinished");
                notifyVideoFinished(VastVideoAdapter.this);
                // The rewardPending flag makes the reward fire at most once per adapter, however
                // many finish callbacks arrive.
                if (isRewardPending(VastVideoAdapter.this)) {
                    dispatchRewarded(VastVideoAdapter.this, "");
                    setRewardPending(VastVideoAdapter.this, false);
                }
            }

            @Override
            public void onVideoClicked(AdEventBean videoBean) {
                AdUtils.logInfo("onVideoClicked");
                // The click goes through the base onAdClick with no views and the same -999 pair
                // the price notices pass for hot-key values.
                onAdClick(null, null, -999, -999);
            }

            @Override
            public void onDownloadCancel() {
                AdUtils.logInfo("onDownloadCancel");
                handleDownloadCancel(VastVideoAdapter.this);
            }

            @Override
            public void onDownloadStart() {
                AdUtils.logInfo("onDownloadStart");
                handleDownloadStart(VastVideoAdapter.this);
            }

            @Override
            public void onDownloadReady() {
                AdUtils.logInfo("onDownloadReady");
                handleDownloadReady(VastVideoAdapter.this);
            }

            @Override
            public void onVastParseDone() {
                AdUtils.logInfo("onVastParseDone");
                handleVastParseDone(VastVideoAdapter.this);
                // Download begins only after parsing finishes, so this callback drives the step
                // from parsed XML to fetched media; getVideoPlayer returns the player stored by
                // loadVideo.
                getVideoPlayer(VastVideoAdapter.this).downloadVideo();
            }

            @Override
            public void onDownloadExist() {
                AdUtils.logInfo("onDownloadExist");
                handleDownloadExist(VastVideoAdapter.this);
            }
        });
        videoPlayer.loadVideoWithData(vastXml);
    }


    /*传递视频播放完成事件*/
    public static void notifyVideoFinished(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onVideoFinished();
    }

    /*传递错误*/
    public static void reportError(VastVideoAdapter vastVideoAdapter, String lastError) {
        vastVideoAdapter.onAdError(lastError);
    }

    /**
     * The assignment expression returns the new value. The anonymous listener uses these static
     * helpers to read and change rewardPending and to reach base-class callbacks on the adapter
     * passed in.
     */
    public static boolean setRewardPending(VastVideoAdapter vastVideoAdapter, boolean pending) {
        return vastVideoAdapter.rewardPending = pending;
    }

    public static void dispatchRewarded(VastVideoAdapter vastVideoAdapter, String tag) {
        vastVideoAdapter.onRewarded(tag);
    }

    public static boolean isRewardPending(VastVideoAdapter vastVideoAdapter) {
        return vastVideoAdapter.rewardPending;
    }

    /**
     * Each handler from here on forwards one player event to the matching base-class callback on
     * the given adapter, with no extra logic.
     */
    public static void handleCloseClicked(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onCloseClicked();
    }

    public static void handleVideoPlayStarted(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onVideoStarted();
    }

    public static void handleDownloadCancel(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onDownloadCancelled();
    }

    public static void handleDownloadStart(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onVideoDownloadStart();
    }

    public static void handleDownloadReady(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onDownloadReady();
    }

    public static void handleVastParseDone(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onVastParseDone();
    }

    /**
     * Returns null until loadVideo has run.
     */
    public static VastVideoPlayer getVideoPlayer(VastVideoAdapter vastVideoAdapter) {
        return vastVideoAdapter.videoPlayer;
    }

    public static void handleDownloadExist(VastVideoAdapter vastVideoAdapter) {
        vastVideoAdapter.onDownloadExist();
    }

    @Override
    public void initContext(Context context) {
        // Keeps the application context rather than the caller's context, so the adapter does not
        // hold an Activity; the price notices use it for hot-key values.
        appContext = context.getApplicationContext();
    }

    @Override
    public void destroyAd() {
        // Only the base-class cleanup runs here.
        super.destroyAd();
    }

    @Override
    public Intent getVideoData() {
        // Needs loadVideo to have run, because videoPlayer is dereferenced directly.
        return videoPlayer.getVideoData();
    }

    @Override
    public void handleAd(Context context, Bundle mInfo) {
        try {
            // The bundle's interface entry must be a serializable VideoListener whose getAdsBean
            // supplies the ad. A missing or wrong entry throws, and the outer catch reports it.
            adsBean = ((VideoListener) mInfo.getSerializable("interface")).getAdsBean();
            appId = adsBean.getAppId();
            try {
                // Only XML type 2 builds the VAST locally. Any failure inside, including a missing
                // bgColor string, is printed and leaves vastXml to the fallback below.
                if (adsBean.getXmlType() == 2) {
                    //如果bgColor未被传递，就使用广告数据中的
                    if (mInfo.getString("bgColor").equals("#undefine") && !TextUtils.isEmpty(adsBean.getAdBgColor())) {
                        mInfo.putString("bgColor", adsBean.getAdBgColor());
                    }
                    //添加视频数据源
                    if (adsBean.getVideoBean().isValidBean())
                        vastXml = buildVastXml(adsBean);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Falls back to the XML shipped in the bean when local building was skipped, failed or
            // produced nothing.
            if (TextUtils.isEmpty(vastXml)) {
                vastXml = adsBean.getVastXml();
            }
            if (!TextUtils.isEmpty(vastXml)) {
                loadVideo(context, mInfo, vastXml);
            } else {
                // Neither source gave XML, so no player is created and this fixed message goes to
                // onAdError.
                onAdError("EMPTY BODY");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any other failure, such as a missing interface entry, is reported using the
            // throwable's string form.
            onAdError(String.valueOf(throwable));
        }
    }

    @Override
    public void notifyLossPrice(Object o, long price) {
        super.notifyLossPrice(o, price);
        // The shared AdUtils scheduler is recreated with four threads if it is absent or
        // terminated.
        ScheduledExecutorService repScheduler = AdUtils.repScheduler;
        if (repScheduler == null || repScheduler.isTerminated()) {
            AdUtils.repScheduler = Executors.newScheduledThreadPool(4);
        }
        // Hot keys in the loss URL are substituted with values gathered from appContext, or from
        // the current activity when initContext was not called, plus the -999 pair. adsBean must
        // have been set by handleAd.
        String LURL = AdClickUtil.replaceHotKeys(adsBean.getLurl(), AdClickUtil.getHK_Values(appContext == null ? AdUtils.getActivity() : appContext, -999, -999, false, false, adsBean));
        // The GET request runs on the scheduler, off the caller's thread.
        AdUtils.repScheduler.execute(new HttpRequestTask("", LURL, "GET"));
    }

    @Override
    public void notifyWinPrice(Object o, long price) {
        super.notifyWinPrice(o, price);
        if(adsBean!=null)
            adsBean.setWinPrice(price);
        // The long price is cast to int, so values beyond the int range wrap around; videoPlayer
        // must already exist.
        videoPlayer.updatePrice((int) price);
        ScheduledExecutorService repScheduler = AdUtils.repScheduler;
        if (repScheduler == null || repScheduler.isTerminated()) {
            AdUtils.repScheduler = Executors.newScheduledThreadPool(4);
        }
        // The win URL gets the same hot-key substitution as the loss URL, after setWinPrice has
        // stored the price on the bean.
        String WURL = AdClickUtil.replaceHotKeys(adsBean.getWurl(), AdClickUtil.getHK_Values(appContext == null ? AdUtils.getActivity() : appContext, -999, -999, false, false, adsBean));
        AdUtils.repScheduler.execute(new HttpRequestTask("", WURL, "GET"));
    }

    @Override
    public boolean playVideo(Context context) {
        try {
            // The result is true in every case, including a missing player or an exception from
            // play, which are only logged.
            if (videoPlayer != null)
                videoPlayer.play(context);
            else {
                AdUtils.logInfo("video occurred error");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public View getAdView() {
        // No view is supplied; display goes through the player's play call instead.
        return null;
    }
}
