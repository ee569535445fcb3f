/*
 * Connects a LongFloorDialog to its views through ButterKnife's Unbinder contract. The constructor
 * looks up the title text view, the floor list and the close icon in the dialog's window, and
 * wires the icon to closeDialog. unbind later clears those references. The constructor must run
 * after the dialog's content view is set, because a required lookup fails when its view id is
 * absent.
 */
package com.syvevan.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LongFloorDialog_ViewBinding implements Unbinder {
  private LongFloorDialog target;

  private View closeDialogView;

  @UiThread
  public LongFloorDialog_ViewBinding(LongFloorDialog target) {
    // Uses the window's decor view as the search root, so getWindow() must be non-null when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongFloorDialog_ViewBinding(final LongFloorDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_floor_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
    // The view is kept in a field only so unbind can detach its listener;
    // DebouncingOnClickListener drops clicks that follow too closely.
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongFloorDialog target = this.target;
    // A second unbind throws instead of repeating, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRecyclerView = null;

    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
