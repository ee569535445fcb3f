package com.quamenia.ad;

import androidx.annotation.NonNull;

import com.syvevan.mvp.face.fragment.FaceRegisterPhotoFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes camera and storage permission requests and results for FaceRegisterPhotoFragment, on the template of
 * AddOrUpdateFragmentPermissions: request codes 0 (camera) and 1 (storage).
 */
public final class FacePermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int CAMERA_REQUEST_CODE = 0;

    private static final int STORAGE_REQUEST_CODE = 1;

    private FacePermissionsDispatcher() {}

    public static void onRequestPermissionsResult(@NonNull FaceRegisterPhotoFragment target, int requestCode, int[] grantResults) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickPhotoFromCamera();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.onCameraPermissionDenied();
            }
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickPhotoFromGallery();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                target.onStoragePermissionDenied();
            }
        }
    }

    public static void requestCameraPermissionWithCheck(@NonNull FaceRegisterPhotoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.pickPhotoFromCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new Request(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    public static void requestStoragePermissionWithCheck(@NonNull FaceRegisterPhotoFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.pickPhotoFromGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new Request(target, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Holds the fragment weakly; proceed asks the system again, cancel does nothing.
     */
    private static final class Request implements PermissionRequest {
        private final WeakReference<FaceRegisterPhotoFragment> fragmentRef;
        private final String[] permissions;
        private final int requestCode;

        private Request(FaceRegisterPhotoFragment target, String[] permissions, int requestCode) {
            this.fragmentRef = new WeakReference<>(target);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            FaceRegisterPhotoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void cancel() {
        }
    }
}
