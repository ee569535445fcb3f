/*
 * Connects the activity's views and clicks by resource id, in the ButterKnife style. The
 * constructor finds the description text, the phone field and the login button, stores them in the
 * target's fields, and attaches debounced click listeners that call login and TitleBack. unbind
 * undoes this: it clears those fields and the listeners, and may run once per binding.
 */
package com.syvevan.mvp.mine.activity.changephone.codechange;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class NewPhoneOneActivity_ViewBinding implements Unbinder {
  private NewPhoneOneActivity target;

  private View viewLogin;

  private View viewTitleBack;

  @UiThread
  public NewPhoneOneActivity_ViewBinding(NewPhoneOneActivity target) {
    // Without an explicit root view, lookups start from the window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPhoneOneActivity_ViewBinding(final NewPhoneOneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    // One lookup fills both the mLogin field and the login click; the view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'TitleBack'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TitleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPhoneOneActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_describe = null;
    target.mPhone = null;
    target.mLogin = null;

    // Removing the listeners means the views no longer keep the target reachable through the click
    // callbacks.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
