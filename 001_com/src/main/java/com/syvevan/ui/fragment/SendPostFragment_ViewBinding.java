/*
 * Connects SendPostFragment's view fields and click handlers to a view tree. The constructor looks
 * up each view by id and fails on a missing or mistyped one. It also wires the add-image and topic
 * views to selectPhoto and selectTopic through debouncing listeners. unbind reverses all of this
 * once and throws if it is called again.
 */
package com.syvevan.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.FlowLayout;

public class SendPostFragment_ViewBinding implements Unbinder {
  private SendPostFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the fragment's
   * own fields have been nulled.
   */
  private View addPhotoView;

  private View selectTopicView;

  @UiThread
  public SendPostFragment_ViewBinding(final SendPostFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: if the id is missing from source, or the view has another type, binding
    // stops with an exception naming the field.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_post_photo, "field 'mFlowLayout'", FlowLayout.class);
    target.mPostContent = Utils.findRequiredViewAsType(source, R.id.et_post_content, "field 'mPostContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'selectPhoto'");
    target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_topic, "field 'mSelectTopic' and method 'selectTopic'");
    target.mSelectTopic = Utils.castView(view, R.id.rl_select_topic, "field 'mSelectTopic'", RelativeLayout.class);
    selectTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTopic();
      }
    });
    target.mTopicView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTopicView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPostFragment target = this.target;
    // target doubles as the bound flag, so null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.mPostContent = null;
    target.mAddPhotoView = null;
    target.mSelectTopic = null;
    target.mTopicView = null;

    // Clearing the listeners stops a later click from reaching a fragment whose fields are now
    // null.
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    selectTopicView.setOnClickListener(null);
    selectTopicView = null;
  }
}
