/*
 * Hosts a multi-step face registration flow in one fragment container and keeps the form data that
 * its step fragments share. onCreate creates a fresh FaceApplyModule, which fragments read through
 * getData. It shows either the starting fragment or, when the "submitted" extra is true, the
 * review fragment. switchFragment moves between steps 1–3, choosing the slide direction from the
 * current step. It records the fragment so that cropped photos from onActivityResult reach the
 * photo step.
 */
package com.syvevan.mvp.face.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.face.fragment.FaceRegisterEntryFragment;
import com.syvevan.mvp.face.fragment.FaceRegisterExamineFragment;
import com.syvevan.mvp.face.fragment.FaceRegisterFragment;
import com.syvevan.mvp.face.fragment.FaceRegisterPhotoFragment;
import com.syvevan.mvp.face.module.FaceApplyModule;
import com.quamenia.ad.AvatarCropper;

public class FaceRegisterActivity extends BaseTitleActivity {

    /**
     * Zero stands for the fragment added in onCreate; only switchFragment changes it.
     */
    private int step = 0;
    private String corpId;
    private FaceApplyModule applyModule;

    /**
     * This is set only by switchFragment, so it stays null while the fragment added in onCreate is
     * showing.
     */
    private Fragment currentFragment;

    public FaceApplyModule getData() {
        return applyModule;
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AvatarCropper handles the result; a cropped image Uri is uploaded only while the photo
        // step is the current fragment, and the error callback takes no action.
        AvatarCropper.onActivityResult(requestCode, resultCode, data, FaceRegisterActivity.this, new AvatarCropper.CropCallback() {
                    @Override
                    public void handleCropResult(Uri uri, int requestCode) {
                        if (currentFragment instanceof FaceRegisterPhotoFragment) {
                            ((FaceRegisterPhotoFragment) currentFragment).uploadPhoto(uri);
                        }
                    }

                    @Override
                    public void handleCropError(Intent data) {

                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // From the photo step (2), Back returns to the entry step (1), whose fields are restored
        // from applyModule. From any other step the activity handles Back as usual.
        if (step == 2) {
            switchFragment(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("人脸登记");
        corpId = getIntent().getStringExtra("corp_id");
        // When the extra is absent, submitted defaults to false and the flow starts from
        // FaceRegisterFragment.
        boolean submitted = getIntent().getBooleanExtra("submitted", false);

        // Each onCreate starts with an empty module, so data from an earlier instance of the
        // activity is not carried over.
        applyModule = new FaceApplyModule();

        if (!submitted) {
            mFragmentManager.beginTransaction().add(R.id.fragment_container, FaceRegisterFragment.newInstance()).commit();
        } else {
            mFragmentManager.beginTransaction().add(R.id.fragment_container, FaceRegisterExamineFragment.newInstance(corpId)).commit();
        }
    }

    public void switchFragment(int position) {
        BaseFragment fragment = null;
        if (position == 1) {
            setTitle("选择房间");
            fragment = FaceRegisterEntryFragment.newInstance(corpId);
        } else if (position == 2) {
            setTitle("上传照片");
            fragment = FaceRegisterPhotoFragment.newInstance(corpId);
        } else if (position == 3) {
            setTitle("人脸登记");
            fragment = FaceRegisterExamineFragment.newInstance(corpId);
        }
        // Positions other than 1, 2 and 3 leave step, the title and the container unchanged.
        if (fragment == null) {
            return;
        }

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Moving to a higher step slides in from the right. For example, going from step 1 to step
        // 2 slides forward, and Back from 2 to 1 slides the other way.
        if (position > step) {
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        } else {
            transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        // step is updated only after the transaction is built, because the comparison above needs
        // the previous value.
        step = position;
        currentFragment = fragment;
    }
}
