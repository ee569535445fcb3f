/*
 * Binds a fragment's views from a root view into its fields: three status TextViews, two label
 * groups with a text and a view each, a ViewPager, key and address selectors, toolbar icons and a
 * message count. Five views get debounced click listeners, and each one calls its own fragment
 * method: openBluetoothSettings, openLocationError, requestLocationPermission, showAddMenu (given
 * the clicked view) and openHelper. A missing ID or a wrong widget type throws during
 * construction. Calling unbind() once clears every field and listener.
 */
package com.syvevan.mvp.newkey.fragment;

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

public class TwoKeyMergeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is nulled by unbind(), which uses null to detect a repeated call.
     */
    private TwoKeyMergeFragment target;

    /**
     * Views with a click listener, kept so that unbind() can detach each listener.
     * viewCheckQuestion is the only one that has no fragment field.
     */
    private View viewBluetoothError;
    private View viewLocationError;
    private View viewLocationPermission;
    private View viewAddLock;
    private View viewCheckQuestion;

    @UiThread
    public TwoKeyMergeFragment_ViewBinding(final TwoKeyMergeFragment target, View source) {
        this.target = target;

        // A single local variable is reused for each field-and-click lookup. It is copied into the
        // matching binding field before the listener is attached, so unbind() can reach it later.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_error, "field 'mBluetoothError' and method 'openBluetoothSettings'");
        target.mBluetoothError = Utils.castView(view, R.id.tv_bluetooth_error, "field 'mBluetoothError'", TextView.class);
        viewBluetoothError = view;
        // The debounced listener drops a repeat click that arrives before the UI thread re-enables
        // it. The clicked view is not passed on to openBluetoothSettings().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBluetoothSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_error, "field 'mLocationError' and method 'openLocationError'");
        target.mLocationError = Utils.castView(view, R.id.tv_location_error, "field 'mLocationError'", TextView.class);
        viewLocationError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLocationError();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_permission, "field 'mLocationPermission' and method 'requestLocationPermission'");
        target.mLocationPermission = Utils.castView(view, R.id.tv_location_permission, "field 'mLocationPermission'", TextView.class);
        viewLocationPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestLocationPermission();
            }
        });
        target.line_zhi_label = Utils.findRequiredViewAsType(source, R.id.line_zhi_label, "field 'line_zhi_label'", LinearLayout.class);
        target.tv_zhi = Utils.findRequiredViewAsType(source, R.id.tv_zhi, "field 'tv_zhi'", TextView.class);
        // view_zhi and view_hui are plain Views with no cast, so any widget type with these IDs is
        // accepted.
        target.view_zhi = Utils.findRequiredView(source, R.id.view_zhi, "field 'view_zhi'");
        target.line_hui_label = Utils.findRequiredViewAsType(source, R.id.line_hui_label, "field 'line_hui_label'", LinearLayout.class);
        target.tv_hui = Utils.findRequiredViewAsType(source, R.id.tv_hui, "field 'tv_hui'", TextView.class);
        target.view_hui = Utils.findRequiredView(source, R.id.view_hui, "field 'view_hui'");
        // The field name tab_viewpager differs from its layout ID page_credit. The element with ID
        // page_credit must be a ViewPager, or the cast throws.
        target.tab_viewpager = Utils.findRequiredViewAsType(source, R.id.page_credit, "field 'tab_viewpager'", ViewPager.class);
        target.lin_key = Utils.findRequiredViewAsType(source, R.id.lin_key, "field 'lin_key'", LinearLayout.class);
        target.image_key_down_icon = Utils.findRequiredViewAsType(source, R.id.image_key_down_icon, "field 'image_key_down_icon'", ImageView.class);
        target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
        target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
        target.image_down_icon = Utils.findRequiredViewAsType(source, R.id.image_down_icon, "field 'image_down_icon'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_lock, "field 'iv_add_lock' and method 'showAddMenu'");
        target.iv_add_lock = Utils.castView(view, R.id.iv_add_lock, "field 'iv_add_lock'", ImageView.class);
        viewAddLock = view;
        // Only this listener forwards the clicked view, as showAddMenu(v). The other four handlers
        // take no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAddMenu(v);
            }
        });
        target.iv_sao = Utils.findRequiredViewAsType(source, R.id.iv_sao, "field 'iv_sao'", ImageView.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
        // popWindowBg is bound as a plain View, so its widget type is not checked.
        target.popWindowBg = Utils.findRequiredView(source, R.id.pop_window_bg, "field 'popWindowBg'");
        target.line_status_bar = Utils.findRequiredViewAsType(source, R.id.line_status_bar, "field 'line_status_bar'", LinearLayout.class);
        target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
        // This view is looked up only for its click handler and has no fragment field.
        viewCheckQuestion = Utils.findRequiredView(source, R.id.tv_check_question, "method 'openHelper'");
        viewCheckQuestion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openHelper();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then nulled first, so a second unbind() throws
        // IllegalStateException instead of clearing the fragment twice.
        TwoKeyMergeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the fragment sees null and must be guarded.
        target.mBluetoothError = null;
        target.mLocationError = null;
        target.mLocationPermission = null;
        target.line_zhi_label = null;
        target.tv_zhi = null;
        target.view_zhi = null;
        target.line_hui_label = null;
        target.tv_hui = null;
        target.view_hui = null;
        target.tab_viewpager = null;
        target.lin_key = null;
        target.image_key_down_icon = null;
        target.tv_key = null;
        target.linAddress = null;
        target.image_down_icon = null;
        target.tvAddress = null;
        target.image_share = null;
        target.iv_add_lock = null;
        target.iv_sao = null;
        target.iv_message = null;
        target.popWindowBg = null;
        target.line_status_bar = null;
        target.tv_message_num = null;

        // Each listener captures the final target fragment. Removing it stops a view that is still
        // referenced from keeping the fragment reachable.
        viewBluetoothError.setOnClickListener(null);
        viewBluetoothError = null;
        viewLocationError.setOnClickListener(null);
        viewLocationError = null;
        viewLocationPermission.setOnClickListener(null);
        viewLocationPermission = null;
        viewAddLock.setOnClickListener(null);
        viewAddLock = null;
        viewCheckQuestion.setOnClickListener(null);
        viewCheckQuestion = null;
    }
}
