/*
 * Connects ViewPager2Fragment's annotated view fields to the views of its inflated layout and
 * releases them again. The constructor looks each view up by id in the source view and assigns it
 * to the matching field; unbind nulls those fields and can succeed only once per binding.
 */
package com.syvevan.mvp.zztest.viewpager2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.syvevan.R;

public class ViewPager2Fragment_ViewBinding implements Unbinder {
  private ViewPager2Fragment target;

  @UiThread
  public ViewPager2Fragment_ViewBinding(ViewPager2Fragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not of the expected class; the quoted field
    // name goes into that error message.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tab_viewpager = Utils.findRequiredViewAsType(source, R.id.page_credit, "field 'tab_viewpager'", ViewPager2.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.image_down_icon = Utils.findRequiredViewAsType(source, R.id.image_down_icon, "field 'image_down_icon'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPager2Fragment target = this.target;
    // A second unbind call fails here, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    target.tablayout = null;
    target.tab_viewpager = null;
    target.linAddress = null;
    target.image_down_icon = null;
    target.tvAddress = null;
    target.image_share = null;
  }
}
