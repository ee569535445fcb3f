package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.fragment.DetailFragment;

/**
 * Hosts DetailFragment for the key passed as the extra "key".
 */
public class DetailActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Key key = getIntent().getParcelableExtra("key");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, DetailFragment.newInstance(key));
        transaction.commit();
    }
}
