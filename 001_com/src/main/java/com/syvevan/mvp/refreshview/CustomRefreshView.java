package com.syvevan.mvp.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A list with pull-to-refresh and load-more: a RecyclerView inside a SwipeRefreshLayout, an empty
 * view shown while the adapter has no items, and a footer. Pulling calls onRefresh; scrolling to
 * the end (while load-more is on and more is expected) calls onLoadMore. complete() ends either.
 */
public class CustomRefreshView extends LinearLayout {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private final TextView footView;
    private OnLoadListener listener;
    private boolean loadMoreEnable = true;
    private boolean loadingMore;
    private boolean noMore;

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setVisibility(GONE);
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshLayout.setOnRefreshListener(() -> {
            noMore = false;
            if (listener != null) {
                listener.onRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (listener != null && loadMoreEnable && !loadingMore && !noMore && !refreshLayout.isRefreshing()) {
            loadingMore = true;
            footView.setText("正在加载...");
            footView.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showEmpty(adapter.getItemCount() == 0);
            }
        });
        showEmpty(adapter.getItemCount() == 0);
    }

    private void showEmpty(boolean empty) {
        boolean hasEmptyView = emptyView.getText().length() > 0 || emptyView.getCompoundDrawables()[1] != null;
        emptyView.setVisibility(empty && hasEmptyView ? VISIBLE : GONE);
        refreshLayout.setVisibility(empty && hasEmptyView ? GONE : VISIBLE);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /**
     * The text shown while the list is empty.
     */
    public void setEmptyView(String text) {
        emptyView.setText(text);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        showEmpty(adapter == null || adapter.getItemCount() == 0);
    }

    /**
     * An image above the text shown while the list is empty.
     */
    public void setEmptyView(int imageRes, String text) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        setEmptyView(text);
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void complete() {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (!noMore) {
            footView.setVisibility(GONE);
        }
    }

    /**
     * There is nothing more to load: load-more stops until the next refresh.
     */
    public void onNoMore() {
        noMore = true;
        loadingMore = false;
        footView.setText("没有更多了");
        footView.setVisibility(VISIBLE);
    }

    public void onFootViewHide() {
        footView.setVisibility(GONE);
    }
}
