/*
 * Connects KeyPhoneFragment's public view fields to views found by id under the source view, and
 * attaches debounced click listeners that call its handler methods. unbind reverses both steps.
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

/**
 * Holds the views that received listeners so unbind can detach them; views without listeners are
 * only assigned to the fragment.
 */
public class KeyPhoneFragment_ViewBinding implements Unbinder {
  private KeyPhoneFragment target;

  private View mBeginViewClickable;

  private View mEndViewClickable;

  private View mKeyRoleViewClickable;

  private View mSendButtonView;

  private View mContactButtonView;

  private View mValidLayoutView;

  /**
   * The description strings name the field and method involved and appear in the error raised when
   * a required id is missing from the layout.
   */
  @UiThread
  public KeyPhoneFragment_ViewBinding(final KeyPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the mBeginView field and the pickBeginValid click source, so it
    // is cast and also kept here for unbinding.
    mBeginViewClickable = view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
    target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts one action
    // instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickBeginValid();
      }
    });
    mEndViewClickable = view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
    target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickEndValid();
      }
    });
    // These views need no click handler, so they are looked up and cast in one step and not stored
    // here.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", EditText.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
    target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    mKeyRoleViewClickable = view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
    target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRole();
      }
    });
    target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
    // The send button is bound only to a handler and has no fragment field.
    mSendButtonView = view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'enterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterNext();
      }
    });
    mContactButtonView = view = Utils.findRequiredView(source, R.id.iv_open_contact, "method 'openContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openContacts();
      }
    });
    mValidLayoutView = view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectValid();
      }
    });
  }

  /**
   * May run once: the target is cleared first, and a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    KeyPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field so the fragment stops referencing the layout's views.
    target.mBeginView = null;
    target.mEndView = null;
    target.mPhone = null;
    target.mKeyName = null;
    target.mNote = null;
    target.mShowValid = null;
    target.mValid = null;
    target.mKeyRole = null;
    target.mPickTimeLayout = null;

    // Removes each listener before dropping the view, since the listeners hold the fragment as
    // target.
    mBeginViewClickable.setOnClickListener(null);
    mBeginViewClickable = null;
    mEndViewClickable.setOnClickListener(null);
    mEndViewClickable = null;
    mKeyRoleViewClickable.setOnClickListener(null);
    mKeyRoleViewClickable = null;
    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
    mContactButtonView.setOnClickListener(null);
    mContactButtonView = null;
    mValidLayoutView.setOnClickListener(null);
    mValidLayoutView = null;
  }
}
