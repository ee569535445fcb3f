/*
 * Fills in the fragment's RecyclerView field from the rv_list view, failing with the field's name
 * when that view is missing or of another type. unbind clears the field and throws
 * IllegalStateException if called a second time.
 */
package com.syvevan.mvp.lock.fragment.log;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockLogFragment_ViewBinding implements Unbinder {
  private LockLogFragment target;

  @UiThread
  public LockLogFragment_ViewBinding(LockLogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
