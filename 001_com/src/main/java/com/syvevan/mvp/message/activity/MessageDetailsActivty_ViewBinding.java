/*
 * Binds MessageDetailsActivty to its layout in the ButterKnife style. The constructor looks up the
 * title text, the refresh list and the back button, failing if any is missing, and routes back
 * clicks to onBack. unbind clears all of it.
 */
package com.syvevan.mvp.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.refreshview.CustomRefreshView;

public class MessageDetailsActivty_ViewBinding implements Unbinder {
  private MessageDetailsActivty target;

  private View backView;

  @UiThread
  public MessageDetailsActivty_ViewBinding(MessageDetailsActivty target) {
    // With no root given, the window's decor view is searched, so the activity's content must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailsActivty_ViewBinding(final MessageDetailsActivty target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_floor_info = Utils.findRequiredViewAsType(source, R.id.rv_floor_info, "field 'rv_floor_info'", CustomRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onBack is not
    // called repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailsActivty target = this.target;
    // A second unbind fails fast, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_floor_info = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
