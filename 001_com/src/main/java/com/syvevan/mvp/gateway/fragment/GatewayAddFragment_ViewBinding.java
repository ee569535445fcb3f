/*
 * Binds the add-gateway fragment to its views. It looks up the image and text views, wires the
 * next button to next() through a debounced listener, and unbind() clears all of these.
 */
package com.syvevan.mvp.gateway.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class GatewayAddFragment_ViewBinding implements Unbinder {
  private GatewayAddFragment target;

  private View nextButton;

  @UiThread
  public GatewayAddFragment_ViewBinding(final GatewayAddFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // string names the field in that error.
    target.mGatewayImage = Utils.findRequiredViewAsType(source, R.id.iv_gateway_image, "field 'mGatewayImage'", ImageView.class);
    target.mGatewayText = Utils.findRequiredViewAsType(source, R.id.tv_gateway_text, "field 'mGatewayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextButton = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap cannot
    // skip straight from step one to the scanner.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayAddFragment target = this.target;
    // Calling unbind a second time throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayImage = null;
    target.mGatewayText = null;

    // Removing the listener stops the button from calling into a fragment whose bindings are gone.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
