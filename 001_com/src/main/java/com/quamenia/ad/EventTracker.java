/*
 * Forwards analytics events to Umeng's MobclickAgent and logs each call. Plain events and
 * attribute-map events go straight through. burialPointStart records a start time that a later
 * burialPointEnd turns into a duration event. That start time is a single field on the shared
 * singleton, so each end call pairs with the most recent start.
 */
package com.quamenia.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    @SuppressLint("StaticFieldLeak")
    private static EventTracker instance;
    private long startTime = 0;

    /**
     * Double-checked creation under the class lock gives one shared instance.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }


    public void GameBurialPointTime(Activity mContext, String eventID, Map<String, String> attributes, int time) {
        MobclickAgent.onEventValue(mContext, eventID, attributes, time);
        Log.i("MobclickAgent：Game", "onEventValue:" + eventID);
    }

    public void burialPoint(Activity mContext, String eventID) {
        MobclickAgent.onEvent(mContext, eventID);
        Log.i("MobclickAgent", "onEvent");
    }

    public void burialPointEnd(Activity mContext, String eventID) {
        // This runs only after burialPointStart. A start time of 0 means no timing is open.
        // Resetting it to 0 afterwards turns a second end call into a no-op.
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            Log.i("UmUAppBurialPoint结束时间：", "" + endTime);
            int elapsedSeconds = (int) ((endTime - startTime) / 1000);
            Log.i("UmUAppBurialPoint时间差1：", "" + (endTime - startTime));
            Log.i("UmUAppBurialPoint时间差2：", "" + elapsedSeconds);
            // The duration is truncated to whole seconds and then sent back in milliseconds: 2,750
            // ms becomes 2 s and is sent as 2000.
            MobclickAgent.onEventValue(mContext, eventID, new HashMap<>(), elapsedSeconds*1000);
            Log.i("MobclickAgent", "onEventValue");
            startTime = 0;
        }
    }

    public void burialPointStart() {
        startTime = System.currentTimeMillis();
        Log.i("UmUAppBurialPoint开始时间：", "" + startTime);
    }

    public void gameBurialPoint(Activity mContext, String eventID) {
        MobclickAgent.onEvent(mContext, eventID);
        Log.i("MobclickAgent：Game", "onEvent:" + eventID);
    }

    public void burialPoint(Activity mContext, String eventID, Map<String, Object> attributes) {
        MobclickAgent.onEventObject(mContext, eventID, attributes);
        Log.i("MobclickAgent", "onEventObject");
    }

    public void gameBurialPoint(Activity mContext, String eventID, Map<String, Object> attributes) {
        MobclickAgent.onEventObject(mContext, eventID, attributes);
        Log.i("MobclickAgent：Game", "onEventObject:" + eventID);
    }

    /**
     * Works like the other burialPointEnd but sends the caller's attributes instead of an empty
     * map.
     */
    public void burialPointEnd(Activity mContext, String eventID, Map<String, String> attributes) {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            Log.i("UmUAppBurialPoint结束时间：", "" + endTime);
            int elapsedSeconds = (int) ((endTime - startTime) / 1000);
            Log.i("UmUAppBurialPoint时间差1：", "" + (endTime - startTime));
            Log.i("UmUAppBurialPoint时间差2：", "" + elapsedSeconds);
            // The same truncation applies here: 1,999 ms becomes 1 s and is sent as 1000.
            MobclickAgent.onEventValue(mContext, eventID, attributes, elapsedSeconds*1000);
            Log.i("MobclickAgent", "onEventValue");
            startTime = 0;
        }
    }

}
