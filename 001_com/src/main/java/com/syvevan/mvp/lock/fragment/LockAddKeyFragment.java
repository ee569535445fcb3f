/*
 * Offers three buttons for adding a fingerprint, password or card key and forwards each tap to the
 * host activity through AddKeyNavigator. The host is captured in onAttach only if it implements
 * the interface, and it is released in onDetach. While the host is attached, each tap calls the
 * matching navigator method; otherwise the tap does nothing.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;

import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

public class LockAddKeyFragment extends BaseFragment {
    public static LockAddKeyFragment newInstance() {
        return new LockAddKeyFragment();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_fragment;
    }

    @OnClick(R.id.btn_add_key_fingerprint)
    public void addKeyOfFingerprint(){
        if(navigator != null){
            navigator.gotoAddFingerprintView();
        }
    }

    @OnClick(R.id.btn_add_key_password)
    public void addKeyOfPassword(){
        if(navigator != null){
            navigator.gotoAddPasswordView();
        }
    }

    @OnClick(R.id.btn_add_key_card)
    public void addKeyOfCard(){
        if(navigator != null){
            navigator.gotoAddCardView();
        }
    }

    /**
     * Null when the host doesn't implement AddKeyNavigator or after detach; each click handler
     * checks it before use.
     */
    private AddKeyNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof AddKeyNavigator){
            navigator = (AddKeyNavigator) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    /**
     * Implemented by the host activity, with one method for each key type the screen offers.
     */
    public interface AddKeyNavigator{
        void gotoAddPasswordView();
        void gotoAddFingerprintView();
        void gotoAddCardView();
    }
}
