/*
 * Binds the dialog's views and click handlers by ID. The constructor looks up two text views and
 * three clickable views, and attaches debouncing listeners that call the matching dialog methods.
 * It keeps the clickable views so that unbind can detach their listeners and clear the dialog's
 * fields. unbind may be called only once.
 */
package com.syvevan.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GetPwdDialog_ViewBinding implements Unbinder {
  private GetPwdDialog target;

  /**
   * These view fields are held only so unbind can remove their listeners.
   */
  private View closeDialogView;

  private View lookRecordView;

  private View getPasswordView;

  @UiThread
  public GetPwdDialog_ViewBinding(final GetPwdDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the ID is absent or the view has the wrong type; the quoted text
    // names the field in the error message.
    target.mPwdCount = Utils.findRequiredViewAsType(source, R.id.tv_password_num, "field 'mPwdCount'", TextView.class);
    target.mPwdTime = Utils.findRequiredViewAsType(source, R.id.tv_password_time, "field 'mPwdTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
    closeDialogView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap runs the dialog method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_record, "method 'lookRecord'");
    lookRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.lookRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_password, "method 'getPassword'");
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPwdDialog target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdCount = null;
    target.mPwdTime = null;

    // Removing the listeners drops the views' references to the dialog, and nulling the fields
    // releases the views.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    lookRecordView.setOnClickListener(null);
    lookRecordView = null;
    getPasswordView.setOnClickListener(null);
    getPasswordView = null;
  }
}
