/*
 * Connects LockAddFingerprintIngFragment to its layout. The constructor looks up six views by id
 * in the root view and assigns them to the fragment's image and text fields; unbind sets all six
 * back to null and can run only once. The fragment's initViews and updateInputTime use these
 * fields, so they must run between binding and unbinding.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddFingerprintIngFragment_ViewBinding implements Unbinder {
  private LockAddFingerprintIngFragment fragment;

  @UiThread
  public LockAddFingerprintIngFragment_ViewBinding(LockAddFingerprintIngFragment fragment,
      View source) {
    this.fragment = fragment;

    // Each lookup throws if the id is missing or the view has another type, naming the field, so a
    // layout mismatch shows up at bind time rather than as a later null.
    fragment.ivFingerPrinting = Utils.findRequiredViewAsType(source, R.id.iv_finger_printing, "field 'ivFingerPrinting'", ImageView.class);
    fragment.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
    fragment.tvName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvName'", TextView.class);
    fragment.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    fragment.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    fragment.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddFingerprintIngFragment fragment = this.fragment;
    if (fragment == null) {
      // A repeated unbind is rejected because the first one cleared fragment.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.ivFingerPrinting = null;
    fragment.ivCursor = null;
    fragment.tvName = null;
    fragment.tvHint1 = null;
    fragment.tvHint2 = null;
    fragment.tvTime = null;
  }
}
