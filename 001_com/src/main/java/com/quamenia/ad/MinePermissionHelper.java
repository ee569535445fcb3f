/*
 * Gates the camera and storage-read permissions for a MineFragment's avatar picker. If the
 * permission is already held, the matching open method runs at once. If a rationale should be
 * shown, the fragment gets a request object and shows it; proceed then asks the system and cancel
 * reports a denial. Otherwise the system is asked directly. The fragment must forward its
 * permission results to onRequestPermissionsResult so the request code routes them to the right
 * branch.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;

import com.syvevan.mvp.mine.fragment.MineFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class MinePermissionHelper {
    /**
     * The codes 6 and 7 must match the values passed to requestPermissions, or results fall
     * through the switch.
     */
    private final static int CAMERA_REQUEST_CODE = 6;
    private final static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private final static int STORAGE_REQUEST_CODE = 7;
    private final static String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private MinePermissionHelper(){}
    /**
     * Returns the internal array, not a copy, so callers must not modify it.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static void onRequestPermissionsResult(@NonNull MineFragment target, int requestCode, int[] grantResults) {
        // Any other request code is ignored.
        switch (requestCode){
            case CAMERA_REQUEST_CODE:
                // True only if every result is granted; an empty array, as after an interrupted
                // request, counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCameraForAvatar();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)){
                    target.onCameraPermissionDenied();
                } else {
                    target.onCameraPermissionGranted();
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGalleryForAvatar();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)){
                    target.onStoragePermissionDenied();
                } else {
                    target.onStoragePermissionGranted();
                }
                break;

        }
    }

    public static void requestCameraPermission(@NonNull MineFragment target) {
        // Checked against the host activity, so the fragment must be attached here.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.openCameraForAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // The answer comes back through onRequestPermissionsResult with code 6.
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    public static void requestStoragePermission(@NonNull MineFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.openGalleryForAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    public final static class CameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed fragment in memory.
         */
        private final WeakReference<MineFragment> weakTarget;

        private CameraPermissionRequest(@NonNull MineFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MineFragment target = weakTarget.get();
            // If the fragment is gone, the user's choice is dropped without effect.
            if (target == null) {
                return;
            }
            // Reuses the camera code so the result reaches the camera case.
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MineFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Dismissing the rationale is handled the same way as a denial.
            target.onCameraPermissionDenied();
        }
    }

    public final static class StoragePermissionRequest implements PermissionRequest {
        /**
         * Holds the fragment weakly, like the camera request.
         */
        private final WeakReference<MineFragment> weakTarget;

        private StoragePermissionRequest(@NonNull MineFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MineFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses code 7 so the result reaches the storage case.
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MineFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }
}
