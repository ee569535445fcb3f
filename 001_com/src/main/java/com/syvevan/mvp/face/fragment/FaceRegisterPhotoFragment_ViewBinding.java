/*
 * Binds the photo step's views into a FaceRegisterPhotoFragment and routes clicks on the selection
 * area and the submit button to selectPhoto and submit. The constructor fills three fragment
 * fields and attaches debouncing listeners. It keeps the two clicked views so that unbind, which
 * may run only once, can null the fields and remove both listeners.
 */
package com.syvevan.mvp.face.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FaceRegisterPhotoFragment_ViewBinding implements Unbinder {
  private FaceRegisterPhotoFragment target;

  private View selectPhotoView;

  private View submitView;

  @UiThread
  public FaceRegisterPhotoFragment_ViewBinding(final FaceRegisterPhotoFragment target,
      View source) {
    this.target = target;

    View view;
    // rl_select_photo serves both as the mSelectPhotoLayout field and as the selectPhoto click
    // target, so it is cast after a single lookup.
    view = Utils.findRequiredView(source, R.id.rl_select_photo, "field 'mSelectPhotoLayout' and method 'selectPhoto'");
    target.mSelectPhotoLayout = Utils.castView(view, R.id.rl_select_photo, "field 'mSelectPhotoLayout'", RelativeLayout.class);
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
    // The photo view only receives images and has no listener.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_selected_photo, "field 'mPhotoView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitView' and method 'submit'");
    target.mSubmitView = Utils.castView(view, R.id.tv_submit, "field 'mSubmitView'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRegisterPhotoFragment target = this.target;
    // Clearing target first makes a second unbind throw before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectPhotoLayout = null;
    target.mPhotoView = null;
    target.mSubmitView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment.
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
