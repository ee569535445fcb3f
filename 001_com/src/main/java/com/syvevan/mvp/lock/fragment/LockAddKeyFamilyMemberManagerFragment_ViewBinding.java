/*
 * Fills the fragment's list and header image fields from the root view and sends the add-person
 * button's clicks to addPerson. unbind clears both fields and the button's listener. It may run
 * only once, because a second call finds the target already cleared and throws.
 */
package com.syvevan.mvp.lock.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class LockAddKeyFamilyMemberManagerFragment_ViewBinding implements Unbinder {
  private LockAddKeyFamilyMemberManagerFragment target;

  private View viewBtnAddPerson;

  @UiThread
  public LockAddKeyFamilyMemberManagerFragment_ViewBinding(final LockAddKeyFamilyMemberManagerFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.rvPersons = Utils.findRequiredViewAsType(source, R.id.list_person, "field 'rvPersons'", RecyclerView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // The button has no field on the fragment, so this class keeps the view only to remove its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_person, "method 'addPerson'");
    viewBtnAddPerson = view;
    // Debouncing stops a rapid double tap from opening two add-member dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPerson();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddKeyFamilyMemberManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPersons = null;
    target.ivTop = null;

    viewBtnAddPerson.setOnClickListener(null);
    viewBtnAddPerson = null;
  }
}
