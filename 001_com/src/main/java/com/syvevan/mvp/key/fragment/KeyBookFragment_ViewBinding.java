/*
 * Connects KeyBookFragment to its layout. The constructor fills the contacts list field and routes
 * debounced clicks on the next button to enterNext. unbind clears both, may run only once and
 * throws on a second call.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyBookFragment_ViewBinding implements Unbinder {
	private KeyBookFragment target;

	private View nextButton;

	@UiThread
	public KeyBookFragment_ViewBinding(final KeyBookFragment target, View source) {
		this.target = target;

		// Fails with an exception naming the field if rv_contacts is missing or is not a
		// RecyclerView.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRecyclerView'", RecyclerView.class);
		View view = Utils.findRequiredView(source, R.id.tv_next_button, "method 'enterNext'");
		nextButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.enterNext();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		KeyBookFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRecyclerView = null;

		// Detaching the listener releases its hold on the fragment.
		nextButton.setOnClickListener(null);
		nextButton = null;
	}
}
