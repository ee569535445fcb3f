package com.quamenia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Shows the seconds left ("5s", "4s" ...) and reports when they have run out.
 */
public class CountDownView extends TextView {

    public interface OnLoadingFinishListener {
        void onFinish();
    }

    public AnimatorSet animatorSet;
    private int loadingTime = 5;
    private String loadingTimeUnit = "";
    private OnLoadingFinishListener finishListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingTime(int seconds) {
        loadingTime = seconds;
    }

    public void setLoadingTimeUnit(String unit) {
        loadingTimeUnit = unit;
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        finishListener = listener;
    }

    public void startCountDown() {
        ValueAnimator animator = ValueAnimator.ofInt(loadingTime, 0);
        animator.setDuration(loadingTime * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue()) + loadingTimeUnit));
        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
        setText(loadingTime + loadingTimeUnit);
        animatorSet.start();
    }
}
