package com.syvevan.mvp.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.SystemSettingsFragment;

/**
 * Host that sets a title and adds SystemSettingsFragment into R.id.fragment_container.
 */
public class SystemSetringsActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("系统设置");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, SystemSettingsFragment.newInstance());
        fragmentTransaction.commit();
    }
}
