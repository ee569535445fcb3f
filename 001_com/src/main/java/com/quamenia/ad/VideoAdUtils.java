package com.quamenia.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalnotra.ad.AdBidUtils;
import com.jalnotra.collector.bean.AdsBean;
import com.jalnotra.collector.bean.ApplyBean;
import com.jalnotra.interfaces.VideoAdListener;
import com.jalnotra.utils.CommonUtils;
import com.jalnotra.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONObject;

public class VideoAdUtils {

    public static final int AD_ACTION_WEB = 1;
    public static final int AD_ACTION_APP = 2;
    public static final int AD_ACTION_MAP = 4;
    public static final int VIDEO_ADS_NORMAL = 6;
    public static final int VIDEO_ADS_PASTER = 7;
    public static final int RESULT_CODE_OK = 1;
    public static final int RESULT_CODE_ERROR = 0;
    public static final int AD_ACTION_SMS = 8;
    public static final int AD_ACTION_CALL = 32;
    public static final String VALIDCACHE = "vt";
    public static final String RESULT = "res", AD = "ad", ADSIZE = "as", ADTYPE = "at", XHTML = "xs", ROUTE = "ro",
            MESSAGE = "mg", DOWNAPPNAME = "dan", DOWNAPPICON = "dai", DOWNPACKAGENAME = "dpn",
            ADCOUNT = "ac", ADLINK = "al", ADID = "adi", VIDEOSOURCE = "vs";

    public static void sendMessages(VideoAdHandler handler, int messageCode, Bundle b) {
        Message m = new Message();
        m.what = messageCode;
        m.setData(b);
        handler.sendMessage(m);

    }

    public static class VideoAdRequestTask implements Runnable {
        private Context context = null;
        private String adUrl, appId, appKey;
        private int adType = VIDEO_ADS_NORMAL;
        private VideoAdHandler handler = null;
        private String userAgent = "";

        public VideoAdRequestTask(Context context, String appId, String appKey,
                                  VideoAdListener listener, String adUrl) {
            this.userAgent = CommonUtils.getUserAgent(context);
            this.appId = appId;
            this.appKey = appKey;
            this.context = context;
            this.adUrl = adUrl;
            handler = new VideoAdHandler(listener);
        }

        public VideoAdRequestTask(Context context, String appId, String appKey,
                                  VideoAdListener listener, int adType) {
            this.userAgent = CommonUtils.getUserAgent(context);
            this.appId = appId;
            this.appKey = appKey;
            this.context = context;
            this.adType = adType;
            handler = new VideoAdHandler(listener);
        }

        @Override
        public void run() {
            try {
                if (!CommonUtils.isConnectInternet(context)) {
                    VideoAdUtils.sendMessages(handler, VideoAdUtils.VIDEO_ADS_PASTER, null);
                    return;
                }

                Class.forName("com.kyview.AdViewVideoActivity");

                // check whether AdViewVideoActivity can be load correctly
                if (CommonUtils.checkClickPermission(context, "com.kyview.AdViewVideoActivity", 1)) {
                    handleResponse(adUrl);
                } else {
                    VideoAdUtils.sendMessages(handler, VideoAdUtils.VIDEO_ADS_NORMAL, null);
                }
            } catch (Throwable ex) {
                VideoAdUtils.sendMessages(handler, VideoAdUtils.VIDEO_ADS_NORMAL, null);
                ex.printStackTrace();
            }
        }

