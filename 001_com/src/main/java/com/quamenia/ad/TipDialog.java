package com.quamenia.ad;

import android.content.Context;

/**
 * A message dialog with one action: InputDialog without its input field.
 */
public class TipDialog {

    public static class DialogBuilder extends InputDialog.Builder<DialogBuilder> {

        public DialogBuilder(Context context) {
            super(context, false);
        }
    }
}
