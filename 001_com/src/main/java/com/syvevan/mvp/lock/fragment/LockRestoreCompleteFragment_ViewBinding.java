/*
 * Routes clicks on the btn_back view of a LockRestoreCompleteFragment layout to its backHome
 * method through a debouncing click listener, and unbind removes that listener and forgets the
 * fragment.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockRestoreCompleteFragment_ViewBinding implements Unbinder {
  private LockRestoreCompleteFragment target;

  private View viewBack;

  @UiThread
  public LockRestoreCompleteFragment_ViewBinding(final LockRestoreCompleteFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backHome'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHome();
      }
    });
  }

  /**
   * The target field doubles as the bound flag, so a second call throws; removing the listener
   * stops the button from reaching the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
