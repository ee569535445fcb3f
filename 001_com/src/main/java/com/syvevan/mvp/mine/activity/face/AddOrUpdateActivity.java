/*
 * Hosts the face add-or-edit fragment and sends activity results back into it. The int "type"
 * extra decides how the fragment is built: the two update types pass the UserFaceInfo.UserInfoBean
 * from the "userFaceInfo" extra, and the attached-add type passes none. Results for request code
 * 777 are checked against FaceCameraActivity's result codes and either upload the returned image
 * or go back to the fragment's camera crop. Every other request code goes to AvatarCropper, whose
 * callback uploads the cropped image through the fragment.
 */
package com.syvevan.mvp.mine.activity.face;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.syvevan.mvp.mine.fragment.face.AddOrUpdateFragment;
import com.quamenia.ad.AvatarCropper;

public class AddOrUpdateActivity extends BaseTitleActivity {
    private AddOrUpdateFragment fragment;
    /**
     * onCreate compares these codes with the "type" extra; a missing extra gives -1, which matches
     * none of them.
     */
    public static int UPDATEUSERFACEINFO = 1100; // 修改用户信息
    public static int ADDUSERFACEINFO_ATTACHED = 2100;
    public static int UPDATEUSERFACEINFO_ATTACHED = 3100; // 修改附属用户信息

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("人脸管理");
        int type = getIntent().getIntExtra("type", -1);

        if (type == UPDATEUSERFACEINFO) {
            fragment = AddOrUpdateFragment.newInstance(type, (UserFaceInfo.UserInfoBean)getIntent().getSerializableExtra("userFaceInfo"));
        } else if (type == ADDUSERFACEINFO_ATTACHED) {
            fragment = AddOrUpdateFragment.newInstance(type);
        } else if (type == UPDATEUSERFACEINFO_ATTACHED) {
            fragment = AddOrUpdateFragment.newInstance(type, (UserFaceInfo.UserInfoBean)getIntent().getSerializableExtra("userFaceInfo"));
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
    /**
     * Static accessor used by the crop callback; it returns null until onCreate has assigned a
     * fragment.
     */
    public static AddOrUpdateFragment getFragment(AddOrUpdateActivity activity) {
        return activity.fragment;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==777){

            // FACETRUE reads an "iconUri" Uri from the result data for upload; FACEFALSE uses no
            // data.
            if(resultCode==FaceCameraActivity.FACETRUE){
                Uri uri= data.getParcelableExtra("iconUri");
                fragment.uploadFaceImage(uri);
            }else if(resultCode==FaceCameraActivity.FACEFALSE){
                fragment.cropAvatarFromCamera();
            }

        }else{
            AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.CropCallback() {
                @Override
                public void handleCropResult(Uri imageUri, int requestCode) {

                    // Checks that the fragment exists before forwarding the cropped Uri together
                    // with the request code the cropper reported.
                    if(getFragment(AddOrUpdateActivity.this) != null){
                        getFragment(AddOrUpdateActivity.this).uploadPhoto(imageUri, requestCode);
                    }
                }

                @Override
                public void handleCropError(Intent data) {

                }
            });
        }
    }

}
