/*
 * Connects PostMoreReplyFragment's fields to views found by id under a root view, and later clears
 * them. The constructor fills the refresh layout, reply list, reply text field and send icon, and
 * each lookup fails if the id is missing or the view has the wrong type. A tap on the send icon
 * calls target.sendReply(). unbind() may run only once after construction: it nulls every bound
 * field and detaches the click listener, and a second call throws.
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

public class PostMoreReplyFragment_ViewBinding implements Unbinder {
    private PostMoreReplyFragment target;

    /**
     * Kept separately so unbind() can remove the click listener even after target.mSendReply has
     * been nulled.
     */
    private View sendReplyView;

    @UiThread
    public PostMoreReplyFragment_ViewBinding(final PostMoreReplyFragment target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mReplyText = Utils.findRequiredViewAsType(source, R.id.et_post_reply, "field 'mReplyText'", EditText.class);
        // The icon is looked up as a plain View first because the same view both fills mSendReply
        // and receives the click listener.
        view = Utils.findRequiredView(source, R.id.iv_send_reply, "field 'mSendReply' and method 'sendReply'");
        target.mSendReply = Utils.castView(view, R.id.iv_send_reply, "field 'mSendReply'", ImageView.class);
        sendReplyView = view;
        // Debouncing means taps arriving in quick succession do not each trigger sendReply().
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
        PostMoreReplyFragment target = this.target;
        // A null target means unbind() already ran, so repeated unbinding is reported instead of
        // silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mReplyText = null;
        target.mSendReply = null;

        // Removing the listener drops the anonymous class's reference to the fragment, which would
        // otherwise stay reachable from the view.
        sendReplyView.setOnClickListener(null);
        sendReplyView = null;
    }
}
