/*
 * Assigns KeyPhoneSureFragment's view fields from the source view by id and routes the send button
 * through a debounced listener to sendKey. unbind clears the fields and the listener.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyPhoneSureFragment_ViewBinding implements Unbinder {
  private KeyPhoneSureFragment target;

  private View mSendButtonView;

  /**
   * Each lookup fails with an error naming the field if the id is absent from the layout.
   */
  @UiThread
  public KeyPhoneSureFragment_ViewBinding(final KeyPhoneSureFragment target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mKeyRole = Utils.findRequiredViewAsType(source, R.id.tv_key_role, "field 'mKeyRole'", TextView.class);
    target.mKeyValid = Utils.findRequiredViewAsType(source, R.id.tv_key_valid, "field 'mKeyValid'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    // Kept in a field only so unbind can remove the listener; it is not assigned to the fragment.
    mSendButtonView = view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendKey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendKey();
      }
    });
  }

  /**
   * Runs once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    KeyPhoneSureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mKeyName = null;
    target.mKeyRole = null;
    target.mKeyValid = null;
    target.mNote = null;

    // The listener holds the fragment as target, so it is removed along with the view reference.
    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
  }
}
