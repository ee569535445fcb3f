/*
 * Runtime-permission helper for the camera and gallery actions of a RepairSubmitFragment. The
 * request methods open the feature at once when the permission is held. When Android says a
 * rationale is due, they hand the fragment's rationale UI a PermissionRequest object; otherwise
 * they ask the system directly. The fragment must forward its permission results to
 * onRequestPermissionsResult, which picks a branch by request code and then opens the feature,
 * reports a denial or asks the fragment to retry.
 */
package com.quamenia.ad;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import androidx.fragment.app.FragmentActivity;

import com.syvevan.ui.fragment.RepairSubmitFragment;

import java.lang.ref.WeakReference;

/**
 * 故障报修提交信息 动态申请权限 工具类
 */
public final class RepairPermissions {
    /**
     * The two codes must differ, since onRequestPermissionsResult uses them alone to tell a camera
     * result from a storage result; any other code reaches default and is ignored.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 21;
    private static final int STORAGE_PERMISSION_REQUEST = 22;

    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    private RepairPermissions() {
    }

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    public static String[] getStoragePermissions(){
        return STORAGE_PERMISSIONS;
    }

    public static String[] getCameraPermissions(){
        return CAMERA_PERMISSIONS;
    }

    // 处理申请权限后的回调
    public static void onRequestPermissionsResult(
            @NonNull RepairSubmitFragment target,
            int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQUEST: {
                // An empty grantResults, as from an interrupted request, counts as not granted.
                // After a denial with no rationale due, which usually means the user turned off
                // further prompts, the fragment is told of the denial; if a rationale is still
                // due, the fragment retries instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                } else {
                    target.retryCameraPermission();
                }
                break;
            }
            case STORAGE_PERMISSION_REQUEST:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                } else {
                    target.retryGalleryPermission();
                }
                break;
            default:
                // ignore
                break;
        }
    }

    // 点击照相之前 检查照相权限
    public static void requestCameraPermission(@NonNull RepairSubmitFragment target) {
        // requireActivity throws if the fragment is not attached, so this may only be called while
        // it is.
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            target.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            // 如果拒绝权限 再次提示 解释
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // 直接申请权限
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST);
        }
    }

    // 点击照片之前 检查读取存储权限
    public static void requestStoragePermission(@NonNull RepairSubmitFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            target.openGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            // 如果拒绝权限 再次提示 解释
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            // 直接申请权限
            target.requestPermissions(STORAGE_PERMISSIONS, STORAGE_PERMISSION_REQUEST);
        }
    }

    /**
     * Given to the fragment's rationale UI: proceed makes the real system request and cancel
     * reports the denial. The fragment is held weakly, so a pending rationale does not keep a
     * destroyed fragment alive; once the fragment is collected, both methods do nothing.
     */
    public static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<RepairSubmitFragment> fragmentRef;

        private CameraPermissionRequest(@NonNull RepairSubmitFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RepairSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.requestPermissions(getCameraPermissions(), CAMERA_PERMISSION_REQUEST);
        }

        @Override
        public void cancel() {
            RepairSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.onCameraPermissionDenied();
        }
    }

    /**
     * Storage counterpart of CameraPermissionRequest with the same weak-reference rule; the
     * private constructor means only this class creates one.
     */
    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<RepairSubmitFragment> fragmentRef;

        private StoragePermissionRequest(@NonNull RepairSubmitFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            RepairSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.requestPermissions(getStoragePermissions(), STORAGE_PERMISSION_REQUEST);
        }

        @Override
        public void cancel() {
            RepairSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            fragment.onStoragePermissionDenied();
        }
    }

}
