/*
 * Wires DetailFragment's view fields to views found in the given source view and routes taps on
 * the edit-name icon to editName. unbind later nulls every field and removes that click listener.
 */
package com.syvevan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  private View editNameView;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here at bind time rather
   * than leaving a field null for later code.
   */
  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.iv_lock_icon, "field 'mLockIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'mName'", TextView.class);
    target.mValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'mValid'", TextView.class);
    target.mRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mRole'", TextView.class);
    target.mBattery = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mBattery'", TextView.class);
    target.mBatteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'mBatteryIcon'", ImageView.class);
    target.mCardShade = Utils.findRequiredViewAsType(source, R.id.iv_card_shade, "field 'mCardShade'", ImageView.class);
    target.mCornerMark = Utils.findRequiredViewAsType(source, R.id.iv_card_corner_mark, "field 'mCornerMark'", ImageView.class);
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_card_layout, "field 'mCardLayout'", RelativeLayout.class);
    target.mCardSrc = Utils.findRequiredViewAsType(source, R.id.iv_card_float, "field 'mCardSrc'", ImageView.class);
    // The edit icon is fetched once as a plain View, then cast for the field, used for the click
    // listener, and kept in editNameView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "field 'mEditName' and method 'editName'");
    target.mEditName = Utils.castView(view, R.id.iv_edit_name, "field 'mEditName'", ImageView.class);
    editNameView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls editName once
    // rather than opening two dialogs.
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
    DetailFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mLockIcon = null;
    target.mName = null;
    target.mValid = null;
    target.mRole = null;
    target.mBattery = null;
    target.mBatteryIcon = null;
    target.mCardShade = null;
    target.mCornerMark = null;
    target.mCardLayout = null;
    target.mCardSrc = null;
    target.mEditName = null;

    // Removing the listener stops the icon from holding a reference back to this binding and its
    // fragment.
    editNameView.setOnClickListener(null);
    editNameView = null;
  }
}
