/*
 * Hosts a QR scanning fragment behind a camera permission request. onCreate sets the title, adds
 * an album button, starts the permission request through QRCodeScanPermissions and then logs a
 * tracking event. Permission results are forwarded to the same helper, and the methods marked with
 * the permission annotations handle its outcomes: showScanFragment attaches the scanner, the
 * rationale dialog lets the user go on or leave, and a denial shows a message and closes the
 * screen. The album button and getScanFragment both depend on scanFragment, which stays null until
 * showScanFragment has run.
 */
package com.syvevan.mvp.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.main.fragment.QRCodeScanFragment;
import com.quamenia.ad.BitmapUtils;
import com.quamenia.ad.EventTracker;
import androidx.annotation.Keep;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import com.quamenia.ad.QRCodeScanPermissions;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

@Keep
public class QRCodeScanActivity extends BaseTitleActivity {
    private QRCodeScanFragment scanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("扫一扫",-1);
        setTextRightButton("相册", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scanFragment is only created once camera access leads to showScanFragment, so
                // tapping the album button before that does nothing.
                if (null!=scanFragment)
                    BitmapUtils.getShareMyPhoto(scanFragment);
            }
        });


        QRCodeScanPermissions.requestCameraPermission(this);
        Map<String, Object> params = new HashMap<>();
        params.put("request_type", "QR");
        // The event is reported right after the request starts, whether or not the permission is
        // later granted.
        EventTracker.getInstance().burialPoint(this, "app_request_key_QR_huiju", params);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requestCode and grantResults are passed to the helper. The permission names are not
        // used past the super call.
        QRCodeScanPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showScanFragment() {
        // The field is set before the transaction so the album button and getScanFragment can see
        // the fragment as soon as this method returns. commit is asynchronous, so the fragment may
        // not be attached yet at that point.
        scanFragment = QRCodeScanFragment.newInstance();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, scanFragment);
        transaction.commit();
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        // This method runs under the OnPermissionGranted annotation and starts the camera request
        // again through the helper.
        QRCodeScanPermissions.requestCameraPermission(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
        finish();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // The dialog is not cancelable, so the user must choose a button. The positive button
        // resumes the pending request, and the negative one closes the activity without asking
        // again.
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

    /**
     * Static accessor for scanFragment. It returns null if showScanFragment has not yet run on
     * that activity.
     */
    public static QRCodeScanFragment getScanFragment(QRCodeScanActivity scanActivity) {
        return scanActivity.scanFragment;
    }
}
