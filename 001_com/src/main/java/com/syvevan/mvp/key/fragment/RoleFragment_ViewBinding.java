/*
 * Wires RoleFragment's role list: the constructor finds rv_role_list in the inflated view and
 * stores it on the fragment, and unbind clears it again.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class RoleFragment_ViewBinding implements Unbinder {
  private RoleFragment target;

  @UiThread
  public RoleFragment_ViewBinding(RoleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_role_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleFragment target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
