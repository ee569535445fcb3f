/*
 * Connects AddFriendListActivty to its layout. The constructor looks up the three required views
 * by id, stores them in the activity's fields, and wires the back icon to onBack through a
 * debouncing click listener. unbind reverses this by clearing the fields and detaching the
 * listener, and it may run only once.
 */
package com.syvevan.mvp.share.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.refreshview.CustomRefreshView;

public class AddFriendListActivty_ViewBinding implements Unbinder {
    private AddFriendListActivty target;

    private View backView;

    @UiThread
    public AddFriendListActivty_ViewBinding(AddFriendListActivty target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendListActivty_ViewBinding(final AddFriendListActivty target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recycler_share_friend = Utils.findRequiredViewAsType(source, R.id.rv_floor_info, "field 'recycler_share_friend'", CustomRefreshView.class);
        target.tv_no_friend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tv_no_friend'", TextView.class);

        // The view is kept in a field so that unbind can detach its listener.
        backView = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendListActivty target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.recycler_share_friend = null;
        target.tv_no_friend = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
