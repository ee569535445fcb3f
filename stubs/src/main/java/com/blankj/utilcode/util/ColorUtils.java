// Stand-in for utilcode's ColorUtils: colour resources of the application.
package com.blankj.utilcode.util;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(int id) {
        return Utils.getApp().getColor(id);
    }
}
