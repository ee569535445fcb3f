/*
 * Hosts a three-page ViewPager under a tab strip whose titles read followed, replied and liked.
 * MyTopicAdapter supplies the pages from the child fragment manager, and ViewPagerHelper.bind
 * keeps the strip and the pager in step both ways. A title tap moves the pager, and a swipe moves
 * the indicator. The selected title turns black and bold, and the others fade to grey and normal
 * weight. Everything is set up in initViews; the lifecycle hooks for data and listeners do nothing
 * here.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.discover.adapter.MyTopicAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyTopicFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    public static MyTopicFragment newInstance() {
        Bundle bundle = new Bundle();
        MyTopicFragment fragment = new MyTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_topic;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        MyTopicAdapter mAdapter = new MyTopicAdapter(getChildFragmentManager());
        // With three pages, a limit of 3 keeps every page alive, even page 2 while page 0 is
        // showing, so each list keeps its loaded data and scroll position when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);

        // The index of each title must match the page order MyTopicAdapter returns, because a
        // title click passes its index straight to setCurrentItem.
        final List<String> titles = new ArrayList<>();
        titles.add("我关注的");
        titles.add("我回复的");
        titles.add("我点赞的");

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width below, whatever the title's
                // length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.theme_color));
                indicator.setLineWidth(ConvertUtils.dp2px(20));
                indicator.setLineHeight(ConvertUtils.dp2px(3));
                // A radius of 1.5dp is half the 3dp line height, so the line has fully rounded
                // ends.
                indicator.setRoundRadius(ConvertUtils.dp2px(1.5f));
                indicator.setYOffset(ConvertUtils.dp2px(10));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title is a MyTopicTitleView, so its weight changes as pages are entered and
                // left.
                MyTopicTitleView titleView = new MyTopicTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.text_color_black));
                titleView.setText(titles.get(position));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so that each click listener keeps its own tab index.
                        mViewPager.setCurrentItem(position);
                    }
                });
                // Every title starts bold; after this, only the onEnter and onLeave overrides
                // change the weight.
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return titleView;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // This is called after setNavigator so the strip follows the pager's scroll and selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Adds weight switching on top of the library view's colour fade: bold on enter, normal on
     * leave.
     */
    public class MyTopicTitleView extends ColorTransitionPagerTitleView {

        public MyTopicTitleView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Calling super first keeps the colour blend from the parent class, and then the
            // weight is set.
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // Normal weight is set after the parent's colour handling, so the unselected titles
            // look lighter.
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

}
