/*
 * Binds H5PageFragment's title text, web container and back icon to their layout views, and sends
 * back-icon taps to back(), which steps the web history back. unbind nulls the three fields,
 * removes the click listener and throws on a second call.
 */
package com.syvevan.mvp.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class H5PageFragment_ViewBinding implements Unbinder {
  private H5PageFragment target;

  /**
   * Only the back icon has a listener, so it is the single view kept for unbind.
   */
  private View viewIvBack;

  @UiThread
  public H5PageFragment_ViewBinding(final H5PageFragment target, View source) {
    this.target = target;

    View view;
    target.mPageTitleView = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mPageTitleView'", TextView.class);
    target.mH5PageLayout = Utils.findRequiredViewAsType(source, R.id.ll_h5_page, "field 'mH5PageLayout'", LinearLayout.class);
    // Each findRequired call throws if its id is missing, so the layout must contain all three
    // views.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView' and method 'back'");
    target.mBackView = Utils.castView(view, R.id.iv_back, "field 'mBackView'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PageFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitleView = null;
    target.mH5PageLayout = null;
    target.mBackView = null;

    // Clearing the listener drops its captured reference to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
