/*
 * Opens a detail screen whose fragment is built from two Parcelable extras, "key" and "owner_key",
 * either of which is null when absent. The fragment is added once in onCreate through androidx
 * types.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.ui.fragment.UserDetailFragment;

public class UserDetailActivity extends BaseTitleActivity {

    private Fragment detailFragment;
    private Key key;
    private Key ownerKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("详情");
        key = getIntent().getParcelableExtra("key");
        ownerKey = getIntent().getParcelableExtra("owner_key");
        detailFragment = UserDetailFragment.newInstance(key, ownerKey);
        // The androidx transaction comes from mFragmentManager, not the fragmentManager field that
        // the other screens here use.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, detailFragment);
        transaction.commit();
    }

}
