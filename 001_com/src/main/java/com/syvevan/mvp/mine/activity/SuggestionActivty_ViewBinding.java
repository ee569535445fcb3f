/*
 * Binds SuggestionActivty's title text and its three option rows to views found by id, and wires
 * the back icon to onBack. The one-argument constructor searches the window's decor view. unbind
 * reverses all of this and may be called only once.
 */
package com.syvevan.mvp.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SuggestionActivty_ViewBinding implements Unbinder {
    private SuggestionActivty target;

    private View backView;

    @UiThread
    public SuggestionActivty_ViewBinding(SuggestionActivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionActivty_ViewBinding(final SuggestionActivty target, View view) {
        this.target = target;

        // Each lookup is required, so a layout that lacks any of these ids fails here instead of
        // later with a null field.
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_submit_order = Utils.findRequiredViewAsType(view, R.id.rl_submit_order, "field 'rl_submit_order'", RelativeLayout.class);
        target.rl_mail = Utils.findRequiredViewAsType(view, R.id.rl_mail, "field 'rl_mail'", RelativeLayout.class);
        target.rl_service = Utils.findRequiredViewAsType(view, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);

        backView = Utils.findRequiredView(view, R.id.iv_title_back, "method 'onBack'");
        // The debouncing listener drops rapid repeat taps, so one double tap does not trigger
        // onBack twice.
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
        SuggestionActivty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw the exception above.
        this.target = null;

        target.tv_title = null;
        target.rl_submit_order = null;
        target.rl_mail = null;
        target.rl_service = null;

        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
