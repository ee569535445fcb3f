/*
 * Connects QRCodeVisitorActivity's public view fields and its two click handlers to the inflated
 * layout. The constructor looks up each required view under a source view and assigns it to the
 * activity. It also attaches debouncing listeners so that line_premission calls linePremission and
 * tv_send calls tvSendQR. unbind reverses this by clearing the fields and listeners, and it may be
 * called only once.
 */
package com.syvevan.mvp.qrcode.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class QRCodeVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private QRCodeVisitorActivity target;
  /**
   * Both click views are kept so that unbind can detach their listeners.
   */
  private View linePremissionView;
  private View sendView;

  @UiThread
  public QRCodeVisitorActivity_ViewBinding(QRCodeVisitorActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeVisitorActivity_ViewBinding(final QRCodeVisitorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the expected type; otherwise binding fails
    // naming the field.
    target.image_qr = Utils.findRequiredViewAsType(source, R.id.image_qr, "field 'image_qr'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", EditText.class);
    target.community_name = Utils.findRequiredViewAsType(source, R.id.community_name, "field 'community_name'", TextView.class);
    target.tv_floor_name = Utils.findRequiredViewAsType(source, R.id.tv_floor_name, "field 'tv_floor_name'", TextView.class);
    target.tv_visitor_pwd = Utils.findRequiredViewAsType(source, R.id.tv_visitor_pwd, "field 'tv_visitor_pwd'", TextView.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    // One lookup serves both the linePremission field and its click handler.
    view = Utils.findRequiredView(source, R.id.line_premission, "field 'linePremission' and method 'linePremission'");
    target.linePremission = Utils.castView(view, R.id.line_premission, "field 'linePremission'", LinearLayout.class);
    linePremissionView = view;
    // The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linePremission();
      }
    });
    target.image_floor = Utils.findRequiredViewAsType(source, R.id.image_floor, "field 'image_floor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'tvSendQR'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSendQR();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeVisitorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_qr = null;
    target.tv_title = null;
    target.et_phone = null;
    target.et_beizhu = null;
    target.community_name = null;
    target.tv_floor_name = null;
    target.tv_visitor_pwd = null;
    target.tv_time_end = null;
    target.linePremission = null;
    target.image_floor = null;

    // Detaching the listeners means the views can no longer call back into the activity after
    // unbinding.
    linePremissionView.setOnClickListener(null);
    linePremissionView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
