/*
 * Connects DetailSettingFragment to its layout. The constructor finds each bound view by id,
 * assigns it to the fragment's field, and attaches click listeners that call showModeDialog and
 * deleteKey. unbind reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailSettingFragment_ViewBinding implements Unbinder {
  private DetailSettingFragment target;

  /**
   * The views that carry listeners are kept here so that unbind can remove those listeners.
   */
  private View openModeView;

  private View deleteKeyView;

  @UiThread
  public DetailSettingFragment_ViewBinding(final DetailSettingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_open_notify, "field 'mSwitchNotify'", SwitchCompat.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_open_sound, "field 'mSwitchSound'", SwitchCompat.class);
    target.mSwitchConnectSound = Utils.findRequiredViewAsType(source, R.id.switch_connect_sound, "field 'mSwitchConnectSound'", SwitchCompat.class);
    target.mUnlockMode = Utils.findRequiredViewAsType(source, R.id.tv_unlock_mode, "field 'mUnlockMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_open_mode, "field 'mOpenMode' and method 'showModeDialog'");
    target.mOpenMode = Utils.castView(view, R.id.rl_open_mode, "field 'mOpenMode'", RelativeLayout.class);
    openModeView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls showModeDialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showModeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_key, "method 'deleteKey'");
    deleteKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSettingFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment let go of its views after unbinding.
    target.mSwitchNotify = null;
    target.mSwitchSound = null;
    target.mSwitchConnectSound = null;
    target.mUnlockMode = null;
    target.mOpenMode = null;

    openModeView.setOnClickListener(null);
    openModeView = null;
    deleteKeyView.setOnClickListener(null);
    deleteKeyView = null;
  }
}
