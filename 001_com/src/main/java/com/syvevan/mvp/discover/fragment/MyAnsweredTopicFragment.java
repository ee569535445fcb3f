/*
 * Lists Answer records in a swipe-to-refresh RecyclerView. TopicPresenter.getMyAnswers fetches the
 * first page, and getMoreMyAnswers fetches further pages when the list scrolls to its end. The
 * presenter gets this fragment as its view and sends results back through the view-contract
 * callbacks, which only update the adapter and the refresh spinner. initData must run before
 * initListeners, which fires the first request, and initViews must build the adapter before any
 * result arrives. Tapping a row opens TopicDetailsActivity with that answer's topic.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Answer;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.MyAnswerAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.DiscoverContract;
import com.quamenia.ad.TopicPresenter;

import java.util.ArrayList;

public class MyAnsweredTopicFragment extends BaseFragment implements DiscoverContract.MyTopicView<Answer> {

    private TopicPresenter presenter;
    private MyAnswerAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;

    /**
     * Builds the placeholder the adapter shows while its data list is empty: a record image, a "no
     * replied topics yet" message and no action button.
     */
    private void addEmptyView() {
        // It is inflated with no parent, so the layout params below are set by hand; otherwise the
        // placeholder would not fill the list area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView iv_empty_image = emptyView.findViewById(R.id.iv_empty_image);
        TextView tv_empty_text = emptyView.findViewById(R.id.tv_empty_text);
        TextView tv_empty_button = emptyView.findViewById(R.id.tv_empty_button);

        iv_empty_image.setImageResource(R.drawable.image_empty_record);
        tv_empty_text.setText("还没有回复的话题");
        tv_empty_button.setVisibility(View.GONE);

        // This reads the adapter field, so it works only after initViews has created the adapter.
        adapter.setEmptyView(emptyView);
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MyAnsweredTopicFragment newInstance() {
        Bundle bundle = new Bundle();
        MyAnsweredTopicFragment fragment = new MyAnsweredTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initListeners() {
        // This is the first data request, and it needs the presenter that initData creates; if it
        // ran before initData it would throw a NullPointerException.
        presenter.getMyAnswers();
    }

    @Override
    public void initData() {
        presenter = new TopicPresenter(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reloads the first page. setRefreshing, called back through the
                // view contract, is the only place the spinner changes.
                presenter.getMyAnswers();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(10)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);

        // The adapter starts with no list, so the empty placeholder is what shows until loadData
        // supplies rows.
        adapter = new MyAnswerAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the user scrolls to the end while loading more is
                // enabled, and loadMoreData or loadMoreFail then settles the footer state.
                presenter.getMoreMyAnswers();
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                // position indexes the adapter's current data list. The extra holds the Answer's
                // topic rather than the Answer, so the details screen receives the same kind of
                // object the followed-topics list sends.
                intent.putExtra("topic", MyAnsweredTopicFragment.this.adapter.getData().get(position).getTopic());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

        addEmptyView();
    }

    @Override
    public void loadData(ArrayList<Answer> array) {
        // Replaces the whole list, so a refresh drops pages loaded earlier. An empty list brings
        // back the placeholder.
        adapter.setNewData(array);
    }

    @Override
    public void loadMoreData(ArrayList<Answer> array, boolean hasMore) {
        // The page is appended first, and then the footer is settled.
        adapter.addData(array);
        // hasMore true leaves loading more enabled for the next scroll. False shows the end
        // footer, so no further requests are made.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void loadMoreFail() {
        // Marks the footer as failed instead of ending, so the request can be tried again.
        adapter.loadMoreFail();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

}
