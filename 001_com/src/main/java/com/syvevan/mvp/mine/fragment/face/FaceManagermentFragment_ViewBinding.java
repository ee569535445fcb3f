/*
 * Attaches the face-management screen's views to a FaceManagermentFragment. The constructor finds
 * each view by id in the inflated root and assigns it to the fragment's field. Clicks on the
 * header row go to updateUserFace, and clicks on the attached-user row go to lineAuxiliary. unbind
 * undoes this once by nulling every field and detaching both listeners.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class FaceManagermentFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which marks the binding as cleared and makes a repeat call throw.
     */
    private FaceManagermentFragment target;

    /**
     * The two clickable rows, kept so unbind can remove their listeners.
     */
    private View viewLineUserFace;
    private View viewLineAuxiliary;

    /**
     * Runs on the UI thread. If any id is missing from source, findRequiredView throws
     * IllegalStateException with the quoted field or method text. The layout and the fragment must
     * therefore agree on all twelve ids.
     */
    @UiThread
    public FaceManagermentFragment_ViewBinding(final FaceManagermentFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.line_user_face, "field 'line_user_face' and method 'updateUserFace'");
        target.line_user_face = Utils.castView(view, R.id.line_user_face, "field 'line_user_face'", LinearLayout.class);
        viewLineUserFace = view;
        // Debouncing drops rapid repeat taps, so a quick double tap calls updateUserFace only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateUserFace();
            }
        });
        target.face_icon = Utils.findRequiredViewAsType(source, R.id.face_icon, "field 'face_icon'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
        target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_auxiliary, "field 'line_auxiliary' and method 'lineAuxiliary'");
        target.line_auxiliary = Utils.castView(view, R.id.line_auxiliary, "field 'line_auxiliary'", LinearLayout.class);
        viewLineAuxiliary = view;
        // Same debouncing for the attached-user row, so a double tap opens the add form once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lineAuxiliary();
            }
        });
        target.rv_face_info = Utils.findRequiredViewAsType(source, R.id.rv_face_info, "field 'rv_face_info'", RecyclerView.class);
        target.tv_face_status = Utils.findRequiredViewAsType(source, R.id.tv_face_status, "field 'tv_face_status'", TextView.class);
        target.face_status = Utils.findRequiredViewAsType(source, R.id.face_status, "field 'face_status'", ImageView.class);
    }

    /**
     * Nulls all twelve fields before detaching the two listeners. A second call throws because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        FaceManagermentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line_user_face = null;
        target.face_icon = null;
        target.tv_name = null;
        target.tv_sex = null;
        target.tv_idcard = null;
        target.tv_type = null;
        target.tv_house = null;
        target.tv_beizhu = null;
        target.line_auxiliary = null;
        target.rv_face_info = null;
        target.tv_face_status = null;
        target.face_status = null;

        viewLineUserFace.setOnClickListener(null);
        viewLineUserFace = null;
        viewLineAuxiliary.setOnClickListener(null);
        viewLineAuxiliary = null;
    }
}
