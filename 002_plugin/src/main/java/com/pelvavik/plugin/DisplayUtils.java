package com.pelvavik.plugin;

import android.content.Context;

/**
 * Turns dp into pixels on this screen.
 */
public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
