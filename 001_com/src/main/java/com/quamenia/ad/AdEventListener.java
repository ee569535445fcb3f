/*
 * Callback contract through which an ad reports exposure, clicks, closing and render failures to
 * its host.
 */
package com.quamenia.ad;

public interface AdEventListener {

    void onADExposed();

    /**
     * 点击广告的回调接口
     */
    void onAdClick();

    /**
     * 关闭广告的回调接口
     */
    void onAdClose();

    /**
     * 广告UI展示失败的回调
     * @param errorType
     */
    void onAdRenderFailed(int errorType);

 }
