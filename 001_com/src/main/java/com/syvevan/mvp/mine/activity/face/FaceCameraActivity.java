/*
 * Shows the face photo screen: it reads the "iconUri" Uri extra, builds a FaceCameraFragment from
 * it and adds it to fragment_container. FACETRUE and FACEFALSE are the result codes that
 * AddOrUpdateActivity checks for request-777 results.
 */
package com.syvevan.mvp.mine.activity.face;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.face.FaceCameraFragment;

public class FaceCameraActivity extends BaseTitleActivity{

    public static int FACETRUE = 110;
    public static int FACEFALSE =120;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("人脸拍照");

        Uri uri=(Uri)getIntent().getParcelableExtra("iconUri");
        FaceCameraFragment faceCameraFragment=FaceCameraFragment.newInstance(uri);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, faceCameraFragment);
        transaction.commit();


    }



}
