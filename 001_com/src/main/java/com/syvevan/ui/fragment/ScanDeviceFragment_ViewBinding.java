/*
 * Connects a ScanDeviceFragment to its inflated layout: the constructor looks up the required
 * recycler list, scan view and scan-lock text view inside source and stores them in the fragment's
 * fields. A debounced click on the scan-lock view calls scanDevice on the fragment. unbind
 * reverses this and may be called only once per binding.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.ScanView;

public class ScanDeviceFragment_ViewBinding implements Unbinder {
  private ScanDeviceFragment target;

  /**
   * Kept only so unbind can detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View scanLockView;

  @UiThread
  public ScanDeviceFragment_ViewBinding(final ScanDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_key, "field 'mRecyclerView'", RecyclerView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'mScanView'", ScanView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_lock, "field 'mScanLock' and method 'scanDevice'");
    target.mScanLock = Utils.castView(view, R.id.tv_scan_lock, "field 'mScanLock'", TextView.class);
    scanLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast back to TextView because scanDevice takes that type rather than
        // a plain View.
        target.scanDevice(Utils.castParam(v, "doClick", 0, "scanDevice", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceFragment target = this.target;
    // A second unbind fails here, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mScanView = null;
    target.mScanLock = null;

    scanLockView.setOnClickListener(null);
    scanLockView = null;
  }
}
