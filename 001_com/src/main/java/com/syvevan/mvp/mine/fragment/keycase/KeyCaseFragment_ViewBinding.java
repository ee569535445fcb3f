/*
 * ButterKnife binding for KeyCaseFragment: the constructor assigns the fragment's two view fields
 * from the inflated layout, and unbind sets them back to null.
 */
package com.syvevan.mvp.mine.fragment.keycase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCaseFragment_ViewBinding implements Unbinder {
  private KeyCaseFragment target;

  @UiThread
  public KeyCaseFragment_ViewBinding(KeyCaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so binding
    // fails at once rather than later.
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyCaseFragment target = this.target;
    // A second unbind call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_delete = null;
    target.rv_data = null;
  }
}
