/*
 * Reads QR codes either from the live camera view or by decoding an image returned to
 * onActivityResult, and opens ScanResultActivity for a code that carries a usable record id. The
 * scanner view gets one call at each fragment lifecycle step. Camera results arrive through the
 * Delegate callback and image results through onActivityResult, and both routes end in
 * handleScanResult. Accepted codes start ScanResultActivity with record_id and finish the host
 * activity; rejected ones show a toast and call e() on the view.
 */
package com.syvevan.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanResultActivity;
import com.syvevan.utils.ActivityResultHelper;
import com.syvevan.utils.QrCodeParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class QRCodeScanFragment extends BaseFragment implements QRCodeView.Delegate {

    @BindView(R.id.zxing_view)
    QRCodeView mQRCodeView;

    /**
     * Tracks the light state toggled by switchFlashlight; it starts false and is never read back
     * from the view.
     */
    private boolean flashlightOn = false;

    public static QRCodeScanFragment newInstance() {
        Bundle args = new Bundle();
        QRCodeScanFragment fragment = new QRCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode_scan;
    }

    @Override
    protected void initView() {
        // Registering this fragment as the delegate is what routes decoded results to
        // onScanQRCodeSuccess and camera failures to onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        mQRCodeView.c();
        mQRCodeView.a();
    }

    @Override
    public void onResume() {
        super.onResume();
        mQRCodeView.e();
    }

    @Override
    public void onPause() {
        mQRCodeView.f();
        super.onPause();
    }

    @Override
    public void onStop() {
        mQRCodeView.d();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.j();
        super.onDestroy();
    }

    /**
     * Buzzes for 200 ms; it runs only for camera scans, not for codes decoded from an image.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @OnClick(R.id.iv_flashlight)
    public void switchFlashlight(ImageView self) {
        if (!this.flashlightOn) {
            mQRCodeView.h();
            self.setImageResource(R.drawable.btn_scan_glim_off);
            this.flashlightOn = true;
        } else {
            mQRCodeView.i();
            self.setImageResource(R.drawable.btn_scan_glim_on);
            this.flashlightOn = false;
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        handleScanResult(result);
    }

    /**
     * record_id is required. valid_end is optional and rejects the code only when it parses with
     * the yyyy-MM-dd HH:mm:ss pattern and lies before the current time. A valid_end that fails to
     * parse leaves date null, so the code is accepted.
     */
    private void handleScanResult(String result) {
        Map<String, String> resultParams = QrCodeParser.parseParams(result);
        String recordId = resultParams.get("record_id");
        String validEnd = resultParams.get("valid_end");

        if (!TextUtils.isEmpty(recordId)) {
            if (!TextUtils.isEmpty(validEnd)) {
                // Parsed in the device's default locale and default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = null;
                try {
                    date = simpleDateFormat.parse(validEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    if (date.before(new Date())) {
                        ToastUtils.showShort("该二维码已失效");
                        mQRCodeView.e();
                        return;
                    }
                }
            }
            Intent intent = new Intent(activity, ScanResultActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            // Finishing the host activity after starting the result screen means going back does
            // not return to the scanner.
            activity.finish();
        } else {
            ToastUtils.showShort("该二维码无效");
            mQRCodeView.e();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 4 is handled; every other result goes no further than
        // super.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            Uri uri = ActivityResultHelper.getUri(activity, requestCode, resultCode, intent);
            if (uri != null) {
                // The decoder takes a file path, so the Uri is first resolved to one. An empty
                // decode result shows a toast instead of reaching handleScanResult.
                String scannedResult = QRCodeDecoder.syncDecodeQRCode(getPathFromUri(uri));
                if (TextUtils.isEmpty(scannedResult)) {
                    ToastUtils.showShort("未扫描到二维码");
                } else {
                    handleScanResult(scannedResult);
                }
            }
        }
    }

    /**
     * A missing or file scheme uses the Uri's own path, and a content scheme reads the DATA column
     * of the first row. Other schemes, an empty cursor or an absent column return null. The cursor
     * is closed whenever the query returned one.
     */
    private String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();

        if (scheme == null) {
            path = uri.getPath();
        } else if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}
