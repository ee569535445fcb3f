/*
 * Text field whose input one paste callback can intercept: text committed through the keyboard
 * connection goes to the callback instead of the field, and choosing Paste from the context menu
 * calls it with null before the normal paste runs. The callback is held in a static field, so
 * setting it on any instance replaces it for every MyEditText.
 */
package com.syvevan.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyEditText extends EditText {

    private Context context;
    public static PasteCallback pasteCallback;

    public MyEditText(Context context) {
        super(context);
        this.context = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        return new PasteInputConnection(inputConnection, true);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (pasteCallback != null) {
                // A null argument carries no text, and the PhoneCode callback ignores it, so the
                // actual paste is left to super.
                pasteCallback.onPaste(null);
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setPasteCallback(PasteCallback callback) {
        pasteCallback = callback;
    }

    public interface PasteCallback {
        boolean onPaste(String text);
    }

    public static class PasteInputConnection extends InputConnectionWrapper {
        public PasteInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition){
            // While a callback is set, the text never reaches the wrapped connection and the
            // callback's result is returned; trimming turns whitespace-only input into an empty
            // string.
            if (pasteCallback != null) {
                return pasteCallback.onPaste(text.toString().trim());
            }

            return super.commitText(text, newCursorPosition);
        }
    }

}
