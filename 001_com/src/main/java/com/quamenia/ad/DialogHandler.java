/*
 * Runs dialog button clicks through a Handler message: for a positive, negative or neutral button
 * id in msg.what, msg.obj must be a DialogInterface.OnClickListener, which is called with the held
 * dialog and that id.
 */
package com.quamenia.ad;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DialogHandler extends Handler {

    /**
     * A weak reference means the handler does not keep the dialog alive; once the dialog is
     * collected, the listener receives null as its dialog.
     */
    private WeakReference<DialogInterface> dialogRef;

    public DialogHandler(DialogInterface dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:

                ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                break;
        }
    }
}
