/*
 * Hosts one MallTypeOneFragment for the "corp_id" extra and gives every back press to that
 * fragment's back() instead of the default handling.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.MallTypeOneFragment;

public class MallTypeOneActivity extends BaseTitleActivity {
    private MallTypeOneFragment mallTypeOneFragment;

    @Override
    public void onBackPressed() {
        mallTypeOneFragment.back();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String corpId = getIntent().getStringExtra("corp_id");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The fragment is kept in a field because onBackPressed calls into it.
        transaction.replace(R.id.fragment_container, mallTypeOneFragment = MallTypeOneFragment.newInstance(corpId));
        transaction.commit();
    }
}
