/*
 * Gates camera and storage-read access for AddOrUpdateFragment behind Android runtime permissions,
 * using the PermissionsDispatcher helper library. A caller starts with
 * requestCameraPermissionWithCheck or requestStoragePermissionWithCheck. If the permission is
 * already held, the fragment's granted callback runs at once. If a rationale is needed, the
 * fragment gets a request object whose proceed() asks the system. Otherwise the system is asked
 * straight away. The fragment must forward its permission result to onRequestPermissionsResult,
 * which uses the request code to pick the camera or storage callbacks.
 */
package com.quamenia.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.syvevan.mvp.mine.fragment.face.AddOrUpdateFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AddOrUpdateFragmentPermissions {
    /**
     * getCameraPermissions returns this array as-is, and getStoragePermissions does the same for
     * the storage array, so a caller that writes into either array changes every later check and
     * request.
     */
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Request codes tie a system result back to its flow. The two must stay distinct, or storage
     * results would reach the camera callbacks.
     */
    private static final int CAMERA_REQUEST_CODE = 0;

    private static final int STORAGE_REQUEST_CODE = 1;

    private AddOrUpdateFragmentPermissions() {}

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    /**
     * A denial is reported only when the system would no longer show a rationale; if it still
     * would, neither callback runs. Any request code other than 0 or 1 is ignored.
     */
    public static void onRequestPermissionsResult(@NonNull AddOrUpdateFragment target, int requestCode, int[] grantResults) {
        if (requestCode != CAMERA_REQUEST_CODE) {
            if (requestCode == STORAGE_REQUEST_CODE) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                    target.onStoragePermissionDenied();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            target.onCameraPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraPermissionDenied();
        }
    }

    public static void requestCameraPermissionWithCheck(@NonNull AddOrUpdateFragment target) {
        // requireActivity throws if the fragment is not attached to an activity, so both check
        // methods must be called only while it is attached.
        FragmentActivity activity = target.requireActivity();
        String[] permissions = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            target.requestPermissions(permissions, CAMERA_REQUEST_CODE);
        }
    }

    public static void requestStoragePermissionWithCheck(@NonNull AddOrUpdateFragment target) {
        FragmentActivity activity = target.requireActivity();
        String[] permissions = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            target.requestPermissions(permissions, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * The fragment holds this object while its rationale is shown. The weak reference keeps it
     * from holding the fragment alive, and proceed() does nothing once the fragment has been
     * collected.
     */
    public static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<AddOrUpdateFragment> fragmentRef;

        private CameraPermissionRequest(@NonNull AddOrUpdateFragment target) {
           this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
           AddOrUpdateFragment fragment = this.fragmentRef.get();
           if (fragment == null) {
              return;
           }
           fragment.requestPermissions(AddOrUpdateFragmentPermissions.getCameraPermissions(), CAMERA_REQUEST_CODE);
        }

        @Override
        public void cancel() {

        }
    }

    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<AddOrUpdateFragment> fragmentRef;

        private StoragePermissionRequest(@NonNull AddOrUpdateFragment target) {
           this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
           AddOrUpdateFragment fragment = this.fragmentRef.get();
           if (fragment == null) return;
           fragment.requestPermissions(AddOrUpdateFragmentPermissions.getStoragePermissions(), STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {

        }
    }
}
