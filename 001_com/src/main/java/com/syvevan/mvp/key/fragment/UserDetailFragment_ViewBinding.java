/*
 * Connects UserDetailFragment's annotated fields and click handlers to the views of its layout.
 * The constructor finds each id in source, casts the view and stores it in the fragment's field.
 * It also attaches click listeners that call freezeAccount and removeKey. unbind undoes all of
 * this once, using the two clickable views kept in fields to detach their listeners.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private UserDetailFragment target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View freezeAccountView;

    private View removeKeyView;

    @UiThread
    public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // type; the string names the field in that error.
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
        target.mSenderTag = Utils.findRequiredViewAsType(source, R.id.tv_sender_tag, "field 'mSenderTag'", TextView.class);
        target.mSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'mSender'", TextView.class);
        target.mRoleView = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRoleView'", TextView.class);
        target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
        target.mOperateBar = Utils.findRequiredViewAsType(source, R.id.rl_operate_bar, "field 'mOperateBar'", RelativeLayout.class);
        // One lookup serves both the field and the click method, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_freeze_account, "field 'mFreezeAccount' and method 'freezeAccount'");
        target.mFreezeAccount = Utils.castView(view, R.id.tv_freeze_account, "field 'mFreezeAccount'", TextView.class);
        freezeAccountView = view;
        // DebouncingOnClickListener ignores repeated taps that come in quick succession, so a
        // burst of taps sends one freeze or unfreeze request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.freezeAccount();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // The fragment has no field for tv_remove_key; the view is found only to attach the
        // removeKey listener.
        view = Utils.findRequiredView(source, R.id.tv_remove_key, "method 'removeKey'");
        removeKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeKey();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the guard above.
        this.target = null;

        // Nulling the fields drops the fragment's view references; setRefreshing checks
        // mRefreshLayout for null because of this.
        target.mUserAvatar = null;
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

        // Removing the listeners stops the views from holding the fragment through them.
        freezeAccountView.setOnClickListener(null);
        freezeAccountView = null;
        removeKeyView.setOnClickListener(null);
        removeKeyView = null;
    }
}
