/*
 * Binds ComplaintSubmitFragment to its inflated layout for ButterKnife. The constructor finds each
 * required view in source, assigns it to the matching fragment field and attaches debounced click
 * listeners that call onClickAddPhoto and commit. It then loads the label color and background
 * from resources. unbind undoes this once, clearing the view fields and both listeners; a second
 * call throws.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

public class ComplaintSubmitFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ComplaintSubmitFragment target;

  /**
   * Kept so unbind can detach the click listener from the add-image view; viewBottomLayout serves
   * the same purpose for commit.
   */
  private View viewAddImage;

  private View viewBottomLayout;

  @UiThread
  public ComplaintSubmitFragment_ViewBinding(final ComplaintSubmitFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the error raised when the id is missing
    // from source or the view has the wrong type.
    target.mComplaintWay = Utils.findRequiredViewAsType(source, R.id.rg_complaint_way, "field 'mComplaintWay'", RadioGroup.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_complaint_photo, "field 'mFlowLayout'", FlowLayout.class);
    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'mContactLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    viewAddImage = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not open two dialogs or start two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddPhoto();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    // The list keeps the order contact, then phone, which submitComplaint relies on when it reads
    // entries 0 and 1.
    target.mContactInfo = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mContactInfo'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mContactInfo'", EditText.class));

    Context context = source.getContext();
    target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
    target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintSubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Only view fields are cleared; mLabelBg and mLabelTextColor are resources and stay set.
    target.mComplaintWay = null;
    target.mFlowLayout = null;
    target.mContactLayout = null;
    target.mAddPhotoView = null;
    target.mTagLayout = null;
    target.mDesc = null;
    target.mContactInfo = null;

    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
