/*
 * Connects PostDetailFragment's refresh layout, reply list, reply text field and send icon to
 * views in its layout, and routes clicks on the send icon to sendReply. Each lookup fails if the
 * id is missing or the view has the wrong type. The send icon's view is kept so unbind can remove
 * its listener. unbind may run only once, throwing on a repeat call, and nulls all four fields.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PostDetailFragment_ViewBinding implements Unbinder {
  private PostDetailFragment target;

  private View viewSendReply;

  @UiThread
  public PostDetailFragment_ViewBinding(final PostDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mReplyText = Utils.findRequiredViewAsType(source, R.id.et_post_reply, "field 'mReplyText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send_reply, "field 'mSendReply' and method 'sendReply'");
    target.mSendReply = Utils.castView(view, R.id.iv_send_reply, "field 'mSendReply'", ImageView.class);
    viewSendReply = view;
    // The debouncing listener ignores clicks that come too soon after one it has handled, so a
    // quick double tap calls sendReply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendReply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mReplyText = null;
    target.mSendReply = null;

    viewSendReply.setOnClickListener(null);
    viewSendReply = null;
  }
}
