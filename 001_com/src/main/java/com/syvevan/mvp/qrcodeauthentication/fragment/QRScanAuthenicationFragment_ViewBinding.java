/*
 * Connects the scanner fragment to its layout. The constructor looks up the QR view and the
 * flashlight button in the source view and wires the button's clicks to switchFlashlight, and
 * unbind undoes both. Each binding can be cleared once; a second unbind throws because target is
 * already null.
 */
package com.syvevan.mvp.qrcodeauthentication.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.syvevan.R;

public class QRScanAuthenicationFragment_ViewBinding implements Unbinder {
  private QRScanAuthenicationFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewSwitchFlashlight;

  @UiThread
  public QRScanAuthenicationFragment_ViewBinding(final QRScanAuthenicationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mQRCodeView'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.switch_flashlight, "method 'switchFlashlight'");
    viewSwitchFlashlight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageView, so the switch_flashlight view must be an
        // ImageView.
        target.switchFlashlight(Utils.castParam(v, "doClick", 0, "switchFlashlight", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanAuthenicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;

    viewSwitchFlashlight.setOnClickListener(null);
    viewSwitchFlashlight = null;
  }
}
