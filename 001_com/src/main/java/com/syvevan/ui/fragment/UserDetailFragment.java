/*
 * Shows one key holder's details and the unlock records of that key, and lets a managing user
 * freeze, unfreeze or delete the key. Two keys arrive as arguments: key is the one displayed and
 * acted on, and ownerKey decides whether the operate bar shows and whether management requests are
 * sent. Records come from OkGo requests to ApiUrls.keyRecordsUrl. loadRecords fetches page 1 on
 * first load and on pull-to-refresh, loadMoreRecords fetches the next page when the adapter asks,
 * and both share the page and hasMore fields. Responses are parsed with JsonParser and Gson into
 * UnlockRecord lists.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.event.RefreshEvent;
import com.syvevan.ui.adapter.KeyRecordAdapter;
import com.syvevan.widget.CustomLoadMoreView;
import com.syvevan.widget.DividerDecoration;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment {

    @BindView(R.id.iv_user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_user_status)
    TextView mUserStatus;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhone;
    @BindView(R.id.tv_sender_tag)
    TextView mSenderTag;
    @BindView(R.id.tv_sender)
    TextView mSender;
    @BindView(R.id.tv_role)
    TextView mRoleView;
    @BindView(R.id.tv_valid)
    TextView mValid;
    @BindView(R.id.rl_operate_bar)
    RelativeLayout mOperateBar;
    @BindView(R.id.tv_freeze_account)
    TextView mFreezeAccount;
    @BindView(R.id.rv_record)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private KeyRecordAdapter adapter;
    /**
     * Next page for loadMoreRecords; after a refresh it is 2 when more records exist and 1
     * otherwise.
     */
    private int page = 1;
    /**
     * has_more from the latest successful records response; the onFinish in loadMoreRecords reads
     * this field to choose between complete and end.
     */
    private boolean hasMore;
    /**
     * The key whose holder is displayed and whose status the freeze, unfreeze and delete responses
     * update.
     */
    private Key key;
    /**
     * Second key, checked for its status and its management role before the operate bar is shown
     * or any management request is sent.
     */
    private Key ownerKey;

    /**
     * Both keys are stored under the names readArguments reads back.
     */
    public static UserDetailFragment newInstance(Key key, Key ownerKey) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        args.putParcelable("owner_key", ownerKey);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        key = getArguments().getParcelable("key");
        ownerKey = getArguments().getParcelable("owner_key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_detail;
    }

    @Override
    protected void initViews() {
        // Glide loads the key owner's avatar into the header image.
        Glide.with(this)
                .load(key.getOwner().getAvatar())
                .a(ZkApp.defaultAvatar)
                .into(mUserAvatar);
        // The operate bar stays visible only when ownerKey has status 0, its role can manage other
        // keys, and the displayed key's owner id differs from ZkApp.userId; if any one of these
        // fails, the bar is hidden.
        if (ownerKey.getStatus() != 0) {
            mOperateBar.setVisibility(View.GONE);
        } else {
            if (!ownerKey.getRole().isCanManageOtherKeys()) {
                mOperateBar.setVisibility(View.GONE);
            } else {
                if (key.getOwner().getId().equals(ZkApp.userId)) {
                    mOperateBar.setVisibility(View.GONE);
                }
            }
        }
        // Status 2 is the state freezeAccount unfreezes, so the button offers the opposite action;
        // the label is switched again after each successful freeze or unfreeze.
        if (key.getStatus() == 2) {
            mFreezeAccount.setText("解冻帐号");
        } else {
            mFreezeAccount.setText("冻结帐号");
        }
        mUserName.setText(key.getOwner().getScreenName());
        mUserPhone.setText(key.getOwner().getPhone());
        // With no creator, both the label and the value are hidden.
        if (key.getCreatedBy() == null) {
            mSenderTag.setVisibility(View.GONE);
            mSender.setVisibility(View.GONE);
        } else {
            mSender.setText(key.getCreatedBy().getScreenName() + " " + key.getCreatedBy().getPhone());
        }
        mRoleView.setText(key.getRole().getName());
        // An empty end date shows the permanent marker. With only an end date the text reads "至
        // end", and with both dates it shows the begin date, then the end date on a new line.
        if (TextUtils.isEmpty(key.getValidEnd())) {
            mValid.setText("永久");
        } else {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mValid.setText("至 " + key.getValidEnd());
            } else {
                mValid.setText(key.getValidBegin() + " 至\n" + key.getValidEnd());
            }
        }
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh reloads from page 1 with force set to true; the first load from initData
        // passes false.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration divider = new DividerDecoration.Builder(mActivity)
                .setOrientation(1)
                .setMargin(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0f)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter starts with an empty list; its load-more callback goes to loadMoreRecords,
        // which appends to this same list.
        adapter = new KeyRecordAdapter(new ArrayList<UnlockRecord>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreRecords();
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more stays off until a loadRecords response reports has_more.
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty_view, mRecyclerView);
    }

    @Override
    protected void initData() {
        loadRecords(false);
    }

    /**
     * Always requests page 1 whatever the page field holds; onStart shows the refresh spinner and
     * onFinish hides it again, whether the call succeeded or not.
     */
    private void loadRecords(boolean force) {
        OkGo.<String>get(ApiUrls.keyRecordsUrl(key.getId()) + "?p=1")
                .tag(this)
                .execute(new JsonCallback(mActivity, force) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement je = new JsonParser().parse(response.body());
                            // A literal null body shows an error toast and leaves the list, page
                            // and hasMore untouched.
                            if (je.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jo = je.getAsJsonObject();
                            String rString = jo.get("records").toString();
                            boolean hasMore = jo.get("has_more").getAsBoolean();
                            // Reset here, not before the request, so a failed refresh keeps the
                            // page of the records shown.
                            page = 1;
                            // Example: with has_more true, page ends at 2, so the next load-more
                            // requests ?p=2; with false it stays at 1 and load-more is disabled.
                            if (hasMore) {
                                page++;
                            }
                            adapter.setEnableLoadMore(hasMore);
                            UserDetailFragment.this.hasMore = hasMore;
                            Type type = new TypeToken<List<UnlockRecord>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<UnlockRecord> records = gson.fromJson(rString, type);
                            // With more pages, setNewData replaces the list; otherwise the
                            // adapter's existing data list is cleared and refilled in place, then
                            // the whole adapter is notified.
                            if (hasMore) {
                                adapter.setNewData(records);
                            } else {
                                adapter.getData().clear();
                                adapter.getData().addAll(records);
                                adapter.notifyDataSetChanged();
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

    /**
     * Requests the page stored by the last successful response and appends the result, so it
     * relies on a prior loadRecords having set page.
     */
    private void loadMoreRecords() {
        OkGo.<String>get(ApiUrls.keyRecordsUrl(key.getId()) + "?p=" + page)
                .tag(this)
                .execute(new JsonCallback(mActivity) {
                    // Set on a non-200 response or on an error so onFinish does not override the
                    // fail state that loadMoreFail has just set.
                    private boolean failed;

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement je = new JsonParser().parse(response.body());
                            if (je.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jo = je.getAsJsonObject();
                            String rString = jo.get("records").toString();
                            boolean hasMore = jo.get("has_more").getAsBoolean();
                            // page advances only when another page exists; for example, at 2 with
                            // has_more true, the next call asks for 3.
                            if (hasMore) {
                                page++;
                            }
                            adapter.setEnableLoadMore(hasMore);
                            UserDetailFragment.this.hasMore = hasMore;
                            Type type = new TypeToken<List<UnlockRecord>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<UnlockRecord> records = gson.fromJson(rString, type);
                            // Appends to the adapter's backing list rather than replacing it, so
                            // earlier pages stay visible.
                            adapter.getData().addAll(records);
                            adapter.notifyDataSetChanged();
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
                        // This is the fragment's field, updated in onSuccess, which runs before
                        // onFinish.
                        if (hasMore) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @OnClick(R.id.tv_delete_account)
    public void deleteAccount() {
        // Only a managing ownerKey sends the request; anyone else gets a toast and nothing is
        // posted.
        if (ownerKey.getRole().isCanManageOtherKeys()) {
            OkGo.<String>post(ApiUrls.deleteKeyUrl(key.getId()))
                    .tag(this)
                    .execute(new JsonCallback(mActivity) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);
                            if (response.code() == 200) {
                                JsonElement je = new JsonParser().parse(response.body());
                                if (je.isJsonNull()) {
                                    ToastUtils.showShort("服务器返回数据错误");
                                    return;
                                }
                                JsonObject jo = je.getAsJsonObject();
                                JsonElement jsonElement = jo.get("key_status");
                                // The activity closes only when the response carries key_status; a
                                // 200 response without it leaves the screen as it is.
                                if (jsonElement != null) {
                                    int status = jsonElement.getAsInt();
                                    key.setStatus(status);
                                    ToastUtils.showShort("该用户钥匙已被删除");
                                    mActivity.finish();
                                }
                            }
                        }
                    });
        } else {
            ToastUtils.showShort("非管理员不能进行删除操作");
        }
    }

    @OnClick(R.id.tv_freeze_account)
    public void freezeAccount() {
        // Dispatches on the displayed key's status: 0 freezes and 2 unfreezes, while 1, 3, 4 and
        // any other value only show a toast explaining why nothing is done.
        switch (key.getStatus()) {
            case 0:
                // Freeze and unfreeze both require ownerKey's role to be able to manage other
                // keys.
                if (ownerKey.getRole().isCanManageOtherKeys()) {
                    OkGo.<String>post(ApiUrls.freezeKeyUrl(key.getId()))
                            .tag(this)
                            .execute(new JsonCallback(mActivity) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    super.onSuccess(response);
                                    JsonElement je = new JsonParser().parse(response.body());
                                    if (je.isJsonNull()) {
                                        ToastUtils.showShort("服务器返回数据错误");
                                        return;
                                    }
                                    JsonObject jo = je.getAsJsonObject();
                                    JsonElement jsonElement = jo.get("key_status");
                                    if (jsonElement != null) {
                                        int status = jsonElement.getAsInt();
                                        // The status returned by the server is stored so the next
                                        // click takes the branch for the new state, for example
                                        // case 2 after a freeze that returns 2.
                                        key.setStatus(status);
                                        ToastUtils.showShort("该用户钥匙已被冻结");
                                        mFreezeAccount.setText("解冻帐号");
                                    }
                                    EventBus.a().d(new RefreshEvent());
                                }
                            });
                } else {
                    ToastUtils.showShort("非管理员不能进行冻结操作");
                }
                break;
            case 1:
                ToastUtils.showShort("该用户钥匙已失效");
                break;
            case 2:
                if (ownerKey.getRole().isCanManageOtherKeys()) {
                    OkGo.<String>post(ApiUrls.unfreezeKeyUrl(key.getId()))
                            .tag(this)
                            .execute(new JsonCallback(mActivity) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    super.onSuccess(response);
                                    JsonElement je = new JsonParser().parse(response.body());
                                    if (je.isJsonNull()) {
                                        ToastUtils.showShort("服务器返回数据错误");
                                        return;
                                    }
                                    JsonObject jo = je.getAsJsonObject();
                                    JsonElement jsonElement = jo.get("key_status");
                                    if (jsonElement != null) {
                                        int status = jsonElement.getAsInt();
                                        // Stored the same way as after a freeze, so a returned 0
                                        // makes the next click freeze again.
                                        key.setStatus(status);
                                        ToastUtils.showShort("该用户钥匙已被解冻");
                                        mFreezeAccount.setText("冻结帐号");
                                    }
                                    EventBus.a().d(new RefreshEvent());
                                }
                            });
                } else {
                    ToastUtils.showShort("非管理员不能进行解冻操作");
                }
                break;
            case 3:
                ToastUtils.showShort("该锁已被重置原有钥匙已失效");
                break;
            case 4:
                ToastUtils.showShort("该用户钥匙已被管理员删除");
                break;
            default:
                ToastUtils.showShort("该用户钥匙状态异常");
                break;
        }
    }
}
