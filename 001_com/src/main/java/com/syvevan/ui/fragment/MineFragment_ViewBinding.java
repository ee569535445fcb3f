/*
 * Binds MineFragment to its inflated layout. The constructor finds each required view by id,
 * stores the four display views in the fragment's fields and attaches click listeners that call
 * the fragment's handler methods. It keeps the clickable views in private fields so unbind can
 * detach their listeners. unbind then nulls everything, and after that the fragment's view fields
 * are null.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the check there makes a second unbind throw.
     */
    private MineFragment target;

    private View avatarView;
    private View userNameView;
    private View accountSafetyView;
    private View feedbackView;
    private View aboutUsView;
    private View checkUpdateView;
    private View exitView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The avatar ImageView is both a bound field and a click target, so it is looked up once
        // and used for both. findRequiredView throws with the given description if the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatar' and method 'changeAvatar'");
        target.mAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores a quick second tap, so a double tap does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAvatar();
            }
        });
        // These three views are display-only, so no listener or saved reference is kept for them.
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneNumber'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_user_name, "method 'changeNameDialog'");
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeNameDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_safety, "method 'enterAccountSafety'");
        accountSafetyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterAccountSafety();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'enterFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'aboutUs'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_check_update, "method 'checkUpdate'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'exit'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Clearing target first makes a repeated call fail fast at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.mPhoneNumber = null;
        target.mUserName = null;
        target.mVersion = null;

        // Listeners are removed so the views no longer hold references back to the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        accountSafetyView.setOnClickListener(null);
        accountSafetyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
