/*
 * Runs the camera and gallery permission flows for SendPostFragment with PermissionsDispatcher
 * helpers. requestCamera and requestStorage act at once when the permission is held. When the
 * system asks for a rationale, they show one through a request object; otherwise they ask the
 * system with request code 23 or 24. The fragment must pass its permission results to
 * onRequestPermissionsResult, which matches those codes to run the action, report a denial, or ask
 * again. The rationale request objects hold the fragment weakly and either re-enter the system
 * request from proceed or report denial from cancel.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import androidx.fragment.app.FragmentActivity;

import com.syvevan.ui.fragment.SendPostFragment;

import java.lang.ref.WeakReference;

/**
 * Permission handling for SendPostFragment
 */
public final class SendPostPermissions  {
    /**
     * These codes must match between the requestPermissions calls and the switch in
     * onRequestPermissionsResult. Results with any other code are ignored.
     */
    private static final int CAMERA_REQUEST_CODE = 23;
    private static final int STORAGE_REQUEST_CODE = 24;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private SendPostPermissions() {
    }

    /**
     * Returns the shared constant array itself, so callers must not modify it.
     */
    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static void onRequestPermissionsResult(@NonNull SendPostFragment target, int requestCode, int[] grantResult) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // A denial with no rationale left to show is treated as final and reported. A
                // denial while a rationale is still wanted hands back to the fragment's
                // requestCameraPermission.
                if (PermissionUtils.verifyPermissions(grantResult)) {
                    target.takePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SendPostPermissions.CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                } else{
                    target.requestCameraPermission();
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResult)) {
                    target.pickPhotoFromGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, SendPostPermissions.STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                } else {
                    target.requestStoragePermission();
                }
                break;
        }
    }

    public static void requestCamera(@NonNull SendPostFragment target) {
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        FragmentActivity context = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, SendPostPermissions.CAMERA_PERMISSIONS)) {
            target.takePhoto();
        } else {
            // The rationale path holds off the system prompt until the fragment calls proceed or
            // cancel on the request object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, SendPostPermissions.CAMERA_PERMISSIONS)) {
                target.showCameraRationale(new CameraPermissionRequest(target));
            } else {
                target.requestPermissions(SendPostPermissions.CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }
    }

    public static void requestStorage(@NonNull SendPostFragment target) {
        FragmentActivity context = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, SendPostPermissions.STORAGE_PERMISSIONS)) {
            target.pickPhotoFromGallery();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, SendPostPermissions.STORAGE_PERMISSIONS)) {
                target.showStorageRationale(new StoragePermissionRequest(target));
            } else {
                target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference so a pending rationale does not keep it alive.
     * Once the fragment is collected, proceed and cancel do nothing.
     */
    public static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<SendPostFragment> fragmentRef;

        private CameraPermissionRequest(@NonNull SendPostFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SendPostFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(SendPostPermissions.getCameraPermissions(), CAMERA_REQUEST_CODE);
            }

        }

        @Override
        public void cancel() {
            SendPostFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onCameraPermissionDenied();
            }
        }
    }

    /**
     * Mirrors CameraPermissionRequest for storage, using code 24 and the storage callbacks.
     */
    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<SendPostFragment> fragmentRef;

        private StoragePermissionRequest(@NonNull SendPostFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SendPostFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(SendPostPermissions.getStoragePermissions(), STORAGE_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            SendPostFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onStoragePermissionDenied();
            }
        }
    }

}
