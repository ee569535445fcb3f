package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.key.fragment.ApplyForKeyFragment;

/**
 * Hosts ApplyForKeyFragment, which reads the lock from this activity's extra "device".
 */
public class ApplyForKeyActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请钥匙");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, ApplyForKeyFragment.newInstance());
        transaction.commit();
    }
}
