/*
 * Butter Knife binding for CompleteInfoFragment. The constructor looks up the avatar image, the
 * name field and two buttons in the inflated view and stores them on the fragment. It also wires
 * clicks to selectAvatar, skip and finishSignUp. The clickable views are kept so that unbind can
 * detach their listeners.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class CompleteInfoFragment_ViewBinding implements Unbinder {
  private CompleteInfoFragment target;

  private View uploadAvatarView;

  private View skipView;

  private View signupFinishView;

  @UiThread
  public CompleteInfoFragment_ViewBinding(final CompleteInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_upload_avatar, "field 'mAvatar' and method 'selectAvatar'");
    target.mAvatar = Utils.castView(view, R.id.iv_upload_avatar, "field 'mAvatar'", ImageView.class);
    uploadAvatarView = view;
    // A debouncing listener drops taps that arrive in quick succession, so one tap produces one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAvatar();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup_finish, "method 'finishSignUp'");
    signupFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishSignUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoFragment target = this.target;
    // A second unbind fails fast because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserName = null;

    // Clearing each listener stops the views from keeping the fragment reachable through the
    // anonymous click handlers.
    uploadAvatarView.setOnClickListener(null);
    uploadAvatarView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    signupFinishView.setOnClickListener(null);
    signupFinishView = null;
  }
}
