/*
 * Hosts the personal-centre fragment and forwards activity results to it and to an event bus.
 * onCreate creates MineNewFragment and replaces the container's content with it. onActivityResult
 * posts an AdUnitInfo event for request code 1 and passes every result to AvatarCropper, which
 * sends the Uri of a successful crop to the fragment's commitAvatar. Each onResume asks
 * MessageCounter for the message count, but only while ZkApp reports a logged-in user.
 */
package com.syvevan.mvp.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.MineNewFragment;
import com.quamenia.ad.AdUnitInfo;
import com.quamenia.ad.AvatarCropper;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.MessageCounter;

public class MineNewActivity extends BaseTitleActivity {
    private MineNewFragment mineNewFragment;

    public static MineNewFragment getMineNewFragment(MineNewActivity activity) {
        return activity.mineNewFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event is posted whatever the result code is, including when the user cancels.
        if (requestCode == 1) {
            EventBus.getDefault().post(new AdUnitInfo());
        }

        AvatarCropper.onActivityResult(requestCode, resultCode, data, this, new AvatarCropper.CropCallback() {
            @Override
            public void handleCropResult(Uri uri, int requestCode) {
                getMineNewFragment(MineNewActivity.this).commitAvatar(uri);
            }

            // A failed crop leaves the avatar untouched.
            @Override
            public void handleCropError(Intent data) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        mineNewFragment = new MineNewFragment();
        fragmentTransaction.replace(R.id.fragment_container, mineNewFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ZkApp.isLogin()) {
            MessageCounter.getInstance(this, 0).getMessageNum();
        }
    }
}
