/*
 * Hosts the new-post fragment, built from the "corp_id" extra and the "nodes" parcelable list,
 * under a post title. The publish button hides the keyboard and then asks the fragment to commit
 * the post. Image results returned to this activity go through AvatarCropper, and each cropped
 * image URI is added to the fragment as a photo.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.SendPostFragment;
import com.quamenia.ad.AvatarCropper;

public class SendPostActivity extends BaseTitleActivity {

    private SendPostFragment sendPostFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AvatarCropper decides from the request and result codes whether this result is a crop;
        // only a successful crop reaches the fragment.
        AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.CropCallback() {
            @Override
            public void handleCropResult(Uri resultUri, int actionId) {
                sendPostFragment.addPhoto(resultUri);
            }

            @Override
            public void handleCropError(Intent data) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发帖");
        setTextRightButton("发布", getResources().getColor(R.color.theme_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before committing so it is closed while the post is sent.
                sendPostFragment.hideInputKeyboard();
                sendPostFragment.commit();
            }
        });
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The fragment is created before add, so the field is set before any button click or crop
        // result can use it.
        sendPostFragment = SendPostFragment.newInstance(getIntent().getStringExtra("corp_id"), getIntent().getParcelableArrayListExtra("nodes"));
        transaction.add(R.id.fragment_container, sendPostFragment);
        transaction.commit();
    }
}
