/*
 * Connects BindHintFragment's two button fields to views in the given root and sends their clicks
 * to gotoNextView and timeoutBack. The constructor does every lookup and attaches every listener.
 * unbind undoes this once, clearing the fragment's fields and the click listeners so the view tree
 * no longer refers to the fragment.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class BindHintFragment_ViewBinding implements Unbinder {
  private BindHintFragment target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View viewBtnNext;

  private View viewBtnBack;

  @UiThread
  public BindHintFragment_ViewBinding(final BindHintFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method for the error raised when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gotoNextView'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // A debouncing listener drops clicks that arrive in quick succession, so one tap doesn't open
    // the scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'timeoutBack'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeoutBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindHintFragment target = this.target;
    // The target is nulled just below, so a second unbind call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnBack = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
