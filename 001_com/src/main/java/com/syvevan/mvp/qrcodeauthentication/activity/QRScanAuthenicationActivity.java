/*
 * Runs the QR scan screen: it sets the title, adds a right-hand button that passes the scan
 * fragment to BitmapUtils.getShareMyPhoto, and starts the camera permission flow. If the camera is
 * not yet granted, a non-cancelable dialog explains the purpose first and the request goes to
 * PermissionHelper only when its confirm button is pressed; otherwise the request is made at once.
 * Results reach PermissionHelper.handlePermissionResult, and methods annotated for the permissions
 * library add the scan fragment, show a rationale, or show a toast and close.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.qrcodeauthentication.fragment.QRScanAuthenicationFragment;
import com.quamenia.ad.BitmapUtils;
import com.quamenia.ad.EventTracker;
import androidx.annotation.Keep;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import com.quamenia.ad.PermissionHelper;
import permissions.dispatcher.PermissionRequest;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;

@Keep

public class QRScanAuthenicationActivity extends BaseTitleActivity {


    /**
     * Stays null until addScanFragment runs, so the album button checks it before use.
     */
    private QRScanAuthenicationFragment fragment;
    private QRScanAuthenicationActivity self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous dialog listener can pass the activity, since this inside the
        // listener means the listener.
        self = this;
        setTitle("扫一扫", -1);

        setTextRightButton("相册", Color.parseColor("#ffffff"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before camera access is granted does nothing, because no fragment exists
                // yet.
                if (fragment != null) {
                    BitmapUtils.getShareMyPhoto(fragment);
                }
            }
        });

        //判断相机权限是否有


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // The explanation comes before the system prompt, so the user sees why the camera is
            // needed before deciding.
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(self);

            normalDialog.setTitle("相机权限申请目的说明");

            normalDialog.setMessage("获取该权限用于打开相机进行扫码功能");

            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {

                    PermissionHelper.requestCameraPermission(self);
                        }

                    });

            // With both flags set, only the confirm button closes the dialog, so the flow always
            // goes on to the permission request.
            normalDialog.setCancelable(false);
            Dialog dialog = normalDialog.create();

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            dialog.setCanceledOnTouchOutside(false);
            normalDialog.show();
        } else {
            PermissionHelper.requestCameraPermission(self);
        }
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("request_type", "QR");
        EventTracker.getInstance().burialPoint(this, "app_scan_QR_zhixing");

    }

    /**
     * Calls super first, then hands the request code and grant array to PermissionHelper, which
     * decides which annotated method follows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }


    /**
     * Adds a new scan fragment into fragment_container through the base class's mFragmentManager;
     * the album button depends on the field set here.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void addScanFragment() {
        fragment = QRScanAuthenicationFragment.newInstance();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        PermissionHelper.requestCameraPermission(this);
    }

    /**
     * On denial, shows a toast asking the user to allow the camera in system settings and closes
     * the screen, so it never stays open without a camera.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
        finish();
    }

    /**
     * Shown as a non-cancelable dialog, so the user must choose: confirm resumes the pending
     * request through request.proceed(), cancel closes the activity.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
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
                        QRScanAuthenicationActivity.this.finish();
                    }
                })
                .show();
    }
}
