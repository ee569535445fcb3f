/*
 * Binds UserDetailFragment's annotated view fields from the inflated layout, attaches its two
 * click handlers, and clears both on unbind. The constructor assigns each field through
 * findRequiredViewAsType, which checks both that the view exists and that it has the expected
 * type. The freeze view is both a field and a click target, so it is looked up once and then cast
 * for the field. unbind nulls the target first, so a repeat call throws, then clears every bound
 * field and detaches both listeners.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  /**
   * Click views are kept here so unbind can still reach them to remove listeners after the
   * fragment's fields are cleared.
   */
  private View freezeAccountView;

  /**
   * The delete view has no field in the fragment, so this is its only reference.
   */
  private View deleteAccountView;

  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'mUserStatus'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mSenderTag = Utils.findRequiredViewAsType(source, R.id.tv_sender_tag, "field 'mSenderTag'", TextView.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'mSender'", TextView.class);
    target.mRoleView = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRoleView'", TextView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mOperateBar = Utils.findRequiredViewAsType(source, R.id.rl_operate_bar, "field 'mOperateBar'", RelativeLayout.class);
    // One lookup serves both the field and the listener, so castView checks the type of the same
    // view that receives the click handler.
    view = Utils.findRequiredView(source, R.id.tv_freeze_account, "field 'mFreezeAccount' and method 'freezeAccount'");
    target.mFreezeAccount = Utils.castView(view, R.id.tv_freeze_account, "field 'mFreezeAccount'", TextView.class);
    freezeAccountView = view;
    // DebouncingOnClickListener forwards to freezeAccount and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.freezeAccount();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'deleteAccount'");
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the fragment's fields are cleared
    // through the copy.
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the destroyed views; using any of them
    // afterwards would hit null.
    target.mUserAvatar = null;
    target.mUserStatus = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mSenderTag = null;
    target.mSender = null;
    target.mRoleView = null;
    target.mValid = null;
    target.mOperateBar = null;
    target.mFreezeAccount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    freezeAccountView.setOnClickListener(null);
    freezeAccountView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
  }
}
