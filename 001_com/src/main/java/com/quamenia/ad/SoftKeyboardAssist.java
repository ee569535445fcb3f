package com.quamenia.ad;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps a full-screen page's input fields above the soft keyboard: the page shrinks while the
 * keyboard is shown.
 */
public class SoftKeyboardAssist {

    public static void assistActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
