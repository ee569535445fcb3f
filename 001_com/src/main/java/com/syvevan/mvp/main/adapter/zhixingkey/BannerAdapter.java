/*
 * Shows one row in a vlayout DelegateAdapter that holds either a swipeable image carousel built
 * from a list of BannerBean or, once an ad loads, a banner ad in the same slot. setAdData stores
 * the list and refreshes the row. onBindViewHolder then builds a fresh UltraViewPager backed by a
 * BannerPagerAdapter and starts loadAd. Taps on a banner go from BannerPagerAdapter through
 * OnItemClick to the listener set with setOnClickKeyCase. The ad callbacks swap visibility between
 * the carousel host and the ad container: a successful load hides the carousel, and closing the ad
 * shows it again.
 */
package com.syvevan.mvp.main.adapter.zhixingkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.BannerBean;
import com.quamenia.ad.AdConfigManager;
import com.alibaba.android.vlayout.LayoutHelper;
import com.quamenia.advert.BannerAd;
import com.quamenia.listener.AdLoadListener;
import com.quamenia.listener.AdViewListener;

import java.util.List;

/**
 * Implements the pager's click interface so that each BannerPagerAdapter it creates reports taps
 * here, and this class passes them on to the outer listener.
 */
public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerViewHolder>
        implements BannerPagerAdapter.BannerPagerClickListener {
    
    private static final String TAG = "BannerAdapter";
    
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Null until setAdData is called; while it is null the adapter reports no rows, so the bind
     * path never reads it in that state.
     */
    private List<BannerBean> bannerList;
    private BannerClickListener clickListener;

    /**
     * 执行页布局Adapter
     *
     * @param mContext 当前Activity上下文
     * @param mHelper  该布局的LayoutHelper
     */
    public BannerAdapter(final Context mContext, final LayoutHelper mHelper) {
        this.context = mContext;
        this.layoutHelper = mHelper;
    }

    /**
     * Static accessor that the Runnable posted in loadAd uses to reach the enclosing adapter's
     * context.
     */
    public static Context getContext(BannerAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // There is at most one row because the whole list is shown inside one pager; any non-null
        // list, even an empty one, yields that row.
        return bannerList == null ? 0 : 1;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Each bind resets the row to carousel mode, because a recycled holder may still be
        // showing an ad from an earlier load.
        holder.ultraViewpager.setVisibility(View.VISIBLE);
        holder.bannerAdContainer.setVisibility(View.GONE);
        
        // The pager from a previous bind is removed before the new one is added, so the host never
        // holds two pagers.
        holder.ultraViewpager.removeAllViews();
        final UltraViewPager ultraViewPager = new UltraViewPager(context);

        holder.ultraViewpager.addView(ultraViewPager);
        initPager(ultraViewPager);
        
        // 加载广告（无论是否显示传统Banner，都尝试加载广告）
        loadAd(holder);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_item, parent, false);
        return new BannerViewHolder(layoutView);
    }

    /**
     * Indicator dots are built only when there is more than one banner. Infinite looping and a
     * 3500 ms auto-scroll are switched on only for two or more pages. The offscreen limit equals
     * the page count, so every page stays instantiated. With a single banner the result is one
     * static page with no indicator.
     */
    private void initPager(UltraViewPager ultraViewPager) {
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, bannerList);
        bannerPagerAdapter.setOnClickBanner(this);
        ultraViewPager.setAdapter(bannerPagerAdapter);
        ultraViewPager.initIndicator();
        ultraViewPager.setHGap(0);
        if (bannerList.size() > 1) {
            // Margin, padding and radius are given in dp and converted to pixels with the display
            // density; at density 3.0 the 22 dp bottom margin becomes 66 px.
            ultraViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(Color.parseColor("#FFFFFF"))
                    .setNormalColor(Color.parseColor("#99cccccc"))
                    .setMargin(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()))
                    .setIndicatorPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics()));
            ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            ultraViewPager.getIndicator().build();
        }
        ultraViewPager.setInfiniteLoop(bannerPagerAdapter.getCount() < 2 ? false : true);
        ultraViewPager.setOffscreenPageLimit(bannerPagerAdapter.getCount());
        if (bannerPagerAdapter.getCount() >= 2)
            ultraViewPager.setAutoScroll((int) 3500);
    }
    
    /**
     * 加载执行页顶部Banner广告
     */
    private void loadAd(final BannerViewHolder holder) {
        // 检查广告开关
        if (!AdConfigManager.getInstance().isAdvertisementEnabled()) {
            Log.d(TAG, "广告总开关已关闭，不加载广告");
            return;
        }
        
        // Both this slot switch and the global switch above must be on; if either is off, no
        // request is made and the carousel stays visible.
        if (!AdConfigManager.getInstance().isZhixingTopBannerEnabled()) {
            Log.d(TAG, "执行页顶部Banner广告未启用，不加载广告");
            return;
        }
        
        String positionId = AdConfigManager.getInstance().getZhixingTopBannerPositionId();
        // A null or empty id from the config falls back to a fixed literal id, so a request is
        // still made.
        if (TextUtils.isEmpty(positionId)) {
            Log.w(TAG, "执行页顶部Banner广告位ID为空，使用默认ID");
            positionId = "YOUR_AD_POSITION_ID";
        }
        
        Log.i(TAG, "开始加载执行页顶部Banner广告，广告位ID: " + positionId);

        // A new BannerAd is created on every bind, and the listeners below capture this holder, so
        // their callbacks act on the holder that was bound when the request started.
        final BannerAd bannerAd = new BannerAd(positionId);

        bannerAd.setAdLoadListener(new AdLoadListener() {
            @Override
            public void onLoad() {
                Log.i(TAG, "执行页顶部Banner广告加载成功");
                // On a successful load the carousel host is hidden and the outer container shown
                // before the ad is rendered into the inner container.
                holder.ultraViewpager.setVisibility(View.GONE);
                holder.bannerAdContainer.setVisibility(View.VISIBLE);
                bannerAd.show(holder.bannerAdInnerContainer);
            }

            @Override
            public void onNoAd(int code, String message) {
                // When there is no fill, nothing changes and the carousel stays visible.
                Log.w(TAG, "执行页顶部Banner广告加载失败: code=" + code + ", message=" + message);
            }
        });

        bannerAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onClick() {
                Log.d(TAG, "执行页顶部Banner广告点击");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "执行页顶部Banner广告关闭");
                // Closing the ad restores the carousel state that was set at the start of
                // onBindViewHolder.
                holder.ultraViewpager.setVisibility(View.VISIBLE);
                holder.bannerAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onResourceError() {
                Log.e(TAG, "执行页顶部Banner广告资源加载错误");
            }

            @Override
            public void onShow() {
                Log.d(TAG, "执行页顶部Banner广告展示");
            }

            @Override
            public void onReward() {

            }
        });

        // 延迟执行广告加载，确保容器已完成布局
        holder.bannerAdInnerContainer.post(new Runnable() {
            @Override
            public void run() {
                // The width is read inside post so that the container has already been measured;
                // read before layout, it would be zero. The load is skipped when the context is
                // not an Activity, and the height argument is passed as 0.
                int width = holder.bannerAdInnerContainer.getWidth();
                if (getContext(BannerAdapter.this) instanceof Activity) {
                    bannerAd.load((Activity) getContext(BannerAdapter.this), width, 0);
                }
            }
        });
    }
    
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<BannerBean> bannerList) {
        // Stores the caller's list reference and redraws; the next bind rebuilds the pager from
        // this list.
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    public void setOnClickKeyCase(BannerClickListener onClickKeyCase) {
        this.clickListener = onClickKeyCase;
    }

    @Override
    public void OnItemClick(String url) {
        if (clickListener != null)
            clickListener.OnItemClick(url);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * A LinearLayout that hosts the UltraViewPager created on each bind.
         */
        public LinearLayout ultraViewpager;
        /**
         * Outer ad wrapper whose visibility is toggled opposite to ultraViewpager; the ad itself
         * renders into bannerAdInnerContainer.
         */
        public FrameLayout bannerAdContainer;
        public FrameLayout bannerAdInnerContainer;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ultraViewpager = itemView.findViewById(R.id.ultraViewpager);
            bannerAdContainer = itemView.findViewById(R.id.banner_ad_container);
            bannerAdInnerContainer = itemView.findViewById(R.id.banner_ad_inner_container);
        }
    }

    public interface BannerClickListener {
        void OnItemClick(String url);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, and the DelegateAdapter uses it to lay out
        // this row.
        return layoutHelper;
    }
}
