/*
 * Shows photos full screen. onCreate hides the status and navigation bars, reads a list of photo
 * paths and a start index from the intent, and pages through them in a ViewPager.
 * PhotoPagerAdapter builds one zoomable PhotoView per page, loaded by Glide, and tapping any photo
 * closes the activity. A page listener keeps the "n/total" counter in step with the selected page.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;

import java.util.ArrayList;

public class ViewPhotoActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_page_num)
    public TextView mPageNum;

    /**
     * Creates one page view on demand and removes it when the pager discards it. The returned view
     * itself serves as the page's key object.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<String> photos;

        public PhotoPagerAdapter(ArrayList<String> photos) {
            this.photos = photos;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so it can be cast and
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());

            // Each list entry is handed straight to Glide as the image source.
            Glide.with(photoView).load(photos.get(position)).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This holds because instantiateItem returns the view itself as its key.
            return view == object;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_view_photo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarVisibility(this, false);
        BarUtils.setNavBarVisibility(this, false);

        // Starts at the first photo when no position extra is given.
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");

        mViewPager.setAdapter(new PhotoPagerAdapter(photos));
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based index to one-based, so index 2 of 5 photos shows "3/5".
                mPageNum.setText((position + 1) + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter for the start page. The listener was added after setCurrentItem, so it
        // only reports later page changes.
        mPageNum.setText((position + 1) + "/" + photos.size());
    }
}
