package com.quamenia.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevan.R;

/**
 * A dialog with a title, a description, an optional input field and cancel/confirm buttons. The
 * confirm button hands the input to the listener and leaves the dialog open (the caller closes it
 * with hint()); cancel closes it.
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context);
    }

    public static class Builder<B extends Builder<B>> {

        public interface ConfirmListener {
            void confim(String content);

            void cancle();
        }

        private final Context context;
        private final boolean withInput;
        private String title = "";
        private String desc = "";
        private String confirmText = "确定";
        private ConfirmListener listener;
        private InputDialog dialog;

        public Builder(Context context) {
            this(context, true);
        }

        protected Builder(Context context, boolean withInput) {
            this.context = context;
            this.withInput = withInput;
        }

        public B title(String title) {
            this.title = title;
            return self();
        }

        public B desc(String desc) {
            this.desc = desc;
            return self();
        }

        public B confim(String confirmText) {
            this.confirmText = confirmText;
            return self();
        }

        public B setConfimListenr(ConfirmListener listener) {
            this.listener = listener;
            return self();
        }

        public void show() {
            if (dialog == null) {
                dialog = build();
            }
            dialog.show();
        }

        /**
         * Closes the dialog if it is showing.
         */
        public void hint() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        private InputDialog build() {
            final InputDialog d = new InputDialog(context);
            d.setContentView(R.layout.dialog_input);
            ((TextView) d.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) d.findViewById(R.id.tv_dialog_desc)).setText(desc);
            final EditText input = d.findViewById(R.id.et_dialog_input);
            input.setVisibility(withInput ? View.VISIBLE : View.GONE);
            TextView confirm = d.findViewById(R.id.tv_dialog_confirm);
            confirm.setText(confirmText);
            confirm.setOnClickListener(v -> {
                if (listener != null) {
                    listener.confim(input.getText().toString());
                }
            });
            d.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
                d.dismiss();
                if (listener != null) {
                    listener.cancle();
                }
            });
            return d;
        }
    }
}
