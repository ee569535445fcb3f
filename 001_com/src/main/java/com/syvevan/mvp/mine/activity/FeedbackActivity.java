/*
 * Hosts the feedback form in a FeedbackFragment and routes image-crop results back into it.
 * onCreate must run first so that the fragment field is set. onActivityResult hands every result
 * to AvatarCropper, and the crop callback adds the cropped image's Uri to the fragment's photo
 * grid.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.FeedbackFragment;
import com.quamenia.ad.AvatarCropper;

public class FeedbackActivity extends BaseTitleActivity {

    private FeedbackFragment feedbackFragment;

    /**
     * Lets the anonymous crop callback reach the private fragment field through its outer
     * activity.
     */
    public static FeedbackFragment getFeedbackFragment(FeedbackActivity activity) {
        return activity.feedbackFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.CropCallback() {
            @Override
            public void handleCropResult(Uri uri, int requestCode) {
                getFeedbackFragment(FeedbackActivity.this).addPhotoToGridLayout(uri);
            }

            // Crop failures are ignored, so the photo grid stays unchanged.
            @Override
            public void handleCropError(Intent data) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("建议反馈");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        this.feedbackFragment = FeedbackFragment.newInstance();
        fragmentTransaction.replace(R.id.fragment_container, feedbackFragment);
        fragmentTransaction.commit();
    }
}
