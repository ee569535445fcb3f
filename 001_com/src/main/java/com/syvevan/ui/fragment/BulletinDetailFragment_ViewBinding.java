/*
 * Connects the detail fragment's three public TextView fields to views in its inflated layout and
 * clears them again on unbind. The constructor looks each view up by id, and unbind nulls both the
 * fields and the stored target.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class BulletinDetailFragment_ViewBinding implements Unbinder {
  private BulletinDetailFragment target;

  @UiThread
  public BulletinDetailFragment_ViewBinding(BulletinDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'mContent'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mDate = null;
  }
}
