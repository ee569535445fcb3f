/*
 * Connects ApplyForKeyFragment to its layout. The constructor finds the field list and the send
 * button inside the given root view, and routes debounced button clicks to sendRequest. unbind
 * undoes both and may run only once; a second call throws.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class ApplyForKeyFragment_ViewBinding implements Unbinder {
  private ApplyForKeyFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View sendButton;

  @UiThread
  public ApplyForKeyFragment_ViewBinding(final ApplyForKeyFragment target, View source) {
    this.target = target;

    target.mFieldList = Utils.findRequiredViewAsType(source, R.id.rv_field_list, "field 'mFieldList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_button, "method 'sendRequest'");
    sendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFieldList = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
