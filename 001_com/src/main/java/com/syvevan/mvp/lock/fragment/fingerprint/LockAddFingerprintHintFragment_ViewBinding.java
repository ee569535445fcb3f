/*
 * Binds LockAddFingerprintHintFragment to its layout by finding tv_person_name in the root view
 * and assigning it to tvName. unbind clears the field and the stored fragment, and it may be
 * called only once.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddFingerprintHintFragment_ViewBinding implements Unbinder {
  private LockAddFingerprintHintFragment fragment;

  @UiThread
  public LockAddFingerprintHintFragment_ViewBinding(LockAddFingerprintHintFragment fragment,
      View source) {
    this.fragment = fragment;

    // Throws when the view is absent or is not a TextView, with the field name in the message.
    fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddFingerprintHintFragment fragment = this.fragment;
    if (fragment == null) {
      // Guards against a second unbind after the fragment reference was cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.tvName = null;
  }
}
