/*
 * Connects ChangePhoneOneActivity's view fields and its two click methods to views found under a
 * root view. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches a given root. Each required lookup throws if the id is missing or the view has the
 * wrong type. unbind nulls the fields, removes both listeners and may run only once.
 */
package com.syvevan.mvp.mine.activity.changephone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ChangePhoneOneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark bindings as cleared.
   */
  private ChangePhoneOneActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewChangePhone;

  private View viewTitleBack;

  @UiThread
  public ChangePhoneOneActivity_ViewBinding(ChangePhoneOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneOneActivity_ViewBinding(final ChangePhoneOneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    // One lookup serves both the mChangePhone field and the btnChangPhone click, so the view is
    // found once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_chang_phone, "field 'mChangePhone' and method 'btnChangPhone'");
    target.mChangePhone = Utils.castView(view, R.id.btn_chang_phone, "field 'mChangePhone'", Button.class);
    viewChangePhone = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap does not start ChangePhoneTwoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnChangPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'TitleBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TitleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneOneActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_phone_num = null;
    target.mChangePhone = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
