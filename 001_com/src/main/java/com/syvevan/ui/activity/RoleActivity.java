/*
 * Opens a titled screen that hosts a RoleFragment built from the "keyId" extra and added once in
 * onCreate.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.RoleFragment;

public class RoleActivity extends BaseTitleActivity {

    Fragment roleFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("选择钥匙身份");
        // Null when the extra is absent, and passed to the fragment as it is.
        String keyId = getIntent().getStringExtra("keyId");
        roleFragment = RoleFragment.newInstance(keyId);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, roleFragment);
        transaction.commit();
    }

}
