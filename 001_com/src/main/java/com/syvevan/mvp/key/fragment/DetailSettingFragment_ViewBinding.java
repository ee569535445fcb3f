/*
 * Connects DetailSettingFragment to its layout. The constructor finds each required view by ID,
 * casts it into the fragment's public fields, and wires the mode row and delete button to
 * showModeDialog and deleteKey through debouncing click listeners. unbind reverses this by nulling
 * the fields and removing both listeners, and it may run only once.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailSettingFragment_ViewBinding implements Unbinder {
  private DetailSettingFragment target;

  private View viewDeleteKey;

  private View viewOpenMode;

  @UiThread
  public DetailSettingFragment_ViewBinding(final DetailSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or has another type, naming the field in
    // the message.
    target.mSwitchNotify = Utils.findRequiredViewAsType(source, R.id.switch_open_notify, "field 'mSwitchNotify'", SwitchCompat.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_open_sound, "field 'mSwitchSound'", SwitchCompat.class);
    target.mSwitchConnectSound = Utils.findRequiredViewAsType(source, R.id.switch_connect_sound, "field 'mSwitchConnectSound'", SwitchCompat.class);
    target.mUnlockMode = Utils.findRequiredViewAsType(source, R.id.tv_unlock_mode, "field 'mUnlockMode'", TextView.class);
    // rl_open_mode is both the mOpenMode field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_open_mode, "field 'mOpenMode' and method 'showModeDialog'");
    target.mOpenMode = Utils.castView(view, R.id.rl_open_mode, "field 'mOpenMode'", RelativeLayout.class);
    viewOpenMode = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showModeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_key, "method 'deleteKey'");
    viewDeleteKey = view;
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
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchNotify = null;
    target.mSwitchSound = null;
    target.mSwitchConnectSound = null;
    target.mUnlockMode = null;
    target.mOpenMode = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    viewOpenMode.setOnClickListener(null);
    viewOpenMode = null;
    viewDeleteKey.setOnClickListener(null);
    viewDeleteKey = null;
  }
}
