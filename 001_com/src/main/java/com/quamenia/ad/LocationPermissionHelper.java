/*
 * Requests fine location permission for MainAppActivity and sends the outcome back to it. If the
 * permission is already held, requestLocationPermission goes straight to
 * requestBackgroundLocation; otherwise it starts a system request. The activity must forward its
 * permission results to onRequestPermissionsResult, which handles only its own request code.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvevan.mvp.main.activity.MainAppActivity;
import permissions.dispatcher.PermissionUtils;

/**
 * 辅助位置权限申请逻辑。
 */
public final class LocationPermissionHelper {

    /**
     * The same value is used to send the request and to recognise the result, so another request
     * in the activity that uses 4 would also be handled here.
     */
    private static final int REQUEST_CODE = 4;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private LocationPermissionHelper() {
    }

    public static void onRequestPermissionsResult(@NonNull MainAppActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.requestBackgroundLocation();
        } else {
            // After a denial, a false rationale flag usually means the user has turned off further
            // prompts. Then only the settings dialog is left; when a rationale may still be shown,
            // nothing happens.
            boolean showRationale = PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS);
            if (!showRationale) {
                activity.showLocationSettingsDialog();
            }
        }
    }

    public static void requestLocationPermission(@NonNull MainAppActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.requestBackgroundLocation();
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE);
        }
    }
}
