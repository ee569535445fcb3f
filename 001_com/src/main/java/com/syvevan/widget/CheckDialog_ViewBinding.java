/*
 * Binds a CheckDialog's views and click handlers through ButterKnife. The constructor looks up
 * fourteen views by id under the source view and stores them in the dialog's fields. It also
 * attaches debounced click listeners to three views, which call requestPermission, goSet and close
 * on the dialog. It keeps its own references to those three clickable views so that unbind can
 * detach their listeners later. unbind works once after construction: it nulls the dialog's fields
 * and this object's references, and a second call throws IllegalStateException.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class CheckDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind detects that the bindings were already cleared.
   */
  private CheckDialog target;

  /**
   * Stored only so that unbind can remove this view's click listener; the dialog also gets this
   * view through mBgLocationSuggest.
   */
  private View bgLocationSuggestView;

  private View goSetView;

  private View closeDialogView;

  @UiThread
  public CheckDialog_ViewBinding(CheckDialog target) {
    // Uses the dialog window's decor view as the search root, so the id lookups below cover the
    // dialog's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDialog_ViewBinding(final CheckDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has the wrong type, with
    // the quoted description in the message, so a layout change fails here rather than later with
    // a null field.
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'mCheckView'", CheckView.class);
    target.mCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'mCheckStatus'", TextView.class);
    target.mBluetoothChecking = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_checking, "field 'mBluetoothChecking'", TextView.class);
    target.mBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth_status, "field 'mBluetoothStatus'", ImageView.class);
    target.mBluetoothSuggest = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_suggest, "field 'mBluetoothSuggest'", TextView.class);
    target.mLocationChecking = Utils.findRequiredViewAsType(source, R.id.tv_location_checking, "field 'mLocationChecking'", TextView.class);
    target.mLocationStatus = Utils.findRequiredViewAsType(source, R.id.iv_location_status, "field 'mLocationStatus'", ImageView.class);
    target.mLocationSuggest = Utils.findRequiredViewAsType(source, R.id.tv_location_suggest, "field 'mLocationSuggest'", TextView.class);
    target.mNetworkChecking = Utils.findRequiredViewAsType(source, R.id.tv_network_checking, "field 'mNetworkChecking'", TextView.class);
    target.mNetworkStatus = Utils.findRequiredViewAsType(source, R.id.iv_network_status, "field 'mNetworkStatus'", ImageView.class);
    target.mNetworkSuggest = Utils.findRequiredViewAsType(source, R.id.tv_network_suggest, "field 'mNetworkSuggest'", TextView.class);
    target.mBgLocationChecking = Utils.findRequiredViewAsType(source, R.id.tv_background_location_checking, "field 'mBgLocationChecking'", TextView.class);
    target.mBgLocationStatus = Utils.findRequiredViewAsType(source, R.id.iv_background_location_status, "field 'mBgLocationStatus'", ImageView.class);
    // This view is both a field and a click target, so it is found once untyped, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_background_location_suggest, "field 'mBgLocationSuggest' and method 'requestPermission'");
    target.mBgLocationSuggest = Utils.castView(view, R.id.tv_background_location_suggest, "field 'mBgLocationSuggest'", TextView.class);
    bgLocationSuggestView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap triggers
    // requestPermission once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestPermission();
      }
    });
    // The go-set and close views are not stored on the dialog; only this object's fields reference
    // them.
    view = Utils.findRequiredView(source, R.id.tv_go_set, "method 'goSet'");
    goSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'close'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDialog target = this.target;
    // Clearing target before anything else makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog must not touch these fields, as each one is null.
    target.mCheckView = null;
    target.mCheckStatus = null;
    target.mBluetoothChecking = null;
    target.mBluetoothStatus = null;
    target.mBluetoothSuggest = null;
    target.mLocationChecking = null;
    target.mLocationStatus = null;
    target.mLocationSuggest = null;
    target.mNetworkChecking = null;
    target.mNetworkStatus = null;
    target.mNetworkSuggest = null;
    target.mBgLocationChecking = null;
    target.mBgLocationStatus = null;
    target.mBgLocationSuggest = null;

    // Removing each listener drops the anonymous class's reference to the dialog, so the views no
    // longer keep it reachable.
    bgLocationSuggestView.setOnClickListener(null);
    bgLocationSuggestView = null;
    goSetView.setOnClickListener(null);
    goSetView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
