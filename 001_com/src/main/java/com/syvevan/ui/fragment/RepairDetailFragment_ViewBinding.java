/*
 * Connects RepairDetailFragment to its layout. The constructor looks up nine views by id with
 * required-view lookups and assigns each to the matching public field on the fragment, and unbind
 * nulls the same nine fields. No listeners are set here, so unbind has only field references to
 * release.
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

public class RepairDetailFragment_ViewBinding implements Unbinder {
	private RepairDetailFragment target;

	@UiThread
	public RepairDetailFragment_ViewBinding(RepairDetailFragment target, View source) {
		this.target = target;

		// Each lookup throws an exception naming the field if the id is missing from the layout or
		// the view has a different type, so the layout must contain all nine ids with the expected
		// types.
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
		RepairDetailFragment target = this.target;
		// Guards against a second unbind: target is nulled right after this check, so a repeat
		// call throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
