/*
 * Connects VerificationCodeCodeChangeActivity's views to its fields by id and routes taps on
 * tv_get_auth, through a debouncing listener, to checkPhoneAvailable. The constructor looks up all
 * four views and keeps the clickable one so unbind can detach its listener. unbind nulls the
 * target's view fields and the kept view; a second call throws because target is already cleared.
 */
package com.syvevan.mvp.mine.activity.changephone.codechange;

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

public class VerificationCodeCodeChangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the bindings as released.
   */
  private VerificationCodeCodeChangeActivity target;

  private View getAuthView;

  @UiThread
  public VerificationCodeCodeChangeActivity_ViewBinding(VerificationCodeCodeChangeActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeCodeChangeActivity_ViewBinding(final VerificationCodeCodeChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type.
    target.phone_code = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phone_code'", PhoneCode.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mSendCode' and method 'checkPhoneAvailable'");
    target.mSendCode = Utils.castView(view, R.id.tv_get_auth, "field 'mSendCode'", TextView.class);
    getAuthView = view;
    // The debouncing listener drops a tap that follows another too closely, so rapid taps do not
    // fire repeated code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkPhoneAvailable(Utils.castParam(v, "doClick", 0, "checkPhoneAvailable", 0, TextView.class));
      }
    });
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'titleBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeCodeChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_code = null;
    target.tv_phone = null;
    target.mSendCode = null;
    target.titleBack = null;

    // Detaching the listener stops a late click from calling into the released activity.
    getAuthView.setOnClickListener(null);
    getAuthView = null;
  }
}
