/*
 * Hosts the complaint form. onCreate titles the screen, reads the "corp_id" extra and adds a
 * ComplaintSubmitFragment for that corp to the fragment container. Activity results go through
 * AvatarCropper, and each successfully cropped image URI is added to that fragment's photo grid.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ComplaintSubmitFragment;
import com.quamenia.ad.AvatarCropper;

public class SubmitComplaintActivity extends BaseTitleActivity {

    /**
     * Public and assigned in onCreate so the crop callback can reach the fragment that owns the
     * photo grid.
     */
    public ComplaintSubmitFragment complaintFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.CropCallback() {
            @Override
            public void handleCropResult(Uri uri, int flag) {
                complaintFragment.addPhotoToGridLayout(uri);
            }

            @Override
            public void handleCropError(Intent data) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("投诉");
        // A missing extra yields null, which is passed to newInstance as it is.
        String corpId = getIntent().getStringExtra("corp_id");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        complaintFragment = ComplaintSubmitFragment.newInstance(corpId);
        fragmentTransaction.add(R.id.fragment_container, complaintFragment);
        fragmentTransaction.commit();
    }

}
