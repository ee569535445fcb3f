/*
 * Attaches PostMineListFragment's SwipeRefreshLayout and RecyclerView from the inflated layout and
 * detaches them later. The constructor resolves each view by id and fails if a view is absent or
 * has the wrong type. unbind clears the target first and then both fields, so calling it a second
 * time throws IllegalStateException.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PostMineListFragment_ViewBinding implements Unbinder {
  private PostMineListFragment target;

  @UiThread
  public PostMineListFragment_ViewBinding(PostMineListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
