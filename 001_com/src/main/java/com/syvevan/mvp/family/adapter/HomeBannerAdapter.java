/*
 * Wraps a horizontally scrolling banner carousel as one vlayout item. Each bind discards the
 * previous carousel and builds a new UltraViewPager, fed by a HomeBannerPagerAdapter over the same
 * banner list. This adapter registers itself as that pager adapter's click listener and forwards
 * the tapped URL to the BannerKeyClickListener set through setOnClickKeyCase. The styled
 * indicator, looping and auto-scroll are enabled only when there are at least two banners or
 * pages.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

public class HomeBannerAdapter extends DelegateAdapter.Adapter<HomeBannerAdapter.BannerViewHolder> implements HomeBannerPagerAdapter.BannerClickListener {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final List<HomeConfigBean.BannerBean.DataBean> banners;
    private BannerKeyClickListener clickListener;

    public HomeBannerAdapter(Context context, LayoutHelper layoutHelper, List<HomeConfigBean.BannerBean.DataBean> banners) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.banners = banners;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ultraViewpager;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ultraViewpager = itemView.findViewById(R.id.ultraViewpager);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void configureBanner(UltraViewPager ultraViewpager) {
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        HomeBannerPagerAdapter homeBannerPagerAdapter = new HomeBannerPagerAdapter(this.context, this.banners);
        homeBannerPagerAdapter.setOnClickBanner(this);
        ultraViewpager.setAdapter(homeBannerPagerAdapter);
        ultraViewpager.initIndicator();
        ultraViewpager.setHGap(0);
        // A single banner gets no styled indicator. Sizes are given in dp and converted with the
        // display density; for example, at density 3.0 the 22 dp value becomes 66 pixels and the 2
        // dp radius becomes 6 pixels.
        if (this.banners.size() > 1) {
            ultraViewpager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.banner_icon_true))
                    .setNormalIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.banner_icon_false))
                    .setMargin(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
            ultraViewpager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            ultraViewpager.getIndicator().build();
        }
        // Looping and the 3500-millisecond auto-scroll depend on the pager adapter's count rather
        // than the banner list; with one page the carousel stays still.
        ultraViewpager.setInfiniteLoop(homeBannerPagerAdapter.getCount() >= 2);
        // Every page is kept loaded offscreen, so no page is recreated while cycling.
        ultraViewpager.setOffscreenPageLimit(homeBannerPagerAdapter.getCount());
        if (homeBannerPagerAdapter.getCount() >= 2) {
            ultraViewpager.setAutoScroll(3500);
        }
    }

    @Override
    public int getItemCount() {
        // A null list hides the section entirely, while an empty list still yields one item.
        if (this.banners == null) {
            return 0;
        }

        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeland_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    public interface BannerKeyClickListener {
        void OnItemClick(String bannerUrl);

    }

    public void setOnClickKeyCase(BannerKeyClickListener bannerKeyClickListener) {
        this.clickListener = bannerKeyClickListener;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Clearing the container first keeps repeated binds from stacking pagers, so each bind
        // restarts the carousel from scratch.
        holder.ultraViewpager.removeAllViews();
        UltraViewPager ultraViewPager = new UltraViewPager(this.context);
        holder.ultraViewpager.addView(ultraViewPager);
        configureBanner(ultraViewPager);
    }

    @Override
    public void OnItemClick(String url) {
        if (this.clickListener != null) {
            this.clickListener.OnItemClick(url);
        }
    }
}
