/*
 * Shows a paged list of recommended friends loaded from the server and, once the user picks one
 * and types a request message, hands that choice back to the calling activity as a result and
 * closes. onCreate sets up the views and then loads page 1. Refresh resets pageNo to 1 and
 * load-more raises it before each request. Each successful response either replaces or appends the
 * adapter data, depending on pageNo. One request dialog serves every row: a row click stores
 * position, friendId and nickname in fields, and the dialog's confirm reads them back to build the
 * result.
 */
package com.syvevan.mvp.share.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.garrevik.communityworld.OverrideUnityActivity;
import com.syvevan.mvp.family.bean.AddFriendBean;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.refreshview.CustomRefreshView;
import com.syvevan.mvp.share.adapter.AddFriendListAdapter;
import com.quamenia.ad.AdApiService;
import com.quamenia.ad.CallbackObserver;
import com.quamenia.ad.DialogBuilder;
import com.quamenia.ad.NetworkManager;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AddFriendListActivty extends BaseActivity {
    public ProgressDialog mProgressDialog;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rv_floor_info)
    public CustomRefreshView recycler_share_friend;//分享好友列表
    @BindView(R.id.tv_no_friend)
    public TextView tv_no_friend;//无好友列表

    /**
     * Set in onCreate before initViews, which passes it to the dialog and adapter constructors.
     */
    private Activity activity;
    /**
     * Updated by each row click and read later by the dialog's confirm callback, so they hold the
     * most recently clicked row.
     */
    private String friendId;
    private String nickname;//被添加好友的姓名
    private int position;
    private AddFriendListAdapter adapter;
    /**
     * 1-based page index sent with every request; load-more raises it, refresh resets it, and a
     * failed response steps it back when above 1.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page; getShareFriendListSuccess uses its own threshold of 10 to stop
     * load-more.
     */
    private int pageCount = 20;

    @Override
    public int setLayoutId() {
        return R.layout.activity_add_friend_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        activity = this;
        // initViews must run first so the adapter exists before the first response arrives.
        initViews();
        initData();
    }


    private void initData() {
        getRecommendFriendList();
    }

    private void initViews() {
        tv_title.setText("添加好友");
        recycler_share_friend.setRefreshEnable(true);
        recycler_share_friend.setLoadMoreEnable(true);
        recycler_share_friend.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request, so a failed response has to undo it in
                // callBackSuccess.
                pageNo++;
                getRecommendFriendList();
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                getRecommendFriendList();
            }
        });



        // A single dialog instance is reused for every row click; only the stored fields change
        // between uses.
        DialogBuilder.FriendRequestDialog dialog = new DialogBuilder.FriendRequestDialog(activity);
        dialog.title("添加好友");
        dialog.desc("请输入申请留言");
        dialog.confim("发送申请");
        dialog.setConfimListenr(new DialogBuilder.FriendRequestDialog.FriendRequestListener() {
            @Override
            public void confim(String content) {
                // An empty message only shows a toast and leaves the dialog open; otherwise
                // addFriend sets the result and finishes.
                if (StringUtils2.isEmpty(content)) {
                    ToastUtils2.showMessage("请输入申请留言");
                } else {
                    addFriend(friendId, content, position, nickname);
                    // finish() inside addFriend does not return from this method, so hint() still
                    // runs afterwards.
                    dialog.hint();
                }
            }

            @Override
            public void cancle() {

            }
        });
        adapter = new AddFriendListAdapter(activity);
        adapter.setItemOnClick(new AddFriendListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos, String friendId, String nickname) {
                position = pos;
                AddFriendListActivty.this.friendId = friendId;
                AddFriendListActivty.this.nickname = nickname;
                dialog.show();
            }
        });
        recycler_share_friend.setAdapter(adapter);
    }

    private void completeRefresh() {
        recycler_share_friend.complete();
    }

    /**
     * Builds the result: an empty nickname becomes "", so a null nickname with content "hi" gives
     * a JSON object with name "" and content "hi", sent alongside targetId under
     * ADD_FRIEND_RESULT_CODE.
     */
    public void addFriend(String targetId, String content, int position, String toFriendNickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", StringUtils2.isEmpty(toFriendNickname) ? "" : toFriendNickname);
        map.put("content", content);
        JSONObject jsonObject = new JSONObject(map);
        Intent intent = new Intent();
        intent.putExtra("targetId", targetId);
        intent.putExtra("shareData", jsonObject.toString());
        setResult(OverrideUnityActivity.ADD_FRIEND_RESULT_CODE, intent);
        finish();
    }

    //获取推荐好友列表
    public void getRecommendFriendList() {

        // The stored phone number identifies the user; the body also carries the current pageNo
        // and pageCount.
        String phone = SpUtils.getStringForDefault("user_phone");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("pageNo", pageNo);
        map.put("pageCount", pageCount);
        JSONObject jsonObject = new JSONObject(map);
        // The request body is the map serialised as a JSON string.
        RequestBody requestBody = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonObject.toString());
        NetworkManager.addNetWork(NetworkManager.getInstance().buildService(AdApiService.class).getAddFriendList(requestBody), new CallbackObserver<BaseGameBean<AddFriendBean>>() {

            @Override
            public void callBackSuccess(BaseGameBean<AddFriendBean> baseBean) {
                // Only a successful response reaches getShareFriendListSuccess; otherwise the
                // refresh indicator is completed here and the advanced page is stepped back.
                if (baseBean.isSuccess()) {
                    getShareFriendListSuccess(baseBean.getValue().getRows());
                } else {
                    completeRefresh();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void callBackComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

    //好友分享列表
    public void getShareFriendListSuccess(List<AddFriendBean.RowsDTO> list) {
        // Runs on every successful response and first assumes rows will be shown, before deciding
        // on the empty state.
        completeRefresh();
        tv_no_friend.setVisibility(View.GONE);
        recycler_share_friend.setVisibility(View.VISIBLE);
        // A null list leaves the adapter unchanged; the check further down still decides whether
        // to show the empty view.
        if (null != list) {
            // Fewer than 10 rows marks the end of the data; for example, a page of 7 disables
            // further load-more, even on page 1.
            if (list.size() < 10) {
                recycler_share_friend.onNoMore();// 如果加载的数据小于10条，则不出现加载更多
            }
            // Page 1, from either the first load or a refresh, replaces the data; later pages are
            // appended.
            if (pageNo == 1) {
                if (list.size() == 0) {
                    adapter.setAdData(new ArrayList<>());
                    recycler_share_friend.setEmptyView("暂无数据");
                    tv_no_friend.setVisibility(View.VISIBLE);
                    recycler_share_friend.setVisibility(View.GONE);
                } else {
                    adapter.setAdData(list);
                }
            } else {
                adapter.addAdData(list);
            }
        }

        // Checked after every branch, so a null list with no earlier rows also shows the empty
        // view, while an empty later page keeps earlier rows visible.
        if (adapter.getListSize() == 0) {
            recycler_share_friend.setEmptyView("暂无数据");

            tv_no_friend.setVisibility(View.VISIBLE);
            recycler_share_friend.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.iv_title_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
