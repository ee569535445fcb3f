/*
 * Connects a KeyPhoneFragment to its inflated layout. The constructor looks up each required view
 * by id, stores the typed views in the fragment's fields, and attaches click listeners that call
 * the fragment's handler methods. The clickable views are also kept in this object so that unbind
 * can detach their listeners. unbind may run only once, and after it the fragment's view fields
 * are null.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyPhoneFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null value means the bindings were already cleared.
   */
  private KeyPhoneFragment target;

  /**
   * Kept only so unbind can remove the listener from this view. The five view fields below follow
   * the same pattern.
   */
  private View viewBeginValid;

  private View viewEndValid;

  private View viewKeyRole;

  private View viewSendButton;

  private View viewOpenContact;

  private View viewShowValidLayout;

  @UiThread
  public KeyPhoneFragment_ViewBinding(final KeyPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted description appears
    // in that error. This one view is both the mBeginView field and the click target for
    // pickBeginValid.
    view = Utils.findRequiredView(source, R.id.tv_begin_valid, "field 'mBeginView' and method 'pickBeginValid'");
    target.mBeginView = Utils.castView(view, R.id.tv_begin_valid, "field 'mBeginView'", TextView.class);
    viewBeginValid = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls pickBeginValid once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickBeginValid();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_valid, "field 'mEndView' and method 'pickEndValid'");
    target.mEndView = Utils.castView(view, R.id.tv_end_valid, "field 'mEndView'", TextView.class);
    viewEndValid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickEndValid();
      }
    });
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mNote'", EditText.class);
    target.mShowValid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'mShowValid'", ImageView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_key_role, "field 'mKeyRole' and method 'selectRole'");
    target.mKeyRole = Utils.castView(view, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    viewKeyRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRole();
      }
    });
    target.mPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pick_time, "field 'mPickTimeLayout'", LinearLayout.class);
    // These three views only trigger methods, so no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'enterNext'");
    viewSendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enterNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_contact, "method 'openContacts'");
    viewOpenContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_valid_layout, "method 'selectValid'");
    viewShowValidLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectValid();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyPhoneFragment target = this.target;
    // The field is read into a local first, so a second call sees null and throws instead of
    // clearing state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeginView = null;
    target.mEndView = null;
    target.mPhone = null;
    target.mKeyName = null;
    target.mNote = null;
    target.mShowValid = null;
    target.mValid = null;
    target.mKeyRole = null;
    target.mPickTimeLayout = null;

    // Each anonymous listener captured target, so removing it stops the view from keeping the
    // fragment reachable.
    viewBeginValid.setOnClickListener(null);
    viewBeginValid = null;
    viewEndValid.setOnClickListener(null);
    viewEndValid = null;
    viewKeyRole.setOnClickListener(null);
    viewKeyRole = null;
    viewSendButton.setOnClickListener(null);
    viewSendButton = null;
    viewOpenContact.setOnClickListener(null);
    viewOpenContact = null;
    viewShowValidLayout.setOnClickListener(null);
    viewShowValidLayout = null;
  }
}
