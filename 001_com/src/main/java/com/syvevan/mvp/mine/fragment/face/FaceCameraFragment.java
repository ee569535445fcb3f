/*
 * Shows a captured face photo for confirmation and reports the user's choice back to the hosting
 * activity as an activity result. The photo's Uri passes from newInstance through the fragment
 * arguments to initData, which loads it into the image view. Confirming returns the same Uri, and
 * rejecting returns none.
 */
package com.syvevan.mvp.mine.fragment.face;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mine.activity.face.FaceCameraActivity;

public class FaceCameraFragment extends BaseFragment {
    @BindView(R.id.user_face)
    public ImageView user_face;
    @BindView(R.id.user_info_true)
    public TextView user_info_true;
    @BindView(R.id.user_face_false)
    public TextView user_face_false;

    private Uri iconUri;

    public static FaceCameraFragment newInstance(Uri iconUri) {
        Bundle bundle = new Bundle();
        // Stores the Uri under the key "iconUri", the same key initData and userInfoTrue use.
        bundle.putParcelable("iconUri", iconUri);
        FaceCameraFragment fragment = new FaceCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_camera;
    }

    @Override
    public void initData() {
        // Without arguments, iconUri stays null and no image is loaded, so userInfoTrue would then
        // put a null extra in its result.
        if (getArguments() != null) {
            iconUri = getArguments().getParcelable("iconUri");
            Glide.with(this)
                    .load(iconUri)
                    .apply(ZkApp.sFaceImageOptions)
                    .into(user_face);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the host with result code FACEFALSE and an empty intent, so the caller receives no
     * photo.
     */
    @OnClick(R.id.user_face_false)
    public void userInfoFalse() {
        Intent intent = new Intent();
        mContext.setResult(FaceCameraActivity.FACEFALSE, intent);
        mContext.finish();
    }

    /**
     * Returns the Uri under "iconUri" with result code FACETRUE and closes the host, so the caller
     * can use the confirmed photo.
     */
    @OnClick(R.id.user_info_true)
    public void userInfoTrue() {
        Intent intent = new Intent();
        intent.putExtra("iconUri", iconUri);
        mContext.setResult(FaceCameraActivity.FACETRUE, intent);
        mContext.finish();
    }
}
