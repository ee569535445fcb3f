/*
 * Connects FindNearbyFragment to its layout. The constructor fills the scan view, hint text and
 * device list fields and routes clicks on the scan button to onClickFinger. unbind reverses both,
 * may run only once, and throws if called again.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.ScanNearbyView;

public class FindNearbyFragment_ViewBinding implements Unbinder {
	private FindNearbyFragment target;

	/**
	 * Kept so that unbind can detach the click listener installed here.
	 */
	private View scanButton;

	@UiThread
	public FindNearbyFragment_ViewBinding(final FindNearbyFragment target, View source) {
		this.target = target;

		target.mFindNearbyView = Utils.findRequiredViewAsType(source, R.id.finger_view, "field 'mFindNearbyView'", ScanNearbyView.class);
		target.mScanHint = Utils.findRequiredViewAsType(source, R.id.tv_scan_hint, "field 'mScanHint'", TextView.class);
		target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_scan_device, "field 'mDeviceList'", RecyclerView.class);
		View view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClickFinger'");
		scanButton = view;
		// The debouncing listener drops repeat clicks that come before it re-enables itself, so a
		// quick double tap does not toggle scanning twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is cast to TextView, which throws if tv_scan is some other view
				// type.
				target.onClickFinger(Utils.castParam(v, "doClick", 0, "onClickFinger", 0, TextView.class));
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FindNearbyFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mFindNearbyView = null;
		target.mScanHint = null;
		target.mDeviceList = null;

		scanButton.setOnClickListener(null);
		scanButton = null;
	}
}
