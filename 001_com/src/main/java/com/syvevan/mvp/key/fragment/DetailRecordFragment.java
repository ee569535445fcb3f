/*
 * Shows a lock's unlock records as a paged list with pull-to-refresh and load-more, and acts as
 * the record view for a key-lock presenter. initData takes the lock id from the Key argument and
 * creates the presenter. initListeners and every swipe request the first load, and scrolling to
 * the end requests the page held in pageIndex. The presenter answers through loadUnlockRecord,
 * loadMoreUnlockRecord or loadMoreFail, and shows or hides the spinner through setRefreshing.
 */
package com.syvevan.mvp.key.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.mvp.key.adapter.RecordAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.CustomLoadMoreView;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;

import java.util.ArrayList;
import java.util.List;

public class DetailRecordFragment extends BaseFragment implements KeyContracts.RecordView {

    private RecordAdapter adapter;

    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private String lockId;
    private KeyContracts.KeyPresenter presenter;
    /**
     * The next page number that load-more asks for. The first load passes no page number, so
     * paging continues from 2.
     */
    private int pageIndex = 2;

    private void showEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivEmptyText = view.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = view.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = view.findViewById(R.id.tv_empty_button);
        ivEmptyText.setImageResource(R.drawable.image_empty_record);
        tvEmptyText.setText("暂时没有开锁记录");
        tvEmptyButton.setVisibility(View.GONE);

        adapter.setEmptyView(view);
    }

    public static DetailRecordFragment newInstance(Key key) {

        Bundle args = new Bundle();
        args.putParcelable("key", key);

        DetailRecordFragment fragment = new DetailRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        presenter.getUnlockRecord(lockId);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            Key key = getArguments().getParcelable("key");
            // Only the lock id is kept, because every request here needs nothing else from the
            // Key.
            lockId = key.getLock().getId();
            presenter = new KeyLockPresenter(this); // RecordView
        }
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe reloads from the start, and loadUnlockRecord then resets pageIndex.
                presenter.getUnlockRecord(lockId);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1f)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new RecordAdapter(new ArrayList<UnlockRecord>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for pageIndex as it stands; it only moves forward when a page reports more
                // to come, so a failed request is retried with the same number.
                presenter.getMoreUnlockRecord(lockId, pageIndex);
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(false);

        mRecyclerView.setAdapter(adapter);
        showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void loadUnlockRecord(List<UnlockRecord> records, boolean hasNext) {
        // Resets paging after each fresh load. For example, after pages 2 and 3 have loaded,
        // pageIndex is 4; a refresh sets it back to 2, so the next scroll does not skip pages.
        pageIndex = 2;
        adapter.setNewData(records);
        // When more pages exist, the adapter is told this load finished so it can request again;
        // otherwise it is marked as ended.
        if (hasNext) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreUnlockRecord(List<UnlockRecord> records, boolean hasNext) {
        // Appends to the rows already shown instead of replacing them.
        adapter.addData(records);
        if (hasNext) {
            // Advances only when more pages exist. For example, page 2 with hasNext true moves
            // pageIndex to 3, while hasNext false leaves it at 2 and ends loading.
            pageIndex++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreFail() {
        // pageIndex is left unchanged, so a retry asks for the same page.
        adapter.loadMoreFail();
    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void setRefreshing(boolean bool) {
        // Presenter replies can arrive after unbind has set this field to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(bool);
        }
    }
}
