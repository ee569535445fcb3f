/*
 * Connects the views of an add-or-update face form to an AddOrUpdateFragment and sends their
 * clicks to its handler methods. The constructor finds each view by id inside the given root and
 * stores it in the fragment's fields. It also attaches click listeners for the camera, picture,
 * sex, type, house, delete and submit controls. The clickable views are kept here as well, so
 * unbind can detach their listeners. unbind may run at most once, and afterwards the fragment's
 * view fields are null.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class AddOrUpdateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private AddOrUpdateFragment target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Each is assigned
     * in the constructor next to the listener it carries.
     */
    private View viewTvCamera;
    private View viewTvPic;
    private View viewLineSex;
    private View viewLineType;
    private View viewLineHouse;
    private View viewDeleteUserInfo;
    private View viewUpUserInfo;

    /**
     * Must run on the UI thread with source as the inflated root. findRequiredView throws
     * IllegalStateException if an id is absent, and the message names the field or method from the
     * description string. A layout that lacks any of these ids therefore fails here rather than at
     * first use.
     */
    @UiThread
    public AddOrUpdateFragment_ViewBinding(final AddOrUpdateFragment target, View source) {
        this.target = target;

        target.face_icon = Utils.findRequiredViewAsType(source, R.id.face_icon, "field 'face_icon'", ImageView.class);
        View view;
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast. The same object gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tv_camera' and method 'camera'");
        target.tv_camera = Utils.castView(view, R.id.tv_camera, "field 'tv_camera'", TextView.class);
        viewTvCamera = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
        // camera only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.camera();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tv_pic' and method 'pic'");
        target.tv_pic = Utils.castView(view, R.id.tv_pic, "field 'tv_pic'", TextView.class);
        viewTvPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pic();
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
        target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", EditText.class);
        view = Utils.findRequiredView(source, R.id.line_sex, "field 'line_sex' and method 'lineSex'");
        target.line_sex = Utils.castView(view, R.id.line_sex, "field 'line_sex'", LinearLayout.class);
        viewLineSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lineSex();
            }
        });
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_type, "field 'line_type' and method 'lineType'");
        target.line_type = Utils.castView(view, R.id.line_type, "field 'line_type'", LinearLayout.class);
        viewLineType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lineType();
            }
        });
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_house, "field 'line_house' and method 'lineHouse'");
        target.line_house = Utils.castView(view, R.id.line_house, "field 'line_house'", LinearLayout.class);
        viewLineHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lineHouse();
            }
        });
        target.tv_house = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tv_house'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_user_info, "field 'delete_user_info' and method 'deleteUserInfo'");
        target.delete_user_info = Utils.castView(view, R.id.delete_user_info, "field 'delete_user_info'", TextView.class);
        viewDeleteUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteUserInfo();
            }
        });
        // The submit view has a click handler but no field in the fragment, so it is only stored
        // here and never cast.
        view = Utils.findRequiredView(source, R.id.up_user_info, "method 'upUserInfo'");
        viewUpUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upUserInfo();
            }
        });
    }

    /**
     * Clears the fragment's view references first, then removes each listener so the views stop
     * holding the anonymous listeners that capture the fragment. A second call throws because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddOrUpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.face_icon = null;
        target.tv_camera = null;
        target.tv_pic = null;
        target.et_name = null;
        target.et_idcard = null;
        target.et_beizhu = null;
        target.line_sex = null;
        target.tv_sex = null;
        target.line_type = null;
        target.tv_type = null;
        target.line_house = null;
        target.tv_house = null;
        target.delete_user_info = null;

        viewTvCamera.setOnClickListener(null);
        viewTvCamera = null;
        viewTvPic.setOnClickListener(null);
        viewTvPic = null;
        viewLineSex.setOnClickListener(null);
        viewLineSex = null;
        viewLineType.setOnClickListener(null);
        viewLineType = null;
        viewLineHouse.setOnClickListener(null);
        viewLineHouse = null;
        viewDeleteUserInfo.setOnClickListener(null);
        viewDeleteUserInfo = null;
        viewUpUserInfo.setOnClickListener(null);
        viewUpUserInfo = null;
    }
}
