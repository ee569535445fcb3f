package com.quamenia.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The remote choices of a key case: item 0 opens a door remotely, item 1 calls a lift remotely.
 */
public class RemoteAccessDialog {
    private final AlertDialog dialog;

    public interface OnItemClickListener {
        void onItemOnClick(int id);

        void onDismiss();
    }

    public RemoteAccessDialog(Context context, final OnItemClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"远程开门", "远程呼梯"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onItemOnClick(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        listener.onDismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
