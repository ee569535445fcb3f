/*
 * Looks up the views of a key screen inside a given root view, stores them into fields of the
 * target KeyNewFragment, and sends clicks on thirteen views back to that fragment: twelve go to
 * onClick(View) and one goes to onOpenKeyProblem(). The constructor must run with a view hierarchy
 * that contains every required ID, or a lookup throws before any later views are bound. Each
 * clickable view is also kept in a field of this object, so unbind() can remove its listener.
 * unbind() clears the fragment's view fields and these references, and it may be called only once
 * per binding instance.
 */
package com.syvevan.mvp.newkey.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyNewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind() sets it to null, and a null value means this
     * binding has already been cleared.
     */
    private KeyNewFragment target;

    /**
     * Every view that gets a click listener is held here. Several of them (tv_bind_suo,
     * tv_apply_for, tv_sq_ys, line_key_name, tv_app_help, tv_open_key_problem) have no fragment
     * field, so these references are the only way unbind() can reach them to detach their
     * listeners.
     */
    private View viewTitleQhms;
    private View viewGqmm;
    private View viewSendKey;
    private View viewLongDoor;
    private View viewQr;
    private View viewParkingLockUp;
    private View viewParkingLockDown;
    private View viewBindSuo;
    private View viewApplyFor;
    private View viewSqYs;
    private View viewLineKeyName;
    private View viewAppHelp;
    private View viewOpenKeyProblem;

    /**
     * If an ID is missing from source, each findRequired call throws IllegalStateException, and
     * the message contains the description string. castView throws if the found view is not of the
     * requested class. A renamed ID or a changed widget type in the layout therefore fails here,
     * when the view is created, and not on first use.
     */
    @UiThread
    public KeyNewFragment_ViewBinding(final KeyNewFragment target, View source) {
        this.target = target;

        target.imageViewBanner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'imageViewBanner'", ImageView.class);
        target.ivTitleDc = Utils.findRequiredViewAsType(source, R.id.iv_title_dc, "field 'ivTitleDc'", ImageView.class);
        // A view that is both a fragment field and a click target is looked up once as a plain
        // View. That reference is kept for unbinding and then cast for the fragment field, so both
        // refer to the same instance.
        viewTitleQhms = Utils.findRequiredView(source, R.id.tv_title_qhms, "field 'tvTitleQhms' and method 'onClick'");
        target.tvTitleQhms = Utils.castView(viewTitleQhms, R.id.tv_title_qhms, "field 'tvTitleQhms'", TextView.class);
        // DebouncingOnClickListener drops a repeat click that arrives before the UI thread
        // re-enables it, so a fast double tap reaches the fragment once. Passing v lets the single
        // onClick tell the sources apart by their IDs.
        viewTitleQhms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'tvKeyName'", TextView.class);
        target.tvKeyTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_key_time_end, "field 'tvKeyTimeEnd'", TextView.class);
        // The field type is ConstraintLayout, so the element with ID tv_time_sx must be a
        // ConstraintLayout or a subclass, or the cast throws.
        target.tvTimeSx = Utils.findRequiredViewAsType(source, R.id.tv_time_sx, "field 'tvTimeSx'", ConstraintLayout.class);
        target.glKeyItems = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'glKeyItems'", GridLayout.class);
        // This field is bound as a plain View with no cast, so any widget type with this ID is
        // accepted.
        target.mCorpLine = Utils.findRequiredView(source, R.id.v_corp_line, "field 'mCorpLine'");
        target.mCorpItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_corp_items, "field 'mCorpItemsLayout'", GridLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.llKey = Utils.findRequiredViewAsType(source, R.id.ll_key, "field 'llKey'", LinearLayout.class);
        target.llKeyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_key_empty, "field 'llKeyEmpty'", LinearLayout.class);
        target.tv_key_type = Utils.findRequiredViewAsType(source, R.id.tv_key_type, "field 'tv_key_type'", TextView.class);
        viewSendKey = Utils.findRequiredView(source, R.id.ll_send_key, "field 'll_send_key' and method 'onClick'");
        // The field is cast to TextView, so the layout element with ID ll_send_key must be a
        // TextView or a subclass. The same holds for the clickable ll_ IDs that follow.
        target.ll_send_key = Utils.castView(viewSendKey, R.id.ll_send_key, "field 'll_send_key'", TextView.class);
        viewSendKey.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewGqmm = Utils.findRequiredView(source, R.id.ll_gqmm, "field 'llGgmm' and method 'onClick'");
        target.llGgmm = Utils.castView(viewGqmm, R.id.ll_gqmm, "field 'llGgmm'", TextView.class);
        viewGqmm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLongDoor = Utils.findRequiredView(source, R.id.ll_long_door, "field 'll_long_door' and method 'onClick'");
        target.ll_long_door = Utils.castView(viewLongDoor, R.id.ll_long_door, "field 'll_long_door'", TextView.class);
        viewLongDoor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewQr = Utils.findRequiredView(source, R.id.ll_qr, "field 'll_qr' and method 'onClick'");
        target.ll_qr = Utils.castView(viewQr, R.id.ll_qr, "field 'll_qr'", TextView.class);
        viewQr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewParkingLockUp = Utils.findRequiredView(source, R.id.ll_parking_lock_up, "field 'll_parking_lock_up' and method 'onClick'");
        target.ll_parking_lock_up = Utils.castView(viewParkingLockUp, R.id.ll_parking_lock_up, "field 'll_parking_lock_up'", TextView.class);
        viewParkingLockUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewParkingLockDown = Utils.findRequiredView(source, R.id.ll_parking_lock_down, "field 'll_parking_lock_down' and method 'onClick'");
        target.ll_parking_lock_down = Utils.castView(viewParkingLockDown, R.id.ll_parking_lock_down, "field 'll_parking_lock_down'", TextView.class);
        viewParkingLockDown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llKeySelect = Utils.findRequiredViewAsType(source, R.id.ll_keySelect, "field 'llKeySelect'", LinearLayout.class);
        target.tvAddressSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_keySelectTitle, "field 'tvAddressSelectTitle'", TextView.class);
        target.ivAddressSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_keySelectIcon, "field 'ivAddressSelectArrow'", ImageView.class);
        // From here on, the click targets have no fragment field. Only this binding holds a
        // reference to them.
        viewBindSuo = Utils.findRequiredView(source, R.id.tv_bind_suo, "method 'onClick'");
        viewBindSuo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewApplyFor = Utils.findRequiredView(source, R.id.tv_apply_for, "method 'onClick'");
        viewApplyFor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewSqYs = Utils.findRequiredView(source, R.id.tv_sq_ys, "method 'onClick'");
        viewSqYs.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewLineKeyName = Utils.findRequiredView(source, R.id.line_key_name, "method 'onClick'");
        viewLineKeyName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewAppHelp = Utils.findRequiredView(source, R.id.tv_app_help, "method 'onClick'");
        viewAppHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the other targets, this listener calls onOpenKeyProblem() with no argument, so
        // the fragment does not receive the clicked view.
        viewOpenKeyProblem = Utils.findRequiredView(source, R.id.tv_open_key_problem, "method 'onOpenKeyProblem'");
        viewOpenKeyProblem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenKeyProblem();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // this.target is read into a local and then nulled before anything is cleared. A second
        // call therefore finds null and throws IllegalStateException instead of clearing the
        // fragment again.
        KeyNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the fragment that uses any of these view fields sees null. Such
        // access must be guarded once the views are unbound.
        target.imageViewBanner = null;
        target.ivTitleDc = null;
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
        target.tv_key_type = null;
        target.ll_send_key = null;
        target.llGgmm = null;
        target.ll_long_door = null;
        target.ll_qr = null;
        target.ll_parking_lock_up = null;
        target.ll_parking_lock_down = null;
        target.llKeySelect = null;
        target.tvAddressSelectTitle = null;
        target.ivAddressSelectArrow = null;

        // Each anonymous listener captures the final target fragment. Removing the listener breaks
        // the path from a still-referenced view back to the fragment.
        viewTitleQhms.setOnClickListener(null);
        viewTitleQhms = null;
        viewSendKey.setOnClickListener(null);
        viewSendKey = null;
        viewGqmm.setOnClickListener(null);
        viewGqmm = null;
        viewLongDoor.setOnClickListener(null);
        viewLongDoor = null;
        viewQr.setOnClickListener(null);
        viewQr = null;
        viewParkingLockUp.setOnClickListener(null);
        viewParkingLockUp = null;
        viewParkingLockDown.setOnClickListener(null);
        viewParkingLockDown = null;
        viewBindSuo.setOnClickListener(null);
        viewBindSuo = null;
        viewApplyFor.setOnClickListener(null);
        viewApplyFor = null;
        viewSqYs.setOnClickListener(null);
        viewSqYs = null;
        viewLineKeyName.setOnClickListener(null);
        viewLineKeyName = null;
        viewAppHelp.setOnClickListener(null);
        viewAppHelp = null;
        viewOpenKeyProblem.setOnClickListener(null);
        viewOpenKeyProblem = null;
    }
}
