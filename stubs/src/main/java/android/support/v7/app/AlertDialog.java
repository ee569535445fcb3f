// Stand-in for android.support.v7.app.AlertDialog: the androidx AlertDialog under its old name, with a Builder that returns the old-named types.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    /** The same controller as the androidx dialog's, reachable under this class's own field name. */
    private final Object mAlert;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mAlert = alertController();
    }

    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected androidx.appcompat.app.AlertDialog newDialog(Context context, int theme) {
            return new AlertDialog(context, theme);
        }

        @Override
        public AlertDialog create() {
            return (AlertDialog) super.create();
        }

        @Override
        public AlertDialog show() {
            return (AlertDialog) super.show();
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setView(View view) {
            super.setView(view);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }
    }
}
