// Stand-in for material-dialogs' MaterialDialog: a Dialog with title, content, list, progress, custom view and buttons.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog {
    private final Builder builder;
    private View customView;
    private TextView contentView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        setContentView(buildLayout());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    private View buildLayout() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setMinimumWidth(dp(280));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(builder.progressIndeterminate);
            if (!builder.progressIndeterminate) {
                bar.setMax(builder.progressMax);
            }
            root.addView(bar);
        }
        if (builder.content != null) {
            contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setPadding(0, 0, 0, dp(12));
            root.addView(contentView);
        }
        if (builder.items != null && !builder.items.isEmpty()) {
            ScrollView scroll = new ScrollView(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < builder.items.size(); i++) {
                final int position = i;
                final TextView item = new TextView(context);
                item.setText(builder.items.get(i));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setPadding(0, dp(12), 0, dp(12));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, item, position,
                                    builder.items.get(position));
                        }
                        if (builder.autoDismiss) {
                            dismiss();
                        }
                    }
                });
                list.addView(item);
            }
            scroll.addView(list);
            root.addView(scroll);
        }
        if (builder.customViewRes != 0) {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
        } else {
            customView = builder.customView;
        }
        if (customView != null) {
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(customView);
                root.addView(scroll);
            } else {
                root.addView(customView);
            }
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            if (builder.negativeText != null) {
                buttons.addView(button(builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE));
            }
            if (builder.positiveText != null) {
                buttons.addView(button(builder.positiveText, builder.positiveColor, DialogAction.POSITIVE));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private Button button(CharSequence text, Integer color, final DialogAction action) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setBackground(null);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                if (builder.autoDismiss) {
                    dismiss();
                }
            }
        });
        return button;
    }

    public View getCustomView() {
        return customView;
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setContent(CharSequence content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        Integer positiveColor;
        Integer negativeColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        List<CharSequence> items;
        ListCallback listCallback;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean autoDismiss = true;
        DialogInterface.OnCancelListener cancelListener;
        int customViewRes;
        View customView;
        boolean wrapCustomViewInScroll;
        boolean progress;
        boolean progressIndeterminate;
        int progressMax;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(CharSequence... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        public Builder items(Collection<?> collection) {
            items = new ArrayList<>();
            for (Object o : collection) {
                items.add(String.valueOf(o));
            }
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            customView = null;
            wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            customViewRes = 0;
            wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            progressIndeterminate = indeterminate;
            progressMax = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
