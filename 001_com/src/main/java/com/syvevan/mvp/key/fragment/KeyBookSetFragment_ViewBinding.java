/*
 * Binds KeyBookSetFragment's view fields and click handlers to an inflated layout, and later
 * undoes the binding. The constructor looks up each required view by id, casts it to its field's
 * type, and wires five views to fragment methods through debouncing click listeners. It keeps
 * those five views so unbind can detach their listeners. unbind then clears the fragment's fields
 * and may be called only once.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyBookSetFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private KeyBookSetFragment target;

    private View beginValidView;

    private View showValidLayoutView;

    private View endValidView;

    private View keyRoleView;

    private View sendButtonView;

    @UiThread
    public KeyBookSetFragment_ViewBinding(final KeyBookSetFragment target, View source) {
        this.target = target;

        // Reused for each view that also needs a click listener, since those views are stored
        // separately for unbind.
        View view;
        // Throws if the id is absent or the view has a different type; the description string goes
        // into that error message.
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        // tv_key_role is both a field and a click target, so it is found once, then cast and given
        // a listener.
        view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
        target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
        keyRoleView = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled, so a quick double tap runs selectRole only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectRole();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
        target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
        beginValidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickBeginValid();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
        target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
        endValidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickEndValid();
            }
        });
        target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
        target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
        target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
        target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
        // The send button and the show-valid layout have no field on the fragment, only a click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendKeys'");
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendKeys();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
        showValidLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectValid();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KeyBookSetFragment target = this.target;
        // target is cleared on the first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its views after they are gone.
        target.mKeyName = null;
        target.mKeyRole = null;
        target.mBeginView = null;
        target.mEndView = null;
        target.mNote = null;
        target.mShowValid = null;
        target.mValid = null;
        target.mPickTimeLayout = null;
        target.mRecyclerView = null;

        // The listeners capture the fragment, so detaching them breaks the link from each view
        // back to it.
        keyRoleView.setOnClickListener(null);
        keyRoleView = null;
        beginValidView.setOnClickListener(null);
        beginValidView = null;
        endValidView.setOnClickListener(null);
        endValidView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        showValidLayoutView.setOnClickListener(null);
        showValidLayoutView = null;
    }
}
