package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.FindNearbyFragment;

public class FindNearbyActivity extends BaseTitleActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("发现附近设备");

        FindNearbyFragment findNearbyFragment = FindNearbyFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, findNearbyFragment);
        fragmentTransaction.commit();
    }

}
