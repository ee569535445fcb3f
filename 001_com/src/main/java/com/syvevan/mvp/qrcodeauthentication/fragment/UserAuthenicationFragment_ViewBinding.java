/*
 * Binds the fragment's layout views into the fragment's fields and wires three click handlers for
 * a form with community, house, sex, identity type, name, ID and message fields. The constructor
 * looks up each required view in the source view, assigns it to the target, and attaches debounced
 * click listeners that call the fragment's cheHouse, lineType and upUserInfo methods. The
 * clickable views are also kept here so that unbind can detach their listeners. unbind is meant to
 * be called once after construction; a second call throws.
 */
package com.syvevan.mvp.qrcodeauthentication.fragment;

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

public class UserAuthenicationFragment_ViewBinding implements Unbinder {
    private UserAuthenicationFragment target;

    /**
     * Kept so unbind can remove click listeners; up_user_info has no field on the target, so
     * upUserInfoView is its only reference.
     */
    private View houseView;
    private View lineTypeView;
    private View upUserInfoView;

    @UiThread
    public UserAuthenicationFragment_ViewBinding(final UserAuthenicationFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class fails here, and the quoted description names
        // the field or method in the error message.
        target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_house, "field 'tv_house' and method 'cheHouse'");
        target.tv_house = Utils.castView(view, R.id.tv_house, "field 'tv_house'", TextView.class);
        houseView = view;
        // ButterKnife's debouncing listener drops extra clicks that arrive while one is still
        // being handled, so one tap runs cheHouse only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cheHouse();
            }
        });
        target.line_sex_man = Utils.findRequiredViewAsType(source, R.id.line_sex_man, "field 'line_sex_man'", LinearLayout.class);
        target.line_sex_girl = Utils.findRequiredViewAsType(source, R.id.line_sex_girl, "field 'line_sex_girl'", LinearLayout.class);
        target.image_man = Utils.findRequiredViewAsType(source, R.id.image_man, "field 'image_man'", ImageView.class);
        target.image_girl = Utils.findRequiredViewAsType(source, R.id.image_girl, "field 'image_girl'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.line_type, "field 'line_type' and method 'lineType'");
        target.line_type = Utils.castView(view, R.id.line_type, "field 'line_type'", LinearLayout.class);
        lineTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lineType();
            }
        });
        target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_user_id = Utils.findRequiredViewAsType(source, R.id.et_user_id, "field 'et_user_id'", EditText.class);
        target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
        // This is a method-only binding: the view is fetched for its listener but never assigned
        // to a fragment field.
        view = Utils.findRequiredView(source, R.id.up_user_info, "method 'upUserInfo'");
        upUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upUserInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAuthenicationFragment target = this.target;
        // this.target is cleared right after the check, so any later unbind call hits this guard
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_community_name = null;
        target.tv_house = null;
        target.line_sex_man = null;
        target.line_sex_girl = null;
        target.image_man = null;
        target.image_girl = null;
        target.line_type = null;
        target.tv_identity = null;
        target.et_name = null;
        target.et_user_id = null;
        target.et_message = null;

        // Removing the listeners drops the anonymous classes' captured reference to the fragment,
        // so the views no longer keep it reachable.
        houseView.setOnClickListener(null);
        houseView = null;
        lineTypeView.setOnClickListener(null);
        lineTypeView = null;
        upUserInfoView.setOnClickListener(null);
        upUserInfoView = null;
    }
}
