/*
 * Connects a DetailFragment to the views of its inflated layout. The constructor looks up 26 views
 * by id inside the source root and stores each in a fragment field. It also attaches debounced
 * click listeners that call six fragment methods: sendKey, getLockPassword, remoteUnlock,
 * titleBack, openBulletin and editName. unbind reverses this by clearing every field it set and
 * removing every listener, so the fragment holds no views once its layout is gone. The binding
 * owns the target reference, and clearing it makes a second unbind throw.
 */
package com.syvevan.mvp.key.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailFragment_ViewBinding implements Unbinder {
    private DetailFragment target;

    /**
     * The six clickable views are held here only so unbind can detach their listeners; three of
     * them also go into fragment fields and three do not.
     */
    private View sendKeyView;
    private View getPasswordView;
    private View remoteUnlockView;
    private View titleBackView;
    private View bulletinLayoutView;
    private View editNameView;


    /**
     * Runs on the UI thread. Each lookup throws with its quoted description if the id is missing
     * from the layout or the view has another class, so the layout and the fragment's fields must
     * change together.
     */
    @UiThread
    public DetailFragment_ViewBinding(final DetailFragment target, View source) {
        this.target = target;

        // Views whose exact class the fragment does not need are fetched without a type check; the
        // rest go through findRequiredViewAsType, which also checks the class.
        target.mMaskDisable = Utils.findRequiredView(source, R.id.v_mask_disable, "field 'mMaskDisable'");
        target.mTagDisable = Utils.findRequiredViewAsType(source, R.id.iv_tag_disable, "field 'mTagDisable'", ImageView.class);
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mDefaultBg = Utils.findRequiredViewAsType(source, R.id.rl_default_bg, "field 'mDefaultBg'", RelativeLayout.class);
        target.mDefaultMask = Utils.findRequiredViewAsType(source, R.id.iv_default_mask, "field 'mDefaultMask'", ImageView.class);
        target.mBkImage = Utils.findRequiredViewAsType(source, R.id.iv_bk_image, "field 'mBkImage'", ImageView.class);
        target.mBkColor = Utils.findRequiredView(source, R.id.v_bk_color, "field 'mBkColor'");
        target.mBkColorMask = Utils.findRequiredView(source, R.id.v_bk_color_mask, "field 'mBkColorMask'");
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_key_info, "field 'mHeaderLayout'", LinearLayout.class);
        target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'mLockIcon'", ImageView.class);
        target.mKeyName = Utils.findRequiredViewAsType(source, R.id.tv_key_name, "field 'mKeyName'", TextView.class);
        target.mSeparator = Utils.findRequiredView(source, R.id.v_line, "field 'mSeparator'");
        target.mKeyValidity = Utils.findRequiredViewAsType(source, R.id.tv_key_validity, "field 'mKeyValidity'", TextView.class);
        target.mLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'mLine2'");
        target.mCorpLine = Utils.findRequiredView(source, R.id.v_corp_line, "field 'mCorpLine'");
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", ImageView.class);
        target.mMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mMask'", ImageView.class);
        View view;
        // This view is both a field and a click target. It is found once and cast to LinearLayout
        // for the field, and the uncast reference is kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_send_key, "field 'mSendKey' and method 'sendKey'");
        target.mSendKey = Utils.castView(view, R.id.ll_send_key, "field 'mSendKey'", LinearLayout.class);
        sendKeyView = view;
        // The debouncing listener collapses rapid repeated clicks, so a quick double tap calls
        // sendKey only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendKey();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_get_psd, "field 'mGetPassword' and method 'getLockPassword'");
        target.mGetPassword = Utils.castView(view, R.id.ll_get_psd, "field 'mGetPassword'", LinearLayout.class);
        getPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getLockPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remote_unlock, "field 'mRemoteUnlock' and method 'remoteUnlock'");
        target.mRemoteUnlock = Utils.castView(view, R.id.ll_remote_unlock, "field 'mRemoteUnlock'", LinearLayout.class);
        remoteUnlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.remoteUnlock();
            }
        });
        // These are androidx GridLayouts, so the layout must use that class and not the platform
        // GridLayout, or the typed lookup throws.
        target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'mItemsLayout'", GridLayout.class);
        target.mCorpItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_corp_items, "field 'mCorpItemsLayout'", GridLayout.class);
        target.mBulletinTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'mBulletinTitle'", TextView.class);
        target.mBulletinContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'mBulletinContent'", TextView.class);
        // The title back icon, the bulletin row and the edit icon are click targets only; the
        // fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'titleBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.titleBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bulletin_layout, "method 'openBulletin'");
        bulletinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBulletin();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'editName'");
        editNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editName();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears the target first, so a repeat call fails at once with
        // IllegalStateException and touches no already-released fragment.
        DetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a field added there needs a matching
        // line here.
        target.mMaskDisable = null;
        target.mTagDisable = null;
        target.mStatusBar = null;
        target.mTitle = null;
        target.mDefaultBg = null;
        target.mDefaultMask = null;
        target.mBkImage = null;
        target.mBkColor = null;
        target.mBkColorMask = null;
        target.mHeaderLayout = null;
        target.mLockIcon = null;
        target.mKeyName = null;
        target.mSeparator = null;
        target.mKeyValidity = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mCorpLine = null;
        target.mLogo = null;
        target.mMask = null;
        target.mSendKey = null;
        target.mGetPassword = null;
        target.mRemoteUnlock = null;
        target.mItemsLayout = null;
        target.mCorpItemsLayout = null;
        target.mBulletinTitle = null;
        target.mBulletinContent = null;

        // Listeners are removed before the references are dropped, so views that outlive the
        // binding no longer reach the fragment through the anonymous listeners.
        sendKeyView.setOnClickListener(null);
        sendKeyView = null;
        getPasswordView.setOnClickListener(null);
        getPasswordView = null;
        remoteUnlockView.setOnClickListener(null);
        remoteUnlockView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        bulletinLayoutView.setOnClickListener(null);
        bulletinLayoutView = null;
        editNameView.setOnClickListener(null);
        editNameView = null;
    }
}
