/*
 * Ties Bluetooth device scanning to the screen state through the EdenApi instance passed in.
 * Screen off stops scanning and cancels any running countdown; screen on, when Bluetooth is
 * enabled, starts scanning plus a 15 second countdown whose end stops the scan and clears
 * notification 2. All handling is skipped while ZkApp.sTagKeyCount is above zero.
 * CountDownTimerHelper is a shared instance, so each screen-on reconfigures the same timer.
 */
package com.syvevan.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarolia.library.EdenApi;
import com.syvevan.ZkApp;
import com.quamenia.ad.CountDownTimerHelper;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Supplied through the only constructor; without a no-argument constructor this receiver has
     * to be registered in code rather than declared in the manifest.
     */
    private EdenApi api;

    public ScreenReceiver(EdenApi api) {
        this.api = api;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any positive count suppresses both screen-on and screen-off handling, leaving scanning
        // exactly as it is.
        if (ZkApp.sTagKeyCount > 0) return;

        String action = intent.getAction();
        // Screen on and off broadcasts reach only receivers registered at runtime.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {//锁屏
            Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: " + "锁屏");
            api.stopScanDevice();
            if (CountDownTimerHelper.getInstance().isCountDownTimer) {
                CountDownTimerHelper.getInstance().cancel();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {//亮屏
            // If Bluetooth is off nothing starts, and no countdown runs.
            if (api.isBleEnable()) {
                api.startScanDevice();
                // 15 * 1000 ms with 1 * 1000 ms ticks gives about fifteen ticks; for example 14000
                // ms left logs 14000 / 1000 = 14.
                CountDownTimerHelper.getInstance()
                        .setMillisInFuture(15 * 1000)
                        .setCountDownInterval(1 * 1000)
                        .setTickDelegate(new CountDownTimerHelper.TickDelegate() {
                            @Override
                            public void onTick(long pMillisUntilFinished) {
                                Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: " + "倒计时 " + pMillisUntilFinished / 1000);
                            }
                        })
                        .setFinishDelegate(new CountDownTimerHelper.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                // Scanning stops when the window ends even though the screen stays
                                // on.
                                api.stopScanDevice();
                                cancelNotification(context);
                                Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: " + "倒计时停止");
                            }
                        })
                        .setCancelDelegate(new CountDownTimerHelper.CancelDelegate() {
                            @Override
                            public void onCancel() {
                                cancelNotification(context);
                            }
                        })
                        .start();
            }
        }
    }

    private void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears whatever notification was posted with id 2; nothing happens if none is showing.
        notificationManager.cancel(2);
    }
}
