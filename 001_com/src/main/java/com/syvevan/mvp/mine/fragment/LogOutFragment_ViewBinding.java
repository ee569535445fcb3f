/*
 * Binds LogOutFragment's phone, code and send-button fields and routes clicks on the send, voice
 * and reset buttons to the fragment's methods. The constructor finds each required view, assigns
 * fields, and attaches a debouncing click listener that calls the matching method. The clicked
 * views are kept so that unbind can detach their listeners. unbind then nulls the fragment's
 * fields and the held references.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LogOutFragment_ViewBinding implements Unbinder {
  private LogOutFragment fragment;

  /**
   * Kept only so unbind can remove the click listener it set on each view.
   */
  private View sendCodeView;

  private View voiceCodeView;

  private View resetPhoneView;

  @UiThread
  public LogOutFragment_ViewBinding(final LogOutFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mPhoneNumber'", TextView.class);
    fragment.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    // One lookup serves both the mSendCode field and the sendCode click handler; castView then
    // checks that the view is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
    fragment.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    // Butter Knife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession, so a double tap calls sendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    fragment.mVoiceCode = view;
    voiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.voiceCode();
      }
    });
    // The reset button has no field in the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_reset_phone, "method 'resetPhone'");
    resetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.resetPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogOutFragment fragment = this.fragment;
    // The held fragment is nulled just below, so a second unbind throws here instead of running
    // twice.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mPhoneNumber = null;
    fragment.mCode = null;
    fragment.mSendCode = null;
    fragment.mVoiceCode = null;

    // Removing the listeners stops them from calling into a fragment whose views are no longer
    // bound.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    resetPhoneView.setOnClickListener(null);
    resetPhoneView = null;
  }
}
