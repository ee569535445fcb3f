/*
 * Shows a UserDetailFragment for one key together with the owner's key, both read as parcelable
 * extras, in the base activity's fragment container under the details title.
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.UserDetailFragment;

/**
 * UserDetailActivity 此活动界面用来查看钥匙持有者用户详情.
 *
 */

public class UserDetailActivity extends BaseTitleActivity {

    /**
     * The key whose holder is shown, taken from the "key" extra.
     */
    private Key key;
    /**
     * Taken from the "owner_key" extra and null if absent; it is passed to the fragment alongside
     * key.
     */
    private Key ownerKey;

    private Fragment detailFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");

        key = getIntent().getParcelableExtra("key");
        ownerKey = getIntent().getParcelableExtra("owner_key");

        detailFragment = UserDetailFragment.newInstance(key,ownerKey);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, detailFragment);
        transaction.commit();
    }
}
