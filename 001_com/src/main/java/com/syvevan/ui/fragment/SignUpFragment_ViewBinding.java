/*
 * Connects SignUpFragment's fields and click methods to views found in the inflated layout, and
 * undoes that link in unbind. The constructor looks up each required view and stores it on the
 * target. It then attaches debouncing click listeners that call checkPhoneAvailable, voiceCode and
 * signUp. The clicked views are also kept here so unbind can detach their listeners, and unbind
 * may run only once.
 */
package com.syvevan.ui.fragment;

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

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private SignUpFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewSendCode;

  private View viewVoiceCode;

  private View viewSignUp;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id, and the error message names the
    // field.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_signup_phone, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_signup_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_signup_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'checkPhoneAvailable'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    viewSendCode = view;
    // Further clicks are ignored until the main thread has finished handling this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to TextView to match checkPhoneAvailable's parameter.
        target.checkPhoneAvailable(Utils.castParam(v, "doClick", 0, "checkPhoneAvailable", 0, TextView.class));
      }
    });
    target.mClause = Utils.findRequiredViewAsType(source, R.id.tv_privacy_clause, "field 'mClause'", CheckBox.class);
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    target.mVoiceCode = view;
    viewVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceCode();
      }
    });
    // The sign-up button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'signUp'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mClause = null;
    target.mShowPwd = null;
    target.mVoiceCode = null;

    // Removing the listeners drops their references to the fragment.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewVoiceCode.setOnClickListener(null);
    viewVoiceCode = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
