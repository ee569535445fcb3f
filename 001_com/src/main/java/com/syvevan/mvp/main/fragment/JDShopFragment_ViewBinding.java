/*
 * Finds the h5_page view in the inflated layout and assigns it to mH5PageLayout, failing if it is
 * missing or is not a LinearLayout. unbind clears both the field and target, so a second call
 * throws IllegalStateException.
 */
package com.syvevan.mvp.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class JDShopFragment_ViewBinding implements Unbinder {
  private JDShopFragment target;

  public JDShopFragment_ViewBinding(JDShopFragment target, View source) {
    this.target = target;

    target.mH5PageLayout = Utils.findRequiredViewAsType(source, R.id.h5_page, "field 'mH5PageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JDShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mH5PageLayout = null;
  }
}
