/*
 * Connects SendTypeFragment's three click targets to enterSendByPhone, enterSendByBook and
 * enterSendByCode, and undoes that on unbind. The constructor looks up each required view in the
 * inflated layout, keeps a reference to it, and sets a debouncing click listener that calls the
 * matching fragment method. unbind may run only once; afterwards the target and the stored views
 * are cleared.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SendTypeFragment_ViewBinding implements Unbinder {
  private SendTypeFragment target;

  /**
   * The views are held only so unbind can remove their listeners.
   */
  private View phoneView;

  private View bookView;

  private View codeView;

  @UiThread
  public SendTypeFragment_ViewBinding(final SendTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the method in its message, if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'enterSendByPhone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSendByPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book, "method 'enterSendByBook'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSendByBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'enterSendByCode'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterSendByCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
