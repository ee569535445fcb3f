/*
 * Shows one repair request. initViews fills the address, description, submit date, tag and a
 * status label from the Repair in the arguments. initListeners then fetches the full record by id,
 * loads its photos into a nine-grid and, if a reply exists, shows the reply block. initData must
 * run first, because both other methods dereference the repair field. The fetched record supplies
 * only the images and the reply; every other field stays as first shown.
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
import com.syvevan.entity.Repair;
import com.syvevan.widget.ninegridimageview.NineGridImageView;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.NineGridAdapter;

public class RepairDetailFragment extends BaseFragment {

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
	
	private NineGridAdapter imageAdapter;
	private Repair repair;

	public RepairDetailFragment() {
	}

	public static RepairDetailFragment newInstance(Repair repair) {
		Bundle args = new Bundle();
		args.putParcelable("repair", repair);
		RepairDetailFragment fragment = new RepairDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initListeners() {
		// The parsed Repair shadows the field, and only a 200 response is applied.
		OkGo.<String>get(ApiUrls.getRepairDetail(repair.getId()))
				.tag(this)
				.execute(new ApiResponseCallback(mContext) {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						if (response.code() == 200) {
							Repair repair = new Gson().fromJson(response.body(), Repair.class);
							mNineGridView.setImagesData(repair.getImages());
							// The reply layout is only ever made visible here, never hidden. When
							// there is no reply text, it stays in whatever state the layout
							// declares.
							if (!TextUtils.isEmpty(repair.getReplyContent())) {
								mReplyLayout.setVisibility(View.VISIBLE);
								mReply.setText(repair.getReplyContent());
								mReplyDate.setText(repair.getReplyAt() + " 回复");
							}
						}
					}
				});
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			repair = getArguments().getParcelable("repair");
		}
	}

	@Override
	public void initViews() {
		imageAdapter = new NineGridAdapter();
		mAddress.setText(repair.getAddress());
		mContent.setText(repair.getDesc());
		mDate.setText(repair.getCreatedAt() + " 提交");
		mTag.setText(repair.getTag());
		// Status 1 gets the blue label; every other value, unknown ones included, gets the grey
		// label.
		if (repair.getStatus() == 1) {
			mStatus.setText("待处理");
			mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
		} else {
			mStatus.setText("已处理");
			mStatus.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
		}
		// The grid gets its adapter here; its images are set only by the detail response in
		// initListeners.
		mNineGridView.setAdapter(imageAdapter);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_service_detail;
	}

}
