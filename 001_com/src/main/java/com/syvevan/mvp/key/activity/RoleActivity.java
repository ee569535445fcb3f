/*
 * Opens the key role picker. It reads the "keyId" extra, hands it to a new RoleFragment and adds
 * that fragment to the container. The fragment is also kept in a public field.
 */
package com.syvevan.mvp.key.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.key.fragment.RoleFragment;

public class RoleActivity extends BaseTitleActivity {
    public Fragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择钥匙身份");

        Intent intent = getIntent();
        // Passed on unchanged; it is null when the extra is missing.
        String mKeyId = intent.getStringExtra("keyId");
        fragment = RoleFragment.newInstance(mKeyId);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
