/*
 * Binds KeyBookSendFragment's list view from the inflated layout and clears it again in unbind.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyBookSendFragment_ViewBinding implements Unbinder {
  private KeyBookSendFragment target;

  @UiThread
  public KeyBookSendFragment_ViewBinding(KeyBookSendFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the layout has no view with this id or its type
    // differs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBookSendFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
