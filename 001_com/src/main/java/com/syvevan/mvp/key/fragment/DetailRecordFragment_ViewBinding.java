/*
 * Connects DetailRecordFragment's list and swipe-refresh fields to their views. The constructor
 * looks up both by id in the source view and requires each to have the stated type, and unbind
 * sets both back to null. That clearing is why the fragment's setRefreshing checks mRefreshLayout
 * for null before using it.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailRecordFragment_ViewBinding implements Unbinder {
  private DetailRecordFragment target;

  @UiThread
  public DetailRecordFragment_ViewBinding(DetailRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_detail_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecordFragment target = this.target;
    // Unbinding a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
