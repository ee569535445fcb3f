/*
 * Connects a DetailOverviewFragment to the views in its inflated layout. The constructor looks up
 * 13 views by id in the source root and writes them into the fragment's fields. It attaches no
 * listeners, so unbind only clears those fields. A second unbind throws because the first one
 * clears the target.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailOverviewFragment_ViewBinding implements Unbinder {
    private DetailOverviewFragment target;

    /**
     * Each lookup throws with its quoted description when the id is missing or the view has
     * another class, so the field types here must match the layout. softwareVersion and
     * hardwareVersion are fetched untyped because the fragment only toggles their visibility.
     */
    @UiThread
    public DetailOverviewFragment_ViewBinding(DetailOverviewFragment target, View source) {
        this.target = target;

        target.mLockModel = Utils.findRequiredViewAsType(source, R.id.tv_lock_model, "field 'mLockModel'", TextView.class);
        target.mSoftwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_software_version, "field 'mSoftwareVersion'", TextView.class);
        target.softwareVersion = Utils.findRequiredView(source, R.id.layout_software_version, "field 'softwareVersion'");
        target.mHardwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_hardware_version, "field 'mHardwareVersion'", TextView.class);
        target.hardwareVersion = Utils.findRequiredView(source, R.id.layout_hardware_version, "field 'hardwareVersion'");
        target.mLockMac = Utils.findRequiredViewAsType(source, R.id.tv_lock_mac, "field 'mLockMac'", TextView.class);
        target.mBattery = Utils.findRequiredViewAsType(source, R.id.tv_lock_battery, "field 'mBattery'", TextView.class);
        target.mCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'mCreatedAt'", TextView.class);
        target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'mCreatedBy'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_lock_status, "field 'mStatus'", TextView.class);
        target.mSender = Utils.findRequiredViewAsType(source, R.id.rl_sender, "field 'mSender'", RelativeLayout.class);
        target.mLCFloorsLayout = Utils.findRequiredViewAsType(source, R.id.rl_lc_floors, "field 'mLCFloorsLayout'", RelativeLayout.class);
        target.mLCFloorsView = Utils.findRequiredViewAsType(source, R.id.tv_lc_floors, "field 'mLCFloorsView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then nulling the target lets unbind succeed only once.
        DetailOverviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the discarded layout be garbage-collected while the fragment
        // instance lives on.
        target.mLockModel = null;
        target.mSoftwareVersion = null;
        target.softwareVersion = null;
        target.mHardwareVersion = null;
        target.hardwareVersion = null;
        target.mLockMac = null;
        target.mBattery = null;
        target.mCreatedAt = null;
        target.mCreatedBy = null;
        target.mStatus = null;
        target.mSender = null;
        target.mLCFloorsLayout = null;
        target.mLCFloorsView = null;
    }
}
