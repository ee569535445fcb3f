/*
 * Drives the steps that put a lock into card-reader mode, starting when time calibration reports
 * back through calibrateTime. On status 0 it asks the Bluetooth service to update time, then to
 * request entry into card-reader mode, then passes the returned key to the layer's server call.
 * Each step starts from inside the previous step's success callback. Any non-zero status ends the
 * chain and goes unchanged, with that step's message, to the caller's callback. The steps read the
 * shared AES key and room id from the layer and write the encrypt key back to it.
 */
package com.brarolia.library.middle;

import android.util.Log;

import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnGetCardReaderModeKeyCallback;
import com.brarolia.library.utils.ToolsUtils;

/**
 * 进入发卡模式流程
 */
class CardReaderModeEntryFlow implements InnerCalibrateTimeCallback{
    /**
     * May be null; every report to it is guarded, so a null callback just drops the outcome.
     */
    final OnEntryCardReaderModeCallback callback;
    final MiddleLayer layer;
    final String appKey;
    final String token;

    CardReaderModeEntryFlow(MiddleLayer layer, String appKey, String token, OnEntryCardReaderModeCallback callback){
        this.layer = layer;
        this.appKey = appKey;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void calibrateTime(int status,final String message){
        if (status == 0) {
            Log.i("okhttp:校验时间:", "status为" + status);
            // layer.mAesKey is held as a hex string and converted to bytes here and again for the
            // next Bluetooth request, so it must be set before this flow runs.
            layer.mBleService.updateTime10S(ToolsUtils.hex2Bytes(layer.mAesKey), new InnerUpdateTimeCallback() {
                @Override
                public void updateTimeCallback(int status, String message) {
                    if (status == 0) {
                        Log.i("okhttp:更改10s:", "status为" + status);
                        layer.mBleService.setOnRequestEntryCardReaderModeCallback(ToolsUtils.hex2Bytes(layer.mAesKey), new InnerRequestEntryCardReaderModeCallback() {
                            @Override
                            public void requestEntryCardReaderModeCallback(int status, String message, byte[] encryptKey) {
                                if (status == 0) {
                                    Log.i("okhttp:请求进入发卡模式key:", "status为" + status);
                                    // Stored on the shared layer before the server call, so the
                                    // key stays on the layer whether or not that call succeeds.
                                    layer.mEncryptKey = encryptKey;
                                    layer.responseEntryCareReaderMode(appKey, token, layer.mRoomId, encryptKey, new OnGetCardReaderModeKeyCallback() {

                                        @Override
                                        public void onGetCardReaderModeKeyCallback(int status, String message) {
                                            // Both branches forward the same status and message,
                                            // so the server step's result, success or failure,
                                            // reaches the caller as is.
                                            if (status == 0) {
                                                if (callback != null) {
                                                    callback.onEntryCardReaderModeCallback(status, message);
                                                }
                                            } else if (callback != null) {
                                                callback.onEntryCardReaderModeCallback(status, message);
                                            }
                                        }
                                    });
                                } else {
                                    Log.i("okhttp:请求进入发卡模式:", "status为" + status);
                                    if (callback != null) {
                                        callback.onEntryCardReaderModeCallback(status, message);
                                    }
                                }
                            }
                        });
                    } else {
                        Log.i("okhttp:更改10s:", "status为" + status);
                        if (callback != null) {
                            callback.onEntryCardReaderModeCallback(status, message);
                        }
                    }
                }
            });
        } else {
            Log.i("okhttp:校验时间:", "status为" + status);
            if (callback != null) {
                callback.onEntryCardReaderModeCallback(status, message);
            }
        }
    }
}
