/*
 * Connects ChangePhoneTwoActivity's title view and three click methods to views found under a root
 * view. tvTitle is the only bound field. The back button and the two options are looked up only to
 * attach click listeners that call TitleBack, linePwdChangePhone and lineCodeChangePhone. Those
 * three views are kept here so unbind can detach their listeners. unbind may run only once.
 */
package com.syvevan.mvp.mine.activity.changephone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ChangePhoneTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to mark bindings as cleared.
   */
  private ChangePhoneTwoActivity target;

  private View viewTitleBack;

  private View viewPwdChangePhone;

  private View viewCodeChangePhone;

  @UiThread
  public ChangePhoneTwoActivity_ViewBinding(ChangePhoneTwoActivity target) {
    // With no root given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneTwoActivity_ViewBinding(final ChangePhoneTwoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up only for its click method, so no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'TitleBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_pwd_change_phone, "method 'linePwdChangePhone'");
    viewPwdChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linePwdChangePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_code_change_phone, "method 'lineCodeChangePhone'");
    viewCodeChangePhone = view;
    // Debounced, so a quick double tap calls lineCodeChangePhone, and so opens the captcha, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineCodeChangePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneTwoActivity target = this.target;
    // Calling unbind twice throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching each listener drops the view's reference to the activity held by the anonymous
    // listener.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewPwdChangePhone.setOnClickListener(null);
    viewPwdChangePhone = null;
    viewCodeChangePhone.setOnClickListener(null);
    viewCodeChangePhone = null;
  }
}
