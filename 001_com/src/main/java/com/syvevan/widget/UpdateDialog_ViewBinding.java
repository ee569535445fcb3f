/*
 * Binds an UpdateDialog to its layout in ButterKnife's style. The constructor finds each required
 * view by id, stores it in the dialog's public fields, and attaches debounced click listeners that
 * call cancelUpdate and update. unbind reverses this by clearing the fields and listeners, and it
 * can succeed only once.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the dialog's fields
   * are cleared.
   */
  private View cancelView;

  private View updateView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Searches the window's decor view, which holds the content set by setContentView, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    // Throws IllegalStateException describing the field if the id is missing or the view has a
    // different type.
    target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersion'", TextView.class);
    target.mUpdateContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_update_content, "field 'mUpdateContentLayout'", LinearLayout.class);
    target.mUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mUpdateContent'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_progressbar_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download_app, "field 'mProgressBar'", ProgressBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mProgress'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_update, "field 'mCancelButton' and method 'cancelUpdate'");
    target.mCancelButton = Utils.castView(view, R.id.tv_cancel_update, "field 'mCancelButton'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mUpdateButton' and method 'update'");
    target.mUpdateButton = Utils.castView(view, R.id.tv_update, "field 'mUpdateButton'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewVersion = null;
    target.mUpdateContentLayout = null;
    target.mUpdateContent = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;
    target.mProgress = null;
    target.mCancelButton = null;
    target.mUpdateButton = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
