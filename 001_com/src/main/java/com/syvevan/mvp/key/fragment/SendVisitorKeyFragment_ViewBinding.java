/*
 * Looks up the phone number field and send button in the inflated view and assigns them to the
 * fragment; unbind nulls both and refuses a second call.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SendVisitorKeyFragment_ViewBinding implements Unbinder {
  private SendVisitorKeyFragment target;

  @UiThread
  public SendVisitorKeyFragment_ViewBinding(SendVisitorKeyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails here rather than later.
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mSendKeyButton = Utils.findRequiredViewAsType(source, R.id.btn_send_key, "field 'mSendKeyButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendVisitorKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberView = null;
    target.mSendKeyButton = null;
  }
}
