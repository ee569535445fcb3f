/*
 * Finds six views by resource ID under a root view and stores them in the activity's fields, and
 * unbind sets those fields back to null. Binding happens in the constructor, and unbind may run
 * only once.
 */
package com.syvevan.mvp.web.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class WebUrlActivity_ViewBinding implements Unbinder {
  private WebUrlActivity activity;

  @UiThread
  public WebUrlActivity_ViewBinding(WebUrlActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebUrlActivity_ViewBinding(WebUrlActivity target, View source) {
    this.activity = target;

    // Each lookup throws if the ID is absent or the view is of another type, and the error message
    // names the field.
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    target.iv_title_back_all = Utils.findRequiredViewAsType(source, R.id.iv_title_back_all, "field 'iv_title_back_all'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.layoutWebViewNeW = Utils.findRequiredViewAsType(source, R.id.layoutWebViewNeW, "field 'layoutWebViewNeW'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebUrlActivity target = this.activity;
    // A null activity means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.iv_title_back = null;
    target.iv_title_right = null;
    target.iv_title_back_all = null;
    target.tv_title = null;
    target.mWebView = null;
    target.layoutWebViewNeW = null;
  }
}
