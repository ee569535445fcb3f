/*
 * Binds topSettingView of a LockRestoreHintFragment layout and routes btn_ok clicks to restoreLock
 * and btn_update_password clicks to updatePassword through debouncing listeners. unbind reverses
 * all three and may run only once.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockRestoreHintFragment_ViewBinding implements Unbinder {
  private LockRestoreHintFragment target;

  private View viewOk;

  private View viewUpdatePassword;

  @UiThread
  public LockRestoreHintFragment_ViewBinding(final LockRestoreHintFragment target, View source) {
    this.target = target;

    View view;
    // topSettingView is the only field assigned; the two buttons are kept only so their listeners
    // can be removed later.
    target.topSettingView = Utils.findRequiredView(source, R.id.layout_top_setting, "field 'topSettingView'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'restoreLock'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restoreLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'updatePassword'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target field be cleared before the fragment's field is nulled; a
    // second call throws.
    LockRestoreHintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topSettingView = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
  }
}
