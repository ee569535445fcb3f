/*
 * Decides how the avatar picker in CompleteInfoFragment gets camera or storage access, using
 * PermissionsDispatcher's PermissionUtils. The fragment calls requestCameraPermission or
 * requestStoragePermission, which opens the picker at once if access is held, shows a rationale
 * carrying a PermissionRequest, or asks the system with code 4 or 5. The fragment must pass its
 * onRequestPermissionsResult here, where the same codes pick the branch. The two request classes
 * hold the fragment weakly, so a rationale answered after the fragment is gone does nothing.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.syvevan.ui.fragment.CompleteInfoFragment;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

public final class CompleteInfoPermissions {
    /**
     * Each code is used both when asking and in onRequestPermissionsResult, so changing one value
     * without the other leaves results unhandled.
     */
    private static final int CAMERA_REQUEST_CODE = 4;
    private static final int STORAGE_REQUEST_CODE = 5;

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private CompleteInfoPermissions() {
    }

    /**
     * Hands out the shared static array itself, so a caller that writes into it changes what later
     * requests ask for.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    /**
     * Results with any code other than 4 or 5 fall to default and are ignored.
     */
    public static void onRequestPermissionsResult(@NonNull CompleteInfoFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCameraForAvatar();
                } else {
                    // After a denial, a false rationale flag is Android's sign of a permanent
                    // denial, so the fragment is told; otherwise it asks again through the
                    // fragment.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.onCameraPermissionDenied();
                    } else {
                        target.requestCameraPermission();
                    }
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGalleryForAvatar();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStoragePermissionDenied();
                    } else {
                        target.requestStoragePermission();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void requestCameraPermission(@NonNull CompleteInfoFragment target) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run while it is.
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            target.openCameraForAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // Asking through the fragment rather than the activity sends the result to the
            // fragment's onRequestPermissionsResult.
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    public static void requestStoragePermission(@NonNull CompleteInfoFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            target.openGalleryForAvatar();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Given to the rationale UI: proceed asks the system for the camera, cancel reports the denial
     * to the fragment.
     */
    public static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoFragment> fragmentRef;

        /**
         * Private, so only this class's request methods create instances.
         */
        private CameraPermissionRequest(@NonNull CompleteInfoFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoFragment fragment = this.fragmentRef.get();
            // The fragment was collected, so the user's choice is dropped without effect.
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(CompleteInfoPermissions.getCameraPermissions(), CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            CompleteInfoFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onCameraPermissionDenied();
        }
    }

    /**
     * Same as CameraPermissionRequest but for storage, with code 5 and the gallery callbacks.
     */
    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoFragment> fragmentRef;

        private StoragePermissionRequest(@NonNull CompleteInfoFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(CompleteInfoPermissions.getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            CompleteInfoFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onStoragePermissionDenied();
        }
    }
}
