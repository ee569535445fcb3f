/*
 * Binds four required views of the splash screen into SplashActivity's fields and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root. A view that is absent or of the wrong type makes
 * Utils.findRequiredViewAsType fail at bind time with a message naming the field.
 */
package com.syvevan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as already cleared.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mSplash'", ImageView.class);
    target.mSkipLayout = Utils.findRequiredViewAsType(source, R.id.ll_skip_layout, "field 'mSkipLayout'", LinearLayout.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mCountdownView'", TextView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mAdContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplash = null;
    target.mSkipLayout = null;
    target.mCountdownView = null;
    target.mAdContainer = null;
  }
}
