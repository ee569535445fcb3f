// Stand-in for androidx.appcompat.app.AlertDialog: a dialog with title, message or custom view, and up to three buttons whose clicks go through the controller's handler (mAlert.mHandler), which calls the listener and then dismisses.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class AlertDialog extends AppCompatDialog implements DialogInterface {

    final AlertController mAlert;

    protected AlertDialog(Context context) {
        this(context, 0);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mAlert = new AlertController(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.mTitle = title;
        mAlert.refresh();
    }

    public void setMessage(CharSequence message) {
        mAlert.mMessage = message;
        mAlert.refresh();
    }

    public void setView(View view) {
        mAlert.mView = view;
        mAlert.refresh();
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener);
    }

    /** The controller that button clicks go through; subclasses under other names keep it in their own mAlert. */
    protected final Object alertController() {
        return mAlert;
    }

    public Button getButton(int whichButton) {
        return mAlert.button(whichButton);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mAlert.build());
    }

    /** Holds the dialog's parts and the handler that button clicks are sent through. */
    static final class AlertController {
        private static final int MSG_DISMISS_DIALOG = 1;

        final AlertDialog mDialog;
        Handler mHandler;
        CharSequence mTitle;
        CharSequence mMessage;
        View mView;
        final CharSequence[] mButtonText = new CharSequence[3];
        final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        final Button[] mButtons = new Button[3];
        private TextView mTitleView;
        private TextView mMessageView;
        private FrameLayout mCustom;

        AlertController(AlertDialog dialog) {
            mDialog = dialog;
            mHandler = new ButtonHandler(dialog);
        }

        /** BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3) to slots 0, 1, 2. */
        private static int slot(int whichButton) {
            return -whichButton - 1;
        }

        void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
            int i = slot(whichButton);
            if (i < 0 || i > 2) {
                throw new IllegalArgumentException("Button does not exist");
            }
            mButtonText[i] = text;
            mButtonListener[i] = listener;
            refresh();
        }

        Button button(int whichButton) {
            int i = slot(whichButton);
            return i >= 0 && i <= 2 ? mButtons[i] : null;
        }

        View build() {
            Context context = mDialog.getContext();
            int pad = dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);

            mTitleView = new TextView(context);
            mTitleView.setId(android.R.id.title);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            root.addView(mTitleView);

            ScrollView scroll = new ScrollView(context);
            mMessageView = new TextView(context);
            mMessageView.setId(android.R.id.message);
            mMessageView.setPadding(0, pad / 2, 0, pad / 2);
            scroll.addView(mMessageView);
            root.addView(scroll);

            mCustom = new FrameLayout(context);
            mCustom.setId(android.R.id.custom);
            root.addView(mCustom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.END);
            int[] ids = {android.R.id.button3, android.R.id.button2, android.R.id.button1};
            int[] which = {BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE};
            for (int k = 0; k < 3; k++) {
                final int w = which[k];
                Button b = new Button(context);
                b.setId(ids[k]);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogInterface.OnClickListener listener = mButtonListener[slot(w)];
                        if (listener != null) {
                            Message.obtain(mHandler, w, listener).sendToTarget();
                        }
                        mHandler.obtainMessage(MSG_DISMISS_DIALOG, mDialog).sendToTarget();
                    }
                });
                mButtons[slot(w)] = b;
                bar.addView(b);
            }
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            refresh();
            return root;
        }

        void refresh() {
            if (mTitleView == null) {
                return;
            }
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(mTitle == null || mTitle.length() == 0 ? View.GONE : View.VISIBLE);
            mMessageView.setText(mMessage);
            ((View) mMessageView.getParent()).setVisibility(mMessage == null ? View.GONE : View.VISIBLE);
            if (mView != null && mView.getParent() != mCustom) {
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                mCustom.removeAllViews();
                mCustom.addView(mView);
            }
            mCustom.setVisibility(mView == null ? View.GONE : View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                mButtons[i].setText(mButtonText[i]);
                mButtons[i].setVisibility(mButtonText[i] == null ? View.GONE : View.VISIBLE);
            }
        }

        private static int dp(Context context, int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }

    /** Calls the clicked button's listener, then dismisses the dialog. */
    private static final class ButtonHandler extends Handler {
        private final WeakReference<DialogInterface> mDialog;

        ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    break;
                case AlertController.MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private int mViewLayoutResId;
        private boolean mCancelable = true;
        private final CharSequence[] mButtonText = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnCancelListener mOnCancelListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setView(View view) {
            mView = view;
            mViewLayoutResId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            mView = null;
            mViewLayoutResId = layoutResId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_POSITIVE, mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEGATIVE, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEGATIVE, mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEUTRAL, text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return button(BUTTON_NEUTRAL, mContext.getText(textId), listener);
        }

        private Builder button(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            int i = -which - 1;
            mButtonText[i] = text;
            mButtonListener[i] = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        /** Makes the dialog; subclasses of AlertDialog in this package give their own instance. */
        protected AlertDialog newDialog(Context context, int theme) {
            return new AlertDialog(context, theme);
        }

        public AlertDialog create() {
            AlertDialog dialog = newDialog(mContext, mTheme);
            dialog.mAlert.mTitle = mTitle;
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            dialog.mAlert.mMessage = mMessage;
            View view = mView;
            if (view == null && mViewLayoutResId != 0) {
                view = LayoutInflater.from(mContext).inflate(mViewLayoutResId, null, false);
            }
            dialog.mAlert.mView = view;
            for (int i = 0; i < 3; i++) {
                if (mButtonText[i] != null) {
                    dialog.mAlert.setButton(-i - 1, mButtonText[i], mButtonListener[i]);
                }
            }
            dialog.setCancelable(mCancelable);
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
