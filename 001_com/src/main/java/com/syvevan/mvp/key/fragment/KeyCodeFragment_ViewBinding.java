/*
 * Connects KeyCodeFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's public fields, and attaches click listeners that call the fragment's handler
 * methods. Each view that gets a listener is also kept in a private field, so unbind can detach
 * the listeners and drop every reference. unbind may run only once; a second call throws.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCodeFragment_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind, which is how a second unbind is detected.
	 */
	private KeyCodeFragment target;

	/**
	 * Seven listener-bearing views, kept only so that unbind can remove their click listeners.
	 */
	private View roleView;
	private View beginValidView;
	private View endValidView;
	private View codeEndView;
	private View createCodeView;
	private View showValidLayout;
	private View codeValidLayout;

	/**
	 * findRequiredView throws when an id is missing from source, and the quoted description names
	 * the field or method in that error.
	 */
	@UiThread
	public KeyCodeFragment_ViewBinding(final KeyCodeFragment target, View source) {
		this.target = target;

		View view;
		target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
		// tv_key_role is both a bound field and a click target, so it is found once as a plain
		// View and then cast to TextView.
		view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
		target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
		roleView = view;
		// The debounced listener drops a click that follows another too closely, so a double tap
		// opens only one role screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.selectRole();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
		target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
		beginValidView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.pickBeginValid();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
		target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
		endValidView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.pickEndValid();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_code_end, "field 'mEndCodeView' and method 'pickCodeEnd'");
		target.mEndCodeView = Utils.castView(view, R.id.tv_code_end, "field 'mEndCodeView'", TextView.class);
		codeEndView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.pickCodeEnd();
			}
		});
		// These views are bound as fields only and have no listeners, so unbind just nulls them.
		target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
		target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
		target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
		target.mShowCodeValid = Utils.findRequiredViewAsType(source, R.id.iv_code_valid, "field 'mShowCodeValid'", ImageView.class);
		target.mCodeValid = Utils.findRequiredViewAsType(source, R.id.tv_code_valid, "field 'mCodeValid'", TextView.class);
		target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_key_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
		target.mCodePickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_code_pick_time, "field 'mCodePickTimeLayout'", LinearLayout.class);
		// The create button and both toggle layouts are click targets only and have no field in
		// the fragment.
		view = Utils.findRequiredView(source, R.id.tv_create_code, "method 'createQRCode'");
		createCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.createQRCode();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
		showValidLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.selectValid();
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_code_valid_layout, "method 'selectCodeValid'");
		codeValidLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.selectCodeValid();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		KeyCodeFragment target = this.target;
		// Reading and nulling target first makes any repeated unbind fail here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mKeyName = null;
		target.mKeyRole = null;
		target.mBeginView = null;
		target.mEndView = null;
		target.mEndCodeView = null;
		target.mNote = null;
		target.mShowValid = null;
		target.mValid = null;
		target.mShowCodeValid = null;
		target.mCodeValid = null;
		target.mPickTimeLayout = null;
		target.mCodePickTimeLayout = null;

		// Removing the listeners drops the anonymous classes that captured target, so the views no
		// longer reach the fragment.
		roleView.setOnClickListener(null);
		roleView = null;
		beginValidView.setOnClickListener(null);
		beginValidView = null;
		endValidView.setOnClickListener(null);
		endValidView = null;
		codeEndView.setOnClickListener(null);
		codeEndView = null;
		createCodeView.setOnClickListener(null);
		createCodeView = null;
		showValidLayout.setOnClickListener(null);
		showValidLayout = null;
		codeValidLayout.setOnClickListener(null);
		codeValidLayout = null;
	}
}
