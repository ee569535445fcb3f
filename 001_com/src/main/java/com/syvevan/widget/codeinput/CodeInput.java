package com.syvevan.widget.codeinput;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A six-digit code field with a hint line below it. The listener hears when all digits are typed
 * and when a complete code is changed again.
 */
public class CodeInput extends LinearLayout {
    private static final int LENGTH = 6;

    public interface CodeReadyListener {
        void onCodeReady(Character[] code);

        void onUndone();
    }

    private final EditText field;
    private final TextView hint;
    private CodeReadyListener listener;
    private boolean ready;

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        field.setGravity(Gravity.CENTER);
        field.setLetterSpacing(1f);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.parseColor("#666666"));
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH) {
                    ready = true;
                    if (listener != null) {
                        listener.onCodeReady(getCode());
                    }
                } else if (ready) {
                    ready = false;
                    if (listener != null) {
                        listener.onUndone();
                    }
                }
            }
        });
    }

    public void setCodeReadyListener(CodeReadyListener listener) {
        this.listener = listener;
    }

    public void setHintText(String text) {
        hint.setText(text);
    }

    /** One slot per digit: the digits typed so far, null in the slots not typed yet. */
    public Character[] getCode() {
        String text = field.getText().toString();
        Character[] code = new Character[LENGTH];
        for (int i = 0; i < text.length(); i++) {
            code[i] = text.charAt(i);
        }
        return code;
    }
}
