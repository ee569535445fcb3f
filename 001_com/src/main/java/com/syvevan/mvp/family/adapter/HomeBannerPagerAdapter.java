/*
 * Shows a list of banner entries as ViewPager pages, one image per entry, and reports the tapped
 * entry's jump link to a listener set through setOnClickBanner. Each page object that
 * instantiateItem returns is the inflated LinearLayout itself. That is why isViewFromObject
 * compares by identity and destroyItem casts the object back to LinearLayout before removing it. A
 * null list yields zero pages.
 */
package com.syvevan.mvp.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvevan.R;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 家园 banner
 */

public class HomeBannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<HomeConfigBean.BannerBean.DataBean> banners;
    /**
     * Null until setOnClickBanner is called, so taps before then are dropped.
     */
    private BannerClickListener bannerClickListener;

    public HomeBannerPagerAdapter(Context context, List<HomeConfigBean.BannerBean.DataBean> banners) {
        this.context = context;
        this.banners = banners;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container by hand below; the same layout
        // is returned as the page key.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_homeland_banner_pager, null);
        ImageView imageView = layout.findViewById(R.id.imageViewBanner);
        Glide.with(context).load(banners.get(position).getImage_url()).skipMemoryCache(false)
                .error(R.drawable.bg_card_error).into(imageView);
        container.addView(layout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick reports true, the tap is ignored and the listener is
                // not called.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (bannerClickListener != null) {
                    // position is the one this page was created for, so the link comes from that
                    // banner entry.
                    bannerClickListener.OnItemClick(banners.get(position).getJump_link());
                }
            }
        });

        return layout;
    }

    public void setOnClickBanner(BannerClickListener onClickBanner) {
        bannerClickListener = onClickBanner;
    }

    //监听调用
    public interface BannerClickListener {
        void OnItemClick(String jumpLink);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
