/*
 * Binds RoleFragment's RecyclerView from the inflated layout and clears it on unbind. A second
 * unbind throws IllegalStateException because the first call nulls the target.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class RoleFragment_ViewBinding implements Unbinder {
  private RoleFragment target;

  @UiThread
  public RoleFragment_ViewBinding(RoleFragment target, View source) {
    this.target = target;

    // Binding fails if the layout has no rv_role_list id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_role_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
