/*
 * Runs the fine-location permission flow for DevKeyCaseFragment. requestLocationPermission goes
 * straight to the background-location dialog when the permission is already held, and otherwise
 * has the fragment ask for it under request code 2. The fragment must forward its permission
 * results to onRequestPermissionsResult, which then ends the same flow.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.syvevan.mvp.main.fragment.DevKeyCaseFragment;
import permissions.dispatcher.PermissionUtils;

public final class DevKeyCasePermissions {
    private static final int REQUEST_LOCATION = 2;
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private DevKeyCasePermissions(){

    }

    public static void onRequestPermissionsResult(@NonNull DevKeyCaseFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // A grant leads to the same background-location dialog as the path where the
                // permission was already held.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showBackgroundLocationDialog();
                } else {
                    // A denial is reported to the fragment only when no rationale should be shown.
                    // Otherwise nothing happens, so the fragment can ask again later.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
        }
    }

    public static void requestLocationPermission(@NonNull DevKeyCaseFragment target) {
        FragmentActivity requireActivity = target.requireActivity();
        String[] permissions = LOCATION_PERMISSIONS;

        if (PermissionUtils.hasSelfPermissions(requireActivity, permissions)) {
            target.showBackgroundLocationDialog();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

}
