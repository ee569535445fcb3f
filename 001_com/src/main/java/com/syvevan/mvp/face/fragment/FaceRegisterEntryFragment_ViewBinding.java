/*
 * Binds the entry form's views into a FaceRegisterEntryFragment and sends its clicks to the
 * fragment's handlers. The constructor looks up each required view by id and stores it in the
 * fragment's fields. It also attaches a debouncing click listener to the four selector text views
 * and the next button. It keeps its own reference to every clicked view so unbind can detach the
 * listeners later. unbind is meant to run once after construction; a second call throws because
 * target has already been cleared.
 */
package com.syvevan.mvp.face.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.MultiRadioGroup;

public class FaceRegisterEntryFragment_ViewBinding implements Unbinder {
  private FaceRegisterEntryFragment target;

  /**
   * Each of these five fields holds the same View that received a listener, so unbind can remove
   * that listener after the fragment's own fields are nulled.
   */
  private View bldgSelectView;

  private View unitSelectView;

  private View floorSelectView;

  private View roomSelectView;

  private View nextView;

  @UiThread
  public FaceRegisterEntryFragment_ViewBinding(final FaceRegisterEntryFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing or the view has another
    // type; the quoted text names the member in that error.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameView'", EditText.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumberView'", EditText.class);
    target.mRoleGroup = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'mRoleGroup'", MultiRadioGroup.class);
    View view;
    // The view is looked up once with findRequiredView and then type-checked by castView, because
    // the same object serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_select_bldg, "field 'mBldgView' and method 'selectBldg'");
    target.mBldgView = Utils.castView(view, R.id.tv_select_bldg, "field 'mBldgView'", TextView.class);
    bldgSelectView = view;
    // The debouncing listener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap calls selectBldg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBldg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_unit, "field 'mUnitView' and method 'selectUnit'");
    target.mUnitView = Utils.castView(view, R.id.tv_select_unit, "field 'mUnitView'", TextView.class);
    unitSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectUnit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_floor, "field 'mFloorView' and method 'selectFloor'");
    target.mFloorView = Utils.castView(view, R.id.tv_select_floor, "field 'mFloorView'", TextView.class);
    floorSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFloor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_room, "field 'mRoomView' and method 'selectRoom'");
    target.mRoomView = Utils.castView(view, R.id.tv_select_room, "field 'mRoomView'", TextView.class);
    roomSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRoom();
      }
    });
    // The next button has no field on the fragment, so nextView is its only reference, used to
    // detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'startUploadPhoto'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startUploadPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRegisterEntryFragment target = this.target;
    // Reading and clearing target before touching any field makes a repeated call fail here
    // without changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mPhoneNumberView = null;
    target.mRoleGroup = null;
    target.mBldgView = null;
    target.mUnitView = null;
    target.mFloorView = null;
    target.mRoomView = null;

    // Removing each listener drops the anonymous class, which captures the fragment, from the
    // view.
    bldgSelectView.setOnClickListener(null);
    bldgSelectView = null;
    unitSelectView.setOnClickListener(null);
    unitSelectView = null;
    floorSelectView.setOnClickListener(null);
    floorSelectView = null;
    roomSelectView.setOnClickListener(null);
    roomSelectView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
