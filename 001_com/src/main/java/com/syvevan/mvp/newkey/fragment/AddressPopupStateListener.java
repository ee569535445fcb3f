/*
 * Restores the downward arrow image on the address selector when the community popup closes.
 * showAddressPopup in HomeKeyCaseFragment loads the upward arrow when it opens the popup, so the
 * two keep the arrow in step with the popup's state. Only onDismiss does anything. Every other
 * callback is empty, and onBackPressed returns false.
 */
package com.syvevan.mvp.newkey.fragment;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BasePopupView;
import com.syvevan.R;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.bumptech.glide.Glide;

public class AddressPopupStateListener implements XPopupCallback {
    public final HomeKeyCaseFragment fragment;
    public AddressPopupStateListener(HomeKeyCaseFragment fragment) { this.fragment = fragment; }
    @Override public void onDismiss(BasePopupView popupView) {
        Glide.with(fragment.mContext)
                .load(R.mipmap.ic_address_down)
                .apply(new RequestOptions().transforms(new CenterCrop()))
                .into(fragment.mIvAddressSelectArrow);
    }
    @Override public void beforeShow(BasePopupView popupView) {}
    @Override public void onShow(BasePopupView popupView) {}
    @Override public void beforeDismiss(BasePopupView popupView) {}
    @Override public boolean onBackPressed(BasePopupView popupView) { return false; }
    @Override public void onCreated(BasePopupView popupView) {}
    @Override public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {}
    @Override public void onClickOutside(BasePopupView popupView) {}
    @Override public void onKeyBoardStateChanged(BasePopupView popupView, int height) {}
}
