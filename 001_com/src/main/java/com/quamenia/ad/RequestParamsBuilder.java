package com.quamenia.ad;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

public class RequestParamsBuilder {

    public static AdRequest3.RequestParams build(Activity activity) {
        AdRequest3.RequestParams params = new AdRequest3.RequestParams();
        params.packageName = activity.getPackageName();
        try {
            params.appVersion = activity.getPackageManager().getPackageInfo(params.packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        params.osVersion = Build.VERSION.RELEASE;
        params.model = Build.MODEL;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        params.screenWidth = metrics.widthPixels;
        params.screenHeight = metrics.heightPixels;
        return params;
    }
}
