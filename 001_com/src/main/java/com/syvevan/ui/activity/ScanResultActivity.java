/*
 * Hosts the key-information fragment, passing it the "record_id" extra read from the launching
 * intent. The fragment is added to the container once, in onCreate.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.ScanResultFragment;

public class ScanResultActivity extends BaseTitleActivity {

    private Fragment resultFragment;
    private String recordId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("钥匙信息");
        recordId = getIntent().getStringExtra("record_id");
        initView();
        // A missing "record_id" extra reaches the fragment as null.
        resultFragment = ScanResultFragment.newInstance(recordId);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, resultFragment);
        transaction.commit();
    }

    private void initView() {

    }



}
