/*
 * Binds ModPhoneFragment's views and click handlers from an inflated layout and releases them on
 * unbind. The constructor looks up three EditTexts, the send-code TextView and the voice-code
 * view, and assigns them to the fragment's fields. It also wires clicks on send-code, voice-code
 * and reset-phone to sendCode, voiceCode and resetPhone through debounced listeners. The three
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ModPhoneFragment_ViewBinding implements Unbinder {
  private ModPhoneFragment target;

  private View view2131296850;

  private View view2131296880;

  private View view2131296316;

  @UiThread
  public ModPhoneFragment_ViewBinding(final ModPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the layout, so a layout lacking any
    // of these ids fails at binding time.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'mPhoneNumber'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mSendCode' and method 'sendCode'");
    target.mSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mSendCode'", TextView.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_code, "field 'mVoiceCode' and method 'voiceCode'");
    target.mVoiceCode = view;
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.voiceCode();
      }
    });
    // The reset button only gets a listener; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_reset_phone, "method 'resetPhone'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException. The fragment's
    // view fields are then nulled and the click listeners detached, so neither side keeps holding
    // the old views.
    ModPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mPassword = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mVoiceCode = null;

    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
