/*
 * Finds the three type buttons, keeps each view so it can be detached later, and gives each a
 * DebouncingOnClickListener that calls the matching fragment method. Debouncing drops a click that
 * follows another too closely. Each listener holds the fragment, so unbind removes the listeners
 * as well as clearing the references; it clears target first and throws IllegalStateException when
 * called a second time.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddPasswordTypeFragment_ViewBinding implements Unbinder {
  private LockAddPasswordTypeFragment target;

  private View viewPasswordForever;

  private View viewPasswordTemporary;

  private View viewPasswordWarning;

  @UiThread
  public LockAddPasswordTypeFragment_ViewBinding(final LockAddPasswordTypeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_password_forever, "method 'foreverPassword'");
    viewPasswordForever = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.foreverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_temporary, "method 'temporaryPassword'");
    viewPasswordTemporary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.temporaryPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_warning, "method 'warningPassword'");
    viewPasswordWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.warningPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewPasswordForever.setOnClickListener(null);
    viewPasswordForever = null;
    viewPasswordTemporary.setOnClickListener(null);
    viewPasswordTemporary = null;
    viewPasswordWarning.setOnClickListener(null);
    viewPasswordWarning = null;
  }
}
