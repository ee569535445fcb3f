/*
 * Binds the QR image view of a KeyCodeShareFragment and wires its save and share buttons to
 * saveQRCode and shareQRCode through ButterKnife helpers. A missing id makes the constructor
 * throw, naming the field or method. Both button views are kept so unbind can remove their
 * listeners, and unbind may run only once.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCodeShareFragment_ViewBinding implements Unbinder {
  private KeyCodeShareFragment target;

  private View viewSave;

  private View viewShare;

  @UiThread
  public KeyCodeShareFragment_ViewBinding(final KeyCodeShareFragment target, View source) {
    this.target = target;

    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveQRCode'");
    // Stored only so unbind can reach it; the fragment has no field for either button.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareQRCode'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQRCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyCodeShareFragment target = this.target;
    // Guards against a second unbind reaching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrCodeView = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
