/*
 * Connects RemoteUnlockActivity to its layout: it finds the five views by id and stores them in
 * the activity's public fields, and attaches debounced click listeners that call unlock and
 * ignore. unbind reverses this by nulling those fields and removing both listeners, and may run
 * only once.
 */
package com.syvevan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class RemoteUnlockActivity_ViewBinding implements Unbinder {
  private RemoteUnlockActivity target;

  private View ignoreView;

  private View unlockView;

  @UiThread
  public RemoteUnlockActivity_ViewBinding(RemoteUnlockActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteUnlockActivity_ViewBinding(final RemoteUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.mLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'mLockName'", TextView.class);
    target.mVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'mVisitor'", TextView.class);
    target.mCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_ringing, "field 'mCallStatus'", TextView.class);
    target.mEllipsis = Utils.findRequiredViewAsType(source, R.id.tv_ellipsis, "field 'mEllipsis'", TextView.class);
    // The unlock view is both stored as a field and given a listener, so it is fetched as a plain
    // View first and then cast.
    view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'mUnlock' and method 'unlock'");
    target.mUnlock = Utils.castView(view, R.id.iv_unlock, "field 'mUnlock'", ImageView.class);
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.unlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ignore, "method 'ignore'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ignore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteUnlockActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockName = null;
    target.mVisitor = null;
    target.mCallStatus = null;
    target.mEllipsis = null;
    target.mUnlock = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    unlockView.setOnClickListener(null);
    unlockView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
