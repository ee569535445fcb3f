/*
 * Scans QR codes, either live through the camera view or from a picked image returned to
 * onActivityResult, and turns the decoded text into navigation. Both paths end in
 * handleScanResult. It reads record_id and valid_end from the text's URL parameters and rejects
 * missing or expired codes with a tip dialog. Otherwise it opens ScanResultActivity with the
 * record id. The lifecycle callbacks pair up around the shared mQRCodeView: onStart and onStop
 * open and close the camera, onResume and onPause start and stop recognition, and onDestroy
 * releases the view.
 */
package com.syvevan.mvp.main.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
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

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanResultActivity;
import com.quamenia.ad.BitmapUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.XPopup;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.UrlUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class QRCodeScanFragment extends BaseFragment implements QRCodeView.Delegate {

    /**
     * Creates the fragment with an empty argument bundle; the shown code reads no arguments from
     * it.
     */
    public static QRCodeScanFragment newInstance() {
        Bundle args = new Bundle();
        QRCodeScanFragment fragment = new QRCodeScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled in by the view binder from R.id.zxing_view; it is null until binding runs, so every
     * use below assumes the layout has been bound.
     */
    @BindView(R.id.zxing_view)
    public QRCodeView mQRCodeView;

    /**
     * Tracks the torch state so that switchFlashlight alternates between opening and closing it;
     * it starts off to match a freshly opened camera.
     */
    private boolean isFlashOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qrcode_scan;
    }

    @Override
    public void initViews() {
        // Registers this fragment to receive decode results and camera errors from the scanner
        // view.
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4 is handled; any other request, or a
        // cancelled pick, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            // 调用相册后返回
            Uri uri = BitmapUtils.onCutMyPhotoResult(mContext, requestCode, resultCode, data);
            // A null uri returns quietly, without a dialog.
            if (uri != null) {
                // 解析本地图片二维码
                String result = QRCodeDecoder.syncDecodeQRCode(getPathFromUri(uri));
                // An empty or null decode means the picture held no readable QR code, so the tip
                // dialog replaces any navigation.
                if (TextUtils.isEmpty(result)) {
                    showTipDialog("提示", "未扫描到二维码");
                } else {
                    handleScanResult(result);
                }
            }
        }
    }

    /**
     * Resolves a file system path for the decoder. A uri with no scheme or the file scheme yields
     * its own path, and a content uri is queried for the first row's MediaStore DATA column. Any
     * other scheme, an empty cursor or a missing column leaves null.
     */
    private String getPathFromUri(final Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = null;
        final String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // Closes the cursor whether or not a row was found, so the query does not leak.
                cursor.close();
            }
        }
        return path;
    }

    private void handleScanResult(String result) {
        Map<String, String> map = UrlUtils.URLRequest(result);
        String recordId = map.get("record_id");
        String validEnd = map.get("valid_end");
        // A record id is required, and valid_end is optional; a valid_end that fails to parse as
        // yyyy-MM-dd HH:mm:ss in the default locale counts as no expiry. For example, record_id=7
        // with no valid_end opens the result screen with "7", while the same id with a valid_end
        // earlier than now shows the expired tip and stops.
        if (!TextUtils.isEmpty(recordId)) {
            if (!TextUtils.isEmpty(validEnd)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date endDate = null;
                try {
                    endDate = format.parse(validEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (endDate != null) {
                    Date curDate = new Date();
                    if (endDate.before(curDate)) {
                        showTipDialog("提示", "该二维码已失效");
                        return;
                    }
                }
            }

            Intent intent = new Intent(mContext, ScanResultActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            // Closes the hosting screen after launching the result, so the scanner is not left
            // behind it.
            mContext.finish();
        } else {
            showTipDialog("提示", "该二维码无效");
        }
    }

    /**
     * Shows a one-button confirm dialog whose confirm action calls startSpot, so recognition
     * resumes after the user dismisses a rejected or empty scan.
     */
    private void showTipDialog(String title, String content) {
        new XPopup.Builder(mContext)
                .asConfirm(title, content, null, "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mQRCodeView.startSpot();
                    }
                }, null, true).show();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for a camera scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction after the binding has already cleared the view.
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Recognition stops before the fragment pauses and restarts in onResume, so no decodes
        // arrive while it is not in front.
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
    public void onScanQRCodeSuccess(String result) {
        // Gives haptic feedback first, then runs the same result handling as the gallery path.
        vibrate();
        handleScanResult(result);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera opens here and closes in onStop, bracketing the onResume and onPause pair
        // that controls recognition.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @OnClick(R.id.switch_flashlight)
    public void switchFlashlight(ImageView view) {
        if (!isFlashOn) {
            mQRCodeView.openFlashlight();
            view.setImageResource(R.drawable.btn_scan_glim_off);
            isFlashOn = true;
        } else {
            mQRCodeView.closeFlashlight();
            view.setImageResource(R.drawable.btn_scan_glim_on);
            isFlashOn = false;
        }
    }



}
