/*
 * Binds PostMineFragment's ViewPager and MagicIndicator from the inflated layout and clears them
 * again. The constructor looks up each view by id and fails if it is missing or has another type.
 * unbind nulls both fields and may be called only once, since a second call finds no target and
 * throws.
 */
package com.syvevan.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PostMineFragment_ViewBinding implements Unbinder {
  private PostMineFragment target;

  @UiThread
  public PostMineFragment_ViewBinding(PostMineFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
  }
}
