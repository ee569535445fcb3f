/*
 * Hosts the profile fragment on a titled screen, sends picked-image results to it as the new
 * avatar, and refreshes its phone number when a PhoneNumberEvent arrives on the default EventBus.
 * The fragment is created and added in onCreate before the activity registers for events, so both
 * the event handler and the result callback find the field set. Both registration and
 * unregistration are guarded, so a repeated call neither subscribes twice nor unregisters an
 * object that is not subscribed.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.event.PhoneNumberEvent;
import com.syvevan.ui.fragment.MineFragment;
import com.syvevan.utils.ActivityResultHelper2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseTitleActivity {

    private MineFragment mineFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的");
        mineFragment = MineFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, mineFragment);
        transaction.commit();
        // Registration comes after the fragment field is assigned, so setPhoneNumber never sees it
        // unset.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ActivityResultHelper2 decodes the result; only the Uri branch acts, and the Intent
        // branch is a no-op.
        ActivityResultHelper2.handleResult(requestCode, resultCode, data, this, new ActivityResultHelper2.Callback() {
            @Override
            public void onUriResult(Uri uri, int type) {
                // The type argument is ignored, so every Uri result becomes the avatar.
                mineFragment.updateAvatar(uri);
            }

            @Override
            public void onIntentResult(Intent data) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPhoneNumber(PhoneNumberEvent event) {
        // The event's own contents are not read; the number always comes from the static
        // ZkApp.phoneNumber.
        mineFragment.setPhoneNumber(ZkApp.phoneNumber);
    }

}
