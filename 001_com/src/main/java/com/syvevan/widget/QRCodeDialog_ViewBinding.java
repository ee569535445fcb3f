/*
 * Connects QRCodeDialog's views for ButterKnife. The one-argument constructor searches the dialog
 * window's decor view, stores the QR ImageView in the dialog field and sends debounced clicks on
 * the layout to clickDismiss. unbind() undoes this.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class QRCodeDialog_ViewBinding implements Unbinder {
  private QRCodeDialog target;

  private View qrcodeLayoutView;

  @UiThread
  public QRCodeDialog_ViewBinding(QRCodeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeDialog_ViewBinding(final QRCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrcodeView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_qrcode_layout, "method 'clickDismiss'");
    qrcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeDialog target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQrcodeView = null;

    // Removing the listener releases the dialog reference held by the anonymous listener.
    qrcodeLayoutView.setOnClickListener(null);
    qrcodeLayoutView = null;
  }
}
