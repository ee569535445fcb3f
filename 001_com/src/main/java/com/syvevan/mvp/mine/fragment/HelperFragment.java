/*
 * Lists help articles in a paged RecyclerView with pull-to-refresh and opens an article when it is
 * tapped. HelpArticlePresenter requests the pages, and the results come back through
 * loadHelpArticles for the first page, loadMoreHelpArticles for each later page and loadFinish
 * when loading ends. A tap requests the full article by id, and loadHelpArticleDetails passes it
 * to the host HelperActivity. mPresenter and mAdapter are created in initData and used by
 * initViews and initListeners, so initData has to run first.
 */
package com.syvevan.mvp.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.HelpArticle;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.adapter.HelperAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.quamenia.ad.HelpArticlePresenter;
import com.quamenia.ad.KeyCaseContract;

import java.util.ArrayList;

public class HelperFragment extends BaseFragment implements KeyCaseContract.HelpListView {

    @BindView(R.id.rv_helper_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    private HelpArticlePresenter mPresenter;
    private HelperAdapter mAdapter;

    public static HelperFragment newInstance() {
        Bundle args = new Bundle();
        HelperFragment fragment = new HelperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // Turns the refresh spinner on before the first page loads; loadFinish turns it off.
        mRefreshLayout.setRefreshing(true);
        mPresenter.getHelpArticles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_helper_list;
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        mPresenter = new HelpArticlePresenter(this);
        // The adapter starts with no data until loadHelpArticles supplies the first page.
        mAdapter = new HelperAdapter(null);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page, which loadHelpArticles then puts in place of the
                // current list.
                mPresenter.getHelpArticles();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into the adapter's data, and only the id is sent on;
                // the full article comes back through loadHelpArticleDetails.
                mPresenter.getHelpArticle(mAdapter.getData().get(position).getId());
            }
        });
        // Passing mRecyclerView ties the load-more trigger to scrolling this list to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreHelpArticles();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setMarginRight(1, 18.0F)
                .setMarginLeft(1, 18.0F)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadFinish() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadHelpArticleDetails(HelpArticle helpArticle) {
        ((HelperActivity) mContext).showHelpDetails(helpArticle);
    }

    @Override
    public void loadHelpArticles(ArrayList<HelpArticle> helpArticles) {
        // setNewData replaces the list rather than adding to it, so a refresh does not duplicate
        // rows.
        mAdapter.setNewData(helpArticles);
    }

    @Override
    public void loadMoreHelpArticles(ArrayList<HelpArticle> helpArticles, boolean more) {
        // New rows are added first. If more pages exist, loadMoreComplete lets the next scroll
        // trigger another load; otherwise loadMoreEnd(true) stops further loads and hides the
        // footer.
        mAdapter.addData(helpArticles);
        if (more) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showProgressDialog() {
        // The message is fixed here, unlike the feedback form, where the caller supplies it.
        mProgressDialog.setMessage("正在加载数据...");
        mProgressDialog.show();
    }
}
