/*
 * Wires the single start button of FaceRegisterFragment to its startRegister method through a
 * debouncing click listener. No view fields are set on the fragment. unbind detaches the listener
 * and throws if it is called a second time.
 */
package com.syvevan.mvp.face.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FaceRegisterFragment_ViewBinding implements Unbinder {
  private FaceRegisterFragment target;

  private View startRegisterView;

  @UiThread
  public FaceRegisterFragment_ViewBinding(final FaceRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start_register, "method 'startRegister'");
    startRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields need clearing, so target is checked and nulled directly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the anonymous class that holds the fragment.
    startRegisterView.setOnClickListener(null);
    startRegisterView = null;
  }
}
