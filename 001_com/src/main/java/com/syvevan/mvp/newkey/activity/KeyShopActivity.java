/*
 * Shows a titled screen whose body is one VipCardFragment, added to the fragment_container view
 * during onCreate. Back presses go to that fragment rather than to the activity's default
 * handling.
 */
package com.syvevan.mvp.newkey.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.vip.fragment.VipCardFragment;

public class KeyShopActivity extends BaseTitleActivity {

    private VipCardFragment vipCardFragment;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen depends entirely on what the
        // fragment's back() does. vipCardFragment is set in onCreate, which runs before any back
        // press.
        vipCardFragment.back();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("乐开锁");

        vipCardFragment = VipCardFragment.newInstance();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        transaction.add(R.id.fragment_container, vipCardFragment);
        transaction.commit();

    }

}
