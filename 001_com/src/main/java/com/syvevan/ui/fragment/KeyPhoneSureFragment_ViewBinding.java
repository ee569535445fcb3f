/*
 * Binds KeyPhoneSureFragment's view fields to views in the inflated layout and routes send-button
 * clicks to sendKey. unbind reverses both and may run only once.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyPhoneSureFragment_ViewBinding implements Unbinder {
  private KeyPhoneSureFragment target;

  private View viewSendButton;

  @UiThread
  public KeyPhoneSureFragment_ViewBinding(final KeyPhoneSureFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type. The error
    // message includes the quoted field name.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mKeyRole = Utils.findRequiredViewAsType(source, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    target.mKeyValid = Utils.findRequiredViewAsType(source, R.id.tv_key_valid, "field 'mKeyValid'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    // The send button has no field in the fragment. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendKey'");
    viewSendButton = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, which
    // limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyPhoneSureFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mKeyName = null;
    target.mKeyRole = null;
    target.mKeyValid = null;
    target.mNote = null;

    viewSendButton.setOnClickListener(null);
    viewSendButton = null;
  }
}
