/*
 * Hosts one MyTopicFragment under the base title bar, with the title set in onCreate.
 */
package com.syvevan.mvp.discover.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.discover.fragment.MyTopicFragment;

public class MyTopicActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的话题");

        // The fragment is added without a back-stack entry, so Back closes the activity instead of
        // removing the fragment.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, MyTopicFragment.newInstance());
        transaction.commit();

    }
}
