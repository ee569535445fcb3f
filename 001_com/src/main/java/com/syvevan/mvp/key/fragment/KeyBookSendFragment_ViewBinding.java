/*
 * Fills KeyBookSendFragment's contacts list field from the inflated layout and clears it on
 * unbind, which may run only once and throws if called again.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyBookSendFragment_ViewBinding implements Unbinder {
	private KeyBookSendFragment target;

	@UiThread
	public KeyBookSendFragment_ViewBinding(KeyBookSendFragment target, View source) {
		this.target = target;

		// Throws with the field name if rv_contacts is missing or is not a RecyclerView.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		KeyBookSendFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRecyclerView = null;
	}
}
