package com.quamenia.ad;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Keeps a full-screen page's input fields above the soft keyboard. A full-screen window ignores
 * adjust-resize, so while the keyboard covers more than a quarter of the screen the page's root
 * view is cut to end at the visible bottom; it takes its own height back when the keyboard goes.
 */
public class SoftKeyboardAssist {

    public static void assistActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final View child = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final int fullHeight = child.getLayoutParams().height;
        // Registered on the page's own view tree, so it goes with the page.
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleBottom;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                if (r.bottom != visibleBottom) {
                    int rootHeight = child.getRootView().getHeight();
                    child.getLayoutParams().height = rootHeight - r.bottom > rootHeight / 4 ? r.bottom : fullHeight;
                    child.requestLayout();
                    visibleBottom = r.bottom;
                }
            }
        });
    }
}
