package com.syvevan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ApplyKeyFragment;

/**
 * Shows ApplyKeyFragment in fragment_container, using the fragmentManager that BaseTitleActivity
 * provides.
 */
public class ApplyKeyActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("申请钥匙");

        ApplyKeyFragment applyKeyFragment = ApplyKeyFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, applyKeyFragment);
        fragmentTransaction.commit();
    }
}
