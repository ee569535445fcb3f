package com.syvevan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

/**
 * Binds MainActivity's view fields and click handlers from the given root view. unbind undoes
 * both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Views that carry click listeners are kept so unbind can detach those listeners.
   */
  private View messageView;
  private View bluetoothErrorView;
  private View locationErrorView;
  private View mineView;
  private View addLockView;
  private View checkQuestionView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequired* throws when the id is missing from source or has the wrong type. The
    // description text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mMessage' and method 'enterMessage'");
    target.mMessage = Utils.castView(view, R.id.iv_message, "field 'mMessage'", ImageView.class);
    messageView = view;
    // Debouncing drops repeated clicks that arrive in quick succession, so enterMessage does not
    // open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
    target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
    bluetoothErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openBluetoothSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_error, "field 'mLocationError' and method 'openLocationError'");
    target.mLocationError = Utils.castView(view, R.id.tv_location_error, "field 'mLocationError'", TextView.class);
    locationErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLocationError();
      }
    });
    // iv_mine, iv_add_lock and tv_check_question only get a click handler, with no field on the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_mine, "method 'enterMine'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_lock, "method 'showAddMenu'");
    addLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAddMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_question, "method 'openHelper'");
    checkQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHelper();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view references so they stop pointing into the old view hierarchy.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.popWindowBg = null;
    target.mMessage = null;
    target.mBluetoothError = null;
    target.mLocationError = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    messageView.setOnClickListener(null);
    messageView = null;
    bluetoothErrorView.setOnClickListener(null);
    bluetoothErrorView = null;
    locationErrorView.setOnClickListener(null);
    locationErrorView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    addLockView.setOnClickListener(null);
    addLockView = null;
    checkQuestionView.setOnClickListener(null);
    checkQuestionView = null;
  }
}
