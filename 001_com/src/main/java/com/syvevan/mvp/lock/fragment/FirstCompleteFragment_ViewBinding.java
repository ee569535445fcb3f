/*
 * Looks up FirstCompleteFragment's three text views in the root and wires the home button to
 * backHome. The home button has no field on the fragment, so its view is held here only for
 * unbind. unbind clears the text view fields and removes the click listener, and it may be called
 * only once.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FirstCompleteFragment_ViewBinding implements Unbinder {
  private FirstCompleteFragment target;

  private View viewBtnHome;

  @UiThread
  public FirstCompleteFragment_ViewBinding(final FirstCompleteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view isn't a
    // TextView.
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHintTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The message names only the method, since this button is bound to a click handler and not to
    // a field.
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'backHome'");
    viewBtnHome = view;
    // Debouncing ignores a quick second tap, so backHome isn't run twice for one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCompleteFragment target = this.target;
    // The target is cleared right after this check, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPassword = null;
    target.tvHintTitle = null;
    target.tvDesc = null;

    viewBtnHome.setOnClickListener(null);
    viewBtnHome = null;
  }
}
