/*
 * Hosts a single PostMineFragment for the "corp_id" extra, titled "我的". It is the screen that
 * CommunityActivity's header button opens, and back uses the default handling.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.PostMineFragment;

/**
 * 我的帖子
 */
public class PostMineActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的");
        String corpId = getIntent().getStringExtra("corp_id");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, PostMineFragment.newInstance(corpId));
        transaction.commit();
    }
}
