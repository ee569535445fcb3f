/*
 * Connects FindPasswordFragment to its layout: it looks up each view by id, assigns it to the
 * fragment's fields, and routes debounced clicks on the send-code, voice-code and reset views to
 * checkPhone, voiceCode and reset. It keeps the three clicked views so unbind can detach their
 * listeners and null every field.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FindPasswordFragment target;

  /**
   * These three view fields hold the send-code, voice-code and reset views so unbind can remove
   * their listeners.
   */
  private View view2131297385;

  private View view2131297436;

  private View view2131296392;

  /**
   * The required lookups fail if an id is missing from the layout or has the wrong type, so the
   * layout and fragment fields must stay in step.
   */
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'mSendCode' and method 'checkPhone'");
    target.mSendCode = Utils.castView(view, R.id.btn_send_code, "field 'mSendCode'", TextView.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to TextView to match checkPhone's parameter.
        target.checkPhone(Utils.castParam(v, "doClick", 0, "checkPhone", 0, TextView.class));
      }
    });
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.show_pwd, "field 'mShowPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    target.mVoiceCode = view;
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mShowPwd = null;
    target.mVoiceCode = null;

    // Listeners are removed so the views no longer call back into the unbound fragment.
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
