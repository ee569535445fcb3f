/*
 * Shows the user's insurance policies in a swipe-to-refresh list. The presenter is created in
 * initData. It is asked for data once from initListeners and again on every pull-to-refresh, and
 * it returns results through loadMyPolicy and setRefreshing. Tapping an unpaid policy opens its
 * payment page in BrowserActivity.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.Intent;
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
import com.syvevan.entity.Insurance;
import com.syvevan.mvp.mine.adapter.PolicyAdapter;
import com.syvevan.ui.activity.BrowserActivity;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.MyPolicyPresenterImpl;

import java.util.ArrayList;

public class MyPolicyFragment extends BaseFragment implements KeyCaseContract.MyPolicyView {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView mRecyclerView;
    private KeyCaseContract.MyPolicyPresenter mPresenter;
    private PolicyAdapter mAdapter;

    public static MyPolicyFragment newInstance() {
        Bundle args = new Bundle();
        MyPolicyFragment fragment = new MyPolicyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first load is triggered here, so this needs mPresenter from initData to exist.
     */
    @Override
    public void initListeners() {
        mPresenter.getMyPolicy();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Null-checked so that a presenter callback arriving after the bound views are cleared
        // does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void initData() {
        mPresenter = new MyPolicyPresenterImpl(this);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMyPolicy();
            }
        });

        // The adapter starts with no data, so the empty view set below is what shows until
        // loadMyPolicy supplies items.
        mAdapter = new PolicyAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Insurance insurance = mAdapter.getItem(position);
                // only unpaid policies open the payment page
                if (insurance != null && insurance.getStatus() == 0) {
                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    // The URL is the pay URL with the order number appended directly, with no
                    // separator added.
                    intent.putExtra("url", insurance.getPayUrl() + insurance.getOrderNo());
                    mContext.startActivity(intent);
                }
            }
        });
        // Inflated without a parent, so the full-size layout params are set by hand; the layout's
        // button is hidden because this page offers no action there.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = emptyView.findViewById(R.id.iv_empty_image);
        TextView text = emptyView.findViewById(R.id.tv_empty_text);
        TextView button = emptyView.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_record);
        text.setText("没有任何记录");
        button.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadMyPolicy(ArrayList<Insurance> insurances) {
        // Replaces the whole list; the call is skipped if it arrives before initViews has created
        // the adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(insurances);
        }
    }
}
