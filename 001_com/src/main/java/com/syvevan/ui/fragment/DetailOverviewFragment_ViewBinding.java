/*
 * Connects DetailOverviewFragment's view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id under source and assigns the typed view to the
 * matching field. unbind nulls those fields and the stored target so the fragment no longer holds
 * views from a discarded layout.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailOverviewFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is set to null on unbind, which is how a repeated
     * unbind is detected.
     */
    private DetailOverviewFragment target;

    @UiThread
    public DetailOverviewFragment_ViewBinding(DetailOverviewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is absent under
        // source or the view has another type. Each id listed here must therefore exist in the
        // layout.
        target.mLockModel = Utils.findRequiredViewAsType(source, R.id.tv_lock_model, "field 'mLockModel'", TextView.class);
        target.mLockMac = Utils.findRequiredViewAsType(source, R.id.tv_lock_mac, "field 'mLockMac'", TextView.class);
        target.mBattery = Utils.findRequiredViewAsType(source, R.id.tv_lock_battery, "field 'mBattery'", TextView.class);
        target.mCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'mCreatedAt'", TextView.class);
        target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'mCreatedBy'", TextView.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_lock_status, "field 'mStatus'", TextView.class);
        target.mSender = Utils.findRequiredViewAsType(source, R.id.rl_sender, "field 'mSender'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailOverviewFragment target = this.target;
        // A second unbind on the same binding throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field prevents the fragment from keeping the old views alive after
        // its view is destroyed.
        target.mLockModel = null;
        target.mLockMac = null;
        target.mBattery = null;
        target.mCreatedAt = null;
        target.mCreatedBy = null;
        target.mStatus = null;
        target.mSender = null;
    }
}
