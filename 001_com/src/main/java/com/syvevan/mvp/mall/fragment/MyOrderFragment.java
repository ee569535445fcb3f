/*
 * Shows a paged list of orders in a RecyclerView with pull-to-refresh, and opens the order details
 * screen when a row with an order id is tapped. MyOrderPresenter does the fetching: the fragment
 * asks it for the first page on setup and on each refresh, and for the next page when the adapter
 * reaches the end of the list. The presenter answers through the MallContracts.MyOrdersView
 * callbacks, which replace or append the adapter's data and drive the refresh spinner and
 * load-more footer. These callbacks share the presenter and adapter fields, so initData and
 * initViews must have run before any request or callback happens.
 */
package com.syvevan.mvp.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvevan.entity.MyOrder;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.mvp.mall.adapter.MyOrderAdapter;
import com.quamenia.ad.MallContracts;
import com.quamenia.ad.MyOrderPresenter;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment implements MallContracts.MyOrdersView {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_my_order)
    public RecyclerView mRecyclerView;

    /**
     * Created in initData; every request goes through it, so initListeners and the refresh and
     * load-more listeners depend on initData having run first.
     */
    private MyOrderPresenter presenter;
    private MyOrderAdapter adapter;

    public static MyOrderFragment newInstance() {
        Bundle args = new Bundle();
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initListeners() {
        // Requests the first page when listeners are set up; the result comes back through
        // loadMyOrders.
        presenter.getMyOrders();

    }

    @Override
    public void initData() {
        presenter = new MyOrderPresenter(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMyOrders();
            }
        });
        // Starts with no rows, so the empty view set in showEmptyView is what shows until a page
        // with orders arrives.
        adapter = new MyOrderAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, so position matches the list
                // after any refresh or appended page; a row whose order id is null or empty does
                // nothing on tap.
                String orderId = MyOrderFragment.this.adapter.getData().get(position).getOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    Intent orderDetailsIntent = new Intent(mContext, OrderDetailsActivity.class);
                    orderDetailsIntent.putExtra("order_id", orderId);
                    mContext.startActivity(orderDetailsIntent);
                }
            }
        });
        // Bound to mRecyclerView so the adapter can detect scrolling to the end; the presenter
        // must then answer with loadMyOrdersMore, loadMoreEnd or loadMoreFail to clear the
        // footer's loading state.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getMyOrdersMore();
            }
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        showEmptyView();
    }

    @Override
    public void loadMoreEnd() {
        // Passing true asks the adapter to hide the end-of-list footer rather than show it.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMyOrders(ArrayList<MyOrder> data) {
        // Replaces the whole list, so it serves both the first page and every refresh.
        adapter.setNewData(data);
    }

    @Override
    public void loadMyOrdersMore(ArrayList<MyOrder> data) {
        // Ends the footer's loading state before appending, so the next scroll to the end can
        // request another page.
        adapter.loadMoreComplete();
        adapter.addData(data);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 列表为空时显示的视图
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("还没有订单记录");
        emptyButton.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }
}
