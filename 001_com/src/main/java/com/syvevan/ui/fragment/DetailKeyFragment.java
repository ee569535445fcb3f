/*
 * Lists the keys of the lock that the passed Key belongs to, fetching JSON pages from the
 * lock-keys URL into a RecyclerView with pull-to-refresh and load-more. loadKeys always fetches
 * page 1 and replaces the list, while loadMore fetches the page held in the page field and appends
 * to it. Both advance page only when a response reports has_more. The fragment stays registered
 * with EventBus from onCreate to onDestroy, so a RefreshEvent resets page and reloads. Tapping a
 * row opens UserDetailActivity with that row's key and the owner key.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.event.RefreshEvent;
import com.syvevan.ui.activity.UserDetailActivity;
import com.syvevan.ui.adapter.LockKeyAdapter;
import com.syvevan.widget.CustomLoadMoreView;
import com.syvevan.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钥匙列表
 */

public class DetailKeyFragment extends BaseFragment {

    @BindView(R.id.rv_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private LockKeyAdapter adapter;
    /**
     * Next page number for loadMore to request; reset to 1 before each full reload and raised by
     * one on every response whose has_more is true.
     */
    private int page = 1;
    /**
     * Last has_more value received; loadMore's onFinish uses it to choose between a completed and
     * an ended load-more state.
     */
    private boolean hasMore;
    private Key key;

    /**
     * Stores the key under "key", the same name readArguments reads back.
     */
    public static DetailKeyFragment newInstance(Key key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", key);
        DetailKeyFragment fragment = new DetailKeyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects a second registration of the same subscriber.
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

    @Override
    protected void readArguments() {
        key = getArguments().getParcelable("key");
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
                // Resets page before reloading, and passes true as the silent flag to the
                // callback, unlike the first load.
                page = 1;
                loadKeys(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration.Builder(activity)
                .setOrientation(1)
                .setPadding(0)
                .setColorResource(R.color.line_color)
                .setHeight(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(decoration);
        // Starts empty; rows arrive only through loadKeys and loadMore.
        adapter = new LockKeyAdapter(new ArrayList<Key>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                // The listener's own adapter parameter hides the field, so the field is reached
                // through DetailKeyFragment.this; the row's key and the owner key both travel as
                // parcelables.
                intent.putExtra("key", (Parcelable) DetailKeyFragment.this.adapter.getData().get(position));
                intent.putExtra("owner_key", key);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more stays off until a response with has_more true turns it on, so scrolling can't
        // request a page before the first list arrives.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        // Set after the adapter is attached to the RecyclerView; the empty view is shown while the
        // list holds no keys.
        adapter.setEmptyView(R.layout.layout_empty_view, mRecyclerView);
    }

    @Override
    protected void initListeners() {
        // The first load runs here rather than in initViews, and refreshEvent calls this same
        // method to reload.
        loadKeys(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        page = 1;
        initListeners();
    }

    private void loadKeys(final boolean isSilent) {
        // The query always asks for p=1, whatever the page field holds. With page reset to 1 and
        // has_more true, page becomes 2, so the next loadMore requests ?p=2.
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getLockKeysUrl(key.getLock().getId()) + "?p=1")
                .tag(this);
        request.execute(new JsonCallback(activity, isSilent) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement json = new JsonParser().parse(response.body());
                    if (json.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                    } else {
                        JsonObject jsonObject = json.getAsJsonObject();
                        String arr = jsonObject.get("keys").toString();
                        // This local boolean named page hides the int field, so the counter is
                        // reached through DetailKeyFragment.this.
                        boolean page = jsonObject.get("has_more").getAsBoolean();
                        if (page) {
                            DetailKeyFragment.this.page++;
                        }
                        adapter.setEnableLoadMore(page);
                        hasMore = page;
                        List<Key> keys = new Gson().fromJson(arr, new TypeToken<List<Key>>() {
                        }.getType());
                        // With has_more true the list is replaced through setNewData. Otherwise
                        // the adapter's own list is cleared and refilled in place, followed by a
                        // full redraw.
                        if (page) {
                            adapter.setNewData(keys);
                        } else {
                            adapter.getData().clear();
                            adapter.getData().addAll(keys);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        // Requests the stored page: ?p=2 right after a first load with has_more true, and a reply
        // with has_more true then raises page to 3.
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getLockKeysUrl(key.getLock().getId()) + "?p=" + page)
                .tag(this);
        request.execute(new JsonCallback(activity) {
            // Set on a non-200 status or an error so onFinish keeps the fail state shown by
            // loadMoreFail instead of overwriting it.
            private boolean failed;

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonElement json = new JsonParser().parse(response.body());
                    // A JSON null body only shows a toast; failed stays false, so onFinish still
                    // reports completion or the end from the previous hasMore.
                    if (json.isJsonNull()) {
                        ToastUtils.showShort("服务器返回数据错误");
                    } else {
                        JsonObject jsonObject = json.getAsJsonObject();
                        String arr = jsonObject.get("keys").toString();
                        boolean page = jsonObject.get("has_more").getAsBoolean();
                        if (page) {
                            DetailKeyFragment.this.page++;
                        }
                        adapter.setEnableLoadMore(page);
                        hasMore = page;
                        List<Key> keys = new Gson().fromJson(arr, new TypeToken<List<Key>>() {
                        }.getType());
                        // The new keys are appended after the rows already shown.
                        adapter.getData().addAll(keys);
                        adapter.notifyDataSetChanged();
                    }
                } else {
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
                if (failed) {
                    return;
                }
                // Completion re-arms load-more for the next page, while the end state stops
                // further requests once has_more was false.
                if (hasMore) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }
}
