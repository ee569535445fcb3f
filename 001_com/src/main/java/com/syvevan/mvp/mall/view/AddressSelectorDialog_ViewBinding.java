/*
 * Links the dialog's address selector field to the view with id address_selector, and clears it
 * again on unbind. A second call to unbind throws IllegalStateException.
 */
package com.syvevan.mvp.mall.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.addselector.AddressSelector;

public class AddressSelectorDialog_ViewBinding implements Unbinder {
  private AddressSelectorDialog target;

  @UiThread
  public AddressSelectorDialog_ViewBinding(AddressSelectorDialog target) {
    // The decor view is used as the search root, so the dialog's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSelectorDialog_ViewBinding(AddressSelectorDialog target, View source) {
    this.target = target;

    target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelector'", AddressSelector.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectorDialog target = this.target;
    // target is nulled after the first unbind, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressSelector = null;
  }
}
