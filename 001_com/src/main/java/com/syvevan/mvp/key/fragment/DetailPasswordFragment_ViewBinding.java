/*
 * Connects DetailPasswordFragment's list field to its view. The constructor looks up
 * rv_detail_list in the source view and requires it to be a RecyclerView, and unbind clears the
 * field again.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailPasswordFragment_ViewBinding implements Unbinder {
  private DetailPasswordFragment target;

  @UiThread
  public DetailPasswordFragment_ViewBinding(DetailPasswordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailPasswordFragment target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
