/*
 * Shows one paged list of the user's own content, either their posts or their replies, chosen by
 * the type argument. initData reads the type and the corp id, initViews builds only the matching
 * adapter and leaves the other null, and initListeners issues the first full refresh, which
 * swipe-to-refresh reuses. A refresh loads the first page and resets page to 1. A load-more
 * request fetches page + 1 and advances page only while the server reports has_more. EventBus
 * events patch like and comment counts in the post list in place, or trigger a fresh reload of the
 * reply list.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.MyComment;
import com.syvevan.entity.Post;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.adapter.PostMyReplyAdapter;
import com.syvevan.ui.adapter.PostNodeAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentRefreshEvent;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.PostLikeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PostMineListFragment extends BaseFragment {
    /**
     * Values of the "type" argument; any value other than TYPE_MY_POST is handled as the replies
     * list.
     */
    public static final int TYPE_MY_POST = 1;
    public static final int TYPE_MY_COMMENT = 2;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    private String corpId;
    private int type;
    /**
     * Number of the last page loaded into the list; a refresh sets it to 1 and a successful
     * load-more with has_more true advances it.
     */
    private int page = 1;
    private PostNodeAdapter postAdapter;
    private PostMyReplyAdapter replyAdapter;

    public static PostMineListFragment newInstance(String corpId, int type) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putInt("type", type);
        PostMineListFragment fragment = new PostMineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // Also called from the swipe-refresh listener, so each pull reloads the first page of
        // whichever list this fragment shows.
        if (type == TYPE_MY_POST) {
            refreshPosts();
        } else {
            refreshComments();
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initListeners();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(2)
                .setColorRes(R.color.activity_color_bg)
                .setSize(2.0F).build();
        mRecyclerView.addItemDecoration(divider);

        // Only the adapter for this fragment's type is created; the event handlers and refreshList
        // rely on the other one staying null so they ignore events meant for the other list.
        if (type == TYPE_MY_POST) {
            postAdapter = new PostNodeAdapter(new ArrayList<Post>());
            postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("corp_id", corpId);
                    // The item is cast to Parcelable so the post goes through the Parcelable
                    // overload of putExtra into PostDetailActivity.
                    intent.putExtra("post", (Parcelable) postAdapter.getData().get(position));
                    mContext.startActivity(intent);
                }
            });
            // Passing mRecyclerView lets the adapter ask for more data when the user scrolls to
            // the end of the list.
            postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestPosts();
                }
            }, mRecyclerView);
            mRecyclerView.setAdapter(postAdapter);
            showEmptyView(postAdapter, "还没有发帖\n跟大家互动一下");
        } else {
            replyAdapter = new PostMyReplyAdapter(new ArrayList<MyComment>());
            replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("corp_id", corpId);
                    // A reply opens the detail screen of the post it was written on, not the reply
                    // itself.
                    intent.putExtra("post", replyAdapter.getData().get(position).getPost());
                    mContext.startActivity(intent);
                }
            });
            replyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    requestComments();
                }
            }, mRecyclerView);
            mRecyclerView.setAdapter(replyAdapter);
            showEmptyView(replyAdapter, "还没有回复\n跟大家互动一下");
        }
    }

    private void showEmptyView(BaseQuickAdapter adapter, String message) {
        // With a null parent the layout's own root parameters are dropped, so full-size parameters
        // are set by hand to let the empty page fill the list.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView image = emptyView.findViewById(R.id.iv_empty_image);
        TextView text = emptyView.findViewById(R.id.tv_empty_text);
        TextView button = emptyView.findViewById(R.id.tv_empty_button);

        image.setImageResource(R.drawable.image_empty_content);
        text.setText(message);
        // The shared empty layout has an action button, which is hidden in these lists.
        button.setVisibility(View.GONE);

        adapter.setEmptyView(emptyView);
    }

    /**
     * 请求我发布的帖子
     */
    private void requestPosts() {
        // Example: right after a refresh page is 1, so this asks for p=2; if the reply says
        // has_more, page becomes 2 and the next scroll asks for p=3.
        OkGo.<String>get(ApiUrls.GET_MY_POSTS + "?p=" + (page + 1))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // loadMoreFail shows the failed footer and leaves page unchanged, so a
                        // retry asks for the same page again.
                        postAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Any status other than 200 is handled like a network error and marks the
                        // load as failed.
                        if (response.code() == 200) {
                            postAdapter.loadMoreComplete();
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // When has_more is false, page is not advanced and load-more is ended,
                            // so no further page is requested until the next refresh. The body
                            // must hold a has_more boolean and a posts array; a missing key makes
                            // get return null and the call on it throws.
                            if (jsonObject.get("has_more").getAsBoolean()) {
                                page++;
                            } else {
                                postAdapter.loadMoreEnd();
                            }
                            String data = jsonObject.get("posts").toString();
                            List<Post> posts = new Gson().fromJson(data, new TypeToken<List<Post>>() {
                            }.getType());
                            // New posts are appended after those already shown.
                            postAdapter.addData(posts);
                        } else {
                            postAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 请求我回复的评论
     */
    private void requestComments() {
        // Same paging as requestPosts, but for replies under the "comments" key; page is shared,
        // which works because one fragment only ever shows one of the two lists.
        OkGo.<String>get(ApiUrls.GET_MY_COMMENT + "?p=" + (page + 1))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        replyAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            replyAdapter.loadMoreComplete();
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            if (jsonObject.get("has_more").getAsBoolean()) {
                                page++;
                            } else {
                                replyAdapter.loadMoreEnd();
                            }
                            String data = jsonObject.get("comments").toString();
                            List<MyComment> comments = new Gson().fromJson(data, new TypeToken<List<MyComment>>() {
                            }.getType());
                            replyAdapter.addData(comments);
                        } else {
                            replyAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 刷新我的评论
     */
    private void refreshComments() {
        OkGo.<String>get(ApiUrls.GET_MY_COMMENT)
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // onStart and onFinish wrap the request in the spinner, so it also shows
                        // for the first refresh and stops whether the request succeeds or fails.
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
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // page is reset only on success; a failed refresh leaves the current
                            // list and page as they were.
                            page = 1;
                            String data = jsonObject.get("comments").toString();
                            List<MyComment> comments = new Gson().fromJson(data, new TypeToken<List<MyComment>>() {
                            }.getType());
                            // setNewData replaces the whole list instead of appending to it.
                            replyAdapter.setNewData(comments);
                            // When there are no further pages, load-more is closed after the new
                            // data is set, as setNewData resets it.
                            if (!jsonObject.get("has_more").getAsBoolean()) {
                                replyAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    /**
     * 刷新我的帖子
     */
    private void refreshPosts() {
        OkGo.<String>get(ApiUrls.GET_MY_POSTS)
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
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
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // Same reset as in refreshComments: page returns to 1, the list is
                            // replaced, and load-more is then closed if the first page is also the
                            // last.
                            page = 1;
                            String data = jsonObject.get("posts").toString();
                            List<Post> posts = new Gson().fromJson(data, new TypeToken<List<Post>>() {
                            }.getType());
                            postAdapter.setNewData(posts);
                            if (!jsonObject.get("has_more").getAsBoolean()) {
                                postAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events can arrive before initViews has built an adapter,
        // which the handlers guard against; the isRegistered check avoids EventBus's error on a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding the fragment and calling it after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN mode delivers the event on the main thread, where the adapter may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(CommentRefreshEvent event) {
        // Only the "my posts" list holds posts
        if (postAdapter == null) {
            return;
        }
        List<Post> postList = postAdapter.getData();
        // Only the first post whose id matches is updated, and the whole list is then redrawn with
        // notifyDataSetChanged.
        for (Post post : postList) {
            if (post.getId().equals(event.getPostId())) {
                post.setCommentCount(event.getCount());
                postAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(PostLikeEvent event) {
        if (postAdapter == null) {
            return;
        }
        List<Post> postList = postAdapter.getData();
        for (Post post : postList) {
            if (post.getId().equals(event.getPostId())) {
                // Both the liked flag and the count come from the event, so the row shows the
                // state its sender reported.
                post.setLiked(event.isLike());
                post.setLikeCount(event.getCount());
                postAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CommentSentEvent event) {
        // Only the replies list reacts, reloading its first page after a comment is sent.
        if (replyAdapter != null) {
            refreshComments();
        }
    }
}
