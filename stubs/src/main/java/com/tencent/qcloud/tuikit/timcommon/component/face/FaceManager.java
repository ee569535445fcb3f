// Stand-in for the chat kit's emoji helper: the text is shown as it is (no emoji images).
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.widget.TextView;

public class FaceManager {

    private FaceManager() {
    }

    /** Shows text in textView; returns whether emoji images were put in (never here). */
    public static boolean handlerEmojiText(TextView textView, String text, boolean typing) {
        textView.setText(text);
        return false;
    }
}
