/*
 * Shows a CommunityFragment for the "corp_id" extra and adds a header image button that opens
 * PostMineActivity with the same corp id.
 */
package com.syvevan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.CommunityFragment;

/**
 * 圈子
 */
public class CommunityActivity extends BaseTitleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("圈子");
        String corpId = getIntent().getStringExtra("corp_id");
        // The listener captures corpId, which is effectively final, so each click forwards the
        // value read during onCreate.
        setImageRightButton(R.drawable.ic_sns_head_mine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityActivity.this, PostMineActivity.class);
                intent.putExtra("corp_id", corpId);
                startActivity(intent);
            }
        });
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Uses replace rather than add, so any fragment already in the container is swapped out
        // for this one.
        transaction.replace(R.id.fragment_container, CommunityFragment.newInstance(corpId));
        transaction.commit();
    }
}
