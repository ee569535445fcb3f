/*
 * Binding that ButterKnife.bind uses for LongDoorDialog. It finds the RecyclerView in the decor
 * view and routes clicks on the close icon to closeDialog through a debouncing listener. unbind
 * may run only once; it clears the field and the click listener, and a second call throws.
 */
package com.syvevan.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LongDoorDialog_ViewBinding implements Unbinder {
  private LongDoorDialog target;

  private View closeDialogView;

  @UiThread
  public LongDoorDialog_ViewBinding(LongDoorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongDoorDialog_ViewBinding(final LongDoorDialog target, View source) {
    this.target = target;

    View view;
    // Throws if rv_floor_list is absent or is not a RecyclerView, so the dialog's layout must be
    // set before binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_floor_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'closeDialog'");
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
    LongDoorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
