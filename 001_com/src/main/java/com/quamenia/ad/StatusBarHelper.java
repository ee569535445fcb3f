package com.quamenia.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Full-screen layouts under a transparent status bar.
 */
public class StatusBarHelper {

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void hideSystemUi(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark: dark status bar text and icons.
     */
    public static void setStateTextColor(Activity activity, boolean dark) {
        StatusBarUtil.setLightStatusBar(activity.getWindow(), dark);
    }
}
