/*
 * Connects GameShareDialogActivity to its layout. The constructor looks up five required views by
 * id, casts each one to its field's type, and stores them on the activity. It also wires the
 * cancel text to clickCacnel through a debouncing click listener. unbind clears all five fields
 * and the listener and throws if called twice.
 */
package com.syvevan.mvp.share.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.refreshview.CustomRefreshView;

public class GameShareDialogActivity_ViewBinding implements Unbinder {
  private GameShareDialogActivity target;

  private View cancelView;

  @UiThread
  public GameShareDialogActivity_ViewBinding(GameShareDialogActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameShareDialogActivity_ViewBinding(final GameShareDialogActivity target, View source) {
    this.target = target;

    // The view with id ultraViewpager is bound as a LinearLayout; findRequiredViewAsType fails if
    // the id is missing or the view has another type.
    target.line_ultraViewpager = Utils
        .findRequiredViewAsType(source, R.id.ultraViewpager, "field 'line_ultraViewpager'", LinearLayout.class);
    target.recycler_share_app = Utils
        .findRequiredViewAsType(source, R.id.recycler_share_app, "field 'recycler_share_app'", RecyclerView.class);
    target.tv_add_friend = Utils
        .findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tv_add_friend'", TextView.class);
    target.recycler_share_friend = Utils
        .findRequiredViewAsType(source, R.id.recycler_share_friend, "field 'recycler_share_friend'", CustomRefreshView.class);
    target.tv_no_friend = Utils
        .findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tv_no_friend'", TextView.class);
    // The reference is kept only so that unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.textViewCancel, "method 'clickCacnel'");
    cancelView = view;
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
    GameShareDialogActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.line_ultraViewpager = null;
    target.recycler_share_app = null;
    target.tv_add_friend = null;
    target.recycler_share_friend = null;
    target.tv_no_friend = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
