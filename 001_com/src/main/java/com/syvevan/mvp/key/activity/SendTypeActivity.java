/*
 * Shows a single SendTypeFragment, built from the "key" parcelable extra, in the base activity's
 * fragment container under the send-key title.
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.SendTypeFragment;

/**
 * SendTypeActivity 此活动界面用来选择发送钥匙方式.
 *
 */

public class SendTypeActivity extends BaseTitleActivity {

    private Fragment typeFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发送钥匙");

        // The key is null when the extra is absent; it is handed to the fragment unchanged.
        Key key = getIntent().getParcelableExtra("key");
        typeFragment = SendTypeFragment.newInstance(key);

        // A single add-and-commit puts the fragment into the container from the base activity.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, typeFragment);
        transaction.commit();
    }
}
