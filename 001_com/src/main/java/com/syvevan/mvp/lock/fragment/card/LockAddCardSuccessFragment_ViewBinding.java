/*
 * Wires LockAddCardSuccessFragment to its layout: the constructor finds et_desc in the root view
 * and stores it in etDesc, and unbind drops that reference so the fragment no longer holds the
 * view.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddCardSuccessFragment_ViewBinding implements Unbinder {
  private LockAddCardSuccessFragment fragment;

  @UiThread
  public LockAddCardSuccessFragment_ViewBinding(LockAddCardSuccessFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if et_desc is missing or is not an EditText.
    fragment.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddCardSuccessFragment fragment = this.fragment;
    if (fragment == null) {
      // Reached on a repeated unbind, because the first call set fragment to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.etDesc = null;
  }
}
