/*
 * Builds a unique_key for a crash report from the crash time, the aid common parameter and the
 * device id. It writes the key into the extra data when a CrashExtra is given, and into the event
 * data otherwise. If any part is missing, it skips the key silently.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportHelper {
    /**
     * Null or empty input gives 0 without logging. A non-numeric value such as "12a" is logged and
     * also gives 0, so callers treat 0 as absent.
     */
    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            ExceptionLogger.log(e);
            return 0;
        }
    }

    public static String getCommonParam(String key) {
        Map<String, Object> map;
        if (AppInfo.getCommonParams() == null || (map = AppInfo.getCommonParams().getParamMap()) == null) {
            return null;
        }
        Object value = map.get(key);
        // Only string values pass. An aid stored as an Integer gives null here and 0 after
        // parseIntSafe, which makes addUniqueKey return early.
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    public static void addUniqueKey(CrashEvent crashEvent, CrashExtra crashExtra, com.bytedance.e.c.z crashInfo) {
        if (crashEvent == null || crashEvent.getData() == null || crashInfo == null) {
            return;
        }
        JSONObject data = crashEvent.getData();
        long crashTime = data.optLong("crash_time");
        int aid = parseIntSafe(getCommonParam("aid"));
        String deviceId = AppInfo.getDeviceInfo().getDeviceId();
        if (crashTime <= 0 || aid <= 0 || TextUtils.isEmpty(deviceId) || "0".equals(deviceId) || TextUtils.isEmpty(crashInfo.e())) {
            return;
        }
        try {
            // With aid 1128, device id "abc" and crash time 5000, this gives
            // "android_1128_abc_5000_" followed by the string form of crashInfo.
            String uniqueKey = "android_" + aid + "_" + deviceId + "_" + crashTime + "_" + crashInfo;
            if (crashExtra != null) {
                JSONObject extraData = crashExtra.getData();
                if (extraData != null) {
                    extraData.put("unique_key", uniqueKey);
                }
            } else {
                data.put("unique_key", uniqueKey);
            }
        } catch (JSONException ex) {
            com.bytedance.sdk.component.utils.tu.e(ex);
        }
    }
}
