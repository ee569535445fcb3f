/*
 * Shows the review status of a submitted face photo for one corp id. initData reads the corp id
 * from the arguments, caches the host activity if it is a FaceRegisterActivity, and creates the
 * presenter. initListeners then asks that presenter for the application, so initData has to run
 * first. The presenter calls loadFaceApply back, which shows the photo and a colored status line.
 * Retry and back forward to the host activity.
 */
package com.syvevan.mvp.face.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.face.module.FaceApplyStatus;
import com.quamenia.ad.FaceContract;
import com.quamenia.ad.FaceRegisterPresenter;

public class FaceRegisterExamineFragment extends BaseFragment implements FaceContract.FaceApplyView {

    @BindView(R.id.iv_photo)
    public ImageView mPhotoView;

    @BindView(R.id.tv_face_apply_status)
    public TextView mStatusView;

    @BindView(R.id.tv_retry)
    public TextView mRetryView;

    /**
     * Stays null when the fragment was created without arguments, and is then passed to the
     * presenter as null.
     */
    private String corpId;
    /**
     * Null if the host is some other activity; retry and back then do nothing.
     */
    private FaceRegisterActivity activity;
    private FaceContract.FacePresenter presenter;

    /**
     * Stores the corp id under "corp_id", the same key initData reads back.
     */
    public static FaceRegisterExamineFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        FaceRegisterExamineFragment fragment = new FaceRegisterExamineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_examine;
    }

    @Override
    public void initData() {
        if (getActivity() instanceof FaceRegisterActivity) {
            this.activity = (FaceRegisterActivity) getActivity();
        }
        if (getArguments() != null) {
            this.corpId = getArguments().getString("corp_id");
        }
        presenter = new FaceRegisterPresenter(this);
    }

    @Override
    public void initListeners() {
        presenter.getFaceApply(corpId);
    }

    /**
     * The retry view is only made visible by loadFaceApply for status 2. Clicking it asks the host
     * to show fragment 1.
     */
    @OnClick(R.id.tv_retry)
    public void retry() {
        if (activity != null) {
            activity.switchFragment(1);
        }
    }

    @Override
    public void loadFaceApply(FaceApplyStatus.FaceApply data) {
        Glide.with(this).load(data.getFaceImage()).apply(ZkApp.sFaceImageOptions).into(mPhotoView);

        switch (data.getStatus()) {
            case 0:
                mStatusView.setText("等待物业审核");
                mStatusView.setTextColor(Color.parseColor("#fd8068"));
                break;

            case 1:
                mStatusView.setText("审核通过");
                mStatusView.setTextColor(Color.parseColor("#5797ff"));
                break;

            case 2:
                mStatusView.setText("审核未通过");
                mStatusView.setTextColor(Color.RED);
                mRetryView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.tv_reload_photo)
    public void reloadPhoto() {

    }

    @OnClick(R.id.tv_delete_photo)
    public void deletePhoto() {

    }

    @OnClick(R.id.tv_back)
    public void back() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * mProgressDialog comes from BaseFragment and is used here without a null check, unlike the
     * photo fragment.
     */
    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }
}
