/*
 * Shows the posts of one node within a corp as a paged, pull-to-refresh list, and lets the user
 * open a post or toggle its like. The corp and node ids come from the fragment arguments, and
 * every request sends the corp id in the X-CorpID header and is tagged with this fragment.
 * loadPosts fetches the first page and replaces the list, and loadMorePosts appends later pages
 * while the server reports has_more. Like changes take their count from the server reply and are
 * also posted on EventBus. The fragment subscribes to like and comment events so that a post with
 * a matching id updates in place.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.syvevan.entity.Post;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.adapter.PostNodeAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentRefreshEvent;
import com.quamenia.ad.PostLikeEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class PostNodeListFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail_list) public RecyclerView mRecyclerView;

    /**
     * Both ids stay null when the fragment has no arguments, because initData only fills them when
     * arguments exist.
     */
    private String corpId;
    private String nodeId;
    private PostNodeAdapter postAdapter;
    /**
     * The last page shown. loadPosts sets it to 1, and loadMorePosts requests page + 1 and
     * advances it only when has_more is true. For example, after a refresh page is 1 and the next
     * request asks for p=2. If that reply has has_more true, page becomes 2 and the following
     * request asks for p=3.
     */
    private int page = 1;



    /**
     * The keys written here are the ones initData reads back.
     */
    public static PostNodeListFragment newInstance(String corpId, String nodeId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putString("node_id", nodeId);
        PostNodeListFragment fragment = new PostNodeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter shows this view while its data list is empty. It needs postAdapter to exist, so
     * initViews calls it last.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = emptyView.findViewById(R.id.iv_empty_image);
        TextView text = emptyView.findViewById(R.id.tv_empty_text);
        TextView button = emptyView.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_record);
        text.setText("还没有帖子\n跟大家互动一下");
        button.setVisibility(View.GONE);
        postAdapter.setEmptyView(emptyView);
    }

    /**
     * The post is found by id when the reply arrives. The server's count replaces the local one
     * rather than being decremented locally.
     */
    private void cancelLike(final String postId, final int position) {
        // Sends DELETE to the same like URL that addLike sends PUT to.
        OkGo.<String>delete(ApiUrls.likePostUrl(postId)).tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // The body must be a JSON object with an integer "count".
                            int count = new JsonParser().parse(response.body()).getAsJsonObject().get("count").getAsInt();
                            refreshLike(new PostLikeEvent(postId, count, false));
                            postAdapter.notifyDataSetChanged();
                            // Other subscribers showing the same post receive the new state. This
                            // fragment is registered too, so refreshLike also runs again through
                            // this event.
                            EventBus.getDefault().post(new PostLikeEvent(postId, count, false));
                        }
                    }
                });
    }

    private void loadMorePosts() {
        // The page number is appended as the p parameter.
        OkGo.<String>get(ApiUrls.getPostsUrl(nodeId) + "&p=" + (page + 1)).tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext, false) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Puts the adapter's load-more footer into its failed state.
                        postAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // Ends the loading state before parsing, so the footer no longer shows
                            // loading whatever the parse outcome.
                            postAdapter.loadMoreComplete();
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                // Only a reply with more pages advances page. Otherwise
                                // loadMoreEnd stops further load-more requests, and page stays at
                                // the last value.
                                if (hasMore) {
                                    page++;
                                } else {
                                    postAdapter.loadMoreEnd();
                                }
                                String postArray = jsonObject.get("posts").toString();
                                ArrayList<Post> mPostList = new Gson().fromJson(postArray, new TypeToken<ArrayList<Post>>(){}.getType());
                                // Appends to the current list rather than replacing it.
                                postAdapter.addData(mPostList);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        } else {
                            // A success callback with a status other than 200 is treated like a
                            // failed load.
                            postAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void loadPosts() {
        OkGo.<String>get(ApiUrls.getPostsUrl(nodeId)).tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext, false) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                                // The first page is fetched without a p parameter, so the counter
                                // restarts at 1 and the next loadMorePosts asks for page 2.
                                page = 1;
                                String postArray = jsonObject.get("posts").toString();
                                ArrayList<Post> mPostList = new Gson().fromJson(postArray, new TypeToken<ArrayList<Post>>(){}.getType());
                                // Replaces the whole list, dropping any pages that were appended
                                // earlier.
                                postAdapter.setNewData(mPostList);
                                // With a single page, loadMoreEnd keeps the adapter from
                                // requesting page 2.
                                if (!hasMore) {
                                    postAdapter.loadMoreEnd();
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    private void addLike(final String postId, final int position) {
        // Sends PUT to the like URL. The reply is handled the same way as in cancelLike, with the
        // like flag set to true.
        OkGo.<String>put(ApiUrls.likePostUrl(postId)).tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            int count = new JsonParser().parse(response.body()).getAsJsonObject().get("count").getAsInt();
                            refreshLike(new PostLikeEvent(postId, count, true));
                            postAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new PostLikeEvent(postId, count, true));
                        }
                    }
                });
    }

    @Override
    public void initListeners() {
        // The first page is requested here. The request uses nodeId and corpId from initData, and
        // the callback uses postAdapter and mRefreshLayout, which must already be set up.
        loadPosts();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
            nodeId = getArguments().getString("node_id");
        }
    }

    @Override
    public void initViews() {
        postAdapter = new PostNodeAdapter(new ArrayList<Post>());
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the corp id and the tapped post. The cast requires Post
                // to be Parcelable.
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("corp_id", corpId);
                intent.putExtra("post", (Parcelable) postAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the praise area reacts. The post's current isLiked state decides the
                // request: a liked post sends cancelLike, an unliked one sends addLike.
                if (view.getId() == R.id.ll_praise) {
                    Post post = postAdapter.getData().get(position);
                    if (post.isLiked()) {
                        cancelLike(post.getId(), position);
                    } else {
                        addLike(post.getId(), position);
                    }
                }
            }
        });
        // Binding the listener to mRecyclerView lets the adapter call loadMorePosts when the list
        // is scrolled to its end.
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMorePosts();
            }
        }, mRecyclerView);
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A pull reloads from the first page through loadPosts, which also resets page.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPosts();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(2)
                .setColorRes(R.color.activity_color_bg)
                .setSize(2.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(postAdapter);
        // Called after the adapter is attached to the list and before any data arrives, so the
        // empty page shows until posts load.
        showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops events from reaching a fragment whose adapter is no
        // longer shown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it changes adapter data and redraws the list. Only the first
     * post with the event's id is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(CommentRefreshEvent event) {
        for (Post post : postAdapter.getData()) {
            if (post.getId().equals(event.getPostId())) {
                post.setCommentCount(event.getCount());
                postAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(PostLikeEvent event) {
        for (Post post : postAdapter.getData()) {
            if (post.getId().equals(event.getPostId())) {
                post.setLiked(event.isLike());
                post.setLikeCount(event.getCount());
                postAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
