/*
 * Binds the address editor fragment's views to its fields with ButterKnife helpers and sends taps
 * on the area row to chooseArea. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. It keeps the clickable row so that unbind can detach its
 * listener. unbind clears every bound field and the listener, and it works only once.
 */
package com.syvevan.mvp.mall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class AddressEditorFragment_ViewBinding implements Unbinder {
  private AddressEditorFragment target;

  /**
   * Kept only so that unbind can remove the click listener it set on the area row.
   */
  private View chooseAreaView;

  @UiThread
  public AddressEditorFragment_ViewBinding(final AddressEditorFragment target, View source) {
    this.target = target;

    View view;
    target.mConsigneeName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'mConsigneeName'", EditText.class);
    target.mConsigneePhone = Utils.findRequiredViewAsType(source, R.id.et_consignee_phone, "field 'mConsigneePhone'", EditText.class);
    target.mChooseArea = Utils.findRequiredViewAsType(source, R.id.tv_choose_area, "field 'mChooseArea'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddress'", EditText.class);
    target.mDefaultAddress = Utils.findRequiredViewAsType(source, R.id.switch_default_address, "field 'mDefaultAddress'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_area, "method 'chooseArea'");
    chooseAreaView = view;
    // The debouncing listener ignores further taps until the current one is handled, so a double
    // tap does not run chooseArea twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditorFragment target = this.target;
    // Setting target to null before clearing makes unbind single-use; a second call throws here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConsigneeName = null;
    target.mConsigneePhone = null;
    target.mChooseArea = null;
    target.mAddress = null;
    target.mDefaultAddress = null;

    chooseAreaView.setOnClickListener(null);
    chooseAreaView = null;
  }
}
