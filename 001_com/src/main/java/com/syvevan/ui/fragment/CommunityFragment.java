/*
 * Shows one community's home feed: a header with an image carousel and a grid of node shortcuts,
 * above a paged, pull-to-refresh list of posts. initData reads the community and post JSON cached
 * per corp ID in the "community_info" preferences, and initViews builds the adapter, divider and
 * header from those fields, so initData must run first. initListeners then fetches fresh community
 * data and the first page of posts, and each successful reply rewrites its cache entry. The page
 * counter is shared between the first-page and load-more requests. Event-bus messages about likes
 * and comments update matching posts in place, or reload the list.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.base.Request;
import com.youth.banner.Banner;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Community;
import com.syvevan.entity.Node;
import com.syvevan.entity.Post;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.PostNodeListActivity;
import com.syvevan.ui.activity.SendPostActivity;
import com.syvevan.ui.adapter.GlideImageLoader;
import com.syvevan.ui.adapter.PostAdapter;
import com.syvevan.widget.divider.PostHomeDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentRefreshEvent;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.PostLikeEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment {
    @BindView(R.id.rv_post_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Sent as the X-CorpID header on every request, used as the suffix of both cache keys and
     * passed to every opened activity; it stays null when the fragment has no arguments.
     */
    private String corpId;
    private Community community;
    /**
     * Holds only the cached list read in initData, used to seed the adapter; later replies go
     * straight to the adapter and do not touch this field.
     */
    private ArrayList<Post> posts;
    private Banner banner;
    private GridLayout postTypeGrid;
    private PostAdapter postAdapter;
    /**
     * Kept as a field so requestPosts can update its has-post flag and sticky count after a reload
     * without adding a new decoration.
     */
    private PostHomeDivider postDivider;
    /**
     * Number of the last page loaded: requestPosts resets it to 1, and requestMorePosts raises it
     * only when the reply says more pages exist. Example: after a refresh page is 1, so load-more
     * asks for p=2; if has_more is true, page becomes 2 and the next request asks for p=3.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * Stores the corp ID under "corp_id" in the arguments, which is where initData reads it back.
     */
    public static CommunityFragment newInstance(String corpId) {
        Bundle bundle = new Bundle();
        bundle.putString("corp_id", corpId);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initListeners() {
        // Both requests start at once and touch different views, so their replies may arrive in
        // either order.
        requestCommunity();
        requestPosts();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }

        Gson gson = new Gson();
        // The cached value is the raw body of the last successful community response; with a null
        // corpId the key ends in "null".
        String communityJson = SPUtils.getInstance("community_info").getString("community_cache_" + corpId);
        if (!TextUtils.isEmpty(communityJson)) {
            community = gson.fromJson(communityJson, Community.class);
        }
        String postsJson = SPUtils.getInstance("community_info").getString("posts_cache_" + corpId);

        // Sticky posts are counted here to seed the divider before any network reply. Example:
        // cached posts [sticky, sticky, normal] give hasPost true and stickCount 2.
        int stickCount = 0;
        boolean hasPost = false;
        // An empty cached array is skipped, leaving posts null and hasPost false.
        if (!TextUtils.isEmpty(postsJson) && !"[]".equals(postsJson)) {
            posts = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
            }.getType());
            if (posts.size() > 0) {
                hasPost = true;
                for (Post post : posts) {
                    if (post.isStick()) {
                        stickCount++;
                    }
                }
            }
        }

        postDivider = new PostHomeDivider(mContext, hasPost, stickCount);
    }

    @Override
    public void initViews() {
        postAdapter = new PostAdapter(posts);
        // Lets the banner header stay visible while the empty view is shown.
        postAdapter.setHeaderAndEmpty(true);
        postAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("corp_id", corpId);
                // The cast picks the Parcelable overload of putExtra; it throws ClassCastException
                // if Post is not Parcelable.
                intent.putExtra("post", (Parcelable) postAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the praise area are handled, and the post's current liked flag
                // decides whether a like (PUT) or an unlike (DELETE) is sent.
                if (view.getId() == R.id.ll_praise) {
                    Post post = postAdapter.getData().get(position);
                    if (post.isLiked()) {
                        requestUnlike(post.getId(), position);
                    } else {
                        requestLike(post.getId(), position);
                    }
                }
            }
        });
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                              @Override
                                              public void onLoadMoreRequested() {
                                                  // Fired by the adapter when the list is scrolled to
                                                  // its end, until loadMoreEnd is called.
                                                  requestMorePosts();
                                              }
                                          }
                , mRecyclerView);


        // The header is built from the cached community, which may be null; in that case the node
        // grid is hidden until bindCommunity gets data.
        addHeader(community);
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPosts();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(postDivider);
        mRecyclerView.setAdapter(postAdapter);

        // Posted so it runs after layout, when the recycler view and header have real heights.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                inflateEmptyView();
            }
        });
    }

    private void inflateEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // The empty view fills the space below the header. Example: a 1600 px recycler view with a
        // 500 px header gives an empty view 1100 px tall.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight() - postAdapter.getHeaderLayout().getHeight()));
        ImageView emptyImage = view.findViewById(R.id.iv_empty_image);
        TextView emptyText = view.findViewById(R.id.tv_empty_text);
        TextView emptyButton = view.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_bulletin);
        emptyText.setText("还没有帖子\n跟大家互动一下");
        emptyButton.setVisibility(View.GONE);
        postAdapter.setEmptyView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The carousel is released here, while onStart and onStop start and stop its autoplay so
        // it rotates only while the fragment is visible.
        if (banner != null) {
            banner.releaseBanner();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(final CommentRefreshEvent commentRefreshEvent) {
        // Linear search by post ID that stops at the first match; if no post matches, nothing
        // changes and no redraw happens.
        for (Post post : postAdapter.getData()) {
            if (post.getId().equals(commentRefreshEvent.getPostId())) {
                post.setCommentCount(commentRefreshEvent.getCount());
                postAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(final PostLikeEvent postLikeEvent) {
        // Also called directly by requestLike and requestUnlike with the server's count, so both
        // paths update the list the same way.
        for (Post post : postAdapter.getData()) {
            if (post.getId().equals(postLikeEvent.getPostId())) {
                post.setLiked(postLikeEvent.isLike());
                post.setLikeCount(postLikeEvent.getCount());
                postAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPosts(final CommentSentEvent commentSentEvent) {
        // Any sent comment reloads the first page from scratch, which also resets page to 1.
        requestPosts();
    }

    @OnClick(R.id.ll_send_post)
    public void sendPost() {
        Intent intent = new Intent(mContext, SendPostActivity.class);
        intent.putExtra("corp_id", corpId);
        if (community != null) {
            // Nodes are passed only once a community has been loaded from cache or network.
            intent.putParcelableArrayListExtra("nodes", community.getNodes());
        }
        startActivity(intent);
    }

    private void addHeader(Community community) {
        View header = getLayoutInflater().inflate(R.layout.header_banner_layout, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = header.findViewById(R.id.banner);
        postTypeGrid = header.findViewById(R.id.gl_post_type);

        // The carousel is started once with no images so it exists before any data arrives; the
        // delay is 5000 ms between slides.
        banner.setIndicatorGravity(7).setImageLoader(new GlideImageLoader(corpId)).setDelayTime(5000).start();

        if (community != null) {
            // Restarted with the cached carousel images.
            banner.setImages(community.getCarousel()).start();
            if (community.getNodes().size() > 0) {

                for (Node node :
                        community.getNodes()) {
                    addNodeView(node);
                }

                // pad the grid with blank cells so a row always holds five
                if (community.getNodes().size() < 5) {
                    // Example: with 3 nodes the loop adds 5 - 3 = 2 blank cells, giving 5 children
                    // in the grid.
                    for (int i = 0; i < 5 - community.getNodes().size(); i++) {
                        addNodeView(null);
                    }
                }

            } else {
                postTypeGrid.setVisibility(View.GONE);
            }
        } else {
            postTypeGrid.setVisibility(View.GONE);
        }
        postAdapter.addHeaderView(header);
    }

    private void requestCommunity() {
        // The cached data version goes into the URL, or an empty string when nothing is cached.
        String regionVer = community != null ? community.getDataVersion() + "" : "";
        // Tagging with the fragment groups its requests under one OkGo tag.
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getCommunityUrl(regionVer)).tag(this)
                .headers("X-CorpID", corpId);
        request.execute(new ApiResponseCallback(mContext, false) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 reply is parsed; any other code leaves the cached community and its
                // views in place.
                if (response.code() == 200) {
                    Community community = new Gson().fromJson(response.body(), Community.class);
                    // The views are rebound before the field is replaced; bindCommunity works only
                    // from its argument.
                    bindCommunity(community);
                    CommunityFragment.this.community = community;
                    SPUtils.getInstance("community_info").put("community_cache_" + corpId, response.body());
                }
            }
        });
    }

    private void requestPosts() {
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getPostsUrl(null)).tag(this)
                .headers("X-CorpID", corpId);
        request.execute(new ApiResponseCallback(mContext, false) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The spinner is shown for the whole request, so a first load and a
                // pull-to-refresh look the same.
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
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // A fresh first page resets paging, so the next load-more asks for p=2.
                        page = 1;
                        // The "posts" array is written back to a string so the same text can be
                        // both parsed and cached verbatim.
                        String postsString = jsonObject.get("posts").toString();
                        ArrayList<Post> posts = new Gson().fromJson(postsString, new TypeToken<ArrayList<Post>>() {
                        }.getType());
                        // setNewData replaces the whole list, dropping any pages loaded earlier.
                        postAdapter.setNewData(posts);
                        // With no more pages, the load-more footer is ended once the new data is set.
                        if (!jsonObject.get("has_more").getAsBoolean()) {
                            postAdapter.loadMoreEnd();
                        }

                        // The sticky count is recounted from the new list so the divider matches
                        // it; an empty list clears both values.
                        if (posts.size() > 0) {
                            int stickCount = 0;

                            for (Post post : posts) {
                                if (post.isStick()) {
                                    stickCount++;
                                }
                            }
                            postDivider.setHasPost(true);
                            postDivider.setStickCount(stickCount);
                            // Forces the decoration offsets to be recomputed with the new divider
                            // state.
                            mRecyclerView.invalidateItemDecorations();
                        } else {
                            postDivider.setHasPost(false);
                            postDivider.setStickCount(0);
                            mRecyclerView.invalidateItemDecorations();
                        }
                        SPUtils.getInstance("community_info").put("posts_cache_" + corpId, postsString);
                    } else {
                        // A JSON null body leaves the list unchanged and shows an error toast.
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                }
            }
        });
    }

    private void requestMorePosts() {
        // Asks for the page after the last one loaded. Example: with page 1 the URL ends in
        // "?p=2".
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getPostsUrl(null) + "?p=" + (page + 1)).tag(this)
                .headers("X-CorpID", corpId);
        request.execute(new ApiResponseCallback(mContext, false) {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Lets the adapter show its retry state for the footer.
                postAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // The pending load is marked complete before parsing; loadMoreEnd below then
                    // stops further loads when no pages remain.
                    postAdapter.loadMoreComplete();
                    JsonElement jsonElement = new JsonParser().parse(response.body());
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        if (jsonObject.get("has_more").getAsBoolean()) {
                            page++;
                        } else {
                            postAdapter.loadMoreEnd();
                        }
                        String postsString = jsonObject.get("posts").toString();
                        ArrayList<Post> posts = new Gson().fromJson(postsString, new TypeToken<ArrayList<Post>>() {
                        }.getType());
                        // addData appends after the existing posts; the cache still holds only the
                        // first page.
                        postAdapter.addData(posts);
                    } else {
                        ToastUtils2.showMessage("服务器返回数据错误");
                    }
                } else {
                    // A non-200 reply is treated like a network error.
                    postAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Rebinds the header views from a freshly fetched community, used by requestCommunity after a
     * 200 reply.
     */
    private void bindCommunity(Community community) {
        if (community == null) {
            return;
        }

        // An empty carousel keeps the images already shown.
        if (community.getCarousel().size() > 0) {
            banner.update(community.getCarousel());
        }

        if (community.getNodes().size() > 0) {
            postTypeGrid.setVisibility(View.VISIBLE);
            // Clearing first stops cells from the cached community being duplicated, and resets
            // the child count that addNodeView uses for its top margin.
            postTypeGrid.removeAllViews();

            for (Node node: community.getNodes()) {
                addNodeView(node);
            }

            if (community.getNodes().size() < 5) {
                for (int i = 0; i < 5 - community.getNodes().size(); i++) {
                    addNodeView(null);
                }
            }
        } else {
            postTypeGrid.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one grid cell: a null node adds a blank spacer, and a real node adds a clickable cell
     * with icon and name.
     */
    private void addNodeView(final Node node) {
        TextView textView = new TextView(mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Zero width with a column weight of 1 makes the cells in a row share its width equally.
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

        // Every cell from the sixth on gets an 18 dp top margin, which separates a later row from
        // the first when rows hold five.
        if (postTypeGrid.getChildCount() >= 5) {
            params.topMargin = SizeUtils.dp2px(18);
        }

        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4));
        if (node == null) {
            postTypeGrid.addView(textView);
        } else {
            // The icon loads asynchronously; the text is set right away and the icon is attached
            // above it when it is ready.
            Glide.with(this).load(node.getIcon())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // setCompoundDrawables draws nothing unless the drawable's bounds are
                            // set, so they are set here from its minimum size.
                            resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                            textView.setCompoundDrawables(null, resource, null, null);
                            textView.setCompoundDrawablePadding(SizeUtils.dp2px(8));
                        }
                    });
            textView.setText(node.getName());
            textView.setTextSize(13);
            textView.setTextColor(Color.parseColor("#666666"));

            TypedValue typedValue = new TypedValue();
            // Resolves the theme's selectable item background so each node cell shows press
            // feedback.
            mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{ android.R.attr.selectableItemBackground };
            TypedArray array = mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            Drawable background = array.getDrawable(0);
            // The TypedArray is recycled right after its one drawable is read.
            array.recycle();
            textView.setBackground(background);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PostNodeListActivity.class);
                    intent.putExtra("corp_id", corpId);
                    intent.putExtra("node", node);
                    mContext.startActivity(intent);
                }
            });

            postTypeGrid.addView(textView);
        }
    }

    private void requestLike(String postId, final int index) {
        // Sends a PUT to the like URL for this post, tagged with the fragment and the corp header.
        PutRequest<String> postRequest = OkGo.<String>put(ApiUrls.likePostUrl(postId)).tag(this).headers("X-CorpID", corpId);
        postRequest.execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // The reply is expected to be a JSON object with an integer "count".
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    int count = jsonObject.get("count").getAsInt();
                    // The post is found by ID, as the list may have changed since the tap; the
                    // liked flag and count come from the server's "count".
                    refreshLike(new PostLikeEvent(postId, count, true));
                }
            }
        });
    }

    private void requestUnlike(String postId, final int index) {
        // Sends a DELETE to the same URL as requestLike, then updates the post with liked set to
        // false and the server's count.
        DeleteRequest<String> postRequest = OkGo.<String>delete(ApiUrls.likePostUrl(postId)).tag(this).headers("X-CorpID", corpId);
        postRequest.execute(new ApiResponseCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                    int count = jsonObject.get("count").getAsInt();
                    refreshLike(new PostLikeEvent(postId, count, false));
                }
            }
        });
    }
}
