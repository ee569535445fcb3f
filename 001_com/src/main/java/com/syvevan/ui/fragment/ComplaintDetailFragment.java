/*
 * Shows one complaint in detail, filled from two sources. initData reads the Complaint stored by
 * newInstance. initViews fills the description, submit date, tag and status from that object.
 * initListeners then fetches the same complaint by id and adds the photo grid and, when a reply
 * exists, the reply section. initViews and initListeners both dereference complaint, so initData
 * must have run first or they throw a NullPointerException.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Complaint;
import com.syvevan.widget.ninegridimageview.NineGridImageView;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.NineGridAdapter;

public class ComplaintDetailFragment extends BaseFragment {

    private Complaint complaint;

    @BindView(R.id.tv_address)
    public TextView mAddress;
    @BindView(R.id.tv_content)
    public TextView mContent;
    @BindView(R.id.ngv_photo)
    public NineGridImageView mNineGridView;
    @BindView(R.id.tv_date)
    public TextView mDate;
    @BindView(R.id.tv_tag)
    public TextView mTag;
    @BindView(R.id.tv_status)
    public TextView mStatus;
    @BindView(R.id.ll_reply_layout)
    public LinearLayout mReplyLayout;
    @BindView(R.id.tv_reply)
    public TextView mReply;
    @BindView(R.id.tv_reply_date)
    public TextView mReplyDate;

    /**
     * Created empty in initViews and attached to the grid; the photos reach the grid only through
     * setImagesData after the detail request succeeds.
     */
    private NineGridAdapter imageAdapter;

    /**
     * The complaint travels as a Parcelable under the key "complaint", which initData reads back
     * with the same key.
     */
    public static ComplaintDetailFragment newInstance(Complaint complaint) {
        Bundle args = new Bundle();
        args.putParcelable("complaint", complaint);
        ComplaintDetailFragment fragment = new ComplaintDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initListeners() {
        // Tagging the request with this fragment lets OkGo find or cancel it by tag.
        OkGo.<String>get(ApiUrls.getComplaintDetail(complaint.getId())).tag(this).execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response is parsed; on any other code the grid stays empty and the
                // reply section is left as the layout sets it.
                if (response.code() == 200) {
                    Complaint cpl = new Gson().fromJson(response.body(), Complaint.class);
                    mNineGridView.setImagesData(cpl.getImages());
                    // The reply layout is made visible only for a non-empty reply, so a complaint
                    // with no answer shows no reply block.
                    if (!TextUtils.isEmpty(cpl.getReplyContent())) {
                        mReplyLayout.setVisibility(View.VISIBLE);
                        mReply.setText(cpl.getReplyContent());
                        mReplyDate.setText(cpl.getReplyAt() + " 回复");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            complaint = getArguments().getParcelable("complaint");
        }
    }

    @Override
    public void initViews() {
        imageAdapter = new NineGridAdapter();
        // The shared layout has an address line that complaints do not use, so it is hidden.
        mAddress.setVisibility(View.GONE);
        mContent.setText(complaint.getDesc());
        mDate.setText(complaint.getCreatedAt() + " 提交");
        mTag.setText(complaint.getTag());
        // Status 1 shows the blue "pending" label; every other value, including 0 or an unknown
        // code, shows the grey "handled" label.
        if (complaint.getStatus() == 1) {
            mStatus.setText("待处理");
            mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
        } else {
            mStatus.setText("已处理");
            mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
        mNineGridView.setAdapter(imageAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_detail;
    }

}
