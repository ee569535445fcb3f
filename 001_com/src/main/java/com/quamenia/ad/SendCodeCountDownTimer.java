package com.quamenia.ad;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the resend wait on the send-code button: disabled and showing the seconds left, then
 * enabled again as "重新发送".
 */
public class SendCodeCountDownTimer extends CountDownTimer {
    private final TextView button;

    public SendCodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("重新发送");
        button.setEnabled(true);
    }
}
