/*
 * Binds RepairSubmitFragment's views, resources and click handlers from an inflated layout, and
 * releases them on unbind. The constructor looks up each required view, sets debounced listeners
 * that call onClickAddPhoto and commit, gathers the four text fields into mRepairInfo in contact,
 * phone, address, description order, and reads the label color and background from the view's
 * context. unbind may run only once; it nulls the view fields and detaches both click listeners.
 */
package com.syvevan.ui.fragment;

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

public class RepairSubmitFragment_ViewBinding implements Unbinder {
    private RepairSubmitFragment target;

    /**
     * Views whose listeners were set are kept here so unbind can detach them.
     */
    private View addPhotoClickView;

    private View commitClickView;

    @UiThread
    public RepairSubmitFragment_ViewBinding(final RepairSubmitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or of another type, and its message
        // names the field.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_repair_photo, "field 'mFlowLayout'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'mAddPhotoView' and method 'onClickAddPhoto'");
        target.mAddPhotoView = Utils.castView(view, R.id.iv_add_image, "field 'mAddPhotoView'", ImageView.class);
        addPhotoClickView = view;
        // ButterKnife's debouncing listener ignores a second click dispatched before the first has
        // been handled, which guards commit against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddPhoto();
            }
        });
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagLayout'", FlowTagLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "method 'commit'");
        commitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        // The argument order sets mRepairInfo's order, which submitRepair relies on when it reads
        // fields by index.
        target.mRepairInfo = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mRepairInfo'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mRepairInfo'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mRepairInfo'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mRepairInfo'", EditText.class));
        Context context = source.getContext();
        target.mLabelTextColor = ContextCompat.getColorStateList(context, R.color.label_text_color);
        target.mLabelBg = ContextCompat.getDrawable(context, R.drawable.bg_text_label);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairSubmitFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlowLayout = null;
        target.mAddPhotoView = null;
        target.mTagLayout = null;
        target.mRepairInfo = null;

        // The listeners are detached so the views stop holding callbacks into the fragment.
        addPhotoClickView.setOnClickListener(null);
        addPhotoClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
    }
}
