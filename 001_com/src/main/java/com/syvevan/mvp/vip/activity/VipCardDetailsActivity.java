package com.syvevan.mvp.vip.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.vip.fragment.VipCardDetailsFragment;

/**
 * Host that sets a title and adds VipCardDetailsFragment into R.id.fragment_container.
 */
public class VipCardDetailsActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("会员卡详情");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, VipCardDetailsFragment.newInstance(getIntent().getStringExtra("card_id")));
        fragmentTransaction.commit();
    }
}
