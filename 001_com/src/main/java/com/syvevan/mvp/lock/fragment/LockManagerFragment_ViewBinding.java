/*
 * Binds the views of a LockManagerFragment layout onto the fragment's fields and sends clicks on
 * ten of those views to fragment methods. The constructor looks up each view by id under the given
 * root and throws if an id is missing or a view has the wrong type. For each clickable view it
 * keeps a private reference and installs a click listener that calls back into the fragment.
 * unbind must come after the constructor and may run only once: it nulls every fragment field set
 * here, detaches all ten listeners and drops the fragment reference, and a second call throws.
 */
package com.syvevan.mvp.lock.fragment;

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

public class LockManagerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null and uses that null as its already-unbound
   * marker.
   */
  private LockManagerFragment target;

  /**
   * Kept only so unbind can remove the click listener; the other private View fields below serve
   * the same purpose for their views.
   */
  private View viewKinshipRemind;

  private View viewDeviceName;

  private View viewKeyManager;

  private View viewRestoreLock;

  private View viewVoiceHint;

  private View viewElectronicLock;

  private View viewOpenAlways;

  private View viewTamperAlarm;

  private View viewGatewaySettings;

  private View viewReviewLog;

  /**
   * Must run on the UI thread with source as the fragment's inflated root, and the layout must
   * contain every id used here or the constructor throws.
   */
  @UiThread
  public LockManagerFragment_ViewBinding(final LockManagerFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and only appears in the exception message
    // if the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.rl_device_name, "field 'mDeviceNameLayout' and method 'modDeviceName'");
    target.mDeviceNameLayout = Utils.castView(view, R.id.rl_device_name, "field 'mDeviceNameLayout'", RelativeLayout.class);
    viewDeviceName = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a fast
    // double tap reaches modDeviceName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modDeviceName();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_key_manager, "field 'mKeyManagerLayout' and method 'gotoLockManager'");
    target.mKeyManagerLayout = Utils.castView(view, R.id.layout_key_manager, "field 'mKeyManagerLayout'", RelativeLayout.class);
    viewKeyManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLockManager();
      }
    });
    // These four layouts are only assigned to fields, with no listener attached, so unbind just
    // nulls them.
    target.mLockVoiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_lock_voice, "field 'mLockVoiceLayout'", RelativeLayout.class);
    target.mOpenAlwaysLayout = Utils.findRequiredViewAsType(source, R.id.layout_open_always, "field 'mOpenAlwaysLayout'", RelativeLayout.class);
    target.mLockReverseLayout = Utils.findRequiredViewAsType(source, R.id.layout_lock_reverse, "field 'mLockReverseLayout'", RelativeLayout.class);
    target.mTamperAlarmLayout = Utils.findRequiredViewAsType(source, R.id.layout_tamper_alarm, "field 'mTamperAlarmLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_restore_lock, "field 'mRestoreLockView' and method 'restoreLock'");
    target.mRestoreLockView = Utils.castView(view, R.id.tv_restore_lock, "field 'mRestoreLockView'", TextView.class);
    viewRestoreLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restoreLock();
      }
    });
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDeviceName'", TextView.class);
    // topSettingView is bound as a plain View with no cast, so any view type under that id is
    // accepted.
    target.topSettingView = Utils.findRequiredView(source, R.id.layout_top_setting, "field 'topSettingView'");
    view = Utils.findRequiredView(source, R.id.switch_voice_hint, "field 'sVoiceHint' and method 'updateVoiceHint'");
    target.sVoiceHint = Utils.castView(view, R.id.switch_voice_hint, "field 'sVoiceHint'", SwitchCompat.class);
    viewVoiceHint = view;
    // The switch toggles its checked state before the click listener runs, so updateVoiceHint sees
    // the new value; the same holds for the other three switches below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateVoiceHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_open_always, "field 'sOpenAlways' and method 'updateOpenAlways'");
    target.sOpenAlways = Utils.castView(view, R.id.switch_open_always, "field 'sOpenAlways'", SwitchCompat.class);
    viewOpenAlways = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateOpenAlways();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_electronic_lock, "field 'sElectronicLock' and method 'updateElectronicLock'");
    target.sElectronicLock = Utils.castView(view, R.id.switch_electronic_lock, "field 'sElectronicLock'", SwitchCompat.class);
    viewElectronicLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateElectronicLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_tamper_alarm, "field 'sTamperAlarm' and method 'updateTamperAlarm'");
    target.sTamperAlarm = Utils.castView(view, R.id.switch_tamper_alarm, "field 'sTamperAlarm'", SwitchCompat.class);
    viewTamperAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateTamperAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gateway_settings, "field 'mGatewaySettings' and method 'gatewaySettings'");
    target.mGatewaySettings = Utils.castView(view, R.id.rl_gateway_settings, "field 'mGatewaySettings'", RelativeLayout.class);
    viewGatewaySettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gatewaySettings();
      }
    });
    target.mGatewayStatus = Utils.findRequiredViewAsType(source, R.id.tv_gateway_status, "field 'mGatewayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_kinship_remind, "field 'mKinshipRemind' and method 'remoteStatus'");
    target.mKinshipRemind = Utils.castView(view, R.id.rl_kinship_remind, "field 'mKinshipRemind'", RelativeLayout.class);
    viewKinshipRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remoteStatus();
      }
    });
    target.mRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'mRemindTime'", TextView.class);
    // tv_review_log is looked up only for its click handler and no fragment field receives it, so
    // unbind only has to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_review_log, "method 'reviewLog'");
    viewReviewLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reviewLog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fragment stays reachable for
    // nulling its fields.
    LockManagerFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code running after unbind must
    // not use them.
    target.mDeviceNameLayout = null;
    target.mKeyManagerLayout = null;
    target.mLockVoiceLayout = null;
    target.mOpenAlwaysLayout = null;
    target.mLockReverseLayout = null;
    target.mTamperAlarmLayout = null;
    target.mRestoreLockView = null;
    target.mDeviceName = null;
    target.topSettingView = null;
    target.sVoiceHint = null;
    target.sOpenAlways = null;
    target.sElectronicLock = null;
    target.sTamperAlarm = null;
    target.mGatewaySettings = null;
    target.mGatewayStatus = null;
    target.mKinshipRemind = null;
    target.mRemindTime = null;

    // Removing each listener cuts the path from the view back to the fragment through the
    // anonymous listener.
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
    viewKeyManager.setOnClickListener(null);
    viewKeyManager = null;
    viewRestoreLock.setOnClickListener(null);
    viewRestoreLock = null;
    viewVoiceHint.setOnClickListener(null);
    viewVoiceHint = null;
    viewOpenAlways.setOnClickListener(null);
    viewOpenAlways = null;
    viewElectronicLock.setOnClickListener(null);
    viewElectronicLock = null;
    viewTamperAlarm.setOnClickListener(null);
    viewTamperAlarm = null;
    viewGatewaySettings.setOnClickListener(null);
    viewGatewaySettings = null;
    viewKinshipRemind.setOnClickListener(null);
    viewKinshipRemind = null;
    viewReviewLog.setOnClickListener(null);
    viewReviewLog = null;
  }
}
