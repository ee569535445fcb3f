/*
 * Callback for a failed request, receiving a result code and message.
 */
package com.pelvavik.plugin;

/**
 * 失败回调接口
 */
public interface ErrorListener extends RequestCallback {

    void onError(int result, String msg);
}
