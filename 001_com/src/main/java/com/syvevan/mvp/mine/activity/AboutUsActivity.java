/*
 * Shows the about-us screen by placing a newly created AboutUsFragment into the fragment container
 * of the titled base activity when the activity is created.
 */
package com.syvevan.mvp.mine.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.AboutUsFragment;

public class AboutUsActivity extends BaseTitleActivity {

    private Fragment aboutUsFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("关于我们");

        // The fragment is added rather than replaced, so it stacks on whatever the container
        // already holds.
        aboutUsFragment = AboutUsFragment.newInstance();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, aboutUsFragment);
        fragmentTransaction.commit();
    }
}
