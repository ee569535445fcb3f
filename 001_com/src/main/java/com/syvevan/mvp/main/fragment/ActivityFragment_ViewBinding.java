/*
 * Connects ActivityFragment to its layout. The constructor finds the picture view, stores it in
 * mImageView and makes clicks on it call goShop. unbind undoes both and may run only once.
 */
package com.syvevan.mvp.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * Kept here so unbind can still detach the listener after the fragment's field has been nulled.
   */
  private View viewIvActivityPicture;

  @UiThread
  public ActivityFragment_ViewBinding(final ActivityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_activity_picture, "field 'mImageView' and method 'goShop'");
    target.mImageView = Utils.castView(view, R.id.iv_activity_picture, "field 'mImageView'", ImageView.class);
    viewIvActivityPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    // target was nulled by the first call, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    viewIvActivityPicture.setOnClickListener(null);
    viewIvActivityPicture = null;
  }
}
