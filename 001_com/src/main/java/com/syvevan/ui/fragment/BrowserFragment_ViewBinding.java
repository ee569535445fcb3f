/*
 * Looks up the wb_browser view in a root view as a WebView and stores it in the fragment's
 * mBrowser field; unbind clears that field and drops the fragment reference.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class BrowserFragment_ViewBinding implements Unbinder {
  private BrowserFragment target;

  @UiThread
  public BrowserFragment_ViewBinding(BrowserFragment target, View source) {
    this.target = target;

    target.mBrowser = Utils.findRequiredViewAsType(source, R.id.wb_browser, "field 'mBrowser'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserFragment target = this.target;
    // Only one unbind is allowed per binding; after the first, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrowser = null;
  }
}
