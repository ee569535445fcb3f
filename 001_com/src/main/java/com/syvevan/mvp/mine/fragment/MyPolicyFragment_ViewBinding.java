/*
 * Binds MyPolicyFragment's refresh layout and list by id, failing at bind time if either is absent
 * or of the wrong type, and clears both on unbind.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MyPolicyFragment_ViewBinding implements Unbinder {
  private MyPolicyFragment fragment;

  @UiThread
  public MyPolicyFragment_ViewBinding(MyPolicyFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * A repeat unbind throws; there are no listeners to detach because this screen binds no click
   * handlers.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPolicyFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
