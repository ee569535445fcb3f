/*
 * Shows a lock's unlock records as a paged list with pull-to-refresh and load-more. loadRecords
 * always fetches page 1 and replaces the list; it serves both the first load and refreshes.
 * loadMore fetches the page held in page and appends to the list. The fields page and hasMore are
 * shared by both paths: page advances only when a response reports has_more, and hasMore decides
 * which footer state loadMore leaves. For example, page 1 with has_more true sets page to 2, so
 * the next loadMore requests p=2.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.ui.adapter.RecordAdapter;
import com.syvevan.widget.CustomLoadMoreView;
import com.syvevan.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class DetailRecordFragment extends BaseFragment {

    /**
     * The number of the page loadMore will request next. It starts at 1 and is reset to 1 on
     * refresh.
     */
    private int page = 1;
    /**
     * The last has_more value received. onFinish in loadMore reads it to pick between the complete
     * and end footers.
     */
    private boolean hasMore;

    /**
     * Only the lock id is kept from the key. The record URLs need nothing else.
     */
    private String lockId;

    @BindView(R.id.rv_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private RecordAdapter adapter;

    public static DetailRecordFragment newInstance(Key key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", key);
        DetailRecordFragment fragment = new DetailRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs() {
        Key key = getArguments().getParcelable("key");
        this.lockId = key.getLock().getId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset before reloading so that a has_more reply to page 1 moves it to 2
                // again, not past it.
                page = 1;
                loadRecords(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration.Builder(mContext)
                .setOrientation(1)
                .setMargin(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0f)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new RecordAdapter(new ArrayList<UnlockRecord>());
        // The listener is attached to mRecyclerView and calls loadMore when the footer is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more stays off until a page-1 response reports that more pages exist.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        // The empty layout shows whenever the adapter holds no records, such as before the first
        // response or after an empty page 1.
        adapter.setEmptyView(R.layout.layout_empty_view, mRecyclerView);
    }

    @Override
    protected void loadData() {
        // The first load goes through the same page-1 path as a refresh, differing only in the
        // flag passed on to JsonCallback.
        loadRecords(false);
    }

    /**
     * 加载第一页数据
     */
    private void loadRecords(final boolean isRefresh) {
        // Always requests page 1, whatever value page holds.
        final String url = ApiUrls.lockRecords(lockId) + "?p=1";
        OkGo.<String>get(url)
                .tag(this)
                .execute(new JsonCallback(mContext, isRefresh) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner is shown for the first load as well as for pull-to-refresh.
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jo = element.getAsJsonObject();
                            // The "records" array is written back to a JSON string so Gson can
                            // parse it into a typed list.
                            String result = jo.get("records").toString();
                            boolean hasMore = jo.get("has_more").getAsBoolean();
                            // page is advanced only when more exist. When has_more is false, page
                            // stays where it is and load-more is turned off.
                            if (hasMore) {
                                page++;
                            }
                            adapter.setEnableLoadMore(hasMore);
                            DetailRecordFragment.this.hasMore = hasMore;
                            List<UnlockRecord> recordList = new Gson().fromJson(result, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            // Both branches replace what is shown with page 1. When there are no
                            // further pages, the adapter's existing list is cleared and refilled
                            // in place instead of being handed a new list.
                            if (hasMore) {
                                adapter.setNewData(recordList);
                            } else {
                                adapter.getData().clear();
                                adapter.getData().addAll(recordList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the spinner always stops.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Requests the page held in page and appends its records.
     */
    private void loadMore() {
        String url = ApiUrls.lockRecords(lockId) + "?p=" + page;
        OkGo.<String>get(url)
                .tag(this)
                .execute(new JsonCallback(mContext) {
                    // Set on a non-200 reply or an error so that onFinish leaves the adapter in
                    // its failed state.
                    private boolean failed;

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jo = element.getAsJsonObject();
                            String result = jo.get("records").toString();
                            // A true has_more moves page on, for example from 2 to 3, ready for
                            // the next request.
                            boolean hasMore = jo.get("has_more").getAsBoolean();
                            if (hasMore) {
                                page++;
                            }
                            adapter.setEnableLoadMore(hasMore);
                            DetailRecordFragment.this.hasMore = hasMore;
                            List<UnlockRecord> recordList = new Gson().fromJson(result, new TypeToken<List<UnlockRecord>>() {
                            }.getType());
                            // New records are appended after the ones already shown, never
                            // replacing them.
                            adapter.getData().addAll(recordList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 reply marks the footer as failed, the same way a transport
                            // error does.
                            failed = true;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        failed = true;
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This also runs after onError; a failed footer is kept so it can be retried.
                        if (failed) {
                            return;
                        }
                        // hasMore is the fragment field updated in onSuccess. When it is true,
                        // loadMoreComplete lets the footer trigger another request; when it is
                        // false, loadMoreEnd shows that the list is finished.
                        if (hasMore) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }



}