        private void handleResponse(String html) {
            Bundle b = new Bundle();
            try {
                if (TextUtils.isEmpty(html)) {
                    ApplyBean applyBean = buildApplyBean(context, appId,
                            appKey, 998, adType,
                            1);
                    if (!CommonUtils.isConnectInternet(context)) {
                        b.putString("msg", "请检查网络是否流畅");
                        VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                        return;
                    }
                    SharedPreferences sp = PreferenceUtils.getSharedPreferences(
                            context, "video_req");
                    long lastReqTime = 0L;
                    if (null != sp) {
                        lastReqTime = sp.getLong("req_time",
                                0L);
                    }
                    if (System.currentTimeMillis() - lastReqTime <= 3000) {
                        b.putString("msg", "请求间隔过短");
                        VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                        return;
                    } else {
                        html = CommonUtils.getResponse(
                                CommonUtils.adbidAddr, AdBidUtils
                                        .getApplyInfoContent(applyBean));
                    }
                }
                CommonUtils.logInfo(html);
                if (null != html) {
                    if (!isSuccess(html)) {
                        AdsBean adBean = AdBidUtils.getAdData(html, null);
                        b.putSerializable("adsBean", adBean);
                        b.putString("msg", html);
                        AdBidUtils.getAdData(html, adBean);
                        VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                        return;
                    }
                    List<?> list = AdBidUtils.parseFromAds(
                            AdBidUtils.parseBIDOuterJson(html).getAds(), 5);

                    if (list != null && !list.isEmpty()) {
                        AdsBean ads = (AdsBean) list.get(0);
                        ads.setAppId(appId);

                        ads.setRawData(html);

                        if (ads.getAdType() != VIDEO_ADS_PASTER
                                && TextUtils.isEmpty(ads.getVastXml())
                                && ads.getVideoBean() == null) {
                            b.putString("msg", "GET_AD_FAILED");
                            VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                        } else {
                            b.putSerializable("adsBean", ads);
                            VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_WEB, b);
                        }
                    } else {
                        b.putString("msg", "NO_FILL");
                        VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                    }
                } else {
                    b.putString("msg", "GET_AD_ERROR");
                    VideoAdUtils.sendMessages(handler, VideoAdUtils.AD_ACTION_APP, b);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                PreferenceUtils.commitSharedPreferencesValue(
                        context, "video_req",
                        "req_time",
                        System.currentTimeMillis());
            }
        }

        private ApplyBean buildApplyBean(Context activity, String appId, String key,
                                         int remode, int adType, int adCount) {
            ApplyBean applyBean = AdBidUtils.initCommonApplyBean(activity,
                    appId, key, remode, 5);
            applyBean.setAdCount(adCount);
            applyBean.setAdType(adType);
            applyBean.setToken(CommonUtils.makeBIDMd5Token(applyBean));
            return applyBean;
        }

        private static boolean isSuccess(String raw) {
            boolean result = false;
            try {
                JSONObject json = new JSONObject(raw);
                result = json.optInt("res", RESULT_CODE_ERROR) == RESULT_CODE_OK;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public static class VideoAdHandler extends Handler {
        private VideoAdListener listener = null;
        private AdsBean currentAd;

        public VideoAdHandler(VideoAdListener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AD_ACTION_WEB:
                    currentAd = (AdsBean) msg.getData()
                            .getSerializable("adsBean");
                    try {
                        CommonUtils.copyToClipboard(currentAd.getCb());
                    } catch (Exception e) {
                    }
                    if (listener != null) {
                        listener.onReceivedVideo(currentAd, currentAd.getVideoValidTime());
                    }
                    break;
                case AD_ACTION_APP:
                    try {
                        currentAd = (AdsBean) msg
                                .getData().getSerializable("adsBean");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    String message = msg.getData().getString("msg");
                    if (TextUtils.isEmpty(message)) {
                        message = "Unknow Error";
                    }
                    if (listener != null) {
                        listener.onFailedReceived(currentAd, 2, message);
                    }
                    break;
                case VIDEO_ADS_NORMAL:
                    if (listener != null)
                        listener.onFailedReceived(currentAd, 2,
                                "VideoActivity NOT Found");
                    break;
                case VIDEO_ADS_PASTER:
                    if (listener != null)
                        listener.onFailedReceived(currentAd, 2,
                                "No Network");
                    break;
            }
        }
    }

}
