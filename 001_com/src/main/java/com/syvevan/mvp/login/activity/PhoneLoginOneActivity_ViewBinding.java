/*
 * Connects the phone-login screen's views to fields of PhoneLoginOneActivity and routes four
 * clickable views to its login, TitleBack, PwdLogin and wxLogin methods. The constructor looks up
 * each view by id under a root view, assigns the fields on the target, and keeps each view that
 * got a click listener so unbind can detach it later. unbind must run at most once after
 * construction, because a second call throws.
 */
package com.syvevan.mvp.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PhoneLoginOneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private PhoneLoginOneActivity target;

  /**
   * Kept only so unbind can remove the click listener; the view is also exposed through
   * target.mLogin.
   */
  private View loginView;

  private View titleBackView;

  private View pwdLoginView;

  private View wxLoginView;

  @UiThread
  public PhoneLoginOneActivity_ViewBinding(PhoneLoginOneActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginOneActivity_ViewBinding(final PhoneLoginOneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    // One lookup serves both the mLogin field and the login click handler, so the same view is
    // cast to Button and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    loginView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap triggers login
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mRegister'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    target.userJ = Utils.findRequiredViewAsType(source, R.id.user_jurisdiction, "field 'userJ'", TextView.class);
    target.privacyJ = Utils.findRequiredViewAsType(source, R.id.privacy_jurisdiction, "field 'privacyJ'", TextView.class);
    target.checkBoxBt = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox_rootlayout, "field 'checkBoxBt'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox, "field 'checkBox'", CheckBox.class);
    // These three views are bound only for clicks and are not stored on the target, so this object
    // holds the only reference used to detach them.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'TitleBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'PwdLogin'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.PwdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login_layout, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    target.mPhone = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mVersionName = null;
    target.userJ = null;
    target.privacyJ = null;
    target.checkBoxBt = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling into an activity whose fields are null.
    loginView.setOnClickListener(null);
    loginView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
