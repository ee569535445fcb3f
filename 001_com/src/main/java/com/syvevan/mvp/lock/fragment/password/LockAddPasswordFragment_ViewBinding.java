/*
 * Fills in the fragment's hint text view and its password and remark edit texts from the inflated
 * view. findRequiredViewAsType throws, naming the field, when a view is missing or of another
 * type. unbind nulls all three fields and throws IllegalStateException when called a second time.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddPasswordFragment_ViewBinding implements Unbinder {
  private LockAddPasswordFragment target;

  @UiThread
  public LockAddPasswordFragment_ViewBinding(LockAddPasswordFragment target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.etPassword = null;
    target.etDesc = null;
  }
}
