/*
 * Fills GameWebUrlActivity's seven view fields by looking up ids in a source view, and clears them
 * on unbind. Each lookup throws if the view is missing or has the wrong type, so the layout must
 * contain all seven ids. The one-argument constructor uses the window's decor view as the source.
 */
package com.garrevik.communityworld.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.syvevan.R;

public class GameWebUrlActivity_ViewBinding implements Unbinder {

  private GameWebUrlActivity target;

  @UiThread
  public GameWebUrlActivity_ViewBinding(GameWebUrlActivity target) {
    // The decor view covers the whole window, so ids are resolved across the full layout set by
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameWebUrlActivity_ViewBinding(GameWebUrlActivity target, View source) {
    this.target = target;

    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.iv_title_back_all = Utils.findRequiredViewAsType(source, R.id.iv_title_back_all, "field 'iv_title_back_all'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.layoutWebViewNeW = Utils.findRequiredViewAsType(source, R.id.layoutWebViewNeW, "field 'layoutWebViewNeW'", FrameLayout.class);
    target.line_shopping_cart = Utils.findRequiredViewAsType(source, R.id.line_shopping_cart, "field 'line_shopping_cart'", FloatingView.class);
    target.line_shopping_order = Utils.findRequiredViewAsType(source, R.id.line_shopping_order, "field 'line_shopping_order'", FloatingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameWebUrlActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling fields
    // again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_title_back = null;
    target.iv_title_back_all = null;
    target.tv_title = null;
    target.mWebView = null;
    target.layoutWebViewNeW = null;
    target.line_shopping_cart = null;
    target.line_shopping_order = null;
  }
}
