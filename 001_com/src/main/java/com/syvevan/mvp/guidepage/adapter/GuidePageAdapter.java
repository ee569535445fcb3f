/*
 * Supplies the guide pages for the pager. Each page inflates a child layout, loads one fixed image
 * into it with a centre crop, and reports clicks through a listener. The page count is the number
 * of images. Each image view carries its own position as a tag, which the click handler reads back
 * to report which page was tapped. setGuideItemClick must be called before any page is clicked.
 */
package com.syvevan.mvp.guidepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvevan.R;
import com.quamenia.ad.GuideItemClickListener;
import com.bumptech.glide.Glide;

public class GuidePageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Array order is page order. Adding an entry adds a page, because getCount returns this
     * length.
     */
    private int[] guideImages = new int[]{
            R.mipmap.guide_01,
            R.mipmap.guide_02,
            R.mipmap.guide_03,
    };
    private GuideItemClickListener guideItemClickListener;

    public GuidePageAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //从ViewGroup中移除当前View
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    /**
     * instantiateItem returns the inflated layout itself as the page object, so an identity
     * comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //将自定义布局转换为View
        LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.guide_layout_child, null);
        ImageView imageViewBanner = layout.findViewById(R.id.imageViewBanner);
        // The tag is keyed by the image view's own id so it cannot clash with other tags on the
        // same view.
        imageViewBanner.setTag(R.id.imageViewBanner, position);
        // Glide is bound to the context given to the constructor, so the load follows that
        // context's lifecycle.
        Glide.with(context).load(guideImages[position]).apply(new RequestOptions().transforms(new CenterCrop())).into(imageViewBanner);
        //将View添加到ViewGroup容器中
        container.addView(layout);
        imageViewBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(R.id.imageViewBanner);
                guideItemClickListener.onItemClick(position);
            }
        });
        return layout;
    }

    public void setGuideItemClick(GuideItemClickListener guideItemClick) {
        this.guideItemClickListener = guideItemClick;
    }


}
