/*
 * Displays a countdown as six single-digit text views, two each for hours, minutes and seconds,
 * and ticks it down once per second. setTime loads the starting digits and start begins the
 * ticking. A background Timer does no work on each tick except post a message, so the Handler
 * performs the decrement on the thread that created the view. Each decrement works like an
 * odometer: a digit that goes below zero wraps and borrows from the next digit. When every digit
 * wraps, the listener is told, the display is zeroed and the timer stops. The current time lives
 * only in the text views, not in fields.
 */
package com.syvevan.mvp.web.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    private TextView tvHourDecade, tvHourUnit, tvMinDecade, tvMinUnit, tvSecDecade, tvSecUnit;// 时、分、秒

    /**
     * Null while not running, which lets start ignore repeated calls and lets start work again
     * after stop.
     */
    private Timer timer;

    /**
     * Must be set before the count finishes, because it is called without a null check when time
     * runs out.
     */
    private TimeEndListener timeEndListener;

    /**
     * These digit fields are written only by setTime. The countdown itself reads and writes the
     * text views.
     */
    private int hourTens;// 时的十位
    private int hourUnits;// 时的个位
    private int minTens;// 分的十位
    private int minUnits;// 分的个位
    private int secTens;// 秒的十位
    private int secUnits;// 秒的个位

    private Context context;

    /**
     * The no-argument Handler attaches to the looper of the thread that constructs the view.
     * handleMessage therefore runs there and may change the text views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            finishIfExpired();
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);

        tvHourDecade = view.findViewById(R.id.tv_hour_decade);
        tvHourUnit = view.findViewById(R.id.tv_hour_unit);
        tvMinDecade = view.findViewById(R.id.tv_min_decade);
        tvMinUnit = view.findViewById(R.id.tv_min_unit);
        tvSecDecade = view.findViewById(R.id.tv_sec_decade);
        tvSecUnit = view.findViewById(R.id.tv_sec_unit);
    }

    public void setTime(int hour, int min, int sec) {
        // Each part must be between 0 and 59. Hours are limited the same way, so callers have to
        // cap larger values.
        if (hour >= 60 || min >= 60 || sec >= 60 || hour < 0 || min < 0
                || sec < 0)
            throw new RuntimeException(
                    "Time format is error,please check out your code");

        // The value is split into its tens and units digits. For example, 27 becomes 2 and 7.
        hourTens = hour / 10;
        hourUnits = hour - hourTens * 10;
        minTens = min / 10;
        minUnits = min - minTens * 10;
        secTens = sec / 10;
        secUnits = sec - secTens * 10;
        tvHourDecade.setText(hourTens + "");
        tvHourUnit.setText(hourUnits + "");
        tvMinDecade.setText(minTens + "");
        tvMinUnit.setText(minUnits + "");
        tvSecDecade.setText(secTens + "");
        tvSecUnit.setText(secUnits + "");
    }

    public void setTimeEndListener(TimeEndListener timeEndListener) {
        this.timeEndListener = timeEndListener;
    }


    // Counts down one second; when every digit wraps, the time is up
    private void finishIfExpired() {
        // Each decrement returns true only when its digit wraps, and only then is the next digit
        // borrowed from. For example, 00:01:00 becomes 00:00:59, because the seconds units wrap to
        // 9, the seconds tens wrap to 5, and the minute units go from 1 to 0 without wrapping.
        if (decrementOnes(tvSecUnit)) {
            if (decrementTens(tvSecDecade)) {
                if (decrementOnes(tvMinUnit)) {
                    if (decrementTens(tvMinDecade)) {
                        if (decrementOnes(tvHourUnit)) {
                            if (decrementTens(tvHourDecade)) {
                                // Reached only on a tick while the display reads 00:00:00. With
                                // the first tick at zero delay, setTime(0,0,1) shows 00:00:00 at
                                // once and ends one second later.
                                timeEndListener.timeEnd();
                                tvSecUnit.setText("0");
                                tvSecDecade.setText("0");
                                tvMinUnit.setText("0");
                                tvMinDecade.setText("0");
                                tvHourUnit.setText("0");
                                tvHourDecade.setText("0");
                                stop();
                            }
                        }
                    }
                }
            }
        }
    }


    private boolean decrementOnes(TextView tv) {
        int val = Integer.valueOf(tv.getText().toString());
        val -= 1;
        if (val < 0) {
            // A units digit runs from 9 down to 0, so an underflow restarts it at 9.
            tv.setText(9 + "");
            return true;
        } else {
            tv.setText(val + "");
            return false;
        }
    }

    private boolean decrementTens(TextView tv) {
        int val = Integer.valueOf(tv.getText().toString());
        val -= 1;
        if (val < 0) {
            // A tens digit of minutes or seconds runs from 5 down to 0, so an underflow restarts
            // it at 5. The same rule applies to the hour tens, where it only matters on the final
            // tick.
            tv.setText(5 + "");
            return true;
        } else {
            tv.setText(val + "");
            return false;
        }
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
            // The first tick fires immediately and the rest follow every 1000 ms on the Timer's
            // own thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }


    public void stop() {
        if (null != timer) {
            // Cancelling stops all future ticks, and clearing the field lets start create a new
            // Timer later.
            timer.cancel();
            timer = null;
        }
    }

    public interface TimeEndListener {
        void timeEnd();
    }
}
