// Stand-in for the Tencent IM service: an in-memory one-to-one message service on this phone.
// The other side of a conversation (the app's AI assistant) answers each text with an echo reply.
// Messages from other users can be delivered as a broadcast (as the IM server would push them), e.g.
//   am broadcast -a com.tencent.imsdk.v2.action.RECEIVE_MESSAGE --es sender <peer id> --es text "hello"
//   am broadcast -a com.tencent.imsdk.v2.action.RECEIVE_MESSAGE --es sender <peer id> --es custom_data '{...}'
package com.tencent.imsdk.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    public static final String ACTION_RECEIVE_MESSAGE = "com.tencent.imsdk.v2.action.RECEIVE_MESSAGE";
    public static final String EXTRA_SENDER = "sender";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_CUSTOM_DATA = "custom_data";

    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    /** What the other side puts before the text it answers. */
    static final String ECHO_PREFIX = "收到：";

    private static final String TAG = "V2TIMManager";
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<V2TIMMessage>> conversations = new HashMap<>();
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String loginUser;
    private BroadcastReceiver deliveryReceiver;
    /** The context the receiver is registered on (a later initSDK may bring another). */
    private Context receiverContext;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (context == null || TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "sdk not initialised, or no user id or user sig"));
            return;
        }
        loginUser = userID;
        if (deliveryReceiver == null || receiverContext != context) {
            receiverContext = context;
            deliveryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    deliver(intent);
                }
            };
            context.registerReceiver(deliveryReceiver, new IntentFilter(ACTION_RECEIVE_MESSAGE), Context.RECEIVER_EXPORTED);
        }
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (deliveryReceiver != null) {
            receiverContext.unregisterReceiver(deliveryReceiver);
            deliveryReceiver = null;
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data));
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (TextUtils.isEmpty(receiver)) {
            post(() -> callback.onError(ERR_INVALID_PARAMETERS, "no receiver"));
            return;
        }
        String from = loginUser;
        stamp(message, from, receiver, true);
        conversation(from, receiver).add(message);
        post(() -> callback.onSuccess(message));
        if (message.getTextElem() != null) {
            // The other side answers the text it got.
            V2TIMMessage reply = createTextMessage(ECHO_PREFIX + message.getTextElem().getText());
            post(() -> receive(receiver, from, reply));
        }
    }

    /** The messages of the conversation with userID, oldest first, at most the last count. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (loginUser == null) {
            post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMMessage> all = conversation(loginUser, userID);
        List<V2TIMMessage> result = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        post(() -> callback.onSuccess(result));
    }

    private void deliver(Intent intent) {
        String sender = intent.getStringExtra(EXTRA_SENDER);
        String text = intent.getStringExtra(EXTRA_TEXT);
        String customData = intent.getStringExtra(EXTRA_CUSTOM_DATA);
        if (loginUser == null || TextUtils.isEmpty(sender) || (text == null && customData == null)) {
            Log.w(TAG, "delivery dropped: not logged in, or no sender or content");
            return;
        }
        V2TIMMessage message = customData != null
                ? createCustomMessage(customData.getBytes(StandardCharsets.UTF_8))
                : createTextMessage(text);
        receive(sender, loginUser, message);
    }

    private void receive(String sender, String receiver, V2TIMMessage message) {
        stamp(message, sender, receiver, false);
        // Kept on the receiver's side, with the sender as the other side of the conversation.
        message.userID = sender;
        conversation(receiver, sender).add(message);
        if (receiver.equals(loginUser)) {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(message);
            }
        }
    }

    private static void stamp(V2TIMMessage message, String sender, String receiver, boolean self) {
        message.sender = sender;
        message.userID = receiver;
        message.self = self;
        message.timestamp = System.currentTimeMillis() / 1000;
    }

    private List<V2TIMMessage> conversation(String user, String peer) {
        String key = user + "\n" + peer;
        List<V2TIMMessage> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        return list;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
