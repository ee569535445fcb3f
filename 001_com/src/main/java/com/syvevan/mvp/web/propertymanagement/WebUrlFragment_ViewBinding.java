/*
 * Connects WebUrlFragment's annotated fields to views in the inflated layout and wires the address
 * row and the message icon to the fragment's linAddress and goMessageList methods. unbind reverses
 * all of this and can be called only once.
 */
package com.syvevan.mvp.web.propertymanagement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.newkey.widget.VerticalSwipeRefreshLayout;

/**
 * Keeps the target and the two clickable views so that unbind can detach their listeners.
 */
public class WebUrlFragment_ViewBinding implements Unbinder {
  private WebUrlFragment target;

  private View linAddressView;
  private View goMessageView;

  @UiThread
  public WebUrlFragment_ViewBinding(final WebUrlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.image_share = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'image_share'", ImageView.class);
    target.no_dredge_view = Utils.findRequiredViewAsType(source, R.id.no_dredge_view, "field 'no_dredge_view'", ImageView.class);
    target.on_login_view = Utils.findRequiredViewAsType(source, R.id.on_login_view, "field 'on_login_view'", ConstraintLayout.class);
    target.on_net_view = Utils.findRequiredViewAsType(source, R.id.on_net_view, "field 'on_net_view'", ConstraintLayout.class);
    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layoutWebView, "field 'layoutWebView'", FrameLayout.class);
    target.layoutWebViewNeW = Utils.findRequiredViewAsType(source, R.id.layoutWebViewNeW, "field 'layoutWebViewNeW'", FrameLayout.class);
    target.line_status_bar = Utils.findRequiredViewAsType(source, R.id.line_status_bar, "field 'line_status_bar'", LinearLayout.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
    View view;
    // The lin_address view is looked up once and serves both the linAddress field and the click
    // handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.lin_address, "field 'linAddress' and method 'linAddress'");
    target.linAddress = Utils.castView(view, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    linAddressView = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before calling the
    // fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linAddress();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // iv_message has no field, only a click handler, so the view is kept only in goMessageView.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'goMessageList'");
    goMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMessageList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebUrlFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.image_share = null;
    target.no_dredge_view = null;
    target.on_login_view = null;
    target.on_net_view = null;
    target.layoutWebView = null;
    target.layoutWebViewNeW = null;
    target.line_status_bar = null;
    target.tv_message_num = null;
    target.linAddress = null;
    target.tvAddress = null;

    // Listeners are removed so the views no longer call into the fragment once unbound.
    linAddressView.setOnClickListener(null);
    linAddressView = null;
    goMessageView.setOnClickListener(null);
    goMessageView = null;
  }
}
