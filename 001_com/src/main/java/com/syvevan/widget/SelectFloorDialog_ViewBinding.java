/*
 * Connects a SelectFloorDialog to its layout: it fills mRecyclerView and tv_title from the window
 * and routes clicks on the close icon to closeDialog through a debouncing listener. The dialog
 * calls ButterKnife.bind after setContentView, which reaches the one-argument constructor. unbind
 * clears those fields and the listener, and throws if called twice.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SelectFloorDialog_ViewBinding implements Unbinder {
    private SelectFloorDialog target;
    private View viewCloseDialog;

    @UiThread
    public SelectFloorDialog_ViewBinding(SelectFloorDialog target) {
        // Uses the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectFloorDialog_ViewBinding(final SelectFloorDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_floor_list, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_title=  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFloorDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tv_title=null;

        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;
    }
}
