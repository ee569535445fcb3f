/*
 * Binds KeyBookFragment's list view and its next button from the inflated layout, and undoes both
 * in unbind.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyBookFragment_ViewBinding implements Unbinder {
  private KeyBookFragment target;

  /**
   * The button view is kept so that unbind can remove its click listener.
   */
  private View nextButton;

  @UiThread
  public KeyBookFragment_ViewBinding(final KeyBookFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_button, "method 'enterNext'");
    nextButton = view;
    // The debouncing listener drops a click that follows another too quickly, so enterNext cannot
    // post its event twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyBookFragment target = this.target;
    // unbind may run only once, because the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
