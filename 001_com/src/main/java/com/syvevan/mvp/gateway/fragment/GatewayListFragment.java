/*
 * Shows a pull-to-refresh, paged list of gateways and opens the binding screen with the tapped
 * gateway plus the lock id and MAC taken from the fragment arguments. All data comes through
 * GatewayPresenter, which calls back into the view methods here: loadGateways replaces the list,
 * loadMoreGateways appends a page, loadMoreEnd and loadMoreFail set the footer state, and
 * removeGateway drops a deleted row. initData must run before initViews and initListeners, because
 * it creates the presenter that the refresh, load-more and delete handlers use. EventBus events
 * either reload the list or close the host activity once a binding succeeds.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Gateway;
import com.syvevan.mvp.gateway.activity.GatewayAddActivity;
import com.syvevan.mvp.gateway.activity.GatewayBindingActivity;
import com.syvevan.mvp.gateway.adapter.GatewayAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.GatewayContract;
import com.quamenia.ad.GatewayPresenter;
import com.quamenia.ad.RefreshListEvent;
import com.quamenia.ad.BindSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 网关列表页面，选择网关后跳转到设备与网关的绑定页面
 */

public class GatewayListFragment extends BaseFragment implements GatewayContract.GatewayListView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_gateway_list)
    public RecyclerView mRecyclerView;

    /**
     * lockId and lockMac are read once from the arguments and are only forwarded to the binding
     * screen by the item click handler.
     */
    private String lockId;
    private String lockMac;
    private GatewayPresenter presenter;
    private GatewayAdapter adapter;
    /**
     * Holds the gateway tapped last; every item click overwrites it.
     */
    private Gateway gateway;

    /**
     * Stores both values under "lock_id" and "lock_mac", the same keys initData reads back;
     * renaming a key on one side only leaves the fields null.
     */
    public static GatewayListFragment newInstance(String lockId, String lockMac) {
        Bundle args = new Bundle();
        args.putString("lock_id", lockId);
        args.putString("lock_mac", lockMac);
        GatewayListFragment fragment = new GatewayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gateway_list;
    }

    /**
     * Delivered on the main thread, so finishing the host activity here happens on the UI thread;
     * a successful bind closes this list screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccessEvent(BindSuccessEvent event) {
        mContext.finish();
    }

    @OnClick(R.id.tv_add_gateway)
    public void addGateway() {
        mContext.startActivity(new Intent(mContext, GatewayAddActivity.class));
    }

    /**
     * Starts the first fetch and uses presenter, so it must not run before initData.
     */
    @Override
    public void initListeners() {
        presenter.getGateways();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        // Without arguments both lock fields stay null and are passed on as null extras when an
        // item is clicked.
        if (getArguments() != null) {
            lockId = getArguments().getString("lock_id");
            lockMac = getArguments().getString("lock_mac");
        }
        presenter = new GatewayPresenter(this);
    }


    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Swipe-to-refresh reloads from the first page through the same getGateways call as the
        // initial load; the presenter stops the spinner through setRefreshing.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getGateways();
            }
        });
        // Starts empty; rows arrive only through loadGateways and loadMoreGateways.
        adapter = new GatewayAdapter(new ArrayList<>());
        // Item clicks read the Gateway from the fragment's typed adapter field rather than from
        // the raw-typed callback parameter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击条目，跳转到绑定页面
                gateway = GatewayListFragment.this.adapter.getData().get(position);
                // The lock id, the MAC and the whole Gateway go to GatewayBindingActivity under
                // fixed keys, which the binding screen must read with the same names.
                Intent intent = new Intent(mContext, GatewayBindingActivity.class);
                intent.putExtra("lock_id", lockId);
                intent.putExtra("lock_mac", lockMac);
                intent.putExtra("gateway", gateway);
                mContext.startActivity(intent);
            }
        });
        // Runs when the list scrolls to the loading footer; passing mRecyclerView ties that
        // trigger to this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getMoreGateways();
            }
        }, mRecyclerView);
        // A long press asks for confirmation and deletes only on the positive button; returning
        // true consumes the press.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new MaterialDialog.Builder(mContext)
                        .content("确定删除该网关吗？")
                        .positiveText("删除")
                        .positiveColor(Color.RED)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Sends the gateway id together with its row position, read when
                                // the user confirms; removeGateway later takes a position to drop
                                // that row.
                                presenter.deleteGateway(GatewayListFragment.this.adapter.getData().get(position).getId(), position);
                            }
                        })
                        .negativeText("取消")
                        .show();
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(3)
                .setDrawableRes(R.drawable.divider_vertical)
                .setEndSkipCount(2)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter is attached after the layout manager and divider, and initEmptyView runs
        // after this because it installs its view on the adapter.
        mRecyclerView.setAdapter(adapter);

        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated with no parent, so the layout params on the XML root are dropped; the explicit
        // MATCH_PARENT params set next make the empty page fill the list area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView textView = emptyView.findViewById(R.id.tv_empty_text);
        TextView button = emptyView.findViewById(R.id.tv_empty_button);
        imageView.setImageResource(R.drawable.ic_empty_content);
        textView.setText("还没有添加网关");

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces any margins the layout XML gives the text with zero on all sides.
        linearParams.setMargins(0, 0, 0, 0);
        textView.setLayoutParams(linearParams);

        // The shared empty layout's button is hidden, so only the image and text show.
        button.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void loadGateways(ArrayList<Gateway> gateways) {
        // Replaces every row. The not-full-page check has to come after it so it measures the new
        // items: when the first page doesn't fill the screen, load-more is turned off and the
        // footer cannot fire another request at once.
        adapter.setNewData(gateways);
        adapter.disableLoadMoreIfNotFullPage(mRecyclerView);
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreGateways(ArrayList<Gateway> gateways) {
        // Clears the loading footer before appending, so the next scroll to the end can request
        // another page.
        adapter.loadMoreComplete();
        adapter.addData(gateways);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so both subscriber methods get events even
        // while the view isn't shown; unregistering in onDestroy stops the bus from holding the
        // destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other screens ask for a reload, which restarts from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListEvent(RefreshListEvent event) {
        presenter.getGateways();
    }

    @Override
    public void removeGateway(int position) {
        // Removes the row at the position that was sent along with deleteGateway.
        adapter.remove(position);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
}
