package com.syvevan.mvp.vip.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.vip.fragment.VipCardAllFragment;

/**
 * Host that sets a title and adds VipCardAllFragment into R.id.fragment_container.
 */
public class VipCardAllActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("全部会员卡");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, VipCardAllFragment.newInstance());
        fragmentTransaction.commit();
    }
}
