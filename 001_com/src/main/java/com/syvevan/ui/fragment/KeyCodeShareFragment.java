/*
 * Shows a QR code for a shared key record and lets the user save it to the device gallery or share
 * it. The code is built only when a sticky ShareRecordEvent reaches shareEvent. Because the
 * subscription is sticky, an event posted before the fragment registers in onStart is still
 * delivered on registration. The save and share buttons both read the bitmap back out of the image
 * view, so they depend on shareEvent having filled it.
 */
package com.syvevan.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.ShareRecordEvent;
import com.syvevan.entity.ShareRecord;
import com.syvevan.utils.ContactPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyCodeShareFragment extends BaseFragment {

  @BindView(R.id.iv_qr_code)
  ImageView mQrCodeView;

  private ShareRecord shareRecord;
  /**
   * Base of the QR payload; shareEvent appends the record id and its valid end as query
   * parameters.
   */
  private final String qrBaseUrl = "http://www.lockshare.example/qr";

  public static KeyCodeShareFragment newInstance() {
    Bundle args = new Bundle();
    KeyCodeShareFragment fragment = new KeyCodeShareFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_send_code_share;
  }

  @Override
  protected void readArguments() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListeners() {

  }

  @OnClick(R.id.btn_save)
  public void saveQRCode() {
    // The cast holds once shareEvent has set the image with setImageBitmap, which wraps the bitmap
    // in a BitmapDrawable.
    Bitmap bitmap = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
    MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "QR code", null);
  }

  @OnClick(R.id.btn_share)
  public void shareQRCode() {
    Bitmap bitmap = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
    ContactPicker.shareBitmap(getActivity(), bitmap);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void shareEvent(ShareRecordEvent event) {
    shareRecord = event.getShareRecord();
    // For record id 12 and valid end V, the text becomes the base followed by
    // ?record_id=12&valid_end=V.
    String url = qrBaseUrl + "?record_id=" + shareRecord.getId() + "&valid_end=" + shareRecord.getValidEnd();
    // Encodes the text into a square bitmap 150 dp wide, converted to pixels for the device
    // density.
    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(url, ConvertUtils.dp2px(150));
    mQrCodeView.setImageBitmap(bitmap);
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs each time the fragment comes back into view, and EventBus rejects a second
    // registration of the same subscriber, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
