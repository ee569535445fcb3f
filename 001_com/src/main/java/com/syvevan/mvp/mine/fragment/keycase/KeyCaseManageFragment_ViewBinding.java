/*
 * Connects KeyCaseManageFragment's five view fields to views found by id in a given root view, and
 * sets them back to null on unbind.
 */
package com.syvevan.mvp.mine.fragment.keycase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class KeyCaseManageFragment_ViewBinding implements Unbinder {
  private KeyCaseManageFragment target;

  @UiThread
  public KeyCaseManageFragment_ViewBinding(KeyCaseManageFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of the wrong class, makes
    // findRequiredViewAsType throw with the field name in its message.
    target.lin_key_type = Utils.findRequiredViewAsType(source, R.id.lin_key_type, "field 'lin_key_type'", LinearLayout.class);
    target.tv_key_type = Utils.findRequiredViewAsType(source, R.id.tv_key_type, "field 'tv_key_type'", TextView.class);
    target.tv_ischeck = Utils.findRequiredViewAsType(source, R.id.tv_ischeck, "field 'tv_ischeck'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyCaseManageFragment target = this.target;
    // A second unbind throws, because the first call set the target reference to null; nulling the
    // fields stops the fragment from holding on to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_key_type = null;
    target.tv_key_type = null;
    target.tv_ischeck = null;
    target.tv_delete = null;
    target.rv_data = null;
  }
}
