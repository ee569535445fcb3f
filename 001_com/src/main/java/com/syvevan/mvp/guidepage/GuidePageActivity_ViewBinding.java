/*
 * Finds the two views the guide screen uses and assigns them to its public fields, then clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches any given root view.
 */
package com.syvevan.mvp.guidepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // A missing view, or one of a different type, fails here with the quoted field name in the
    // message.
    target.ll_skip_layout = Utils.findRequiredViewAsType(source, R.id.ll_skip_layout, "field 'll_skip_layout'", LinearLayout.class);
    target.ultraViewpager = Utils.findRequiredViewAsType(source, R.id.ultraViewpager, "field 'ultraViewpager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_skip_layout = null;
    target.ultraViewpager = null;
  }
}
