/*
 * Opens a screen titled 发送钥匙 that hosts a SendTypeFragment built from the "key" Parcelable extra
 * and added once in onCreate.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.ui.fragment.SendTypeFragment;

public class SendTypeActivity extends BaseTitleActivity {

    private Fragment sendTypeFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发送钥匙");
        // getParcelableExtra returns null when the extra is missing, and that null is passed on
        // unchanged.
        Key key = getIntent().getParcelableExtra("key");
        sendTypeFragment = SendTypeFragment.newInstance(key);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, sendTypeFragment);
        transaction.commit();
    }

}
