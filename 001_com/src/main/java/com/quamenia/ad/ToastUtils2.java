package com.quamenia.ad;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Short toasts, from any thread.
 */
public class ToastUtils2 {

    public static void showMessage(CharSequence message) {
        ToastUtils.showShort(message);
    }

    public static void showMessage(int resId) {
        ToastUtils.showShort(Utils.getApp().getString(resId));
    }
}
