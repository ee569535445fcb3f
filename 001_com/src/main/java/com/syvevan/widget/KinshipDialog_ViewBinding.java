/*
 * Binding that ButterKnife.bind uses for KinshipDialog. It finds the radio group, the days field
 * and the custom radio button in the dialog's decor view and assigns them to the dialog's public
 * fields. It also wires the three click targets to checkDays, cancel and sure. unbind reverses all
 * of this once; the held view references exist so their listeners can be removed.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KinshipDialog_ViewBinding implements Unbinder {
  private KinshipDialog target;

  private View llCheckDaysView;

  private View tvDismissView;

  private View tvSureView;

  @UiThread
  public KinshipDialog_ViewBinding(KinshipDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KinshipDialog_ViewBinding(final KinshipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type; the string names the
    // field in that error.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.multi_radio_group, "field 'mRadioGroup'", MultiRadioGroup.class);
    target.mKinshipDays = Utils.findRequiredViewAsType(source, R.id.et_kinship_days, "field 'mKinshipDays'", EditText.class);
    target.mCheckDays = Utils.findRequiredViewAsType(source, R.id.rb_check_days, "field 'mCheckDays'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_check_days, "method 'checkDays'");
    llCheckDaysView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the first
    // one, so a quick double tap on sure sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkDays();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'cancel'");
    tvDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'sure'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KinshipDialog target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the click listeners lets the views and the dialog be
    // released independently of this object.
    target.mRadioGroup = null;
    target.mKinshipDays = null;
    target.mCheckDays = null;

    llCheckDaysView.setOnClickListener(null);
    llCheckDaysView = null;
    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
