package com.quamenia.ad;

import androidx.annotation.NonNull;

import com.syvevan.mvp.mine.fragment.FeedbackFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes camera and storage permission requests and results for FeedbackFragment, on the template of
 * AddOrUpdateFragmentPermissions: request codes 0 (camera) and 1 (storage).
 */
public final class FeedbackFragmentPermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int CAMERA_REQUEST_CODE = 0;

    private static final int STORAGE_REQUEST_CODE = 1;

    private FeedbackFragmentPermissionsDispatcher() {}

    public static void onRequestPermissionsResult(@NonNull FeedbackFragment target, int requestCode, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhoto();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.onCameraPermissionDenied();
            }
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickPhoto();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.onStoragePermissionDenied();
            }
        }
    }

    public static void takePhotoWithPermissionCheck(@NonNull FeedbackFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.takePhoto();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraPermissionRationale(new Request(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    public static void pickPhotoWithPermissionCheck(@NonNull FeedbackFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.pickPhoto();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStoragePermissionRationale(new Request(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Holds the fragment weakly; proceed asks the system again, cancel does nothing.
     */
    private static final class Request implements PermissionRequest {
        private final WeakReference<FeedbackFragment> fragmentRef;
        private final String[] permissions;
        private final int requestCode;

        private Request(FeedbackFragment target, String[] permissions, int requestCode) {
            this.fragmentRef = new WeakReference<>(target);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            FeedbackFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
