/*
 * Shows a paged, pull-to-refresh list of repair records fetched from the repair-list endpoint, and
 * lets the user open a record or start a new repair request. Views and the adapter are set up
 * first, then the first page is loaded. The adapter's load-more callback fetches later pages,
 * while a swipe-refresh or a CommentSentEvent reloads from the first page. Both loaders share the
 * page and hasMore fields and change them only after a 200 response.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Repair;
import com.syvevan.entity.RepairList;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.SubmitRepairActivity;
import com.syvevan.ui.adapter.RepairAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.CustomLoadMoreView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class RepairListFragment extends BaseFragment {

    @BindView(R.id.tv_bottom_btn)
    public TextView mBtnRepair;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    /**
     * Read from the "corp_id" argument and only forwarded to the submit screen.
     */
    private String corpId;
    /**
     * Number of the next page to ask for, so after a first page that reports more data it holds 2.
     */
    private int page = 1;
    private boolean hasMore = true;

    /**
     * Created in initViews, and both loaders and setupEmptyView use it, so initViews must run
     * before any load.
     */
    private RepairAdapter adapter;

    /**
     * The adapter shows this view whenever its data is empty, for example after a first page with
     * no records.
     */
    private void setupEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // A view inflated without a parent has no layout params, so they are set here to make the
        // empty page fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("当前没有报修记录");
        // The empty page offers no action, and the bottom button stays the way to submit a repair.
        emptyButton.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Requests the list without a page parameter, turns the refresh spinner on at start and turns
     * it off in onFinish, whatever the outcome.
     */
    private void loadFirstPage() {
        ((GetRequest) OkGo.get(ApiUrls.GET_REPAIR_LIST).tag(this)).execute(new ApiResponseCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(Response<String> res) {
                super.onSuccess(res);
                // Any other status leaves the shown list, page and hasMore as they were.
                if (res.code() == 200) {
                    RepairList repairList = new Gson().fromJson(res.body(), RepairList.class);
                    adapter.setNewData(repairList.getRecords());
                    // Paging restarts only once the list is replaced, so a failed refresh keeps it.
                    page = 1;
                    hasMore = repairList.isHasMore();
                    // Example: the server reports more data, page goes from 1 to 2, and the next
                    // load-more asks for p=2.
                    if (hasMore) {
                        page++;
                    } else {
                        // Passing true hides the load-more footer instead of showing an
                        // end-of-list footer.
                        adapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Asks for the page held in page and appends its records. Because page only advances after a
     * successful response, a failed or non-200 request is retried for the same page number.
     */
    private void loadNextPage() {
        ((GetRequest) OkGo.get(ApiUrls.GET_REPAIR_LIST + "?p=" + page).tag(this)).execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> res) {
                super.onSuccess(res);
                if (res.code() == 200) {
                    RepairList repairList = new Gson().fromJson(res.body(), RepairList.class);
                    adapter.addData(repairList.getRecords());
                    hasMore = repairList.isHasMore();
                    if (hasMore) {
                        page++;
                        // Re-arms load-more so the next scroll to the bottom calls loadNextPage
                        // again.
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Shows the failed footer, from which the user can trigger the same page again.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Stores the id under the same key that initData reads back.
     */
    public static RepairListFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        RepairListFragment fragment = new RepairListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // The first load starts here, after the views have been prepared.
        loadFirstPage();
    }

    @Override
    public void initData() {
        // With no arguments, corpId stays null and repair() sends a null extra.
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_button_list;
    }

    @Override
    public void initViews() {
        mBtnRepair.setText("我要报修");
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider
                .Builder(mContext)
                .setOrientation(RecyclerView.VERTICAL)
                .setStyle(3)
                .setColorRes(R.color.activity_color_bg)
                .setSize(6.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        adapter = new RepairAdapter(new ArrayList<Repair>());
        // Casts the host context, so this fragment must be hosted by a DetailChildActivity or a
        // click throws ClassCastException.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DetailChildActivity) mContext).showRepairDetail((Repair) RepairListFragment.this.adapter.getData().get(position));
            }
        });
        // Binding the listener to mRecyclerView lets the adapter request the next page when the
        // list is scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts switched off, so no next-page request can fire while the list is still
        // empty.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        // Must follow the adapter's creation, because it sets the empty view on it.
        setupEmptyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on a second register of the same subscriber, hence the check.
        // Registration lasts from onCreate to onDestroy, so events also arrive while the view is
        // gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the reload touches the refresh spinner and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent refreshEvent) {
        // Reloading the first page restarts paging
        loadFirstPage();
    }

    @OnClick(R.id.rl_bottom_layout)
    public void repair() {
        Intent intent = new Intent(mContext, SubmitRepairActivity.class);
        // Passes the same corp id this fragment was created with, possibly null.
        intent.putExtra("corp_id", corpId);
        startActivity(intent);
    }
}
