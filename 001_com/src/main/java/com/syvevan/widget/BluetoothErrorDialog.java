package com.syvevan.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shown after repeated Bluetooth errors: suggests switching Bluetooth off and on.
 */
public class BluetoothErrorDialog extends AlertDialog {

    public BluetoothErrorDialog(Context context) {
        super(context);
        setTitle("蓝牙异常");
        setMessage("蓝牙多次连接失败，请关闭手机蓝牙后重新打开再试。");
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
    }
}
