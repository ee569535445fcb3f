/*
 * Receives push broadcasts and turns them into screen launches. onReceive dispatches on the action
 * string to one handler for an opened notification and one for a delivered one. Both read the
 * alert text and a JSON extras string from the bundle, and pull optional fields out of it with
 * Gson. An opened notification goes to the post detail screen for type "community". Otherwise it
 * goes to the main screen when ActivityStack reports live activities, or to the splash screen when
 * it does not. A delivered notification is forwarded to the current top activity, and only while
 * the network is connected.
 */
package com.syvevan.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvevan.common.NetworkUtils2;
import com.syvevan.ui.activity.MainActivity;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.SplashActivity;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The constant sits on the left, so a null action matches nothing instead of throwing; any
        // other action is ignored.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            handleOpenedNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            handleReceivedNotification(context, bundle);
        }
    }

    /**
     * 推送消息被打开
     */
    private void handleOpenedNotification(Context context, Bundle bundle) {
        String alert = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String type = null;
        String url = null;
        String corpId = null;
        String postId = null;
        if (!TextUtils.isEmpty(extras)) {
            JsonParser parser = new JsonParser();
            // Nothing here catches a parse error, so a malformed extras string makes the parse
            // throw out of onReceive.
            JsonElement element = parser.parse(extras);
            if (!element.isJsonNull()) {
                JsonObject object = element.getAsJsonObject();
                // Every key is optional and a missing one leaves its variable null. For example,
                // {"type":"community","post_id":"7"} gives type "community", postId "7", and null
                // url and corpId.
                if (object.get("type") != null) {
                    type = object.get("type").getAsString();
                }
                if (object.get("url") != null) {
                    url = object.get("url").getAsString();
                }
                if (object.get("corp_id") != null) {
                    corpId = object.get("corp_id").getAsString();
                }
                if (object.get("post_id") != null) {
                    postId = object.get("post_id").getAsString();
                }
            }
        }
        // Community posts open the detail screen whether or not the app is running, and the return
        // skips the other branches; corp_id and post_id are passed even when null.
        if (!TextUtils.isEmpty(type) && type.equals("community")) {
            Intent i = new Intent(context, PostDetailActivity.class);
            // NEW_TASK is needed because a receiver's context is not an activity; SINGLE_TOP
            // reuses the detail screen if it is already on top.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("corp_id", corpId);
            i.putExtra("post_id", postId);
            context.startActivity(i);
            return;
        }
        // The app counts as running when any activity is tracked in ActivityStack.
        boolean isAppRunning = ActivityStack.getActivityCount() > 0;
        if (isAppRunning) {
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Empty values are left out, so the receiving screen sees a missing extra rather than
            // an empty string.
            if (!TextUtils.isEmpty(alert)) {
                i.putExtra("alert", alert);
            }
            if (!TextUtils.isEmpty(type)) {
                i.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(url)) {
                i.putExtra("url", url);
            }
            context.startActivity(i);
        } else {
            // With no live activity, the splash screen gets the same extras as the main screen
            // would.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(alert)) {
                intent.putExtra("alert", alert);
            }
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 推送消息被送达
     */
    private void handleReceivedNotification(Context context, Bundle bundle) {
        // While offline, a delivered notification is dropped without forwarding anything.
        if (NetworkUtils2.isConnected()) {
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String type = null;
            String url = null;
            if (!TextUtils.isEmpty(extras)) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(extras);
                // A JSON null here ends handling, whereas the opened handler carries on with null
                // fields.
                if (element.isJsonNull()) {
                    return;
                }
                JsonObject object = element.getAsJsonObject();
                if (object.get("type") != null) {
                    type = object.get("type").getAsString();
                }
                if (object.get("url") != null) {
                    url = object.get("url").getAsString();
                }
            }
            Activity currentActivity = ActivityStack.getCurrentActivity();
            if (currentActivity == null) {
                // With no current activity there is nothing to forward to.
                return;
            }
            // Targeting the current activity's own class with SINGLE_TOP lets that activity
            // receive the data as a new intent instead of stacking a copy. It needs no NEW_TASK
            // because it is started from an activity.
            Intent i = new Intent(currentActivity, currentActivity.getClass());
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // getInt returns 0 when the bundle lacks the ID, so this extra is always present.
            i.putExtra("notification_id", notificationId);
            if (!TextUtils.isEmpty(alert)) {
                i.putExtra("alert", alert);
            }
            if (!TextUtils.isEmpty(type)) {
                i.putExtra("type", type);
            }
            if (!TextUtils.isEmpty(url)) {
                i.putExtra("url", url);
            }
            currentActivity.startActivity(i);
        }
    }
}
