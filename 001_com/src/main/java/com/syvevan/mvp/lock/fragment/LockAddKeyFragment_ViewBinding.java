/*
 * Wires the three add-key buttons of LockAddKeyFragment to its click methods. The fragment stores
 * none of these views, so the constructor keeps each button here. unbind removes all three
 * listeners and drops the references. Because the target is nulled, a second unbind throws.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddKeyFragment_ViewBinding implements Unbinder {
  private LockAddKeyFragment target;

  private View viewBtnAddKeyFingerprint;

  private View viewBtnAddKeyPassword;

  private View viewBtnAddKeyCard;

  @UiThread
  public LockAddKeyFragment_ViewBinding(final LockAddKeyFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the method named in the message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_add_key_fingerprint, "method 'addKeyOfFingerprint'");
    viewBtnAddKeyFingerprint = view;
    // Debouncing ignores a second tap that follows right after the first, so the host isn't asked
    // to navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfFingerprint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_key_password, "method 'addKeyOfPassword'");
    viewBtnAddKeyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_key_card, "method 'addKeyOfCard'");
    viewBtnAddKeyCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addKeyOfCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the check above catches a repeated call.
    this.target = null;

    // Removing the listeners drops the references from the buttons back to the fragment.
    viewBtnAddKeyFingerprint.setOnClickListener(null);
    viewBtnAddKeyFingerprint = null;
    viewBtnAddKeyPassword.setOnClickListener(null);
    viewBtnAddKeyPassword = null;
    viewBtnAddKeyCard.setOnClickListener(null);
    viewBtnAddKeyCard = null;
  }
}
