/*
 * Lists the user's notifications page by page and keeps each row's request status in step with the
 * details screen. initViews builds the swipe refresh and the RecyclerView with its empty-list
 * view, and creates the adapter with load-more turned off. initListeners then fetches page 1. The
 * fields page and hasMore carry paging state between requestFirstPage, which resets them, and
 * requestLoadMore, which advances them. Tapping a row switches the activity to tab 1 and posts a
 * sticky NotificationItem for the details fragment, whose StatusEvent comes back to statusEvent; a
 * child view click accepts the request directly from the list.
 */
package com.syvevan.ui.fragment;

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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Notification;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.ui.adapter.NotificationAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CustomLoadMoreView;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.StatusEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.NotificationItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment {

    @BindView(R.id.rv_notification_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private NotificationAdapter adapter;

    /**
     * Page number used by the next requestLoadMore call. It starts at 1 and is set back to 1 on
     * each first-page load before being advanced.
     */
    private int page = 1;
    /**
     * Whether the last parsed response reported more pages; the load-more onFinish reads it to
     * choose between complete and end.
     */
    private boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void initListeners() {
        requestFirstPage(false);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh reloads page 1 with true for the dialog flag, while the initial load
        // from initListeners passes false.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotifications(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter starts with an empty list that later loads either append to or replace.
        adapter = new NotificationAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((NotificationActivity) mContext).setTabSelection(1);
                // Posted sticky so the details fragment gets the item even if it registers after
                // this call. The position is the adapter index, which the reply StatusEvent uses
                // to find the row again.
                EventBus.getDefault().postSticky(
                        new NotificationItem(position, getAdapter().getData().get(position)));
            }
        });
        // Each child-view click the adapter reports sends an accept for that row; which child
        // views report clicks is decided by the adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                acceptRequestAt(adapter, position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestLoadMore();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more stays off until a first-page response reports has_more as true.
        adapter.setEnableLoadMore(false);
        // The adapter shows this view whenever its data list is empty.
        addEmptyView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusEvent(StatusEvent event) {
        int position = event.getPosition();
        int status = event.getStatus();
        // Updates the row at the event's position in place and redraws the list. This relies on
        // the data list still holding the same item at that index as when the row was opened.
        adapter.getData().get(position).getRich().getV1().setStatus(status);
        adapter.notifyDataSetChanged();
    }

    private void requestLoadMore() {
        // Fetches the page held in page. Example: after a first load with has_more true, page is
        // 2, so this asks for p=2; if that reply also has more, page becomes 3 for the next call.
        OkGo.<String>get(ApiUrls.GET_NOTIFICATIONS + "?p=" + page)
                .tag(this)
                .execute(new ApiResponseCallback(mContext) {

                    // Set on this request's callback only when the code is not 200 or the request
                    // errors, so onFinish does not override the loadMoreFail state.
                    private boolean failed;

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject data = element.getAsJsonObject();
                                String body = data.get("notifications")
                                        .toString();
                                boolean hasMore = data.get("has_more")
                                        .getAsBoolean();
                                // page advances only when more pages exist, so a last page leaves
                                // it at the number just fetched.
                                if (hasMore) {
                                    nextPage();
                                }
                                setHasMore(hasMore);
                                List<Notification> notifications = new Gson().fromJson(body,
                                        new TypeToken<List<Notification>>() {

                                        }.getType());
                                // New items are appended after the rows already loaded.
                                getAdapter().getData()
                                        .addAll(notifications);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                // On an empty or JSON-null body, failed stays false and hasMore
                                // keeps its value from the previous load, so onFinish still
                                // completes or ends according to that old value.
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        } else {
                            failed = true;
                            getAdapter().loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        failed = true;
                        getAdapter().loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (failed) {
                            return;
                        }
                        // Reached only when nothing failed: with more pages the load-more footer
                        // is made ready for the next scroll, otherwise it shows the end state.
                        if (isHasMore()) {
                            getAdapter().loadMoreComplete();
                        } else {
                            getAdapter().loadMoreEnd();
                        }
                    }
                });
    }

    private void addEmptyView() {
        // Inflated without a parent, so the layout params are set by hand to fill the list area.
        View emptyView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyIcon = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyIcon.setImageResource(R.drawable.image_empty_notice);
        emptyText.setText("暂时没有新的消息");
        emptyButton.setVisibility(View.GONE);
        adapter.setEmptyView(emptyView);
    }

    private void requestFirstPage(boolean isShowProgressDialog) {
        // Always asks for p=1, whatever page holds; used both for the first load and for
        // pull-to-refresh.
        OkGo.<String>get(ApiUrls.GET_NOTIFICATIONS + "?p=1")
                .tag(this)
                .execute(new ApiResponseCallback(mContext, isShowProgressDialog) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The refresh spinner turns on here and off in onFinish, which runs after
                        // either success or error.
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                JsonObject data = element.getAsJsonObject();
                                String body = data.get("notifications")
                                        .toString();
                                boolean hasMore = data.get("has_more")
                                        .getAsBoolean();
                                // The reset matters because this always fetches p=1 and then calls
                                // nextPage. Resetting here yields 2 instead of advancing the old value.
                                setPage(1);
                                if (hasMore) {
                                    nextPage();
                                }
                                // Load-more is enabled only when more pages exist, so a one-page
                                // list never triggers requestLoadMore.
                                getAdapter().setEnableLoadMore(hasMore);
                                setHasMore(hasMore);
                                List<Notification> notifications = new Gson().fromJson(body,
                                        new TypeToken<List<Notification>>() {

                                        }.getType());

                                // With more pages the list is replaced through setNewData;
                                // otherwise the same list object is cleared, refilled and redrawn.
                                // Either way the old rows are gone, e.g. a refresh returning three
                                // items leaves exactly three rows.
                                if (hasMore) {
                                    getAdapter().setNewData(notifications);
                                } else {
                                    getAdapter().getData().clear();
                                    getAdapter().getData().addAll(notifications);
                                    getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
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

    private void acceptRequest(BaseQuickAdapter adapter, final int position) {
        // The request id is read from the row at position when the call is made, and the status
        // update later writes back to that same index.
        String requestId = getAdapter().getData().get(position).getRich().getV1().getRequestId();
        JsonObject object = new JsonObject();
        // This list path can only accept; refusing is offered only on the details screen.
        object.addProperty("accept", "yes");
        OkGo.<String>post(ApiUrls.POST_SHARE_REQUESTS + requestId)
                .tag(this)
                .upJson(object.toString())
                .execute(new ApiResponseCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("钥匙发送中...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement element = new JsonParser().parse(response.body());
                            if (element != null && !element.isJsonNull()) {
                                // The returned status replaces the row's status and the list is
                                // redrawn; unlike the details screen, the tab does not change.
                                int status = element.getAsJsonObject()
                                        .get("request_status")
                                        .getAsInt();
                                // 更新请求状态
                                getAdapter().getData()
                                        .get(position)
                                        .getRich()
                                        .getV1()
                                        .setStatus(status);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    private NotificationAdapter getAdapter() {
        return adapter;
    }

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void nextPage() {
        // Called only after a response reports has_more as true.
        this.page += 1;
    }

    private void setPage(int page) {
        this.page = page;
    }

    private void refreshNotifications(boolean isShowProgressDialog) {
        // The pull-to-refresh path, which reloads from page 1.
        requestFirstPage(isShowProgressDialog);
    }

    private void acceptRequestAt(BaseQuickAdapter adapter, int position) {
        acceptRequest(adapter, position);
    }

    private boolean isHasMore() {
        return hasMore;
    }

    private void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
