/*
 * Binds FeedbackFragment's annotated fields and click handlers to the views of a given root view,
 * and releases them in unbind. The constructor looks up each required view, wires the add-photo
 * and bottom-layout clicks to onClickAddPhoto and commit, and loads the label color and drawable
 * from the root's context. unbind may be called only once.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;
import com.syvevan.widget.FlowTagLayout;

public class FeedbackFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null in unbind, which is also how a second unbind is
     * detected.
     */
    private FeedbackFragment target;

    /**
     * The clicked views are kept so their listeners can be removed in unbind.
     */
    private View addImageView;

    private View bottomLayoutView;

    @UiThread
    public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
        this.target = target;

        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gl_feedback_photo, "field 'mGridLayout'", GridLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
        target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
        addImageView = view;
        // Clicks go through a debouncing listener before reaching the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddPhoto();
            }
        });
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
        bottomLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        // The list order (contact, phone, description) fixes the indices 0, 1 and 2 that the
        // fragment reads.
        target.mFeedbackInput = Utils.listOf(
                        Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mFeedbackInput'", EditText.class),
                        Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mFeedbackInput'", EditText.class),
                        Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mFeedbackInput'", EditText.class));

        Context context = source.getContext();
        // The resources are fetched from the source view's context rather than from the fragment.
        target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
        target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridLayout = null;
        target.mAddPhotoView = null;
        target.mTagLayout = null;
        target.mFeedbackInput = null;

        // Clears the click listeners, so the views stop calling into the released fragment.
        addImageView.setOnClickListener(null);
        addImageView = null;
        bottomLayoutView.setOnClickListener(null);
        bottomLayoutView = null;
    }
}
