/*
 * Lists the keys returned for the lock of the passed key, with pull-to-refresh, paged loading and
 * an empty placeholder. initData unpacks the key and creates the presenter, initListeners requests
 * the first load, and the presenter answers through loadLockUsers, loadMoreLockUsers or
 * loadMoreFail. The page field holds the next page to request: a fresh load resets it, and each
 * further page that reports more advances it. A CommentSentEvent on EventBus triggers the same
 * fresh load, and registration lasts from onCreate to onDestroy.
 */
package com.syvevan.mvp.key.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.UserDetailActivity;
import com.syvevan.mvp.key.adapter.LockKeyAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.CustomLoadMoreView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DetailUserFragment extends BaseFragment implements KeyContracts.UserView {


    private Key key;

    private boolean isLoading;

    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private LockKeyAdapter adapter;

    private KeyContracts.KeyPresenter presenter;

    /**
     * Next page number for getMoreLockUsers; it starts at 2 and is reset to 2 after every fresh
     * load.
     */
    private int page = 2;


    public DetailUserFragment() {
        // Required empty public constructor
    }

    public static DetailUserFragment newInstance(Key key) {
        DetailUserFragment fragment = new DetailUserFragment();
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // The initial fetch relies on initData having already set key and presenter.
        presenter.getLockUsers(key.getLock().getId());
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            key = getArguments().getParcelable("key");
            presenter = new KeyLockPresenter(this);
        }
    }

    @Override
    public void setRefreshing(boolean state) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(state);
        }
    }

    @Override
    public void initViews() {

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getLockUsers(key.getLock().getId());

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F).build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new LockKeyAdapter(new ArrayList<Key>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                // Reads from the fragment's adapter field, because the callback parameter shadows
                // it; both the tapped key and the owner key go to the detail screen.
                intent.putExtra("key", DetailUserFragment.this.adapter.getData().get(position));
                intent.putExtra("owner_key", key);
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current page value, which only advances after a page arrives with
                // hasMore set.
                presenter.getMoreLockUsers(key.getLock().getId(), page);
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);

        initEmptyView();

    }

    private void initEmptyView() {
        // Inflated without a parent, so explicit match-parent params are set to make it fill the
        // list area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("暂时没有任何用户");
        emptyButton.setVisibility(View.GONE);
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void loadLockUsers(List<Key> data, boolean hasMore) {
        // Example: after pages 2 and 3 were appended with more remaining, page is 4; a refresh
        // replaces the data and sets it back to 2.
        page = 2;
        adapter.setNewData(data);

        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            // Passing true hides the load-more footer once no pages remain.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadMoreLockUsers(List<Key> data, boolean hasMore) {
        adapter.addData(data);
        if (hasMore) {
            // The page only advances on hasMore, so a final page does not move past the end.
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }

    }

    @Override
    public void loadMoreFail() {
        // Lets the adapter show its retry state; page is unchanged, so a retry asks for the same
        // page again.
        adapter.loadMoreFail();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws when the same subscriber registers twice.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentSentEvent refreshEvent) {
        presenter.getLockUsers(key.getLock().getId());
    }

    @Override
    public void showProgressDialog(String msg) {
    }

    @Override
    public void dismissProgressDialog() {
    }
}
