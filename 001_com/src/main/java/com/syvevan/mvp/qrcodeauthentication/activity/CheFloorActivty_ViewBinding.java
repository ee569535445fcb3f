/*
 * Connects CheFloorActivty's four annotated view fields and its back handler to views in the
 * layout, and detaches them again in unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Each lookup is required, so a
 * layout missing one of these ids fails while binding rather than later, when a field is used.
 */
package com.syvevan.mvp.qrcodeauthentication.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class CheFloorActivty_ViewBinding implements Unbinder {
    private CheFloorActivty target;

    private View titleBackView;

    @UiThread
    public CheFloorActivty_ViewBinding(CheFloorActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheFloorActivty_ViewBinding(final CheFloorActivty target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
        target.rv_floor_info = Utils.findRequiredViewAsType(source, R.id.rv_floor_info, "field 'rv_floor_info'", RecyclerView.class);
        target.up_user_info = Utils.findRequiredViewAsType(source, R.id.up_user_info, "field 'up_user_info'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
        titleBackView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so a quick double tap runs onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheFloorActivty target = this.target;
        // target is cleared on the first call, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_community_name = null;
        target.rv_floor_info = null;
        target.up_user_info = null;

        // Removing the listener drops the back view's reference to the activity, which the
        // listener holds through target.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
