/*
 * Switches one container between a bulletin list for the "corp_id" extra and a detail view.
 * selectedTab records which one is visible, so back from the detail returns to the list and back
 * from the list leaves the activity. The list is added once in onCreate. The detail fragment is
 * created on first use and afterwards reused by refreshing it with the new bulletin.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Bulletin;
import com.syvevan.ui.fragment.BulletinDetailFragment;
import com.syvevan.ui.fragment.BulletinListFragment;

/**
 * 公告
 */
public class BulletinActivity extends BaseTitleActivity {
    public static final int BULLETIN_FRAGMENT = 0;
    public static final int BULLETIN_DETAIL_FRAGMENT = 1;
    private String corpId;
    /**
     * Starts on the list, matching the fragment added in onCreate.
     */
    private int selectedTab = BULLETIN_FRAGMENT;
    private BulletinListFragment listFragment;
    private BulletinDetailFragment detailFragment;

    @Override
    public void onBackPressed() {
        if (selectedTab == BULLETIN_FRAGMENT) {
            super.onBackPressed();
        } else if (selectedTab == BULLETIN_DETAIL_FRAGMENT) {
            showBulletinList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告");
        corpId = getIntent().getStringExtra("corp_id");
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, listFragment = BulletinListFragment.newInstance(corpId));
        transaction.commit();
    }

    /**
     * Slides the detail in from the right and hides the list rather than removing it, so the list
     * fragment and its view stay in place for the return trip.
     */
    public void showBulletinDetail(Bulletin bulletin) {
        setTitle("公告详情");
        selectedTab = BULLETIN_DETAIL_FRAGMENT;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left);
        if (detailFragment == null) {
            transaction.add(R.id.fragment_container, detailFragment = BulletinDetailFragment.newInstance(bulletin));
        } else {
            detailFragment.refreshBulletin(bulletin);
            transaction.show(detailFragment);
        }
        transaction.hide(listFragment);
        transaction.commit();
    }

    public void showBulletinList() {
        setTitle("公告");
        selectedTab = BULLETIN_FRAGMENT;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Mirrors the detail animation by sliding the list back in from the left.
        transaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_from_right);
        transaction.show(listFragment);
        transaction.hide(detailFragment);
        transaction.commit();
    }
}
