/*
 * A callback that delivers either parsed ad data or a numeric result code.
 */
package com.quamenia.ad;

/**
 * 获取广告数据结果回调
 */
public interface ResultCallback {

    void onData(AdInfo2 adInfo);

    void onCode(int code);

}
