/*
 * Wires LoginFragment's views and click handlers from a root view, and clears them again on
 * unbind. The constructor assigns the six view fields and attaches debounced click listeners that
 * call login, signUp, findPassword and wxLogin. The four clickable views are kept so unbind can
 * detach their listeners. unbind may run only once after construction.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as cleared.
   */
  private LoginFragment target;

  private View loginView;

  private View registerView;

  private View findPasswordView;

  private View wxLoginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout or has the wrong type,
    // and the message names the field or method.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.mPassword, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLogin, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.mLogin, "field 'mLogin'", Button.class);
    loginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegister, "field 'mRegister' and method 'signUp'");
    target.mRegister = Utils.castView(view, R.id.mRegister, "field 'mRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp();
      }
    });
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.mShowPwd, "field 'mShowPwd'", CheckBox.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.mVersionName, "field 'mVersionName'", TextView.class);
    // tv_find_password and wxLogin only get listeners; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'findPassword'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLogin, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.wxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mShowPwd = null;
    target.mVersionName = null;

    // Listeners are removed so the views no longer reach the fragment through the anonymous
    // listener classes.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
