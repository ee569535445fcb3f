/*
 * Wires WXBindingPhoneFragment to its inflated layout: looks up each required view, stores it in
 * the matching fragment field, and routes taps on the send-code, voice-code and finish buttons to
 * sendCode, voiceCode and binding. unbind undoes all of it, clearing the fields and listeners.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class WXBindingPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WXBindingPhoneFragment target;

  private View sendCodeView;

  private View voiceCodeView;

  private View bindingFinishView;

  @UiThread
  public WXBindingPhoneFragment_ViewBinding(final WXBindingPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_wx_avatar, "field 'mAvatar'", ImageView.class);
    target.mSayHi = Utils.findRequiredViewAsType(source, R.id.tv_say_hi, "field 'mSayHi'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_binding_phone, "field 'mPhoneNumber'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_binding_code, "field 'mCode'", EditText.class);
    // One lookup serves both the mSendCode field and the click listener; the lookup throws if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores taps that come too close after an earlier one, so a rapid
    // double tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    target.mVoiceCode = view;
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding_finish, "method 'binding'");
    bindingFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.binding();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXBindingPhoneFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mSayHi = null;
    target.mPhoneNumber = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mVoiceCode = null;

    // Removing the listeners stops the views from holding callbacks that point at the fragment.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    bindingFinishView.setOnClickListener(null);
    bindingFinishView = null;
  }
}
