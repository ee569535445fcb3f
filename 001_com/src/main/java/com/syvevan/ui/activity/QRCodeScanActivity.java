/*
 * Builds a scanner screen with a white title on the theme color and a right-side 相册 button that
 * opens the album through the scan fragment. The camera check in onCreate decides when that
 * fragment is added. The system's permission callback is passed to the dispatcher, which either
 * adds the fragment or calls the denial handler, and that handler shows a toast and closes the
 * screen. The rationale dialog's confirm button asks the system again through request.proceed,
 * while its cancel button closes the screen without going through the denial handler.
 */
package com.syvevan.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.QRCodeScanFragment;
import com.syvevan.utils.ActivityResultHelper;

import java.lang.ref.WeakReference;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Scanner screen. The scan fragment is added only after the permission dispatcher below lets
 * addScanFragment run.
 */
@RuntimePermissions
public class QRCodeScanActivity extends BaseTitleActivity {

    /**
     * Stays null until the camera is granted, so album taps made before then do nothing.
     */
    private QRCodeScanFragment scanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("扫一扫", Color.WHITE);
        setTitleBackground(R.color.theme_color);
        setBackIcon(R.drawable.ic_head_back_white);
        setRightText("相册", Color.WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanFragment != null) {
                    ActivityResultHelper.openAlbum(scanFragment);
                }
            }
        });
        // When the camera is already granted, the fragment is added within onCreate; otherwise it
        // is added later from the permission callback.
        QRCodeScanActivityPermissionsDispatcher.addScanFragmentWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are matched against the dispatcher's request code 0, and any other code is
        // ignored there.
        QRCodeScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached from the dispatcher both when the permission is already held and after a grant, and
     * each call adds a new fragment instance.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void addScanFragment() {
        scanFragment = QRCodeScanFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, scanFragment);
        transaction.commit();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed, so the user must pick a button. Confirm starts the
        // system prompt and then closes the dialog. Cancel only calls finish, so the denial toast
        // is not shown on that path.
        new AlertDialog.Builder(this)
                .setMessage("请允许乐开使用您的摄像头，否则将无法正常扫一扫")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    void requestCameraPermission() {
        QRCodeScanActivityPermissionsDispatcher.addScanFragmentWithPermissionCheck(this);
    }

    /**
     * Runs after the system prompt is refused or when the request's cancel is called, showing the
     * toast and then closing the screen.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenied() {
        ToastUtils.showShort("请在系统中设置允许乐开使用摄像头");
        finish();
    }

}

/**
 * Runs addScanFragment once the camera is granted: at once when it already is, after the rationale
 * when the system asks for one, else after the system's prompt. A denial, or a cancelled
 * rationale, goes to onCameraPermissionDenied.
 */
final class QRCodeScanActivityPermissionsDispatcher {
    /**
     * Used both to start the system prompt and to recognise its answer in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_ADDSCANFRAGMENT = 0;

    private static final String[] PERMISSION_ADDSCANFRAGMENT = {Manifest.permission.CAMERA};

    private QRCodeScanActivityPermissionsDispatcher() {
    }

    static void addScanFragmentWithPermissionCheck(@NonNull QRCodeScanActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDSCANFRAGMENT)) {
            target.addScanFragment();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDSCANFRAGMENT)) {
            target.showRationale(new AddScanFragmentPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_ADDSCANFRAGMENT, REQUEST_ADDSCANFRAGMENT);
        }
    }

    static void onRequestPermissionsResult(@NonNull QRCodeScanActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_ADDSCANFRAGMENT) {
            // Proceeds only when every returned result is a grant; anything else is treated as a
            // denial.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.addScanFragment();
            } else {
                target.onCameraPermissionDenied();
            }
        }
    }

    private static final class AddScanFragmentPermissionRequest implements PermissionRequest {
        /**
         * A weak reference means a pending request does not keep a closed activity alive; once the
         * activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<QRCodeScanActivity> weakTarget;

        private AddScanFragmentPermissionRequest(@NonNull QRCodeScanActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            QRCodeScanActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_ADDSCANFRAGMENT, REQUEST_ADDSCANFRAGMENT);
            }
        }

        @Override
        public void cancel() {
            QRCodeScanActivity target = weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }
        }
    }
}
