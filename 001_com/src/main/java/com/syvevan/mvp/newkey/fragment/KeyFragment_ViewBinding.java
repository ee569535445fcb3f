/*
 * Connects KeyFragment's view fields to an inflated layout and routes clicks on twelve views to
 * the fragment's single onClick method. The constructor resolves every view by id in source and
 * assigns the typed fields. For each clickable view it also keeps the view in a private field and
 * attaches a debouncing listener. unbind reverses both steps: it nulls the fragment's fields, then
 * removes each listener through the kept views and drops them. A binding serves one fragment, and
 * unbind can succeed only once.
 */
package com.syvevan.mvp.newkey.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyFragment_ViewBinding implements Unbinder {
    private KeyFragment target;

    /**
     * Each clickable view is kept here so unbind can remove its listener. The views with ids
     * tv_bind_suo, tv_apply_for, tv_sq_ys and tv_app_help have no fragment field, so these fields
     * are the binding's only reference to them.
     */
    private View tvTitleQhmsView;
    private View tvKeyNameView;
    private View llSendKeyView;
    private View llGgmmView;
    private View llLongDoorView;
    private View llQrView;
    private View llParkingLockUpView;
    private View llParkingLockDownView;
    private View tvBindSuoView;
    private View tvApplyForView;
    private View tvSqYsView;
    private View tvAppHelpView;

    @UiThread
    public KeyFragment_ViewBinding(final KeyFragment target, View source) {
        this.target = target;

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.ivTitleDc = Utils.findRequiredViewAsType(source, R.id.iv_title_dc, "field 'ivTitleDc'", ImageView.class);
        target.tvTitleDl = Utils.findRequiredViewAsType(source, R.id.tv_title_dl, "field 'tvTitleDl'", TextView.class);
        View view;
        // Clickable views are fetched as plain Views first, because the listener is attached to
        // the plain view while castView fills the typed field. Both calls throw if the id is
        // missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_title_qhms, "field 'tvTitleQhms' and method 'onClick'");
        target.tvTitleQhms = Utils.castView(view, R.id.tv_title_qhms, "field 'tvTitleQhms'", TextView.class);
        tvTitleQhmsView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // re-enabled by a post to the view. Its enabled flag is shared by all such listeners, so
        // two views tapped almost at once produce one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this one handler, so KeyFragment.onClick must tell
                // them apart by the clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_key_name, "field 'tvKeyName' and method 'onClick'");
        target.tvKeyName = Utils.castView(view, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        tvKeyNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvKeyTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_key_time_end, "field 'tvKeyTimeEnd'", TextView.class);
        target.tvTimeSx = Utils.findRequiredViewAsType(source, R.id.tv_time_sx, "field 'tvTimeSx'", TextView.class);
        target.glKeyItems = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'glKeyItems'", GridLayout.class);
        // mCorpLine is bound without a cast, so a view of any type with this id is accepted.
        target.mCorpLine = Utils.findRequiredView(source, R.id.v_corp_line, "field 'mCorpLine'");
        target.mCorpItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_corp_items, "field 'mCorpItemsLayout'", GridLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.llKey = Utils.findRequiredViewAsType(source, R.id.ll_key, "field 'llKey'", LinearLayout.class);
        target.llKeyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_key_empty, "field 'llKeyEmpty'", LinearLayout.class);
        // iv_refresh_data is bound with no listener here, so any click handling for it must be set
        // up elsewhere.
        target.iv_refresh_data = Utils.findRequiredViewAsType(source, R.id.iv_refresh_data, "field 'iv_refresh_data'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_send_key, "field 'll_send_key' and method 'onClick'");
        target.ll_send_key = Utils.castView(view, R.id.ll_send_key, "field 'll_send_key'", LinearLayout.class);
        llSendKeyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vLlGgmm and the other v_ll_* fields are bound as plain Views with no listener, unlike
        // the clickable rows bound right after each of them.
        target.vLlGgmm = Utils.findRequiredView(source, R.id.v_ll_ggmm, "field 'vLlGgmm'");
        // The field llGgmm is bound to the id ll_gqmm. Because the field name and the id differ, a
        // text search for one will not find the other.
        view = Utils.findRequiredView(source, R.id.ll_gqmm, "field 'llGgmm' and method 'onClick'");
        target.llGgmm = Utils.castView(view, R.id.ll_gqmm, "field 'llGgmm'", LinearLayout.class);
        llGgmmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_ll_long_door = Utils.findRequiredView(source, R.id.v_ll_long_door, "field 'v_ll_long_door'");
        view = Utils.findRequiredView(source, R.id.ll_long_door, "field 'll_long_door' and method 'onClick'");
        target.ll_long_door = Utils.castView(view, R.id.ll_long_door, "field 'll_long_door'", LinearLayout.class);
        llLongDoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_ll_qr = Utils.findRequiredView(source, R.id.v_ll_qr, "field 'v_ll_qr'");
        view = Utils.findRequiredView(source, R.id.ll_qr, "field 'll_qr' and method 'onClick'");
        target.ll_qr = Utils.castView(view, R.id.ll_qr, "field 'll_qr'", LinearLayout.class);
        llQrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_ll_parking_lock_up = Utils.findRequiredView(source, R.id.v_ll_parking_lock_up, "field 'v_ll_parking_lock_up'");
        view = Utils.findRequiredView(source, R.id.ll_parking_lock_up, "field 'll_parking_lock_up' and method 'onClick'");
        target.ll_parking_lock_up = Utils.castView(view, R.id.ll_parking_lock_up, "field 'll_parking_lock_up'", LinearLayout.class);
        llParkingLockUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_ll_parking_lock_down = Utils.findRequiredView(source, R.id.v_ll_parking_lock_down, "field 'v_ll_parking_lock_down'");
        view = Utils.findRequiredView(source, R.id.ll_parking_lock_down, "field 'll_parking_lock_down' and method 'onClick'");
        target.ll_parking_lock_down = Utils.castView(view, R.id.ll_parking_lock_down, "field 'll_parking_lock_down'", LinearLayout.class);
        llParkingLockDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four views call onClick but fill no fragment field. The fragment sees them only
        // through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_bind_suo, "method 'onClick'");
        tvBindSuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_for, "method 'onClick'");
        tvApplyForView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sq_ys, "method 'onClick'");
        tvSqYsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app_help, "method 'onClick'");
        tvAppHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // This uses the same guard as the constructor's counterpart in the other binding. target
        // is taken into a local and this.target is nulled first, so a repeated unbind throws
        // IllegalStateException.
        KeyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field lets the fragment outlive its view hierarchy without keeping
        // the detached views reachable.
        target.rlTitle = null;
        target.ivTitleDc = null;
        target.tvTitleDl = null;
        target.tvTitleQhms = null;
        target.tvKeyName = null;
        target.tvKeyTimeEnd = null;
        target.tvTimeSx = null;
        target.glKeyItems = null;
        target.mCorpLine = null;
        target.mCorpItemsLayout = null;
        target.refreshLayout = null;
        target.llKey = null;
        target.llKeyEmpty = null;
        target.iv_refresh_data = null;
        target.ll_send_key = null;
        target.vLlGgmm = null;
        target.llGgmm = null;
        target.v_ll_long_door = null;
        target.ll_long_door = null;
        target.v_ll_qr = null;
        target.ll_qr = null;
        target.v_ll_parking_lock_up = null;
        target.ll_parking_lock_up = null;
        target.v_ll_parking_lock_down = null;
        target.ll_parking_lock_down = null;

        // Listeners are removed through the kept views because four of them have no fragment field
        // to reach them by. Clearing a listener also drops that listener's captured reference to
        // the fragment and to this binding.
        tvTitleQhmsView.setOnClickListener(null);
        tvTitleQhmsView = null;
        tvKeyNameView.setOnClickListener(null);
        tvKeyNameView = null;
        llSendKeyView.setOnClickListener(null);
        llSendKeyView = null;
        llGgmmView.setOnClickListener(null);
        llGgmmView = null;
        llLongDoorView.setOnClickListener(null);
        llLongDoorView = null;
        llQrView.setOnClickListener(null);
        llQrView = null;
        llParkingLockUpView.setOnClickListener(null);
        llParkingLockUpView = null;
        llParkingLockDownView.setOnClickListener(null);
        llParkingLockDownView = null;
        tvBindSuoView.setOnClickListener(null);
        tvBindSuoView = null;
        tvApplyForView.setOnClickListener(null);
        tvApplyForView = null;
        tvSqYsView.setOnClickListener(null);
        tvSqYsView = null;
        tvAppHelpView.setOnClickListener(null);
        tvAppHelpView = null;
    }
}
