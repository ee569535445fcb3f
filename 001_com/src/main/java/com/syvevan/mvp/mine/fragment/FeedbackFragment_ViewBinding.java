/*
 * Binds FeedbackFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, attaches debounced click listeners that call
 * onClickAddPhoto and commit, and loads the label color and drawable from resources. unbind
 * reverses the view and listener bindings and may run only once per binding.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View viewAddImage;

  private View viewBottomLayout;

  @UiThread
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong
    // type, so a layout that lacks one of these ids fails at bind time.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_feedback_photo, "field 'mFlowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    // Kept so that unbind can detach the click listener from this same view.
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddPhoto();
      }
    });
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
    // rl_bottom_layout has no field of its own; it is looked up only to receive the commit click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
    viewBottomLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    // The argument order sets the fragment's list indexes 0 to 4, which commit and uploadSuccess
    // depend on.
    target.mFeedbackInput = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_product_model, "field 'mFeedbackInput'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mFeedbackInput'", EditText.class));

    Context context = source.getContext();
    target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
    target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, because target was cleared to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mAddPhotoView = null;
    target.mTagLayout = null;
    target.mFeedbackInput = null;

    // Removing the listeners stops detached views from calling back into the released fragment.
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewBottomLayout.setOnClickListener(null);
    viewBottomLayout = null;
  }
}
