/*
 * Receives callbacks from the Tencent XG push SDK and turns the JSON in a message's custom content
 * into app actions, choosing by its "type" field. Shown notifications drive the UI: an ad reopens
 * the current top activity with the message details, a call-unlock push opens
 * RemoteUnlockActivity, and an unlock notice becomes a toast. Pass-through text messages instead
 * carry gateway results, which are posted on EventBus for other components to pick up.
 * Registration, click, tag, account and attribute callbacks are left empty, so their results are
 * ignored.
 */
package com.syvevan.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.syvevan.entity.RemoteUnlock;
import com.syvevan.ui.activity.RemoteUnlockActivity;
import com.quamenia.ad.AppForegroundUtil;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.BindSuccessEvent;
import com.quamenia.ad.BindFailEvent;
import com.quamenia.ad.RequestStatus;

public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        int notifactionId = xgPushShowedResult.getNotifactionId();
        String content = xgPushShowedResult.getContent();
        String customContent = xgPushShowedResult.getCustomContent();
        // Without custom content there is no type to route on, so the notification is left as
        // shown.
        if (TextUtils.isEmpty(customContent)) return;

        // Gson throws if the text is not valid JSON or is not a JSON object; nothing here catches
        // that.
        JsonObject asJsonObject = new JsonParser().parse(customContent).getAsJsonObject();
        String type = null;
        if (asJsonObject.get("type") != null) {
            type = asJsonObject.get("type").getAsString();
        }
        // Messages with no type are ignored, and any type not listed below falls through the
        // switch with no effect.
        if (type == null) return;
        switch (type) {
            case "ad"://推送广告
                // Ads are only surfaced while the app is in the foreground; in the background
                // nothing happens beyond the system notification.
                if (AppForegroundUtil.isAppForeground()) {//应用在前台
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity != null) {
                        // Relaunches the class of the activity already on top with SINGLE_TOP, so
                        // if it is still on top it gets the extras through onNewIntent instead of
                        // a new instance.
                        Intent intent = new Intent(topActivity, topActivity.getClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("notification_id", notifactionId);
                        if (!TextUtils.isEmpty(content)) {
                            intent.putExtra("alert", content);
                        }
                        if (!TextUtils.isEmpty(type)) {
                            intent.putExtra("type", type);
                        }
                        String url = null;
                        if (asJsonObject.get("url") != null) {
                            url = asJsonObject.get("url").getAsString();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            intent.putExtra("url", url);
                        }
                        topActivity.startActivity(intent);
                    }
                }
                break;
            case "acv2_call"://推送一键呼叫解锁
                // The whole custom content is mapped onto RemoteUnlock, not just selected keys.
                RemoteUnlock remoteUnlock = new Gson().fromJson(customContent, RemoteUnlock.class);
                if (null != remoteUnlock) {
                    Intent intent = new Intent(context, RemoteUnlockActivity.class);
                    // NEW_TASK is required because the context here is the receiver's, not an
                    // activity's.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("notification_id", notifactionId);
                    intent.putExtra("remote_unlock", remoteUnlock);
                    context.startActivity(intent);
                }
                break;
            case "acv2_unlocked"://推送前置机开门
                // The unlock notice is shown as a toast only in the foreground; otherwise the
                // content is dropped.
                if (AppForegroundUtil.isAppForeground()) {//应用在前台
                    if (!TextUtils.isEmpty(content)) {
                        ToastUtils2.showMessage(content);
                    }
                }
                break;
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {

    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attribute) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String data, String operateName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        // Pass-through messages follow the same rules as notifications: empty content or a missing
        // type means nothing is done.
        String customContent = xgPushTextMessage.getCustomContent();
        if (TextUtils.isEmpty(customContent)) return;
        JsonObject asJsonObject = new JsonParser().parse(customContent).getAsJsonObject();
        String type = null;
        if (asJsonObject.get("type") != null) {
            type = asJsonObject.get("type").getAsString();
        }
        if (type == null) return;
        switch (type) {
            case "gateway_bind_device"://推送绑定结果
                // Both "request_id" and "success" must be present; a missing key yields null from
                // get and the conversion call throws.
                long bind_request_id = asJsonObject.get("request_id").getAsLong();
                boolean bind_success = asJsonObject.get("success").getAsBoolean();
                if (bind_success) {
                    // Success and failure go out as two distinct event types, both carrying the
                    // request id.
                    EventBus.getDefault().post(new BindSuccessEvent(bind_request_id));
                } else {
                    EventBus.getDefault().post(new BindFailEvent(bind_request_id));
                }
                break;
            case "gateway_online"://网关在线状态
                long online_request_id = asJsonObject.get("request_id").getAsLong();
                boolean success = asJsonObject.get("success").getAsBoolean();
                // Online status is posted as one event holding the id and the flag together,
                // unlike the bind result.
                EventBus.getDefault().post(new RequestStatus(online_request_id, success));
                break;
        }
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {

    }
}
