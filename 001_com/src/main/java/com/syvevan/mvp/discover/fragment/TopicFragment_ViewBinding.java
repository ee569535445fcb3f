/*
 * Attaches TopicFragment's two annotated view fields to their views in a layout and detaches them
 * again. The constructor fills both fields from source by id, and findRequiredViewAsType throws if
 * a view is missing or has the wrong type.
 */
package com.syvevan.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment fragment;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.fragment = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.fragment;
    // Clearing fragment first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
