/*
 * Connects QRCodeScanFragment to its layout. The constructor looks up the scanner view and the
 * flashlight button in the given root and wires the button's clicks to switchFlashlight. unbind
 * undoes both, so the fragment stops holding the views.
 */
package com.syvevan.mvp.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.syvevan.R;

public class QRCodeScanFragment_ViewBinding implements Unbinder {
  private QRCodeScanFragment target;

  private View switchFlashlightView;

  @UiThread
  public QRCodeScanFragment_ViewBinding(final QRCodeScanFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the view is missing or is not a QRCodeView.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'mQRCodeView'", QRCodeView.class);
    view = Utils.findRequiredView(source, R.id.switch_flashlight, "method 'switchFlashlight'");
    switchFlashlightView = view;
    // The debouncing listener drops rapid repeat clicks, and the clicked view is cast to ImageView
    // before it is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFlashlight(Utils.castParam(v, "doClick", 0, "switchFlashlight", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;

    switchFlashlightView.setOnClickListener(null);
    switchFlashlightView = null;
  }
}
