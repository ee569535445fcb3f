/*
 * Shows one bulletin's title, content and date. The bulletin comes from the bundle built by
 * newInstance and read in initData, or later from refreshBulletin, which swaps it and repeats the
 * view fill and the detail request. initViews and initListeners both dereference the held
 * bulletin, so it must be set before either runs.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Bulletin;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

public class BulletinDetailFragment extends BaseFragment {
    @BindView(R.id.tv_bulletin_title)
    public TextView mTitle;

    @BindView(R.id.tv_bulletin_content)
    public TextView mContent;

    @BindView(R.id.tv_bulletin_date)
    public TextView mDate;
    
    /**
     * Null until initData finds arguments or refreshBulletin supplies one.
     */
    private Bulletin bulletin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bulletin_detail;
    }

    @Override
    public void initListeners() {
        // Requests the detail for the current bulletin's id; the tag ties the request to this
        // fragment so OkGo can cancel it by tag.
        OkGo.<String>get(ApiUrls.getBulletinsDetail(bulletin.getId()))
                .tag(this)
                .execute(new ApiResponseCallback(mContext, false));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            bulletin = getArguments().getParcelable("bulletin");
        }
    }

    @Override
    public void initViews() {
        mTitle.setText(bulletin.getTitle());
        mContent.setText(bulletin.getContent());
        // Keeps only the text before the first space, so "day time" shows "day"; a value with no
        // space is shown whole.
        mDate.setText(bulletin.getCreatedAt().split(" ")[0]);
    }

    public void refreshBulletin(Bulletin bulletin) {
        this.bulletin = bulletin;
        initViews();
        initListeners();
    }

    public static BulletinDetailFragment newInstance(Bulletin bulletin) {
        Bundle args = new Bundle();
        // The key must match the one initData reads.
        args.putParcelable("bulletin", bulletin);
        BulletinDetailFragment fragment = new BulletinDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
