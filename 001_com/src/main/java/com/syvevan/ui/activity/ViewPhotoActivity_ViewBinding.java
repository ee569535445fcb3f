/*
 * Binds the photo viewer's ViewPager and page-counter TextView into ViewPhotoActivity's fields and
 * nulls them again on unbind. It searches the window's decor view unless another root view is
 * given.
 */
package com.syvevan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ViewPhotoActivity_ViewBinding implements Unbinder {
  private ViewPhotoActivity target;

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'mPageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotoActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPageNum = null;
  }
}
