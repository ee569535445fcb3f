/*
 * Feeds a ViewPager with one page per banner, each an inflated layout holding an image that Glide
 * loads from the banner's image value, with a fixed mipmap shown on failure. Tapping an image
 * passes that banner's bindAppId to the listener set through setOnClickBanner, unless
 * ClickUtils.isFastClick() reports true. The banner list is given once in the constructor and held
 * by reference, so getCount follows any later change to that list object.
 */
package com.syvevan.mvp.propertorshopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvevan.R;
import com.syvevan.mvp.propertorshopping.bean.PorpertyBannerBean;
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class PropertyBannerPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<PorpertyBannerBean> banners;
    private BannerClickListener onBannerClickListener;

    public static BannerClickListener getOnBannerClickListener(PropertyBannerPagerAdapter adapter) {
        return adapter.onBannerClickListener;
    }

    public static List getBanners(PropertyBannerPagerAdapter adapter) {
        return adapter.banners;
    }

    public interface BannerClickListener {
        void OnItemClick(String bindAppId);
    }

    public PropertyBannerPagerAdapter(Context mContext, List<PorpertyBannerBean> banner) {
        context = mContext;
        banners = banner;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because every key made by instantiateItem is the inflated LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflating with a null parent drops the root's layout attributes, so the page gets the
        // container's default layout params when addView attaches it.
        LinearLayout adapterLayout = (LinearLayout) inflater.inflate(R.layout.adapter_property_banner_pager, null);

        ImageView img = adapterLayout.findViewById(R.id.imageViewBanner);

        Glide.with(context).load(banners.get(position).getImage())
                .skipMemoryCache(false).error(R.mipmap.property_banner_icon)
                .into(img);
        container.addView(adapterLayout);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that isFastClick flags is dropped before the listener is even checked.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                if (onBannerClickListener != null) {
                    onBannerClickListener.OnItemClick(banners.get(position).getBindAppId());
                }
            }
        });

        return adapterLayout;
    }


    public void setOnClickBanner(BannerClickListener onClickBanner) {
        this.onBannerClickListener = onClickBanner;
    }
}
