/*
 * Holds static, lazily cached device and screen properties: each getter computes its value on the
 * first call, stores it in a static field and returns the stored value afterwards. Screen values
 * come from the display metrics and configuration of the context held by AdSdk4.getInstance(), so
 * that instance must have a context before the first screen getter runs. Cached values are never
 * refreshed, so a later rotation or configuration change does not show up in orientation or
 * dimensions.
 */
package com.quamenia.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfo2 {
    private static String brand;
    private static String manufacturer;
    private static String model;
    private static String resolution;
    private static String screenType;
    private static Float density;
    private static Integer heightDp;
    private static String orientation;
    private static Integer widthDp;
    /**
     * Boxed types let null mean "not yet computed", which is distinct from a real zero or false.
     */
    private static Boolean emulator;

    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public static String getBrand() {
        // Build constants do not change while the process runs, so caching them only avoids
        // repeated reads.
        if (brand == null) {
            brand = Build.BRAND;
        }
        return brand;
    }

    /**
     * 获取设备生产商
     *
     * @return 设备生产商
     */
    public static String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    /**
     * 获取设备分辨率
     *
     * @return 设备分辨率
     */
    public static String getResolution() {
        if (resolution == null) {
            Context context = AdSdk4.getInstance().getContext();
            final int width = context.getResources().getDisplayMetrics().widthPixels;
            final int height = context.getResources().getDisplayMetrics().heightPixels;
            // Width and height are pixels in the orientation current at first call; for example
            // 1080 and 2340 give "1080x2340".
            resolution = width + "x" + height;
        }
        return resolution;
    }

    /**
     * 获取屏幕类型
     *
     * @return 屏幕类型
     */
    public static String getScreenType() {
        if (screenType == null) {
            Context context = AdSdk4.getInstance().getContext();
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // The size class is masked out of screenLayout: large and xlarge map to "0", normal
            // and small map to "1".
            boolean isLargeTablet = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            screenType = isLargeTablet ? "0" : "1";
        }
        return screenType;
    }

    /**
     * 获取density
     *
     * @return 屏幕分辨率密度, density
     */
    public static float getDensity() {
        if (density == null) {
            Context context = AdSdk4.getInstance().getContext();
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            density = metric.density;
        }
        return density;
    }

    /**
     * 获取高度
     *
     * @return 屏幕高度， dp
     */
    public static int getHeightDp() {
        if (heightDp == null) {
            Context context = AdSdk4.getInstance().getContext();
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            int height = metric.heightPixels;   // 屏幕高度（像素）
            // Dividing pixels by density gives dp, truncated toward zero; for example 2340 px at
            // density 3.0 gives 780 dp.
            heightDp = (int) (height / metric.density);   // 屏幕高度(dp)
        }
        return heightDp;
    }

    /**
     * 获取屏幕的方向
     *
     * @return 屏幕的方向，1_port，2_land，3_其他
     */
    public static String getOrientation() {
        if (orientation == null) {
            Context context = AdSdk4.getInstance().getContext();
            int configOrientation = context.getResources().getConfiguration().orientation;
            if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = "2";
            } else if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = "1";
            } else {
                // Any other configuration value, including undefined, yields "3".
                orientation = "3";
            }
        }
        return orientation;
    }

    /**
     * 获取宽度
     *
     * @return 屏幕宽度， dp
     */
    public static int getWidthDp() {
        if (widthDp == null) {
            Context context = AdSdk4.getInstance().getContext();
            DisplayMetrics metric = context.getResources().getDisplayMetrics();
            int width = metric.widthPixels;   // 屏幕宽度（像素）
            // Uses the same conversion as height: 1080 px at density 2.75 is 392.7, which
            // truncates to 392 dp.
            widthDp = (int) (width / metric.density);    // 屏幕宽度(dp)
        }
        return widthDp;
    }

    public static boolean isEmulator() {
        if (emulator == null) {
            // A match on any one of these build properties marks the device as an emulator, and
            // the result is cached for the life of the class.
            emulator =  Build.FINGERPRINT.startsWith("generic") ||
                    Build.FINGERPRINT.startsWith("unknown") ||
                    Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                    "google_sdk".equals(Build.PRODUCT);
        }
        return emulator;
    }
}
