/*
 * Binds the views of a DetailsFragment layout to the fragment's fields and routes clicks on six
 * views to its handler methods, then undoes both on unbind. The constructor looks each view up by
 * resource id inside the given source view and casts it where the field needs a specific widget
 * type. It keeps its own references to the clicked views so that their listeners can be detached
 * later. Construction must come first, and unbind works only once, because it nulls the stored
 * target and any repeat call throws.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields get filled; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private DetailsFragment target;

  /**
   * Each of these six views carries a click listener, and unbind needs them to remove it, even
   * where the fragment has no field for the view.
   */
  private View sendKeyView;

  private View getPasswordView;

  private View remoteUnlockView;

  private View titleBackView;

  private View bulletinLayoutView;

  private View editNameView;

  @UiThread
  public DetailsFragment_ViewBinding(final DetailsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, since each one is needed for the field
    // cast, the stored reference and the listener.
    View view;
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
    target.mCorpLine = Utils.findRequiredView(source, R.id.v_corp_line, "field 'mCorpLine'");
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", ImageView.class);
    target.mMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'mMask'", ImageView.class);
    // The send-key view serves both a field and a click handler, so it is found once as a plain
    // View and then cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.ll_send_key, "field 'mSendKey' and method 'sendKey'");
    target.mSendKey = Utils.castView(view, R.id.ll_send_key, "field 'mSendKey'", LinearLayout.class);
    sendKeyView = view;
    // The anonymous listener captures target, so the click calls the fragment's sendKey directly;
    // the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_psd, "field 'mGetPassword' and method 'getPassword'");
    target.mGetPassword = Utils.castView(view, R.id.ll_get_psd, "field 'mGetPassword'", LinearLayout.class);
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPassword();
      }
    });
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_key_items, "field 'mItemsLayout'", GridLayout.class);
    target.mCorpItemsLayout = Utils.findRequiredViewAsType(source, R.id.gl_corp_items, "field 'mCorpItemsLayout'", GridLayout.class);
    target.mBulletinTitle = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_title, "field 'mBulletinTitle'", TextView.class);
    target.mBulletinContent = Utils.findRequiredViewAsType(source, R.id.tv_bulletin_content, "field 'mBulletinContent'", TextView.class);
    // Remote unlock, title back, bulletin and edit-name views are bound only for clicks, so the
    // fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.ll_remote_unlock, "method 'remoteUnlock'");
    remoteUnlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remoteUnlock();
      }
    });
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
    DetailsFragment target = this.target;
    // A second unbind finds target already null here and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call hits the guard above.
    this.target = null;

    // Nulling every bound field stops the fragment from holding on to the view hierarchy after
    // unbind.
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
    target.mCorpLine = null;
    target.mLogo = null;
    target.mMask = null;
    target.mSendKey = null;
    target.mGetPassword = null;
    target.mItemsLayout = null;
    target.mCorpItemsLayout = null;
    target.mBulletinTitle = null;
    target.mBulletinContent = null;

    // Each listener holds the fragment through its captured target, so it is removed before the
    // view reference is dropped.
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
