package com.syvevan.mvp.lock.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.fragment.LockManagerFragment;

/**
 * description: 门锁设置, for the key in the "KEY" extra
 */
public class LockManagerActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("门锁设置");
        Key key = getIntent().getParcelableExtra("KEY");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, LockManagerFragment.newInstance(key));
        transaction.commit();
    }
}
