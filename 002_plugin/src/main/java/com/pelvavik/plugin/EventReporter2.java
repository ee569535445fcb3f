/*
 * Sends report messages to ReportDispatcher.INSTANCE. Blocked message types go to intercept on the
 * calling thread, and all others run as a ReportTask on a shared executor with the default
 * callback. report wraps an event and a payload map from buildPayload into a type-2 message and
 * dispatches it. consumeFlag, readFlag, setFlag and isFlagSet read, remove and write marker
 * entries in a caller's extra map to decide whether a recent flagged record is present.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * A facade for event report
 */
public class EventReporter2 {

    /**
     * 用来上报的线程池
     */
    public static final Executor executor = ThreadPools.defaultExecutor();

    /**
     * 被拦截的消息类型
     */
    public static final Set<Integer> blockedCodes = new HashSet<>();

    /**
     * 默认上报回调
     */
    public static final ReportCallback defaultCallback = new ReportCallback() {
    };

    /**
     * 分发上报事件
     */
    public static void dispatch(ReportMessage message) {
        int code = message.type;
        // A code is blocked only when the set is non-empty and contains it. Blocked messages never
        // reach the executor.
        boolean blocked = blockedCodes != null && blockedCodes.size() > 0 && blockedCodes.contains(code);
        if (blocked) {
            //拦截的消息
            ReportDispatcher.INSTANCE.intercept(message);
            return;
        }

        ReportDispatcher dispatcher = ReportDispatcher.INSTANCE;
        // With no executor, the message is dropped without any report.
        if (executor != null) {
            executor.execute(new ReportTask(dispatcher, message, defaultCallback));
        }
    }

    /**
     * Returns true only for a record with flag 1 whose timestamp is less than 500 ms old;
     * the map is always marked afterwards.
     */
    public static boolean consumeFlag(Map extra) {
        // Examples: a flag-1 record stamped 300 ms ago gives true, and one stamped 600 ms ago
        // gives false; a timestamp ahead of the clock or not positive gives false. The finally
        // block runs setFlag on every path, including early returns and exceptions.
        try {
            if (isFlagSet(extra)) {
                return false;
            }
            // readFlag removes the entries it reads, so a record can be consumed only once.
            FlagRecord record = readFlag(extra);
            if (record == null) {
                return false;
            }
            if (record.flag != 1) {
                return false;
            }
            long timestamp = record.timestamp;
            if (timestamp <= 0) {
                return false;
            }
            long elapsed = System.currentTimeMillis() - timestamp;
            if (elapsed < 0) {
                return false;
            }
            return elapsed < 500;
        } catch (Exception e) {
            return false;
        } finally {
            setFlag(extra);
        }
    }

    /**
     * 设置标志
     */
    public static void setFlag(Map<String, Object> extra) {
        // A null map is ignored, and an existing marker is never overwritten.
        if (extra == null) {
            return;
        }
        if (!extra.containsKey("")) {
            extra.put("", 1);
        }
    }

    public static FlagRecord readFlag(Map extra) {
        try {
            if (extra != null && extra.size() > 0 && extra.containsKey("")) {
                // A value of the wrong type throws ClassCastException, and a missing value makes
                // the unboxing throw; both are caught and give null.
                int intValue = ((Integer) extra.remove("")).intValue();
                long longValue = ((Long) extra.remove("")).longValue();
                FlagRecord record = new FlagRecord();
                record.flag = intValue;
                record.timestamp = longValue;
                return record;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 上报事件
     */
    public static void report(Context context, String event, ReportInfo payload) {
        try {
            ReportMessage message = new ReportMessage();
            message.event = event;
            message.type = 2;
            message.payload.kind = 3;
            message.payload.args = new Object[]{buildPayload(context, payload)};
            // Any Throwable, including one from dispatch, is swallowed, so report never throws.
            dispatch(message);
        } catch (Throwable ignored) {
        }
    }

    public static Map buildPayload(Context context, ReportInfo info) {
        Map hashMap;
        try {
            JSONObject json = new JSONObject();
            json.put("", info.name);
            json.put("", info.value);
            json.put("", info.detail);
            json.put("", info.extra);
            json.put("", 310033);
            SdkConfig config = AppContext.sdkConfig;
            // Common info is added only when an SDK config exists; otherwise a null value is
            // stored.
            if (config != null) {
                json.put("", AppContext.getCommonInfo());
            } else {
                json.put("", null);
            }
            hashMap = new HashMap();
            hashMap.put("", json);
            hashMap.put("", context);
            hashMap.put("", info.attachment);
            hashMap.put("", info.callback);
        } catch (Exception e) {
            // Any exception gives a null map, and report still places that null in the message
            // args.
            hashMap = null;
        }
        return hashMap;
    }

    /**
     * 判断是否有标志
     */
    public static boolean isFlagSet(Map<String, Object> extra) {
        try {
            if (extra != null && extra.containsKey("")) {
                // Comparing the Integer with 1 unboxes it, so a null value throws and the catch
                // returns false.
                Integer i = (Integer) extra.get("");
                return i == 1;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
