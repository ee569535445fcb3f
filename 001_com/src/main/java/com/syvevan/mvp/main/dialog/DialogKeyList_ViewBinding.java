/*
 * Connects DialogKeyList to its layout: the constructor finds ll_dialog_list in the source view
 * and assigns it, failing if the view is missing or of another type.
 */
package com.syvevan.mvp.main.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DialogKeyList_ViewBinding implements Unbinder {
  private DialogKeyList target;

  @UiThread
  public DialogKeyList_ViewBinding(DialogKeyList target, View source) {
    this.target = target;

    target.llDialogList = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'llDialogList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogKeyList target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDialogList = null;
  }
}
