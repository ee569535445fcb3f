/*
 * Connects SendTypeFragment to its layout. Each of four rows is looked up by id and given a click
 * listener that calls the matching fragment method, and ll_temp_pwd is also stored as the
 * fragment's mTempPwdLayout. Every clicked view is kept in a field so unbind can detach its
 * listener and drop the fragment and view references.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SendTypeFragment_ViewBinding implements Unbinder {
  private SendTypeFragment target;

  private View tempPwdLayoutView;

  private View phoneView;

  private View bookView;

  private View codeView;

  @UiThread
  public SendTypeFragment_ViewBinding(final SendTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all four rows.
    view = Utils.findRequiredView(source, R.id.ll_temp_pwd, "field 'mTempPwdLayout' and method 'getTempPassword'");
    target.mTempPwdLayout = Utils.castView(view, R.id.ll_temp_pwd, "field 'mTempPwdLayout'", LinearLayout.class);
    tempPwdLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the one
    // just handled, so a double tap starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getTempPassword();
      }
    });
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
    SendTypeFragment target = this.target;
    // Guards against unbinding twice; the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTempPwdLayout = null;

    // Removing the listeners stops the views from keeping the fragment reachable through their
    // callbacks.
    tempPwdLayoutView.setOnClickListener(null);
    tempPwdLayoutView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
