/*
 * Supplies one carousel page per BannerBean. Each page is an inflated layout whose image Glide
 * loads from the bean's picture value, parsed as an integer resource id. Taps on the image are
 * debounced through ClickUtils and then reported to the listener registered with setOnClickBanner.
 */
package com.syvevan.mvp.main.adapter.zhixingkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvevan.R;
import com.syvevan.mvp.main.bean.BannerBean;
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference; getCount reads its size, so the list must be non-null.
     */
    private final List<BannerBean> banners;
    private BannerPagerClickListener clickListener;

    public BannerPagerAdapter(Context context, List<BannerBean> banner) {
        this.context = context;
        this.banners = banner;
    }

    public static BannerPagerClickListener getListener(BannerPagerAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The layout is inflated with a null parent and added to the container below; the cast
        // requires the layout's root to be a LinearLayout.
        LinearLayout item = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_banner_pager, null);
        ImageView iv = item.findViewById(R.id.imageViewBanner);
        // getPicUrl must hold a decimal integer, because Integer.valueOf throws
        // NumberFormatException otherwise; Glide treats the Integer as a drawable resource id and
        // shows bg_card_error if the load fails.
        Glide
                .with(context)
                .load(Integer.valueOf(banners.get(position).getPicUrl()))
                .skipMemoryCache(false)
                .error(R.drawable.bg_card_error)
                .into(iv);
        container.addView(item);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are ignored; the listener receives a fixed string, not
                // anything taken from the tapped banner.
                if (!ClickUtils.isFastClick()) {
                    if (getListener(BannerPagerAdapter.this) != null)
                        getListener(BannerPagerAdapter.this).OnItemClick("1111");
                }
            }
        });
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the page that instantiateItem added; the cast matches the LinearLayout returned
        // there.
        container.removeView((LinearLayout) object);
    }

    public void setOnClickBanner(BannerPagerClickListener onClickBanner) {
        this.clickListener = onClickBanner;
    }

    public interface BannerPagerClickListener {
        void OnItemClick(String url);
    }
}
