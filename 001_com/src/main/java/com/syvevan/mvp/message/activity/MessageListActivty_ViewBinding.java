/*
 * Connects MessageListActivty's title and list fields and its back button to views in the layout,
 * and undoes that in unbind. The one-argument constructor looks in the activity's decor view. The
 * two-argument one finds each view by id with a checked type and wires iv_title_back to onBack
 * through a debouncing listener.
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

public class MessageListActivty_ViewBinding implements Unbinder {
  private MessageListActivty target;

  /**
   * Kept so that unbind can detach the back button's listener.
   */
  private View titleBackView;

  @UiThread
  public MessageListActivty_ViewBinding(MessageListActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivty_ViewBinding(final MessageListActivty target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_floor_info = Utils.findRequiredViewAsType(source, R.id.rv_floor_info, "field 'rv_floor_info'", CustomRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onBack'");
    titleBackView = view;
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
    MessageListActivty target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_floor_info = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
