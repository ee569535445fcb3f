/*
 * Binds the QR image view into KeyCodeShareFragment and wires the save and share buttons to
 * saveQRCode and shareQRCode through debounced click listeners. unbind clears the image field,
 * detaches both listeners and throws if the bindings were already cleared.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCodeShareFragment_ViewBinding implements Unbinder {

	private KeyCodeShareFragment target;

	/**
	 * Both buttons are kept only so that unbind can remove their listeners.
	 */
	private View saveButton;
	private View shareButton;

	@UiThread
	public KeyCodeShareFragment_ViewBinding(final KeyCodeShareFragment target, View source) {
		this.target = target;

		View view;
		target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQrCodeView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveQRCode'");
		saveButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.saveQRCode();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareQRCode'");
		shareButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.shareQRCode();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		KeyCodeShareFragment target = this.target;
		// target is nulled right after this check, so a second unbind always throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mQrCodeView = null;

		saveButton.setOnClickListener(null);
		saveButton = null;
		shareButton.setOnClickListener(null);
		shareButton = null;
	}
}
