/*
 * Assigns the code_input view of a SetPasswordFragment layout to its input field, throwing if the
 * id is missing or the view is not a CodeInput. unbind clears that field and may run only once; a
 * second call throws.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.codeinput.CodeInput;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  @UiThread
  public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'input'", CodeInput.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
  }
}
