// Stand-in for the XG (TPNS) push SDK's receiver base: the app's subclass is registered in the manifest
// for ACTION_PUSH_MESSAGE and ACTION_FEEDBACK; a broadcast is turned into the matching callback.
//
// Deliver a push message (as the push server would), e.g.
//   am broadcast -a com.tencent.android.xg.vip.action.PUSH_MESSAGE --es msg_type notification
//      --es content "Door opened" --es custom_content '{"type":"acv2_unlocked"}'
// msg_type "notification" (default) shows a notification, then calls onNotificationShowedResult;
// msg_type "text" is a silent message: onTextMessage. Optional extras: title, notification_id (int).
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";

    public static final String EXTRA_MSG_TYPE = "msg_type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String MSG_TYPE_NOTIFICATION = "notification";
    public static final String MSG_TYPE_TEXT = "text";

    static final String EXTRA_OPERATION = "operation";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_DATA = "data";
    static final String OPERATION_REGISTER = "register";
    static final String OPERATION_SET_ACCOUNT = "set_account";
    static final String OPERATION_DELETE_ACCOUNT = "delete_account";

    private static final String DEFAULT_CHANNEL = "xg_push_default";
    private static int nextNotificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_FEEDBACK.equals(action)) {
            int code = intent.getIntExtra(EXTRA_CODE, 0);
            String data = intent.getStringExtra(EXTRA_DATA);
            String operation = intent.getStringExtra(EXTRA_OPERATION);
            if (OPERATION_REGISTER.equals(operation)) {
                onRegisterResult(context, code, new XGPushRegisterResult(data));
            } else if (OPERATION_SET_ACCOUNT.equals(operation)) {
                onSetAccountResult(context, code, data);
            } else if (OPERATION_DELETE_ACCOUNT.equals(operation)) {
                onDeleteAccountResult(context, code, data);
            }
        } else if (ACTION_PUSH_MESSAGE.equals(action)) {
            String title = intent.getStringExtra(EXTRA_TITLE);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
            if (MSG_TYPE_TEXT.equals(intent.getStringExtra(EXTRA_MSG_TYPE))) {
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            } else {
                int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                if (id == 0) {
                    id = nextNotificationId++;
                }
                showNotification(context, id, title, content);
                onNotificationShowedResult(context, new XGPushShowedResult(id, title, content, customContent));
            }
        }
    }

    private static void showNotification(Context context, int id, String title, String content) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String channelId = XGPushManager.prefs(context).getString(XGPushManager.KEY_CHANNEL, null);
        if (channelId == null) {
            channelId = DEFAULT_CHANNEL;
            manager.createNotificationChannel(new NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
