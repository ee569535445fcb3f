/*
 * Connects a ScanResultFragment to its inflated layout: the constructor finds each required view
 * in source, casts it to the field's type and stores it on the fragment. The apply button also
 * gets a debounced click listener that calls sendApplyFor. unbind nulls every field and removes
 * that listener, and throws if the binding was already cleared.
 */
package com.syvevan.ui.fragment;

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

public class ScanResultFragment_ViewBinding implements Unbinder {
  private ScanResultFragment target;

  private View applyForView;

  @UiThread
  public ScanResultFragment_ViewBinding(final ScanResultFragment target, View source) {
    this.target = target;

    View view;
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_card_layout, "field 'mCardLayout'", LinearLayout.class);
    // The shadow field is a plain View, so it needs no cast.
    target.mShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'mShadow'");
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'mLockIcon'", ImageView.class);
    target.mLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'mLockName'", TextView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRole'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    target.mCreatedBy = Utils.findRequiredViewAsType(source, R.id.tv_created_by, "field 'mCreatedBy'", TextView.class);
    target.mNoteLayout = Utils.findRequiredViewAsType(source, R.id.ll_note_layout, "field 'mNoteLayout'", LinearLayout.class);
    target.mApplyFor = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mApplyFor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_for, "field 'mApplyForBtn' and method 'sendApplyFor'");
    target.mApplyForBtn = Utils.castView(view, R.id.tv_apply_for, "field 'mApplyForBtn'", TextView.class);
    // The button view is held separately so unbind can still reach it to remove the listener after
    // the fragment field is nulled.
    applyForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendApplyFor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultFragment target = this.target;
    // Clearing target first means any later unbind call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardLayout = null;
    target.mShadow = null;
    target.mLockIcon = null;
    target.mLockName = null;
    target.mValid = null;
    target.mRole = null;
    target.mNote = null;
    target.mCreatedBy = null;
    target.mNoteLayout = null;
    target.mApplyFor = null;
    target.mApplyForBtn = null;

    // Removing the listener stops a late click from calling sendApplyFor on a fragment whose views
    // are gone.
    applyForView.setOnClickListener(null);
    applyForView = null;
  }
}
