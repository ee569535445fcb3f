/*
 * Binds MainAppActivity's views into its fields and wires three error banners to activity methods.
 * Each of the three TextViews is found, cast, kept in a private field of this binder and given a
 * debouncing click listener that calls back into the target, while the other fields are plain
 * lookups. unbind nulls the target's fields and then detaches the three listeners through the
 * views kept here, since the target's own references are gone by then. A second unbind throws
 * IllegalStateException because the target is cleared first.
 */
package com.syvevan.mvp.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MainAppActivity_ViewBinding implements Unbinder {
    private MainAppActivity target;

    private View bluetoothErrorView;
    private View locationErrorView;
    private View locationPermissionView;

    @UiThread
    public MainAppActivity_ViewBinding(MainAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainAppActivity_ViewBinding(final MainAppActivity target, View source) {
        this.target = target;

        target.mLineLimitsError = Utils.findRequiredViewAsType(source, R.id.line_limits_error, "field 'mLineLimitsError'", LinearLayout.class);
        View view;
        // Lookup and cast are done as separate steps so the same View can be stored in the field
        // and also given a listener. A missing id or a wrong type throws with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
        target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
        bluetoothErrorView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a quick double tap calls openBluetoothSettings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBluetoothSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_error, "field 'mLocationError' and method 'openLocationError'");
        target.mLocationError = Utils.castView(view, R.id.tv_location_error, "field 'mLocationError'", TextView.class);
        locationErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLocationError();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_permission, "field 'mLocationPermission' and method 'requestLocationPermission'");
        target.mLocationPermission = Utils.castView(view, R.id.tv_location_permission, "field 'mLocationPermission'", TextView.class);
        locationPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestLocationPermission();
            }
        });

        target.tab_viewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'tab_viewpager'", ViewPager.class);
        target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
        // v_left and popWindowBg are kept as plain View, so no cast or type check is done for
        // them.
        target.v_left = Utils.findRequiredView(source, R.id.v_left, "field 'v_left'");
        target.iv_add_lock = Utils.findRequiredViewAsType(source, R.id.iv_add_lock, "field 'iv_add_lock'", ImageView.class);
        target.iv_scan_qr = Utils.findRequiredViewAsType(source, R.id.iv_scan_qr, "field 'iv_scan_qr'", ImageView.class);
        target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineLimitsError = null;
        target.mBluetoothError = null;
        target.mLocationError = null;
        target.mLocationPermission = null;

        target.tab_viewpager = null;
        target.iv_mine = null;
        target.v_left = null;
        target.iv_add_lock = null;
        target.iv_scan_qr = null;
        target.popWindowBg = null;

        // The listeners hold the target, so detaching them stops a retained view from calling into
        // the activity. These binder fields are non-null here because the constructor sets all
        // three before it returns.
        bluetoothErrorView.setOnClickListener(null);
        bluetoothErrorView = null;
        locationErrorView.setOnClickListener(null);
        locationErrorView = null;
        locationPermissionView.setOnClickListener(null);
        locationPermissionView = null;
    }
}
