/*
 * Attaches the confirmation screen's views to a FaceCameraFragment. The photo view and the two
 * buttons are found by id in the inflated root and stored in the fragment's fields. Clicks on the
 * buttons call userInfoTrue and userInfoFalse. unbind reverses this once by nulling the fields and
 * removing the listeners.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FaceCameraFragment_ViewBinding implements Unbinder {
    private FaceCameraFragment target;

    /**
     * Button views kept so unbind can detach the listeners the constructor installed.
     */
    private View viewUserInfoTrue;
    private View viewUserFaceFalse;

    /**
     * findRequiredView throws IllegalStateException if any of the three ids is missing from
     * source. The debouncing listeners drop rapid repeat taps, so one quick double tap sets the
     * result and finishes the host only once.
     */
    @UiThread
    public FaceCameraFragment_ViewBinding(final FaceCameraFragment target, View source) {
        this.target = target;

        target.user_face = Utils.findRequiredViewAsType(source, R.id.user_face, "field 'user_face'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.user_info_true, "field 'user_info_true' and method 'userInfoTrue'");
        target.user_info_true = Utils.castView(view, R.id.user_info_true, "field 'user_info_true'", TextView.class);
        viewUserInfoTrue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userInfoTrue();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_face_false, "field 'user_face_false' and method 'userInfoFalse'");
        target.user_face_false = Utils.castView(view, R.id.user_face_false, "field 'user_face_false'", TextView.class);
        viewUserFaceFalse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.userInfoFalse();
            }
        });
    }

    /**
     * Nulls the fragment's fields before detaching the listeners. A second call throws because
     * target was set to null on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        FaceCameraFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_face = null;
        target.user_info_true = null;
        target.user_face_false = null;

        viewUserInfoTrue.setOnClickListener(null);
        viewUserInfoTrue = null;
        viewUserFaceFalse.setOnClickListener(null);
        viewUserFaceFalse = null;
    }
}
