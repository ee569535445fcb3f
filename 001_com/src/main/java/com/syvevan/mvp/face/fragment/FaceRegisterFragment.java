/*
 * Start page of the face registration flow: it shows a layout whose start button asks the host
 * FaceRegisterActivity to switch to fragment 1. The host is cached in initData, and if the
 * fragment sits in another activity the button does nothing.
 */
package com.syvevan.mvp.face.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;

public class FaceRegisterFragment extends BaseFragment {

    private FaceRegisterActivity activity;

    /**
     * The Bundle is empty, but attaching it makes getArguments non-null for this fragment.
     */
    public static FaceRegisterFragment newInstance() {
        Bundle args = new Bundle();
        FaceRegisterFragment fragment = new FaceRegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_register;
    }

    @Override
    public void initData() {
        if (getActivity() instanceof FaceRegisterActivity) {
            this.activity = (FaceRegisterActivity) getActivity();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.tv_start_register)
    public void startRegister() {
        if (activity != null) {
            activity.switchFragment(1);
        }
    }
}
