/*
 * Connects the fragment's refresh layout and post list fields, and its send-post click, to views
 * in the inflated layout, and clears them on unbind.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View sendPostView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has another type, naming the field in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_post, "method 'sendPost'");
    sendPostView = view;
    // The debouncing listener drops rapid repeat taps before calling sendPost.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The click listener is removed so the view no longer refers to the fragment.
    sendPostView.setOnClickListener(null);
    sendPostView = null;
  }
}
