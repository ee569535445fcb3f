/*
 * Handles the camera permission for QRCodeScanActivity. If the permission is already held,
 * requestCameraPermission shows the scan fragment at once. If a rationale is due, it asks the
 * activity to show one; otherwise it requests the permission. onRequestPermissionsResult routes
 * the system's answer back to the same activity, and both sides must use the same request code for
 * that answer to be recognised.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvevan.mvp.main.activity.QRCodeScanActivity;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class QRCodeScanPermissions {

    /**
     * Only results carrying this code are handled; any other code falls through the switch and is
     * ignored.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 19;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private QRCodeScanPermissions() {
    }

    /**
     * Returns the shared array itself, not a copy.
     */
    public static String[] getPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static void onRequestPermissionsResult(@NonNull QRCodeScanActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Permission granted
                    target.showScanFragment();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,
                        CAMERA_PERMISSIONS)) {
                    // Denied and no rationale may be shown any more
                    target.onCameraDenied();
                } else {
                    // Denied, but a rationale may still be shown
                    target.onCameraNeverAskAgain();
                }
                break;
        }
    }

    public static void requestCameraPermission(@NonNull QRCodeScanActivity target) {
        String[] permissions = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.showScanFragment();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            // The rationale gets a request object through which the activity later either proceeds
            // to the system dialog or cancels, which is reported as a denial.
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, CAMERA_PERMISSION_REQUEST);
        }
    }

    public static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive; proceed and cancel do
         * nothing once it has been collected.
         */
        private final WeakReference<QRCodeScanActivity> activityRef;

        private CameraPermissionRequest(@NonNull QRCodeScanActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            QRCodeScanActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, getPermissions(), CAMERA_PERMISSION_REQUEST);
        }

        @Override
        public void cancel() {
            QRCodeScanActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCameraDenied();
        }
    }
}
