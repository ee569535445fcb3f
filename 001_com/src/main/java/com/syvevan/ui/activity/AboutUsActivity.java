package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.AboutUsFragment;

/**
 * Shows AboutUsFragment in fragment_container, using the fragmentManager that BaseTitleActivity
 * provides.
 */
public class AboutUsActivity extends BaseTitleActivity {


    private Fragment aboutFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("关于我们");

        aboutFragment = AboutUsFragment.newInstance();
        // The fragment is added on every onCreate call, including after recreation.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, aboutFragment);
        fragmentTransaction.commit();
    }

}
