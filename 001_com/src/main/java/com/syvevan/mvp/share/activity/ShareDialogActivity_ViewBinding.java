/*
 * Binds the share dialog's list and pager container to fields of a ShareDialogActivity, routes
 * taps on the cancel view to its clickCacnel method, and clears all of it again in unbind. The
 * constructor runs on the UI thread, and the activity can use its view fields only after it
 * returns. unbind may run only once; a second call throws.
 */
package com.syvevan.mvp.share.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ShareDialogActivity_ViewBinding implements Unbinder {
  private ShareDialogActivity target;

  /**
   * Kept so that unbind can detach the click listener it set here.
   */
  private View cancelView;

  @UiThread
  public ShareDialogActivity_ViewBinding(ShareDialogActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialogActivity_ViewBinding(final ShareDialogActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_share_app = Utils.findRequiredViewAsType(source, R.id.recycler_share_app, "field 'recycler_share_app'", RecyclerView.class);
    target.line_ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultraViewpager, "field 'line_ultraViewpager'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'clickCacnel'");
    cancelView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap calls clickCacnel
    // just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCacnel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails at once
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_share_app = null;
    target.line_ultraViewpager = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
