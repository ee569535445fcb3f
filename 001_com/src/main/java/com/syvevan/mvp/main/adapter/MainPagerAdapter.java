/*
 * Supplies the fragments for the main view pager from an internal list, and the page count and the
 * pages come straight from that list. One constructor builds a fixed three-page set, while the
 * other builds pages from a list of AppConfig tabs in their given order. Wherever a mine page is
 * created it is also kept in mineFragment, so callers can reach it through getMineFragment. That
 * field stays null if no mine page was made.
 */
package com.syvevan.mvp.main.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvevan.entity.AppConfig;
import com.syvevan.mvp.main.fragment.H5PageFragment;
import com.syvevan.mvp.main.fragment.MainFragment;
import com.syvevan.mvp.mine.fragment.MineNewFragment;
import com.syvevan.mvp.newkey.fragment.TwoKeyMergeFragment;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;
import com.syvevan.mvp.vip.fragment.VipCardFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private MineNewFragment mineFragment;

    public MineNewFragment getMineFragment() {
        return mineFragment;
    }

    private List<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fm, Bundle savedInstanceState) {
        super(fm);

        fragments.add(TwoKeyMergeFragment.newInstance());
        fragments.add(PropertyOrShoppingFragment.newInstance());
        // After recreation, the mine fragment is fetched from the FragmentManager under the key
        // mine in the saved bundle, so the pager reuses the restored instance. The other two pages
        // are always new instances.
        if (savedInstanceState != null) {
            mineFragment = (MineNewFragment) fm.getFragment(savedInstanceState, "mine");
        } else {
            mineFragment = MineNewFragment.newInstance();
        }
        fragments.add(mineFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be between 0 and getCount() - 1, and the list index is the page index.
        return fragments.get(position);
    }

   public MainPagerAdapter(FragmentManager fm, List<AppConfig.Tab> tabs) {
        super(fm);
        // A tab of unrecognised type adds no page, so there can be fewer pages than tabs. If
        // several mine tabs appear, mineFragment points to the last one.
        if (tabs != null && tabs.size() > 0) {
            for (AppConfig.Tab tab : tabs) {
                switch (tab.getType()) {
                    case "mine":
                        fragments.add(mineFragment = MineNewFragment.newInstance());
                        break;
                    case "h5_page":
                        // An h5_page tab needs a non-null config, because its title and url come
                        // from it.
                        fragments.add(H5PageFragment.newInstance(tab.getConfig().getTitle(), tab.getConfig().getUrl()));
                        break;
                    case "jd_shop":
                        fragments.add(H5PageFragment.newInstance("京东特价"));
                        break;
                    case "vip":
                        fragments.add(VipCardFragment.newInstance());
                        break;
                    case "key":
                        fragments.add(MainFragment.newInstance());
                        break;
                }
            }
        } else {
            // With a null or empty tab list, the default page order is vip, key list, mine.
            fragments.add(VipCardFragment.newInstance());
            fragments.add(MainFragment.newInstance());
            fragments.add(mineFragment = MineNewFragment.newInstance());
        }
    }
}
