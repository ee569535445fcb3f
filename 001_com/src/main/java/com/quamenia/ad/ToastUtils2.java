package com.quamenia.ad;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts over the whole app.
 */
public class ToastUtils2 {

    public static void showMessage(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
