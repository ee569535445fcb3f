/*
 * Binds HistoryLogFragment's six view fields from an inflated view tree and clears them on unbind.
 * The constructor looks up each required view by id and casts it to the field's type. unbind nulls
 * every field and the held fragment.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.syvevan.utils.timeDialog.CalendarView;

public class HistoryLogFragment_ViewBinding implements Unbinder {
  private HistoryLogFragment fragment;

  @UiThread
  public HistoryLogFragment_ViewBinding(HistoryLogFragment target, View source) {
    fragment = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", CustomRefreshView.class);
    target.lin_time = Utils.findRequiredViewAsType(source, R.id.lin_time, "field 'lin_time'", LinearLayout.class);
    target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    // view_bg is a plain View field, so it is looked up without a type cast.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryLogFragment fragment = this.fragment;
    // The held fragment is set to null just after this check, so unbinding twice throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tv_time = null;
    fragment.tv_search = null;
    fragment.rv_data = null;
    fragment.lin_time = null;
    fragment.calendarview = null;
    fragment.view_bg = null;
  }
}
