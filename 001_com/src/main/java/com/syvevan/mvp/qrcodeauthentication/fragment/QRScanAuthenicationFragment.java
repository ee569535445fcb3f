/*
 * Scans QR codes with the camera view, or decodes one from a picked image, then asks the server
 * about the record id in the code and, on success, opens the authentication screen. The live-scan
 * callback and the image result both feed handleScanResult, which parses the text with Gson and
 * calls getQrRecordInfo. Lifecycle callbacks drive the camera in pairs: onStart opens it and
 * onStop closes it, while onResume starts spotting and onPause stops it. Every confirm dialog
 * calls startSpot when confirmed, so scanning resumes after an error message.
 */
package com.syvevan.mvp.qrcodeauthentication.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.QrBean;
import com.syvevan.mvp.main.bean.QrUserAuthenicationBean;
import com.syvevan.mvp.model.bean.BaseBean;
import com.syvevan.mvp.qrcodeauthentication.activity.UserAuthenicationActivty;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.BitmapUtils;
import com.quamenia.ad.RetrofitClient;
import com.quamenia.ad.ResponseObserver;
import com.quamenia.ad.ToastUtils2;
import com.lxj.xpopup.XPopup;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 扫码的Fragment
 */

public class QRScanAuthenicationFragment extends BaseFragment implements QRCodeView.Delegate {

    /**
     * Filled in by the binding class from R.id.zxing_view and set back to null when the bindings
     * are cleared.
     */
    @BindView(R.id.zxing_view)
    public QRCodeView mQRCodeView;

    /**
     * 手电筒是否打开
     */
    private boolean flashlightOn = false;

    public QRScanAuthenicationFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle, since this screen reads no arguments.
     */
    public static QRScanAuthenicationFragment newInstance() {
        Bundle args = new Bundle();
        QRScanAuthenicationFragment fragment = new QRScanAuthenicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // Registers this fragment so scan results arrive at onScanQRCodeSuccess and camera
        // failures at onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Shows the progress dialog, then requests record info for params. On success it passes the
     * returned floor data and the same record_id to UserAuthenicationActivty and finishes the host
     * activity; otherwise it shows the server's message. onFinish hides the progress dialog after
     * either branch.
     */
    public void getQrRecordInfo(final HashMap<String, String> params) {
        showProgressDialog("加载中...");
        Observable<BaseBean<QrUserAuthenicationBean>> observable = RetrofitClient.getInstance()
                .buildService(AdApiService.class).getQrRecordInfo(params);

        RetrofitClient.addNetWork(observable, new ResponseObserver<BaseBean<QrUserAuthenicationBean>>() {
            @Override
            public void onNext(BaseBean<QrUserAuthenicationBean> baseBean) {
                if (baseBean.isSuccess()) {
                    Intent intent = new Intent(mContext, UserAuthenicationActivty.class);
                    // floor_info and record_id are the same keys UserAuthenicationFragment stores
                    // in its arguments.
                    intent.putExtra("floor_info", baseBean.getData());
                    intent.putExtra("record_id", params.get("record_id"));
                    startActivity(intent);
                    // Finishing the host removes the scanner from the back stack, so going back
                    // from the authentication screen does not return here.
                    mContext.finish();
                } else {
                    showConfirmDialog("提示", baseBean.getMsg());
                }
            }

            @Override
            public void onResult(BaseBean<QrUserAuthenicationBean> baseBean) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取截图的Uri
        if (resultCode == Activity.RESULT_OK && requestCode == BitmapUtils.REQUEST_PICK_PHOTO) {
            // A null Uri from BitmapUtils means nothing is decoded and no dialog is shown.
            Uri picturUri = BitmapUtils.onCutMyPhotoResult(mContext, requestCode, resultCode, data);
            if (picturUri != null) {
                // The decoder takes a file path rather than a Uri, so the Uri is converted first.
                String picPath = getPathFromUri(picturUri);
                String scanResult = QRCodeDecoder.syncDecodeQRCode(picPath);
                // An empty or null result means no QR code was found in the picked image.
                if (TextUtils.isEmpty(scanResult)) {
                    showConfirmDialog("提示", "未扫描到二维码");
                } else {
                    handleScanResult(scanResult);
                }
            }
        }
    }

    /**
     * Resolves a Uri to a file path. Uris with no scheme or a file scheme use their path directly,
     * and content Uris are queried for the MediaStore DATA column. It returns null for any other
     * scheme, a null cursor, an empty result or a missing column.
     */
    private String getPathFromUri(final Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, so the path stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found, as long as the query returned a cursor.
                cursor.close();
            }
        }
        return path;
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view before the base fragment is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stopping frame decoding on pause while the camera keeps running until onStop lets
        // onResume restart decoding without reopening the camera.
        mQRCodeView.stopSpot();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils2.showMessage("打开相机失败");
    }

    @Override
    public void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog(String content) {
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    /**
     * The binding class passes the clicked view in as an ImageView. The icon always shows the
     * action the next tap will take: after the light turns on it shows the off button, and after
     * it turns off it shows the on button.
     */
    @OnClick({R.id.switch_flashlight})
    public void switchFlashlight(ImageView ivFlashlight) {
        if (!flashlightOn) {
            mQRCodeView.openFlashlight();
            ivFlashlight.setImageResource(R.drawable.btn_scan_glim_off);
            flashlightOn = true;
        } else {
            mQRCodeView.closeFlashlight();
            ivFlashlight.setImageResource(R.drawable.btn_scan_glim_on);
            flashlightOn = false;
        }
    }

    /**
     * 二维码扫描成功
     *
     * @param result
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("二维码扫描成功-->>>", result);
        // Vibrates before handling so the user feels the hit even if an invalid-code dialog
        // follows.
        vibrateDevice();
        handleScanResult(result);
    }

    /**
     * Accepts only text that contains record_id, parses as a QrBean and has a non-empty record id;
     * for example {"record_id":"12"} sends a request with record_id=12. Text without the key,
     * malformed JSON and an empty id all show the same invalid-code dialog. The contains check
     * filters out plain text before Gson parses it.
     */
    private void handleScanResult(String result) {
        if (result.contains("record_id")) {
            Gson gson = new Gson();
            QrBean qrBean;
            try {
                qrBean = gson.fromJson(result, QrBean.class);
            } catch (JsonSyntaxException e) {
                showConfirmDialog("提示", "该二维码无效");
                return;
            }
            String recordId = qrBean.getRecord_id();
            if (!TextUtils.isEmpty(recordId)) {
                //请求接口
                HashMap<String, String> params = new HashMap<>();
                params.put("record_id", recordId);
                getQrRecordInfo(params);
            } else {
                showConfirmDialog("提示", "该二维码无效");
            }
        } else {
            showConfirmDialog("提示", "该二维码无效");
        }
    }

    /**
     * 显示提示对话框
     *
     * @param msg
     */
    private void showConfirmDialog(String title, String msg) {
        // Only the confirm listener is set; pressing 确定 restarts spotting so the user can scan
        // again.
        new XPopup.Builder(mContext)
                .asConfirm(title, msg,
                        null, "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mQRCodeView.startSpot();
                            }
                        }, null, true)
                .show();
    }

    /**
     * 扫描成功之后的震动提示
     */
    private void vibrateDevice() {
        // Fetches the vibrator service each time and vibrates once for 200 ms.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout that holds zxing_view and switch_flashlight.
        return R.layout.fragment_qrcode_scan;
    }
}
