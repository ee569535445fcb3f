/*
 * Pages through share images. Each page shows one banner image, with the same user name,
 * description, avatar and QR image laid over it. Each page is a freshly inflated layout that is
 * added to the container and removed again on destroy, and the page's view serves as its own key.
 * setPrimaryItem records the page currently shown, and getPrimaryItem hands that view back to
 * callers.
 */
package com.syvevan.mvp.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvevan.R;
import com.syvevan.mvp.share.bean.BannerImageBean;
import com.syvevan.mvp.share.bean.ShareUserInfoBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShareImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private final List<BannerImageBean> banners;
    /**
     * Null until the pager first reports a current page.
     */
    private View primaryItem;
    private final ShareUserInfoBean userInfo;


    public ShareImagePagerAdapter(Context mContext, List<BannerImageBean> banner, ShareUserInfoBean shareUserInfoBean) {
        this.context = mContext;
        this.banners = banner;
        this.userInfo = shareUserInfoBean;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Relies on instantiateItem returning the page view itself as the key object.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity comparison is enough.
        return view == object;
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so it can be added to the container explicitly below. The
        // layout's root must be a LinearLayout, or this cast and the one in destroyItem fail.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_share_image_pager, null);
        ImageView shareImage = itemView.findViewById(R.id.share_image);
        ImageView imageHead = itemView.findViewById(R.id.image_head);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_des = itemView.findViewById(R.id.tv_des);
        ImageView image_qr = itemView.findViewById(R.id.image_qr);
        // Without user info, the name, description, avatar and QR views keep whatever the layout
        // defines.
        if (userInfo!=null){
            tv_name.setText(userInfo.getName());
            tv_des.setText(userInfo.getDes());
            Glide.with(context)
                    .load(userInfo.getHeadImage())
                    .skipMemoryCache(false)
                    .error(R.mipmap.friend_head_icon)
                    .into(imageHead);
            Glide.with(context)
                    .load(userInfo.getQrImage())
                    .skipMemoryCache(false)
                    .error(R.mipmap.share_qr_icon)
                    .into(image_qr);

        }
        // skipMemoryCache(false) leaves the in-memory cache on. A failed load shows a bundled
        // fallback image.
        Glide.with(context).load(banners.get(position).getShareImage())
                .skipMemoryCache(false)
                .error(R.drawable.share_image_ceshi)
                .into(shareImage);

        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Saves the view of the page now shown, for getPrimaryItem to return.
        this.primaryItem = (View) object;
    }
}
