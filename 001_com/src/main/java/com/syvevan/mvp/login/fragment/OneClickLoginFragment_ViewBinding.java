/*
 * Generated ButterKnife binder for OneClickLoginFragment. The constructor looks up each required
 * view in the inflated layout, assigns the fragment's eight view fields, and attaches debounced
 * click listeners that call OtherLogin, tvGetAuth and wxLogin. The three listener views are kept
 * in fields so unbind can detach them before clearing every reference.
 */
package com.syvevan.mvp.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class OneClickLoginFragment_ViewBinding implements Unbinder {
  /**
   * target holds the fragment until unbind; once it is null, the binding counts as cleared.
   */
  private OneClickLoginFragment target;

  private View viewGetAuth;

  private View viewOtherLogin;

  private View viewWxLogin;

  @UiThread
  public OneClickLoginFragment_ViewBinding(final OneClickLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing from the layout or has the wrong class;
    // the quoted text names the field in that error.
    target.checkBoxBt = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox_rootlayout, "field 'checkBoxBt'", RelativeLayout.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_bt_one_key_login, "field 'loginBt'", Button.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_tv_per_code, "field 'numberTv'", TextView.class);
    target.privacyTv = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'privacyTv'", TextView.class);
    target.userJ = Utils.findRequiredViewAsType(source, R.id.user_jurisdiction, "field 'userJ'", TextView.class);
    target.privacyJ = Utils.findRequiredViewAsType(source, R.id.privacy_jurisdiction, "field 'privacyJ'", TextView.class);
    target.phone_type = Utils.findRequiredViewAsType(source, R.id.phone_type, "field 'phone_type'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.tendinsv_demo_privacy_checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'OtherLogin'");
    viewOtherLogin = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OtherLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "method 'tvGetAuth'");
    viewGetAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvGetAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login_layout, "method 'wxLogin'");
    viewWxLogin = view;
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
    OneClickLoginFragment target = this.target;
    // A second unbind throws IllegalStateException; nulling the fields stops the fragment from
    // holding on to views after its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxBt = null;
    target.loginBt = null;
    target.numberTv = null;
    target.privacyTv = null;
    target.userJ = null;
    target.privacyJ = null;
    target.phone_type = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    viewOtherLogin.setOnClickListener(null);
    viewOtherLogin = null;
    viewGetAuth.setOnClickListener(null);
    viewGetAuth = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
  }
}
