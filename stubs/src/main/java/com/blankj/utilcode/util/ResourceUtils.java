// Stand-in for utilcode's ResourceUtils: drawable resources of the application.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(int id) {
        return Utils.getApp().getDrawable(id);
    }
}
