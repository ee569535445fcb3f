// Stand-in for utilcode's SpanUtils: builds styled text with clickable parts into a TextView.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public final class SpanUtils {
    private final TextView textView;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;
    private int lastEnd;

    private SpanUtils(TextView textView) {
        this.textView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        lastEnd = builder.length();
        return this;
    }

    public SpanUtils appendLine() {
        lastStart = builder.length();
        builder.append("\n");
        lastEnd = builder.length();
        return this;
    }

    /** Appends the text and a line break; a following span covers the text only. */
    public SpanUtils appendLine(CharSequence text) {
        append(text);
        builder.append("\n");
        return this;
    }

    /** Makes the segment appended last clickable. */
    public SpanUtils setClickSpan(ClickableSpan span) {
        builder.setSpan(span, lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(final int color, final boolean underline, final View.OnClickListener listener) {
        return setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        });
    }

    public SpannableStringBuilder create() {
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
        }
        return builder;
    }
}
