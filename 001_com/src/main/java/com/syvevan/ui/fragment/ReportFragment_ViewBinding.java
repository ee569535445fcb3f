/*
 * Binds ReportFragment's reason radio group from the inflated layout and clears it again on
 * unbind, which throws if called a second time.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.MultiRadioGroup;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rg_report_reason or holds another view type there.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_report_reason, "field 'mRadioGroup'", MultiRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Nulling target first makes any later unbind call fail loudly instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
  }
}
