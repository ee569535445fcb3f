/*
 * Supplies a ViewPager with three fragments in a fixed order: followed topics at position 0,
 * answered topics at 1 and liked topics at 2. All three are created once in the constructor and
 * kept in a list. getCount and getItem only read that list, so a position always maps to the same
 * fragment instance.
 */
package com.syvevan.mvp.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvevan.mvp.discover.fragment.MyAnsweredTopicFragment;
import com.syvevan.mvp.discover.fragment.MyFollowedTopicFragment;
import com.syvevan.mvp.discover.fragment.MyLikedTopicFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTopicAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public MyTopicAdapter(FragmentManager fm) {
        super(fm);
        fragments.add(MyFollowedTopicFragment.newInstance());
        fragments.add(MyAnsweredTopicFragment.newInstance());
        fragments.add(MyLikedTopicFragment.newInstance());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 are not valid here, because the list always holds exactly three
        // fragments.
        return fragments.get(position);
    }
}
