package com.quamenia.ad;

import android.os.CountDownTimer;

/**
 * The one app-wide countdown (the scan window after the screen turns on). isCountDownTimer is true
 * while it runs.
 */
public class CountDownTimerHelper {
    private static CountDownTimerHelper instance;

    public boolean isCountDownTimer;
    private long millisInFuture;
    private long countDownInterval = 1000;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;
    private CancelDelegate cancelDelegate;
    private CountDownTimer timer;

    public interface TickDelegate {
        void onTick(long pMillisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    public interface CancelDelegate {
        void onCancel();
    }

    public static synchronized CountDownTimerHelper getInstance() {
        if (instance == null) {
            instance = new CountDownTimerHelper();
        }
        return instance;
    }

    public CountDownTimerHelper setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerHelper setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerHelper setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerHelper setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public CountDownTimerHelper setCancelDelegate(CancelDelegate cancelDelegate) {
        this.cancelDelegate = cancelDelegate;
        return this;
    }

    /** Ends the settings chain; each start() runs a countdown with them. */
    public void create() {
    }

    /** Starts the countdown again from millisInFuture; a running one is stopped first. */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tickDelegate != null) {
                    tickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                isCountDownTimer = false;
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
            }
        };
        isCountDownTimer = true;
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        isCountDownTimer = false;
        if (cancelDelegate != null) {
            cancelDelegate.onCancel();
        }
    }
}
