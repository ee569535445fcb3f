/*
 * Handles the fine-location permission for TwoKeyMergeFragment. If the permission is already
 * granted, it goes straight to the fragment's background-location request. Otherwise it opens the
 * system dialog with request code 11, and the answer is routed back through
 * onRequestPermissionsResult.
 */
package com.quamenia.ad;

import androidx.annotation.NonNull;

import com.syvevan.mvp.newkey.fragment.TwoKeyMergeFragment;
import permissions.dispatcher.PermissionUtils;

/**
 * 专门处理定位权限。
 */
public final class LocationPermissions {
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
    private static final int REQUEST_CODE_LOCATION = 11;

    private LocationPermissions() {
    }

    /**
     * 处理申请权限结果。
     *
     * @param target             目标，此中为片断。
     * @param requestCode        权限请求码。
     * @param grantResults 权限校验结果。
     */
    public static void onRequestPermissionsResult(
            @NonNull TwoKeyMergeFragment target, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored here.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.requestBackgroundLocation();
            } else {
                // When the system will not show a rationale, the user is sent to the settings
                // dialog; when it would show one, nothing more happens on this denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        target, LOCATION_PERMISSIONS)) {
                    target.showLocationSettingDialog();
                }
            }
        }
    }

    /**
     * 向业务 Fragment 申请定位权限。
     */
    public static void requestLocationPermission(@NonNull TwoKeyMergeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), LOCATION_PERMISSIONS)) {
            target.requestBackgroundLocation();
        } else {
            target.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }
}
