package com.quamenia.ad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables a button only while an input holds at least the given number of characters.
 */
public class InputRelevanceHelper {
    private static InputRelevanceHelper instance;

    public static synchronized InputRelevanceHelper getInstance() {
        if (instance == null) {
            instance = new InputRelevanceHelper();
        }
        return instance;
    }

    public void relevance(final View button, final EditText input, final int minLength) {
        button.setEnabled(input.length() >= minLength);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setEnabled(s.length() >= minLength);
            }
        });
    }
}
