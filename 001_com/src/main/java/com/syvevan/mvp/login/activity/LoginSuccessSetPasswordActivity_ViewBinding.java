/*
 * Connects the views of LoginSuccessSetPasswordActivity to its public fields and routes clicks on
 * the two buttons to noSet and set; unbind undoes all of it. The constructor looks up each view by
 * id under a root view, and the one-argument form uses the window's decor view as that root. The
 * two button views are kept in fields only so unbind can remove their listeners.
 */
package com.syvevan.mvp.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LoginSuccessSetPasswordActivity_ViewBinding implements Unbinder {
  private LoginSuccessSetPasswordActivity target;

  private View btnSetView;

  private View btnNoSetView;

  @UiThread
  public LoginSuccessSetPasswordActivity_ViewBinding(LoginSuccessSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSuccessSetPasswordActivity_ViewBinding(final LoginSuccessSetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class; the quoted text names the field in that error.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_set_password, "field 'mPassword'", EditText.class);
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_show_password, "field 'mShowPwd'", CheckBox.class);
    target.mPasswordTwo = Utils.findRequiredViewAsType(source, R.id.et_set_password_two, "field 'mPasswordTwo'", EditText.class);
    target.mShowPwdTwo = Utils.findRequiredViewAsType(source, R.id.cb_show_password_two, "field 'mShowPwdTwo'", CheckBox.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_no_set, "method 'noSet'");
    btnNoSetView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs, so a rapid
    // double tap on either button calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "method 'set'");
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.set();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSuccessSetPasswordActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mShowPwd = null;
    target.mPasswordTwo = null;
    target.mShowPwdTwo = null;
    target.tvPhoneNum = null;

    // Listeners are cleared before the views are dropped, so the views stop holding anonymous
    // listeners that capture target.
    btnNoSetView.setOnClickListener(null);
    btnNoSetView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
  }
}
