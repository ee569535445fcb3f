/*
 * Attaches a PrivacyClauseDialog to its message view and its two buttons, routing each button's
 * click to disagree or agree on the dialog. The stored button references let unbind remove both
 * listeners and clear the message field. unbind may run only once, after which the target is null.
 */
package com.syvevan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class PrivacyClauseDialog_ViewBinding implements Unbinder {
  private PrivacyClauseDialog target;

  private View disagreeButton;

  private View agreeButton;

  @UiThread
  public PrivacyClauseDialog_ViewBinding(PrivacyClauseDialog target) {
    // Searches the dialog's decor view, so it must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyClauseDialog_ViewBinding(final PrivacyClauseDialog target, View source) {
    this.target = target;

    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_disagree, "method 'disagree'");
    disagreeButton = view;
    // Debouncing keeps a quick double tap from calling disagree, and with it dismiss and finish,
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disagree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'agree'");
    agreeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyClauseDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach the button fields after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;

    disagreeButton.setOnClickListener(null);
    disagreeButton = null;
    agreeButton.setOnClickListener(null);
    agreeButton = null;
  }
}
