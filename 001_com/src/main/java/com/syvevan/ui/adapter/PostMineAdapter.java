/*
 * Supplies a two-page fragment pager whose pages list the current user's posts and comments, both
 * scoped to the corpId passed in.
 */
package com.syvevan.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvevan.ui.fragment.PostMineListFragment;

import java.util.ArrayList;
import java.util.List;

public class PostMineAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public PostMineAdapter(FragmentManager fm, String corpId) {
        super(fm);
        // The order fixes the page index: position 0 is the post list and position 1 the comment
        // list. Both fragments are built once here, so getItem only returns them and getCount is
        // always 2.
        fragments.add(PostMineListFragment.newInstance(corpId, PostMineListFragment.TYPE_MY_POST));
        fragments.add(PostMineListFragment.newInstance(corpId, PostMineListFragment.TYPE_MY_COMMENT));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
