/*
 * Wires DevKeyCaseFragment to its inflated layout. The constructor resolves seven views into the
 * fragment's fields and puts click listeners on five views, three of which are also stored fields.
 * Taps call openBluetoothSettings, openLocationError, requestLocationPermission, showAddMenu and
 * openHelper. Each clickable view is also held here, so unbind can remove its listener after
 * nulling the fragment's fields. unbind may run only once.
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

public class DevKeyCaseFragment_ViewBinding implements Unbinder {
    private DevKeyCaseFragment target;

    private View viewTvBluetoothError;

    private View viewTvLocationError;

    private View viewTvLocationPermission;

    /**
     * The add-lock and check-question views have no fragment field, so these holders are the only
     * references unbind can use to clear their listeners.
     */
    private View viewIvAddLock;

    private View viewTvCheckQuestion;

    @UiThread
    public DevKeyCaseFragment_ViewBinding(final DevKeyCaseFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
        // that drops or retypes any of these ids therefore fails at bind time rather than at first
        // use.
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_header_layout, "field 'mHeaderLayout'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_key_list, "field 'mRecyclerView'", RecyclerView.class);
        target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
        // This view is both a field and a click source, so it is looked up once with
        // findRequiredView and then cast, with no second lookup.
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
        target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
        viewTvBluetoothError = view;
        // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread
        // has run, so a quick double tap calls the handler once.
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
                // This is the one handler that passes the clicked view on to the fragment method.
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
        DevKeyCaseFragment target = this.target;
        // Nulling target before anything else turns a repeated unbind into this exception instead
        // of clearing an already released fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no views. Removing the five listeners next
        // drops the anonymous classes' captured reference to target.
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
