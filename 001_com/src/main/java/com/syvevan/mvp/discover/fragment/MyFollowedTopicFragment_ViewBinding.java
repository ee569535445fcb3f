/*
 * Links MyFollowedTopicFragment's refresh layout and list fields to the views with ids
 * swipe_refresh_layout and rv_list inside a given root view, and clears them again when unbound.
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

public class MyFollowedTopicFragment_ViewBinding implements Unbinder {
  private MyFollowedTopicFragment target;

  @UiThread
  public MyFollowedTopicFragment_ViewBinding(MyFollowedTopicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong class, and the quoted
    // field name appears in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowedTopicFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
