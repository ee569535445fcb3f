package com.syvevan.mvp.mine.activity.keycase;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mine.fragment.keycase.KeyCaseFragment;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;

/**
 * Host that sets a title and adds KeyCaseFragment into R.id.fragment_container.
 */
public class KeyCaseActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("钥匙包");

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, KeyCaseFragment.newInstance((UserKeyCaseBean) getIntent().getSerializableExtra("keyCase")));
        fragmentTransaction.commit();
    }
}
