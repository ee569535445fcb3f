/*
 * Shows a two-tab screen where a MagicIndicator tab strip sits over a ViewPager whose pages come
 * from PostMineAdapter. The corp id goes from newInstance through the fragment arguments into
 * initData, and initViews then hands it to the adapter, so initViews relies on initData having run
 * first. The indicator and the pager are linked both ways: clicking a title moves the pager, and
 * ViewPagerHelper makes pager swipes move the indicator line and the title colors.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.adapter.PostMineAdapter;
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

public class PostMineFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    private String corpId;

    /**
     * The id is stored under the "corp_id" key, which initData reads back; a fragment built
     * without this factory has no arguments and keeps a null corpId.
     */
    public static PostMineFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        PostMineFragment fragment = new PostMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        PostMineAdapter adapter = new PostMineAdapter(getChildFragmentManager(), corpId);
        // Keeps up to three pages on each side of the visible one alive instead of destroying them
        // as the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);

        // Title positions also index the pager, so title i is paired with page i.
        final List<String> titles = new ArrayList<>();
        titles.add("我发布的");
        titles.add("我回复的");

        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 40dp width set below, not at the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.theme_color));
                indicator.setLineWidth(ConvertUtils.dp2px(40));
                indicator.setLineHeight(ConvertUtils.dp2px(2));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_color_grey));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.theme_color));
                titleView.setText(titles.get(position));
                titleView.setTextSize(14);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured as final when this title was built, so each title
                        // jumps to its own page.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_mine;
    }
}
