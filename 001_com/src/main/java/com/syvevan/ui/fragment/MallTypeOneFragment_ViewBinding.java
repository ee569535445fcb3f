/*
 * Butter Knife binding for MallTypeOneFragment that sets mRemindMessage from the inflated view and
 * sends clicks on the reminder layout to reload; unbind clears both the field and the listener.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MallTypeOneFragment_ViewBinding implements Unbinder {
  private MallTypeOneFragment target;

  private View remindLayoutView;

  @UiThread
  public MallTypeOneFragment_ViewBinding(final MallTypeOneFragment target, View source) {
    this.target = target;

    View view;
    target.mRemindMessage = Utils.findRequiredViewAsType(source, R.id.tv_remind_message, "field 'mRemindMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remind_layout, "method 'reload'");
    remindLayoutView = view;
    // A debouncing listener drops taps that arrive in quick succession, so repeated taps on the
    // retry area do not start loads back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallTypeOneFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindMessage = null;

    remindLayoutView.setOnClickListener(null);
    remindLayoutView = null;
  }
}
