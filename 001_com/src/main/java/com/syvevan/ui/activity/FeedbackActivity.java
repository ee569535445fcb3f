package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.FeedbackFragment;
import com.syvevan.utils.ActivityResultHelper;

public class FeedbackActivity extends BaseTitleActivity {

    /**
     * Kept so picked photo URIs can be passed on. onCreate always creates a new one, so after
     * recreation this points to the new instance.
     */
    private FeedbackFragment feedbackFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("建议反馈");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        feedbackFragment = FeedbackFragment.newInstance();
        // Replace leaves only this fragment in the container.
        fragmentTransaction.replace(R.id.fragment_container, feedbackFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each URI result becomes a photo on the feedback fragment. The action code is ignored,
        // and plain intent results are dropped.
        ActivityResultHelper.handleResult(requestCode, resultCode, data, this, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onUriResult(Uri uri, int action) {
                feedbackFragment.addPhoto(uri);
            }

            @Override
            public void onIntentResult(Intent data) {

            }
        });


    }
}
