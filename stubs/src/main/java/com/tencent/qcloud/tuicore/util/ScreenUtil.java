// Stand-in for the chat kit's screen helper.
package com.tencent.qcloud.tuicore.util;

import android.content.res.Resources;

public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dip2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
