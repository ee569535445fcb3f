package com.syvevan.mvp.newkey.fragment;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BasePopupView;
import com.syvevan.R;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.bumptech.glide.Glide;

/**
 * Puts the down arrow back when the address popup closes, reversing the up arrow set in
 * showAddressPopup. The other callbacks do nothing, and back presses are not consumed.
 */
public class AddressPopupStateListener implements XPopupCallback {
    public final HomeKeyCaseFragment f;
    public AddressPopupStateListener(HomeKeyCaseFragment f) { this.f = f; }
    @Override public void onDismiss(BasePopupView popupView) {
        Glide.with(f.mContext)
                .load(R.mipmap.ic_address_down)
                .apply(new RequestOptions().transforms(new CenterCrop()))
                .into(f.mIvAddressSelectArrow);
    }
    @Override public void beforeShow(BasePopupView p) {}
    @Override public void onShow(BasePopupView p) {}
    @Override public void beforeDismiss(BasePopupView p) {}
    @Override public boolean onBackPressed(BasePopupView p) { return false; }
    @Override public void onCreated(BasePopupView p) {}
    @Override public void onDrag(BasePopupView p, int value, float percent, boolean upOrLeft) {}
    @Override public void onClickOutside(BasePopupView p) {}
    @Override public void onKeyBoardStateChanged(BasePopupView p, int height) {}
}
