/*
 * Lists the property services of one corp. The corp id from the arguments is sent as a query
 * parameter, the returned list fills a ServiceAdapter, and tapping a row hands that service to the
 * hosting DetailChildActivity to show its detail. Loading starts from initListeners and again on
 * each pull-to-refresh; both call loadServices, whose callback turns the refresh spinner on at
 * start and off at finish. While the adapter has no data, it shows an empty-page view with an
 * image and text and no button.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.PropertyService;
import com.syvevan.entity.PropertyServiceList;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.adapter.ServiceAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.util.ArrayList;

public class PropertyServiceFragment extends BaseFragment {

	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.rv_detail_list)
	public RecyclerView mRecyclerView;

	private ServiceAdapter adapter;
	private String corpId;

	public PropertyServiceFragment() {
	}

	/**
	 * Stores the corp id under "corp_id", the key initData reads.
	 */
	public static PropertyServiceFragment newInstance(String corpId) {
		Bundle args = new Bundle();
		args.putString("corp_id", corpId);
		PropertyServiceFragment fragment = new PropertyServiceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initListeners() {
		loadServices();
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			corpId = getArguments().getString("corp_id");
		}
	}

	@Override
	public void initViews() {
		mRefreshLayout.setColorSchemeResources(R.color.theme_color);
		// Pull-to-refresh reuses loadServices, so a refresh sends the same request as the first
		// load and replaces the whole list.
		mRefreshLayout.setOnRefreshListener(this::loadServices);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
				.setOrientation(1)
				.setStyle(0)
				.setColorRes(R.color.activity_color_bg)
				.setSize(8.0F)
				.build();
		mRecyclerView.addItemDecoration(divider);
		adapter = new ServiceAdapter(new ArrayList<PropertyService>());
		// The click handler casts mContext to DetailChildActivity, so this fragment must be hosted
		// by that activity. The row object is read by position from the outer adapter field, not
		// from the lambda's adapter parameter.
		adapter.setOnItemClickListener(
				(adapter, view, position) -> ((DetailChildActivity) mContext)
						.showPropertyServiceDetail((PropertyService) PropertyServiceFragment.this.adapter.getData().get(position)));
		mRecyclerView.setAdapter(adapter);
		// Set once here. The adapter shows this view whenever its data is empty, including before
		// the first response arrives.
		showEmptyView();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_detail_list;
	}

	private void showEmptyView() {
		// Explicit MATCH_PARENT params are set because inflating with a null parent drops the
		// layout root's own layout params.
		View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView image = emptyView.findViewById(R.id.iv_empty_image);
		TextView text = emptyView.findViewById(R.id.tv_empty_text);
		TextView button = emptyView.findViewById(R.id.tv_empty_button);
		image.setImageResource(R.drawable.image_empty_setup);
		text.setText("社区未设置服务");
		button.setVisibility(View.GONE);
		adapter.setEmptyView(emptyView);
	}

	/**
	 * Fetches the services for corpId and replaces the adapter data. onStart shows the spinner and
	 * onFinish hides it, so the spinner is cleared after success and failure alike. Only a 200
	 * response is parsed.
	 */
	private void loadServices() {
		OkGo.<String>get(ApiUrls.GET_SERVICE_LIST + "?corp_id=" + corpId)
				.tag(this)
				.execute(new ApiResponseCallback(mContext) {
					@Override
					public void onFinish() {
						super.onFinish();
						mRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onStart(Request<String, ? extends Request> request) {
						super.onStart(request);
						mRefreshLayout.setRefreshing(true);
					}

					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						if (response.code() == 200) {
							PropertyServiceList list = new Gson().fromJson(response.body(), PropertyServiceList.class);
							adapter.setNewData(list.getServices());
						}
					}
				});
	}
}
