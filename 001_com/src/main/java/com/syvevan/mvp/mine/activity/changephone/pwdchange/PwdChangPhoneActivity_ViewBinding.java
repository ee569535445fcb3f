/*
 * Connects PwdChangPhoneActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each view by id under the given root, fills the four fields and attaches
 * debounced click listeners that forward to TitleBack and btnNext. unbind reverses all of this and
 * may run only once.
 */
package com.syvevan.mvp.mine.activity.changephone.pwdchange;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PwdChangPhoneActivity_ViewBinding implements Unbinder {
  private PwdChangPhoneActivity target;

  private View viewTitleBack;

  private View viewBtnNext;

  @UiThread
  public PwdChangPhoneActivity_ViewBinding(PwdChangPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdChangPhoneActivity_ViewBinding(final PwdChangPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has a different type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.mShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'mShowPwd'", CheckBox.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'TitleBack'");
    viewTitleBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next
    // message, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.TitleBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'btnNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdChangPhoneActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescribe = null;
    target.mShowPwd = null;
    target.etPassword = null;

    // Removing the listeners drops their references to the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
