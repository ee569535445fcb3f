package com.syvevan.mvp.mine.activity.keycase;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.keycase.KeyCaseManageFragment;

/**
 * Host that sets a title and adds KeyCaseManageFragment into R.id.fragment_container.
 */
public class KeyCaseManageActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("钥匙包管理");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, KeyCaseManageFragment.newInstance());
        fragmentTransaction.commit();
    }
}
