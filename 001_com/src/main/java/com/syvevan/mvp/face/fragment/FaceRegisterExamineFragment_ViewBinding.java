/*
 * Binds the review screen's views into a FaceRegisterExamineFragment and routes four clickable
 * views to its retry, back, reloadPhoto and deletePhoto methods. The constructor fills the photo,
 * status and retry fields and attaches a debouncing listener to each clickable view. It keeps
 * those views in its own fields so that unbind, which may run only once, can null the fragment's
 * fields and then remove each listener.
 */
package com.syvevan.mvp.face.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FaceRegisterExamineFragment_ViewBinding implements Unbinder {
  private FaceRegisterExamineFragment target;

  private View retryView;

  private View backView;

  private View reloadPhotoView;

  private View deletePhotoView;

  @UiThread
  public FaceRegisterExamineFragment_ViewBinding(final FaceRegisterExamineFragment target,
      View source) {
    this.target = target;

    // The photo and status views only become fields; they get no click handling.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoView'", ImageView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.tv_face_apply_status, "field 'mStatusView'", TextView.class);
    View view;
    // tv_retry is both the mRetryView field and the retry click target, so it is looked up once
    // and then type-checked with castView.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetryView' and method 'retry'");
    target.mRetryView = Utils.castView(view, R.id.tv_retry, "field 'mRetryView'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    // Back, reload and delete have no fields on the fragment; backView, reloadPhotoView and
    // deletePhotoView are their only references.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload_photo, "method 'reloadPhoto'");
    reloadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_photo, "method 'deletePhoto'");
    deletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRegisterExamineFragment target = this.target;
    // Clearing target first makes a second unbind throw before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
    target.mStatusView = null;
    target.mRetryView = null;

    // Each listener captures the fragment, so removing it lets the view stop referencing the
    // fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
    reloadPhotoView.setOnClickListener(null);
    reloadPhotoView = null;
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
  }
}
