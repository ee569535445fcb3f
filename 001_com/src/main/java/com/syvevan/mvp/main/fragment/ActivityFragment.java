/*
 * Shows a promotional picture that switches between two drawables on each onResume, and opens the
 * goods detail screen for one fixed goods id when the picture is tapped.
 * ActivityFragment_ViewBinding sets mImageView and routes taps on it to goShop.
 */
package com.syvevan.mvp.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;

public class ActivityFragment extends BaseFragment {
    @BindView(R.id.iv_activity_picture)
    public ImageView mImageView;

    /**
     * Read and flipped on every onResume. Starting at true, the first resume shows pic_activity1,
     * the second pic_activity2 and the third pic_activity1 again.
     */
    private boolean showFirstPicture = true;

    public static ActivityFragment newInstance() {

        // An empty bundle is attached, so getArguments() returns a Bundle with no keys rather than
        // null.
        Bundle bundle = new Bundle();

        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_activity_picture)
    public void goShop() {
        Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
        // The detail screen receives the id under the goods_id extra. The value is a literal, so
        // every tap opens the same item.
        intent.putExtra("goods_id", "v9oM");
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_page;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (showFirstPicture) {
            mImageView.setImageResource(R.drawable.pic_activity1);
            showFirstPicture = false;
        } else {
            mImageView.setImageResource(R.drawable.pic_activity2);
            showFirstPicture = true;
        }

    }
}
