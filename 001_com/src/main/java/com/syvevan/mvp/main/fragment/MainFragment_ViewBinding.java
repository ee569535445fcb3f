/*
 * Wires MainFragment to its layout in the same way as the other key-list bindings. The constructor
 * stores seven views into fragment fields and attaches listeners to five views, three of which are
 * also fields. Taps call openBluetoothSettings, openLocationError, requestLocationPermission,
 * showAddMenu and openHelper. This class keeps each clickable view, so unbind can clear its
 * listener after nulling the fragment's fields. A repeated unbind throws.
 */
package com.syvevan.mvp.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    private View viewTvBluetoothError;

    private View viewTvLocationError;

    private View viewTvLocationPermission;

    /**
     * Add-lock and check-question are click-only views with no fragment field, so these are the
     * only references that let unbind remove their listeners.
     */
    private View viewIvAddLock;

    private View viewTvCheckQuestion;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // These lookups throw if an id is absent from the layout or the view has the wrong type,
        // so a mismatch fails when binding, not at first access.
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'mRecyclerView'", RecyclerView.class);
        target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
        // A view used as both field and click target is found once, cast into the field and then
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
        target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
        viewTvBluetoothError = view;
        // The debouncing listener ignores clicks until its posted re-enable runs on the main
        // thread, so a rapid double tap triggers openBluetoothSettings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBluetoothSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_error, "field 'mLocationError' and method 'openLocationError'");
        target.mLocationError = Utils.castView(view, R.id.tv_location_error, "field 'mLocationError'", TextView.class);
        viewTvLocationError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLocationError();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_permission, "field 'mLocationPermission' and method 'requestLocationPermission'");
        target.mLocationPermission = Utils.castView(view, R.id.tv_location_permission, "field 'mLocationPermission'", TextView.class);
        viewTvLocationPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestLocationPermission();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_lock, "method 'showAddMenu'");
        viewIvAddLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only showAddMenu receives the clicked view. The other handlers take no argument.
                target.showAddMenu(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_question, "method 'openHelper'");
        viewTvCheckQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openHelper();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // target is nulled before any clearing, so a second call throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the fragment's hold on views of the destroyed hierarchy. The
        // listener removals below drop each anonymous class's reference to target.
        target.mHeaderLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.popWindowBg = null;
        target.mBluetoothError = null;
        target.mLocationError = null;
        target.mLocationPermission = null;

        viewTvBluetoothError.setOnClickListener(null);
        viewTvBluetoothError = null;
        viewTvLocationError.setOnClickListener(null);
        viewTvLocationError = null;
        viewTvLocationPermission.setOnClickListener(null);
        viewTvLocationPermission = null;
        viewIvAddLock.setOnClickListener(null);
        viewIvAddLock = null;
        viewTvCheckQuestion.setOnClickListener(null);
        viewTvCheckQuestion = null;
    }
}
