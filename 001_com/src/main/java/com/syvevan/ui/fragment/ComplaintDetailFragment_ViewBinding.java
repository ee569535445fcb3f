/*
 * Links ComplaintDetailFragment's annotated fields to views found by id in the inflated layout,
 * and clears them again. The constructor assigns all nine fields at once. unbind nulls those
 * fields and drops the target, so a second call is rejected.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.ninegridimageview.NineGridImageView;

public class ComplaintDetailFragment_ViewBinding implements Unbinder {
  private ComplaintDetailFragment target;

  @UiThread
  public ComplaintDetailFragment_ViewBinding(ComplaintDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and its message names the field.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mNineGridView = Utils.findRequiredViewAsType(source, R.id.ngv_photo, "field 'mNineGridView'", NineGridImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
    target.mReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'mReplyDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintDetailFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later call to unbind on this object hits the guard
    // above.
    this.target = null;

    target.mAddress = null;
    target.mContent = null;
    target.mNineGridView = null;
    target.mDate = null;
    target.mTag = null;
    target.mStatus = null;
    target.mReplyLayout = null;
    target.mReply = null;
    target.mReplyDate = null;
  }
}
