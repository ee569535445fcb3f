/*
 * Shows one property service: a header built from the PropertyService passed in the arguments
 * (photo, name, description, provider), then a list of its items fetched from the server, with a
 * bottom bar that opens the phone dialer. newInstance stores the service in the arguments, and
 * initData reads it back into the service field. initViews, callUp and loadDetail all dereference
 * that field, so initData must run before them. The list starts empty and is filled once, when the
 * detail request succeeds. Pull-to-refresh is turned off, so there is no reload path.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.PropertyService;
import com.syvevan.ui.adapter.PropertyServiceAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.util.ArrayList;

public class PropertyServiceDetailFragment extends BaseFragment {
	@BindView(R.id.tv_bottom_btn)
	public TextView mBottomBtn;
	@BindView(R.id.rv_detail_list)
	public RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;

	private PropertyService service;
	private PropertyServiceAdapter adapter;

	public PropertyServiceDetailFragment() {
	}

	/**
	 * Stores the service under the "property_service" key, the same key initData reads, so the
	 * fragment carries its input in the arguments bundle that the system keeps when it recreates
	 * fragments.
	 */
	public static PropertyServiceDetailFragment newInstance(PropertyService service) {
		Bundle args = new Bundle();
		args.putParcelable("property_service", service);
		PropertyServiceDetailFragment fragment = new PropertyServiceDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initListeners() {
		loadDetail();
	}

	/**
	 * Opens the dialer with the service's phone number filled in rather than placing the call, so
	 * no call permission is needed. The number comes from the argument object, not from the
	 * fetched detail.
	 */
	@OnClick(R.id.rl_bottom_layout)
	public void callUp() {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + service.getPhone()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void initData() {
		// Reads the service back under the key written by newInstance. When there are no
		// arguments, the field is left unset.
		if (getArguments() != null) {
			service = getArguments().getParcelable("property_service");
		}
	}

	@Override
	public void initViews() {
		mBottomBtn.setText("电话联系");
		// The refresh layout comes with the shared bottom-button list layout but is disabled here,
		// so swiping never starts a reload.
		mRefreshLayout.setEnabled(false);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
				.setOrientation(1)
				.setStyle(0)
				.setColorRes(R.color.activity_color_bg)
				.setSize(2.0F)
				.build();
		mRecyclerView.addItemDecoration(divider);
		// The adapter starts with an empty list; rows appear only after loadDetail replaces the
		// data.
		adapter = new PropertyServiceAdapter(new ArrayList<>());
		mRecyclerView.setAdapter(adapter);
		View headerView = View.inflate(mContext, R.layout.item_service_layout, null);
		ImageView image = headerView.findViewById(R.id.iv_service_photo);
		TextView name = headerView.findViewById(R.id.tv_service_name);
		TextView desc = headerView.findViewById(R.id.tv_service_desc);
		TextView provider = headerView.findViewById(R.id.tv_service_provider);
		Glide.with(this).load(service.getPic()).into(image);
		name.setText(service.getName());
		desc.setText(service.getDesc());
		provider.setText(service.getProvider());
		// The service header is registered before the spacer, so the spacer sits between the
		// header and the first item row.
		adapter.setHeaderView(headerView);
		View space = new View(mContext);
		// A full-width blank view 16dp tall, added as an extra header to space the service header
		// from the item rows.
		space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(16)));
		adapter.addHeaderView(space);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_bottom_button_list;
	}

	/**
	 * Fetches the full service by id and replaces the adapter data with its items. The request is
	 * tagged with this fragment so OkGo can cancel it by tag. Only a 200 response is parsed; any
	 * other code leaves the list as it was. The parsed object shadows the field and only its items
	 * are used, so the header keeps the values from the arguments.
	 */
	private void loadDetail() {
		OkGo.<String>get(ApiUrls.getPropertyServiceDetail(service.getId()))
				.tag(this)
				.execute(new ApiResponseCallback(mContext) {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						if (response.code() == 200) {
							PropertyService service = new Gson().fromJson(response.body(), PropertyService.class);
							adapter.setNewData(service.getItems());
						}
					}
				});
	}
}
