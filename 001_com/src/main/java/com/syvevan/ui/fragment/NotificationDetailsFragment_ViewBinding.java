/*
 * Connects the details fragment's fields to views in its inflated layout and its two buttons to
 * agreeRequest and refuseRequest. The constructor looks up each view by id, failing if any is
 * missing or of the wrong type. It keeps the two button views so unbind can detach their
 * listeners. unbind may run only once: it clears target first and throws on a second call, then
 * nulls every bound field.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class NotificationDetailsFragment_ViewBinding implements Unbinder {
  private NotificationDetailsFragment target;

  private View viewAgree;

  private View viewRefuse;

  @UiThread
  public NotificationDetailsFragment_ViewBinding(final NotificationDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
    target.mKeyValid = Utils.findRequiredViewAsType(source, R.id.tv_key_valid, "field 'mKeyValid'", TextView.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    // The agree button is looked up once as a plain View, cast for the field and kept in
    // viewAgree. Its DebouncingOnClickListener drops clicks that arrive too soon after one it has
    // just handled.
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'mAgree' and method 'agreeRequest'");
    target.mAgree = Utils.castView(view, R.id.btn_agree, "field 'mAgree'", Button.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreeRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'mRefuse' and method 'refuseRequest'");
    target.mRefuse = Utils.castView(view, R.id.btn_refuse, "field 'mRefuse'", Button.class);
    viewRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuseRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mKeyName = null;
    target.mKeyValid = null;
    target.mNote = null;
    target.mAgree = null;
    target.mRefuse = null;

    // Removing the listeners drops the references the views hold to the fragment through the
    // anonymous click classes.
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
  }
}
