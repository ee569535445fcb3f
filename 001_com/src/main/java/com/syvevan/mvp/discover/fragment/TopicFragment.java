/*
 * Shows a pull-to-refresh, paged list of topics and opens a detail screen for the tapped one. The
 * presenter is created in initData with this fragment as its view. It then calls back into
 * loadTopics for a first page or refresh, loadMoreTopics or loadMoreFail for later pages, and
 * setRefreshing for the spinner. The adapter and RecyclerView are set up in initViews.
 * initListeners starts the first load, so it must run after initData has created the presenter.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.TopicAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.DiscoverContract;
import com.quamenia.ad.TopicPresenter;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment implements DiscoverContract.TopicListView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    private TopicPresenter presenter;
    private TopicAdapter adapter;

    /**
     * Arguments start as an empty Bundle; the fragment takes no parameters.
     */
    public static TopicFragment newInstance() {
        Bundle args = new Bundle();
        TopicFragment fragment = new TopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // The first fetch happens here. It needs presenter to be non-null, which holds only if
        // initData already ran.
        presenter.getTopics();
    }

    @Override
    public void initData() {
        // Passing this as the view makes the presenter deliver its results through the list
        // callbacks below.
        presenter = new TopicPresenter(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the first page by the same call as the initial load, so
                // loadTopics replaces the list.
                presenter.getTopics();
            }
        });

        // The adapter starts with no items; rows appear only once loadTopics supplies them.
        adapter = new TopicAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                // TopicFragment.this is needed because the callback parameter named adapter
                // shadows the field. The Topic at the tapped position goes in the "topic" extra,
                // which putExtra accepts only for Parcelable or Serializable values.
                intent.putExtra("topic", TopicFragment.this.adapter.getData().get(position));
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when mRecyclerView, passed below, scrolls near its last
                // row.
                presenter.getMoreTopics();
            }
        }, mRecyclerView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(10f)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void loadMoreFail() {
        // Puts the adapter's load-more footer into its failed state rather than appending
        // anything.
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreTopics(ArrayList<Topic> topics, boolean hasMore) {
        // New rows are appended after the existing ones. hasMore true lets another page be
        // requested, while false ends load-more so no further requests fire.
        adapter.addData(topics);
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadTopics(ArrayList<Topic> topics) {
        // Replaces the whole list, which is how both the first load and a refresh discard earlier
        // pages.
        adapter.setNewData(topics);
    }

    @Override
    public void setRefreshing(boolean value) {
        mRefreshLayout.setRefreshing(value);
    }


}
