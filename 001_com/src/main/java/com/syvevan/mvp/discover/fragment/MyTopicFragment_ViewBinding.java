/*
 * Links MyTopicFragment's pager and tab-strip fields to the views with ids view_pager and
 * magic_indicator inside a given root view, and clears them when unbound.
 */
package com.syvevan.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyTopicFragment_ViewBinding implements Unbinder {
  private MyTopicFragment target;

  @UiThread
  public MyTopicFragment_ViewBinding(MyTopicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and the quoted
    // field name appears in the error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTopicFragment target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
  }
}
