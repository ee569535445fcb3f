/*
 * Connects the SMS-code screen's views to fields of VerificationCodeActivity and routes taps on
 * the resend view to checkPhoneAvailable. The constructor looks up each view by id under a root
 * view and keeps the one clickable view so unbind can detach its listener. unbind clears the
 * fields and throws if it is called a second time.
 */
package com.syvevan.mvp.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.utils.PhoneCode;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View sendCodeView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // The decor view is the search root, so the layout must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", PhoneCode.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mSendCode' and method 'checkPhoneAvailable'");
    target.mSendCode = Utils.castView(view, R.id.tv_get_auth, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to TextView to match checkPhoneAvailable's parameter.
        target.checkPhoneAvailable(Utils.castParam(v, "doClick", 0, "checkPhoneAvailable", 0, TextView.class));
      }
    });
    // titleBack gets no listener here; the activity attaches its own in initTitleBack.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'titleBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_code = null;
    target.tv_phone = null;
    target.mSendCode = null;
    target.titleBack = null;

    // Detaching the listener stops taps from reaching an activity whose fields are now null.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
