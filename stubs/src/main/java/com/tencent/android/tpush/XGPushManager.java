// Stand-in for the XG (TPNS) push service: the device token and the bound accounts are kept on this
// phone, each operation answers through XGPushBaseReceiver broadcasts (and the callback where one is
// given), and messages to the bound accounts arrive from the backend stand-in's push service
// (PushConnection) or as typed broadcasts, both as XGPushBaseReceiver's broadcasts.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    static final String PREFS = "xg_push_standin";
    static final String KEY_TOKEN = "token";
    static final String KEY_ACCOUNTS = "accounts";
    static final String KEY_CHANNEL = "channel";

    private XGPushManager() {
    }

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String accountName;

        public AccountInfo(int accountType, String accountName) {
            this.accountType = accountType;
            this.accountName = accountName;
        }
    }

    /** The device token, made at the first registration. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /** The accounts bound to this device. */
    public static Set<String> getAccounts(Context context) {
        return Collections.unmodifiableSet(prefs(context).getStringSet(KEY_ACCOUNTS, Collections.emptySet()));
    }

    public static void registerPush(Context context) {
        String token = getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
        PushConnection.connect(context);
        feedback(context, XGPushBaseReceiver.OPERATION_REGISTER, 0, token);
    }

    public static void bindAccount(Context context, String account) {
        if (account == null || account.isEmpty()) {
            feedback(context, XGPushBaseReceiver.OPERATION_SET_ACCOUNT, ERROR_INVALID_ACCOUNT, account);
            return;
        }
        Set<String> accounts = new HashSet<>(getAccounts(context));
        accounts.add(account);
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        PushConnection.accountsChangedOfCurrent();
        feedback(context, XGPushBaseReceiver.OPERATION_SET_ACCOUNT, 0, account);
    }

    /** Replaces the bound accounts with the given ones. */
    public static void upsertAccounts(Context context, List<AccountInfo> accountInfos, XGIOperateCallback callback) {
        Set<String> accounts = new HashSet<>();
        for (AccountInfo info : accountInfos) {
            if (info.accountName != null && !info.accountName.isEmpty()) {
                accounts.add(info.accountName);
            }
        }
        if (accounts.isEmpty()) {
            if (callback != null) {
                callback.onFail(accountInfos, ERROR_INVALID_ACCOUNT, "no account name");
            }
            return;
        }
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        PushConnection.accountsChangedOfCurrent();
        for (String account : accounts) {
            feedback(context, XGPushBaseReceiver.OPERATION_SET_ACCOUNT, 0, account);
        }
        if (callback != null) {
            callback.onSuccess(getToken(context), 0);
        }
    }

    public static void delAllAccount(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNTS).apply();
        PushConnection.accountsChangedOfCurrent();
        feedback(context, XGPushBaseReceiver.OPERATION_DELETE_ACCOUNT, 0, "");
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean enableVibration, boolean enableLights, boolean enableSound,
                                                 Uri soundUri) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(enableVibration);
        channel.enableLights(enableLights);
        if (!enableSound) {
            channel.setSound(null, null);
        } else if (soundUri != null) {
            channel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        prefs(context).edit().putString(KEY_CHANNEL, channelId).apply();
    }

    public static void cancelNotifaction(Context context, int notificationId) {
        context.getSystemService(NotificationManager.class).cancel(notificationId);
    }

    static final int ERROR_INVALID_ACCOUNT = -1;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void feedback(Context context, String operation, int code, String data) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CODE, code);
        intent.putExtra(XGPushBaseReceiver.EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
