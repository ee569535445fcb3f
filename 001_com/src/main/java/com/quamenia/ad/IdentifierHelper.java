/*
 * Looks up an identifier through DeviceIdentifier2 with the application context and hands it to
 * the callback on the calling thread before returning; a null callback is skipped.
 */
package com.quamenia.ad;

import android.content.Context;

/**
 * 说明：标识符获取类
 */
public class IdentifierHelper {

    /**
     * 请求标识符，结果通过回调返回；context 为空时回调空字符串
     */
    public static void requestIdentifier(Context context, IdentifierCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onIdentifier("");
            }
            return;
        }

        String oaid = DeviceIdentifier2.getDeviceId(context.getApplicationContext());

        if (callback != null) {
            callback.onIdentifier(oaid);
        }
    }


}
