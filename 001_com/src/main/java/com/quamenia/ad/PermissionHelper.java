/*
 * Drives runtime permission requests for four screens: the complaint form, the QR authentication
 * scan, the main key list and the Mine tab. A request method first checks whether the permissions
 * are already held and, if so, runs the screen's action at once. Otherwise, where the flow has a
 * rationale step and the system asks for one, it hands the screen a PermissionRequest to continue
 * or cancel; in any other case it asks the system under a request code. The screen passes the
 * system's answer to the matching result method, which maps the code back to the action or to a
 * denial callback. The PermissionRequest classes hold their screen weakly.
 */
package com.quamenia.ad;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import com.syvevan.mvp.main.fragment.MainFragment;
import com.syvevan.mvp.mine.fragment.MineNewFragment;
import com.syvevan.mvp.qrcodeauthentication.activity.QRScanAuthenicationActivity;
import com.syvevan.ui.fragment.ComplaintSubmitFragment;

import java.lang.ref.WeakReference;

public final class PermissionHelper {
    /**
     * Codes 2 and 3 are also used by the Mine tab. Each screen type has its own result method, so
     * a code picks an action only within that screen's handler.
     */
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_STORAGE = 3;

    /**
     * The getters return these arrays themselves, not copies, so callers share one array.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};



    /**
     * Holds only static members, and the private constructor stops instances.
     */
    private PermissionHelper() {
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    public static void onRequestPermissionsResult(@NonNull ComplaintSubmitFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // A grant goes straight to pickFromCamera; a denial that the system would still
            // explain sends the fragment back through its requestCamera.
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickFromCamera();
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS);
                    if (!shouldShowRequestPermissionRationale) {
                        // Permission denied with checking "Do not ask again".
                        target.onCameraDenied();
                    } else {
                        target.requestCamera();
                    }
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickFromGallery();
                } else {
                    boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS);
                    if (!shouldShowRequestPermissionRationale) {
                        // Permission denied with checking "Do not ask again".
                        target.onStorageDenied();
                    } else {
                        target.requestGallery();
                    }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }

    /**
     * If the permission is already held, the pick runs at once. Otherwise, when the system wants a
     * rationale, the fragment shows it with a CameraPermissionRequest to continue or cancel; else
     * the system dialog opens directly.
     */
    public static void requestCameraPermissionWithCheck(@NonNull ComplaintSubmitFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.pickFromCamera();
        } else {
            boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS);
            if (shouldShowRequestPermissionRationale) {
                target.showCameraRationale(new CameraPermissionRequest(target));
            } else {
                // Fragment.requestPermissions delivers the answer to the fragment's own
                // onRequestPermissionsResult under REQUEST_CAMERA.
                target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    /**
     * Storage counterpart of the camera check, ending in pickFromGallery, a rationale, or a
     * request under REQUEST_STORAGE.
     */
    public static void requestStoragePermissionWithCheck(@NonNull ComplaintSubmitFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.pickFromGallery();
        } else {
            boolean shouldShowRequestPermissionRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS);
            if (shouldShowRequestPermissionRationale) {
                target.showStorageRationale(new StoragePermissionRequest(target));
            } else {
                target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Handed to the rationale UI: proceed asks the system for the camera and cancel reports the
     * denial. Its private constructor means only this class creates it.
     */
    public static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a rationale left open does not keep a destroyed fragment in memory; both
         * methods do nothing once it has been collected.
         */
        private final WeakReference<ComplaintSubmitFragment> fragmentRef;

        private CameraPermissionRequest(@NonNull ComplaintSubmitFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ComplaintSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Uses the same code as the direct request, so the answer lands in the REQUEST_CAMERA
            // case of onRequestPermissionsResult.
            fragment.requestPermissions(getCameraPermissions(), REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            ComplaintSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onCameraDenied();
        }
    }

    /**
     * Storage twin of CameraPermissionRequest, asking under REQUEST_STORAGE and calling
     * onStorageDenied on cancel.
     */
    public static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<ComplaintSubmitFragment> fragmentRef;

        private StoragePermissionRequest(@NonNull ComplaintSubmitFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ComplaintSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(getStoragePermissions(), REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            ComplaintSubmitFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onStorageDenied();
        }
    }

    /** Request codes of the scan (resident authentication) and key list (location) requests. */
    private static final int REQUEST_SCAN_CAMERA = 20;
    private static final int REQUEST_KEY_LIST_LOCATION = 21;
    /**
     * Only fine location is asked for, and the array is shared by the key list and the Mine tab.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    /** The resident authentication scan: adds the scan fragment once the camera may be used. */
    public static void requestCameraPermission(@NonNull QRScanAuthenicationActivity target) {
        // The target is an activity, so the activity form of the check and
        // ActivityCompat.requestPermissions are used, and the answer arrives in the activity's
        // onRequestPermissionsResult.
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.addScanFragment();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new ScanCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_SCAN_CAMERA);
        }
    }

    public static void handlePermissionResult(@NonNull QRScanAuthenicationActivity target, int requestCode, int[] grantResults) {
        // Results for any other code are ignored.
        if (requestCode != REQUEST_SCAN_CAMERA) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.addScanFragment();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.onCameraDenied();
        } else {
            target.onCameraNeverAskAgain();
        }
    }

    /** The older key list: location is needed to find locks nearby. */
    public static void requestLocationPermission(@NonNull MainFragment target) {
        // There is no rationale step here: a missing permission is requested directly.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), LOCATION_PERMISSIONS)) {
            target.requestBackgroundLocation();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_KEY_LIST_LOCATION);
        }
    }

    public static void onRequestPermissionsResult(@NonNull MainFragment target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_KEY_LIST_LOCATION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.requestBackgroundLocation();
        } else {
            // Any denial, whether or not the system would ask again, goes to
            // onLocationPermissionDenied.
            target.onLocationPermissionDenied();
        }
    }

    /**
     * Activity version of CameraPermissionRequest for the scan screen, held weakly in the same way
     * and asking under REQUEST_SCAN_CAMERA.
     */
    public static final class ScanCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<QRScanAuthenicationActivity> activityRef;

        private ScanCameraPermissionRequest(@NonNull QRScanAuthenicationActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            QRScanAuthenicationActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_SCAN_CAMERA);
            }
        }

        @Override
        public void cancel() {
            QRScanAuthenicationActivity activity = activityRef.get();
            if (activity != null) {
                activity.onCameraDenied();
            }
        }
    }

    /**
     * Used only by the Mine tab's location request; camera and storage there reuse codes 2 and 3.
     */
    private static final int REQUEST_LOCATION = 4;

    /**
     * Mine tab: runs onCameraGranted once the camera may be used, showing the rationale first when
     * the system asks for one.
     */
    public static void requestCamera(@NonNull MineNewFragment target) {
        // Same three-way check as the complaint form, ending in onCameraGranted, a rationale
        // carrying a MineRequest, or a direct request under REQUEST_CAMERA.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.onCameraGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new MineRequest(target, CAMERA_PERMISSIONS, REQUEST_CAMERA));
        } else {
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    public static void requestStorage(@NonNull MineNewFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), STORAGE_PERMISSIONS)) {
            target.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new MineRequest(target, STORAGE_PERMISSIONS, REQUEST_STORAGE));
        } else {
            target.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    /**
     * Location skips the rationale and is requested directly when missing.
     */
    public static void requestLocation(@NonNull MineNewFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), LOCATION_PERMISSIONS)) {
            target.onLocationGranted();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /**
     * Mine tab's permission results: a grant runs the action, a final denial its denied callback.
     */
    public static void handleResult(@NonNull MineNewFragment target, int requestCode, int[] grantResults) {
        // verifyPermissions is evaluated once up front and used by whichever branch matches the
        // code.
        boolean granted = PermissionUtils.verifyPermissions(grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // A camera denial that the system would still explain calls nothing on the fragment;
            // only a denial without a rationale reaches showCameraDenied.
            if (granted) {
                target.onCameraGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.showCameraDenied();
            }
        } else if (requestCode == REQUEST_STORAGE) {
            if (granted) {
                target.onStorageGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                // Storage follows the camera rule: only a denial without a rationale reaches this
                // call.
                target.showStorageDenied();
            }
        } else if (requestCode == REQUEST_LOCATION) {
            if (granted) {
                target.onLocationGranted();
            } else {
                // Every location denial goes to onLocationRetry, with no rationale check.
                target.onLocationRetry();
            }
        }
    }

    /**
     * One request type for both camera and storage; it keeps the permission array and request code
     * it was built with.
     */
    private static final class MineRequest implements PermissionRequest {
        private final WeakReference<MineNewFragment> fragmentRef;
        private final String[] permissions;
        private final int requestCode;

        private MineRequest(MineNewFragment target, String[] permissions, int requestCode) {
            this.fragmentRef = new WeakReference<>(target);
            this.permissions = permissions;
            this.requestCode = requestCode;
        }

        @Override
        public void proceed() {
            MineNewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Reissues the request with the stored code, so the answer comes back to the
                // matching branch of handleResult.
                fragment.requestPermissions(permissions, requestCode);
            }
        }

        /**
         * Cancelling does nothing, so dismissing the rationale leaves the fragment without a
         * denied callback.
         */
        @Override
        public void cancel() {
        }
    }
}
