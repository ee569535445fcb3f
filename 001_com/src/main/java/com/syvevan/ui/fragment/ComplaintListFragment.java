/*
 * Lists the user's complaints with pull-to-refresh and paged loading, and opens either a
 * complaint's detail or the form for a new complaint. fetchList loads the first page and replaces
 * the adapter's data. fetchMore appends the page named by page; page and hasMore are the state the
 * two share. A swipe, the first setup and a CommentSentEvent each trigger fetchList, while the
 * adapter's load-more listener triggers fetchMore.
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
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Complaint;
import com.syvevan.entity.ComplaintList;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.SubmitComplaintActivity;
import com.syvevan.ui.adapter.ComplaintAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.CustomLoadMoreView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class ComplaintListFragment extends BaseFragment {

    /**
     * Read from the arguments in initData and only passed on to the submit screen; it stays null
     * if the fragment was created without arguments.
     */
    private String corpId;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_bottom_btn)
    public TextView mBtnRepair;

    private ComplaintAdapter adapter;

    /**
     * Number of the next page fetchMore will request. It is reset and advanced only on successful
     * responses.
     */
    private int page = 1;

    /**
     * Copied from each successful response; when false, the adapter is told loading has ended.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bottom_button_list;
    }

    /**
     * The view is inflated without a parent, so it gets match-parent layout params explicitly to
     * fill the list area when there are no records.
     */
    private void initEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = view.findViewById(R.id.iv_empty_image);
        TextView textView = view.findViewById(R.id.tv_empty_text);
        TextView button = view.findViewById(R.id.tv_empty_button);
        imageView.setImageResource(R.drawable.image_empty_record);
        textView.setText("当前没有投诉记录");
        button.setVisibility(View.GONE);
        adapter.setEmptyView(view);
    }

    private void fetchList() {
        // Requests with no page parameter and replaces the adapter contents. page goes back to 1
        // only when the list is replaced, so a failed refresh keeps the numbering of the pages shown.
        OkGo.<String>get(ApiUrls.GET_COMPLAINT_LIST).tag(this).execute(new ApiResponseCallback(mContext) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ComplaintList compList = new Gson().fromJson(response.body(), ComplaintList.class);
                    adapter.setNewData(compList.getRecords());
                    // Example: the first page returns hasMore true, so page becomes 1 and then 2,
                    // and the next fetchMore asks for "?p=2".
                    page = 1;
                    hasMore = compList.isHasMore();
                    if (hasMore) {
                        page++;
                    } else {
                        // With no more pages, the load-more footer is ended with true, which asks
                        // the adapter to hide the end view.
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        });
    }

    private void fetchMore() {
        // The page number is appended to the list URL as the query parameter p.
        OkGo.<String>get(ApiUrls.GET_COMPLAINT_LIST + "?p=" + page).tag(this).execute(new ApiResponseCallback(mContext) {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Marks the footer as failed so loading can be retried; page is unchanged, so a
                // retry requests the same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    ComplaintList compList = new Gson().fromJson(response.body(), ComplaintList.class);
                    adapter.addData(compList.getRecords());
                    hasMore = compList.isHasMore();
                    if (hasMore) {
                        // page moves forward only after a page has been appended, so skipped or
                        // repeated page numbers cannot come from a failed call.
                        page++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        });
    }

    public static ComplaintListFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        ComplaintListFragment fragment = new ComplaintListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first list load starts here, after initViews has created the adapter and refresh layout
     * that fetchList's callbacks use.
     */
    @Override
    public void initListeners() {
        fetchList();
    }

    @OnClick(R.id.rl_bottom_layout)
    public void complaint() {
        Intent intent = new Intent(mContext, SubmitComplaintActivity.class);
        // Passes corpId on under the same "corp_id" key newInstance used.
        intent.putExtra("corp_id", corpId);
        startActivity(intent);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        mBtnRepair.setText("我要投诉");
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchList();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(3)
                .setColorRes(R.color.activity_color_bg)
                .setSize(6.0F)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new ComplaintAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DetailChildActivity) mContext).showComplaintDetail((Complaint) ComplaintListFragment.this.adapter.getData().get(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchMore();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more begins disabled at setup, so the listener above does not fire until the
        // adapter enables loading again.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        // Called after the adapter exists, because initEmptyView attaches its view to it.
        initEmptyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps the fragment from being registered twice if onCreate runs again on the
        // same instance.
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
     * Delivered on the main thread because fetchList touches views from its callbacks; any
     * CommentSentEvent reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent refreshEvent) {
        fetchList();
    }
}
