/*
 * Dialog that asks startCallLift to call a lift for a given Device. Each call button passes the
 * device, the first four characters of ZkApp.sUserId and a direction code to startCallLift, then
 * closes the dialog: 0 comes from btnCallUp and 1 from btnCallDown. One shared callback stops
 * advertising three seconds after a successful start. On failure it stops advertising at once and
 * shows the message as a toast. LiftCallerState.mLiftCallerShowing is set while the dialog is
 * shown and cleared when it is dismissed.
 */
package com.quamenia.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;

public class LiftCallerDialog extends Dialog {

    private final Device device;
    private DismissCallback dismissCallback;

    public LiftCallerDialog(@NonNull Context context, Device device, DismissCallback dialogDismiss) {
        super(context, R.style.dialog_theme);
        this.device = device;
        this.dismissCallback = dialogDismiss;
    }

    @Override
    public void dismiss() {
        if (dismissCallback != null)
            dismissCallback.onDismiss();
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_liftcaller);
        // Tapping outside doesn't close the dialog. The close icon and the call buttons each call
        // dismiss.
        setCanceledOnTouchOutside(false);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LiftCallerState.mLiftCallerShowing = true;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiftCallerState.mLiftCallerShowing = false;
            }
        });
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnCallUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZkApp.getInstance().getEdenApi().startCallLift(device, userIdPrefix, 0, advertisingCallback);
                dismiss();
            }
        });
        findViewById(R.id.btnCallDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZkApp.getInstance().getEdenApi().startCallLift(device, userIdPrefix, 1, advertisingCallback);
                dismiss();
            }
        });
    }

    /**
     * Field initializers run during construction, before onCreate. substring(0, 4) needs sUserId
     * to be set and at least four characters long, otherwise the constructor throws.
     */
    private final String userIdPrefix = ZkApp.sUserId.substring(0, 4);
    private final OnStartAdvertisingCallback advertisingCallback = new OnStartAdvertisingCallback() {
        @Override
        public void onStartSuccess() {
            // new Handler() binds to the current thread's Looper, and stopAdvertising runs 3000 ms
            // after the start succeeds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZkApp.getInstance().getEdenApi().stopAdvertising();
                }
            }, 3000);
        }

        @Override
        public void onStartFailure(String s) {
            ZkApp.getInstance().getEdenApi().stopAdvertising();
            ToastUtils2.showMessage(s);
        }
    };

    public interface DismissCallback {
        void onDismiss();
    }
}
