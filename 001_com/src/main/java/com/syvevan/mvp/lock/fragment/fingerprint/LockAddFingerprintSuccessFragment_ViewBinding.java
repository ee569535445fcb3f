/*
 * Binds LockAddFingerprintSuccessFragment to its layout. The constructor finds et_desc for etDesc
 * and six finger label views, and keeps each label view in its own field. Each label gets a
 * debounced click listener that forwards the tapped view to fragment.setText. unbind clears
 * etDesc, removes all six listeners and drops the view references, so the views stop calling into
 * the fragment; it can run only once.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddFingerprintSuccessFragment_ViewBinding implements Unbinder {
  private LockAddFingerprintSuccessFragment fragment;

  /**
   * Kept so that unbind can remove this view's listener; the other five view fields serve the same
   * purpose.
   */
  private View rightThumbView;

  private View rightIndexFingerView;

  private View rightMiddleFingerView;

  private View leftThumbView;

  private View leftIndexFingerView;

  private View leftMiddleFingerView;

  @UiThread
  public LockAddFingerprintSuccessFragment_ViewBinding(
      final LockAddFingerprintSuccessFragment fragment, View source) {
    this.fragment = fragment;

    // One local variable is reused for each of the six label lookups in turn.
    View view;
    fragment.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_thumb, "method 'setText'");
    rightThumbView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one was handled, so a
    // fast double tap sets the text only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to TextView for setText, and throws with the method and
        // parameter named if it is not one.
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    // Same pattern for the right index finger label; every listener calls the same fragment
    // method, which reads the tapped label's own text.
    view = Utils.findRequiredView(source, R.id.tv_right_index_finger, "method 'setText'");
    rightIndexFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_middle_finger, "method 'setText'");
    rightMiddleFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_thumb, "method 'setText'");
    leftThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_index_finger, "method 'setText'");
    leftIndexFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_middle_finger, "method 'setText'");
    leftMiddleFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setText(Utils.castParam(v, "doClick", 0, "setText", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddFingerprintSuccessFragment fragment = this.fragment;
    if (fragment == null) {
      // Reached on a second unbind, because the first call set fragment to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.etDesc = null;

    // Each listener holds the fragment, so removing it stops the view from keeping the fragment
    // reachable.
    rightThumbView.setOnClickListener(null);
    rightThumbView = null;
    rightIndexFingerView.setOnClickListener(null);
    rightIndexFingerView = null;
    rightMiddleFingerView.setOnClickListener(null);
    rightMiddleFingerView = null;
    leftThumbView.setOnClickListener(null);
    leftThumbView = null;
    leftIndexFingerView.setOnClickListener(null);
    leftIndexFingerView = null;
    leftMiddleFingerView.setOnClickListener(null);
    leftMiddleFingerView = null;
  }
}
