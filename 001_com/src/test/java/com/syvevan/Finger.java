package com.syvevan;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger's touch for tests: down and up at the middle of a view's shown part, dispatched to its window's root, as a person taps. */
public final class Finger {
    private Finger() {
    }

    public static void touchMiddle(View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, seen.exactCenterX(), seen.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
