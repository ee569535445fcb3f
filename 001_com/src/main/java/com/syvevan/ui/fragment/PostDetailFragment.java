/*
 * Shows one post with its comments: a header with the author, time, text, images and like count, a
 * paged list of comments with pull-to-refresh, and an input box for sending a new comment or a
 * reply to a comment. The arguments carry either a full Post or only its id. initData works out
 * postId, initViews builds the adapter (and the header when the post is already known), and
 * initListeners fetches the post and the first comment page. Every request is tagged with the
 * fragment, sends corpId as the X-CorpID header, and acts only on code 200. Reply mode is held in
 * three fields that the item dialog, afterTextChanged and commit set and reset together, while
 * EventBus carries like and comment changes to and from other screens.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Post;
import com.syvevan.entity.Reply;
import com.syvevan.ui.activity.PostMoreReplyActivity;
import com.syvevan.ui.activity.ReportActivity;
import com.syvevan.ui.adapter.PostReplyAdapter;
import com.syvevan.widget.ninegridimageview.NineGridImageView;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentRefreshEvent;
import com.quamenia.ad.CommentLikeEvent;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.PostLikeEvent;
import com.quamenia.ad.RefreshPostLikeEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.MediaImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PostDetailFragment extends BaseEditFragment implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_reply_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_post_reply)
    public EditText mReplyText;
    @BindView(R.id.iv_send_reply)
    public ImageView mSendReply;
    /**
     * Null until loadPostDetail fills it when the fragment was created from an id only; it is
     * replaced whenever the server copy is not equal to it.
     */
    private Post post;
    private String corpId;
    /**
     * Taken from the Post when one was passed, otherwise from the post_id argument. It builds
     * every comment URL and filters incoming CommentRefreshEvents.
     */
    private String postId;
    private PostReplyAdapter adapter;
    /**
     * Last comment page loaded. refreshComments sets it to 1, and loadMoreComments asks for page +
     * 1 and advances it only while the server reports has_more.
     */
    private int page;
    /**
     * Stays null until addHeader runs. bindHeader, the post like callbacks and refreshComment read
     * it, so the header exists only after a post is known.
     */
    private View headerView;

    /**
     * Reply state: replying is true while the text starts with replyPrefix, and replyCommentId
     * names the comment being answered. All three are cleared together in afterTextChanged and
     * commit.
     */
    private boolean replying = false;
    private String replyPrefix;
    private String replyCommentId;

    /**
     * Creates the fragment from an id only. The header appears later, once loadPostDetail returns
     * the post.
     */
    public static PostDetailFragment newInstance(String corpId, String postId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putString("post_id", postId);

        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment from a full Post, so initViews can draw the header at once. postId is
     * then read from the Post itself.
     */
    public static PostDetailFragment newInstance(String corpId, Post post) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putParcelable("post", post);

        PostDetailFragment fragment = new PostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // When both arguments are present, the Post's own id overrides post_id.
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
            post = getArguments().getParcelable("post");
            postId = getArguments().getString("post_id");
            if (post != null) {
                postId = post.getId();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_detail;
    }

    @Override
    public void initViews() {
        // The send button stays disabled until afterTextChanged sees non-empty text.
        mReplyText.addTextChangedListener(this);
        mReplyText.setOnEditorActionListener(this);
        mSendReply.setEnabled(false);

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A pull refresh reloads only the first comment page; the post header is not fetched
        // again.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter gets the author id when the post is known. Otherwise loadPostDetail supplies
        // it later through setUserId.
        if (post != null) {
            adapter = new PostReplyAdapter(new ArrayList<>(), post.getAuthor().getId(), corpId);
        } else {
            adapter = new PostReplyAdapter(new ArrayList<>(), corpId);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Tapping a comment opens a two-item menu: index 0 starts a reply to it, and index
                // 1 opens ReportActivity for it.
                new MaterialDialog.Builder(mContext)
                        .items("回复", "举报")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                if (which == 0) {
                                    // The prefix is the menu label text followed by the
                                    // commenter's screen name and a full-width colon; commit later
                                    // splits on that colon to recover the body. The colour span
                                    // starts at index 2, so the two-character label keeps the
                                    // normal colour and the name and colon are tinted.
                                    SpannableString s = new SpannableString(text + PostDetailFragment.this.adapter.getData().get(position).getUser().getScreenName() + "：");
                                    s.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The limit is widened by the prefix length so the reply body
                                    // itself can still hold 140 characters. For example, a
                                    // 6-character prefix gives a limit of 146; the limit goes back
                                    // to 140 when reply mode ends.
                                    InputFilter[] filters = {new InputFilter.LengthFilter(140 + s.length())};
                                    mReplyText.setFilters(filters);

                                    replying = true;
                                    // Stored so afterTextChanged can tell whether the user has
                                    // edited into the prefix. Set before setText, so the check
                                    // during that setText runs against this selection.
                                    replyPrefix = s.toString();
                                    replyCommentId = PostDetailFragment.this.adapter.getData().get(position).getId();
                                    mReplyText.setText(s);
                                    showInputKeyboard(mReplyText);
                                } else if (which == 1) {
                                    Intent intent = new Intent(mContext, ReportActivity.class);
                                    intent.putExtra("corp_id", corpId);
                                    // The report screen receives the comment id as obj_id,
                                    // together with the corp id.
                                    intent.putExtra("report_type", 2);
                                    intent.putExtra("obj_id", PostDetailFragment.this.adapter.getData().get(position).getId());
                                    mContext.startActivity(intent);
                                }
                            }
                        }).show();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The like toggle follows the comment's current liked flag; the request's
                    // callback then updates that flag and the count.
                    case R.id.ll_praise:
                        if (PostDetailFragment.this.adapter.getData().get(position).isLiked()) {
                            unlikeComment(position);
                        } else {
                            likeComment(position);
                        }
                        break;
                    case R.id.ll_reply_floor:
                        // Opening the reply thread needs the post author's id, so the tap does
                        // nothing until the post has loaded.
                        if (post == null) {
                            break;
                        }
                        Intent intent = new Intent(mContext, PostMoreReplyActivity.class);
                        intent.putExtra("corp_id", corpId);
                        intent.putExtra("post_id", postId);
                        intent.putExtra("user_id", post.getAuthor().getId());
                        intent.putExtra("comment", PostDetailFragment.this.adapter.getData().get(position));
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
        // The adapter calls this when the list is scrolled to its end, until loadMoreEnd marks
        // that no pages remain.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreComments();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // Without a Post argument the header is added by loadPostDetail instead.
        if (post != null) {
            addHeader(post);
        }
    }

    /**
     * Adds two header views: the post itself and a 6dp spacer below it. Calling this again would
     * add a second pair, so bindHeader calls it only while headerView is still null.
     */
    private void addHeader(Post post) {
        headerView = getLayoutInflater().inflate(R.layout.item_post_layout, null);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindHeader(post);
        adapter.addHeaderView(headerView);
        View v = new View(mContext);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(6)));
        adapter.addHeaderView(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // In reply mode, any edit that shortens the text below the prefix or changes the prefix
        // ends the reply. For example, deleting the colon wipes the whole field, clears the reply
        // fields and restores the 140 limit.
        if (replying) {
            if (s.toString().length() < replyPrefix.length() || !s.toString().startsWith(replyPrefix)) {
                s.clear();
                replying = false;
                replyPrefix = "";
                replyCommentId = "";
                InputFilter[] filters = {new InputFilter.LengthFilter(140)};
                mReplyText.setFilters(filters);
            }
        }

        // Only emptiness is checked, so a text that is just the reply prefix still enables
        // sending; commit then returns without a request because the body is empty.
        if (TextUtils.isEmpty(s.toString())) {
            mSendReply.setEnabled(false);
        } else {
            mSendReply.setEnabled(true);
        }

    }

    @Override
    public void initListeners() {
        // Both requests start together and can finish in either order, so the comments may be
        // shown before the header exists.
        loadPostDetail();
        refreshComments();
    }

    /**
     * Fetches the full post. If none was known, the header is created; if the copy differs under
     * Post.equals, the header is rebound. On every 200 response the adapter is given the author's
     * id.
     */
    private void loadPostDetail() {
        OkGo.<String>get(ApiUrls.getPostDetailUrl(postId))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            // A response other than 200 leaves the post, the header and the
                            // adapter untouched.
                            Post newPost = gson.fromJson(response.body(), Post.class);
                            if (PostDetailFragment.this.post == null) {
                                PostDetailFragment.this.post = newPost;
                                addHeader(newPost);
                            } else if (!PostDetailFragment.this.post.equals(newPost)) {
                                PostDetailFragment.this.post = newPost;
                                bindHeader(newPost);
                            }
                            adapter.setUserId(PostDetailFragment.this.post.getAuthor().getId());
                        }
                    }
                });
    }

    /**
     * Loads the first comment page without a page parameter. The spinner is shown in onStart and
     * hidden in onFinish, so it clears whether the request succeeds or fails.
     */
    private void refreshComments() {
        OkGo.<String>get(ApiUrls.getPostCommentUrl(postId))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            // A refresh always restarts paging at page 1. The end marker is set
                            // after the data when no further pages exist.
                            page = 1;
                            String commentsStr = info.get("comments").toString();
                            Gson gson = new Gson();
                            List<Comment> comments = gson.fromJson(commentsStr, new TypeToken<ArrayList<Comment>>() {
                            }.getType());
                            // setNewData replaces the whole list, dropping any pages added by
                            // loadMoreComments.
                            adapter.setNewData(comments);
                            if (!info.get("has_more").getAsBoolean()) {
                                adapter.loadMoreEnd();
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
     * Requests the next page through the p query parameter. For example, with page 1 it asks for
     * p=2, and page becomes 2 only if that response reports has_more; when it does not,
     * loadMoreEnd stops further requests.
     */
    private void loadMoreComments() {
        OkGo.<String>get(ApiUrls.getPostCommentUrl(postId) + "?p=" + (page + 1))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The loading footer is released before the data is added; a non-200
                            // response or an error calls loadMoreFail so the user can retry.
                            adapter.loadMoreComplete();
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            if (info.get("has_more").getAsBoolean()) {
                                page++;
                            } else {
                                adapter.loadMoreEnd();
                            }
                            String commentsStr = info.get("comments").toString();
                            Gson gson = new Gson();
                            List<Comment> comments = gson.fromJson(commentsStr, new TypeToken<ArrayList<Comment>>() {
                            }.getType());
                            adapter.addData(comments);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Fills the header from the given post. If no header exists yet, addHeader creates it and
     * calls back here with headerView already set, so the recursion stops after one level.
     */
    private void bindHeader(Post post) {
        if (headerView == null) {
            addHeader(post);
            return;
        }
        ImageView avatarView = headerView.findViewById(R.id.iv_avatar);
        TextView nameView = headerView.findViewById(R.id.iv_name);
        TextView timeView = headerView.findViewById(R.id.iv_timestamp);
        TextView textView = headerView.findViewById(R.id.tv_post_content);
        NineGridImageView ngivImage = headerView.findViewById(R.id.ngv_photo);
        ImageView ivPraiseView = headerView.findViewById(R.id.iv_praise);
        TextView tvPraiseCount = headerView.findViewById(R.id.iv_praise_count);
        TextView tvReplyCount = headerView.findViewById(R.id.iv_reply_count);

        Glide.with(this).load(post.getAuthor().getAvatar()).apply(ZkApp.sAvatarOptions).into(avatarView);
        nameView.setText(post.getAuthor().getScreenName());
        // createdAt is multiplied by 1000L to turn seconds into milliseconds; the long operand
        // makes the product long, so a large int timestamp cannot overflow.
        timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(post.getCreatedAt() * 1000L));
        textView.setText(post.getContent());
        // The text is shown with no line limit, so the whole post content appears.
        textView.setMaxLines(Integer.MAX_VALUE);

        // A single image with a known width is sized to 2/3 of 258dp when it is landscape, and to
        // 1/2 when it is portrait or square; the height keeps the aspect ratio. If dp2px(258) is
        // 774, a 1200x800 image becomes 516x344, and a 600x900 image becomes 387x580. The width >
        // 0 check keeps w from being zero in the division.
        if (post.getImages().size() == 1 && post.getImages().get(0).getWidth() > 0) {
            int w = post.getImages().get(0).getWidth();
            int h = post.getImages().get(0).getHeight();
            int realWidth;
            if (w > h) {
                realWidth = ConvertUtils.dp2px(258) * 2 / 3;
            } else {
                realWidth = ConvertUtils.dp2px(258) / 2;
            }
            int realHeight = (h * realWidth) / w;

            ngivImage.setSingleImgWidth(realWidth);
            ngivImage.setSingleImgHeight(realHeight);
        }

        ngivImage.setAdapter(new MediaImageLoader());
        ngivImage.setImagesData(post.getImages());

        if (post.isLiked()) {
            ivPraiseView.setImageResource(R.drawable.ic_sns_small_like_active);
        } else {
            ivPraiseView.setImageResource(R.drawable.ic_sns_small_like_normal);
        }
        tvPraiseCount.setText(String.valueOf(post.getLikeCount()));

        tvReplyCount.setText(String.valueOf(post.getCommentCount()));

        // The listener reads the field rather than the parameter, so it sees the liked flag as
        // updated by likePost and unlikePost.
        headerView.findViewById(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostDetailFragment.this.post.isLiked()) {
                    unlikePost();
                } else {
                    likePost();
                }
            }
        });
    }

    /**
     * Sends DELETE to the post's like URL. On 200 it uses the count the server returns, clears the
     * local liked flag, updates the header icon and count, and posts a PostLikeEvent so other
     * screens can follow.
     */
    private void unlikePost() {

        OkGo.<String>delete(ApiUrls.likePostUrl(post.getId()))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            int count = info.get("count").getAsInt();
                            PostDetailFragment.this.post.setLiked(false);

                            ImageView ivPraiseView = headerView.findViewById(R.id.iv_praise);
                            TextView tvPraiseCount = headerView.findViewById(R.id.iv_praise_count);
                            ivPraiseView.setImageResource(R.drawable.ic_sns_small_like_normal);
                            tvPraiseCount.setText(String.valueOf(count));

                            EventBus.getDefault().post(new PostLikeEvent(postId, count, false));
                        }
                    }
                });

    }

    /**
     * Sends PUT to the post's like URL and mirrors unlikePost, except that it sets the flag and
     * shows the active icon.
     */
    private void likePost() {
        OkGo.<String>put(ApiUrls.likePostUrl(post.getId()))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            int count = info.get("count").getAsInt();
                            PostDetailFragment.this.post.setLiked(true);

                            ImageView ivPraiseView = headerView.findViewById(R.id.iv_praise);
                            TextView tvPraiseCount = headerView.findViewById(R.id.iv_praise_count);
                            ivPraiseView.setImageResource(R.drawable.ic_sns_small_like_active);
                            tvPraiseCount.setText(String.valueOf(count));
                            EventBus.getDefault().post(new PostLikeEvent(postId, count, true));
                        }
                    }
                });
    }

    /**
     * The callback updates the comment that sat at this index when the request was made.
     */
    private void unlikeComment(final int position) {
        // The Comment object is captured now, so a later insert at index 0 by commit cannot
        // redirect the update to another item.
        final Comment target = adapter.getData().get(position);
        OkGo.<String>delete(ApiUrls.likeCommentUrl(target.getId()))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            int count = info.get("count").getAsInt();
                            target.setLiked(false);
                            target.setLikeCount(count);
                            // The whole list is redrawn, because the comment's index may have
                            // changed while the request was running.
                            PostDetailFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Mirrors unlikeComment, but uses PUT and sets the liked flag.
     */
    private void likeComment(final int position) {
        final Comment target = adapter.getData().get(position);
        OkGo.<String>put(ApiUrls.likeCommentUrl(target.getId()))
                .tag(this)
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            int count = info.get("count").getAsInt();
                            target.setLiked(true);
                            target.setLikeCount(count);
                            PostDetailFragment.this.adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Builds the JSON body. In reply mode it sends type reply, the target comment id and only the
     * text after the prefix, returning early if that body is empty. Otherwise it sends type
     * comment with the whole text.
     */
    private void commit() {
        JsonObject comment = new JsonObject();
        if (replying) {
            comment.addProperty("type", "reply");
            comment.addProperty("comment_id", replyCommentId);
            // The limit of 2 splits at the first full-width colon only, so colons in the body
            // survive. For example, prefix plus "a：b" sends "a：b".
            String content = mReplyText.getText().toString().split("：", 2)[1];
            if (TextUtils.isEmpty(content)) {
                return;
            }
            comment.addProperty("content", content);
        } else {
            comment.addProperty("type", "comment");
            comment.addProperty("content", mReplyText.getText().toString());
        }

        OkGo.<String>post(ApiUrls.getPostCommentUrl(postId))
                .tag(this)
                .headers("X-CorpID", corpId)
                .upJson(comment.toString())
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送评论...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject info = parser.parse(response.body()).getAsJsonObject();
                            int count = info.get("count").getAsInt();

                            Gson gson = new Gson();
                            // The response holds the post's new comment total and a comment. For a
                            // reply, the loaded comment with the same id takes its reply count,
                            // like count and replies, and nothing changes if it is not loaded; a
                            // new comment is inserted at the top.
                            Comment comment = gson.fromJson(info.get("comment").toString(), Comment.class);
                            if (replying) {
                                for (Comment c : PostDetailFragment.this.adapter.getData()) {
                                    if (c.getId().equals(comment.getId())) {
                                        c.setReplyCount(comment.getReplyCount());
                                        c.setLikeCount(comment.getLikeCount());
                                        c.setReplys(comment.getReplys());
                                        break;
                                    }
                                }
                            } else {
                                PostDetailFragment.this.adapter.getData().add(0, comment);
                            }

                            PostDetailFragment.this.adapter.notifyDataSetChanged();
                            // setText("") runs afterTextChanged, which in reply mode finds the
                            // text shorter than the prefix. It therefore already clears the reply
                            // fields, restores the 140 limit and disables the send button before
                            // the block below checks replying.
                            mReplyText.setText("");
                            mReplyText.clearFocus();
                            hideInputKeyboard();

                            ToastUtils2.showMessage("评论发送成功");

                            if (replying) {
                                replying = false;
                                replyPrefix = "";
                                replyCommentId = "";
                                InputFilter[] filters = {new InputFilter.LengthFilter(140)};
                                mReplyText.setFilters(filters);
                            }
                            // This fragment is itself subscribed to CommentRefreshEvent, so
                            // refreshComment also receives it here and writes the new total into
                            // the header.
                            EventBus.getDefault().post(new CommentRefreshEvent(postId, count));
                            EventBus.getDefault().post(new CommentSentEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The progress dialog closes in onFinish whatever the outcome.
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second registration, which EventBus would reject with an
        // exception. Registration lasts from onCreate to onDestroy.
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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // soft keyboard actions arrive without a key event
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // A hardware Enter is consumed and sends nothing; every other editor action gets the
            // default handling.
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(CommentRefreshEvent event) {
        // Events of another post leave this one alone.
        if (!TextUtils.equals(postId, event.getPostId())) {
            return;
        }
        // Replaces the header's reply count with the count carried by the event. Before the post
        // has loaded there is no header yet; the load brings the count.
        if (headerView != null) {
            TextView tvReplyCount = headerView.findViewById(R.id.iv_reply_count);
            tvReplyCount.setText(String.valueOf(event.getCount()));
        }

        // When the event carries a comment, the loaded comment with the same id takes its reply
        // count, like count and replies.
        if (event.getComment() != null) {
            Comment comment = event.getComment();
            for (Comment c : adapter.getData()) {
                if (c.getId().equals(comment.getId())) {
                    c.setReplyCount(comment.getReplyCount());
                    c.setLikeCount(comment.getLikeCount());
                    c.setReplys(comment.getReplys());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Updates one reply's like state: it finds the comment by id, then the reply within it. It
     * stops after the first matching comment even if no reply matches, and there is no check on
     * the post id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(RefreshPostLikeEvent event) {
        for (Comment comment : adapter.getData()) {
            if (comment.getId().equals(event.getCommentId())) {
                for (Reply r : comment.getReplys()) {
                    if (r.getId().equals(event.getReplyId())) {
                        r.setLikeCount(event.getCount());
                        r.setLiked(event.isLike());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Updates a comment's like count and flag from a like made elsewhere. It matches by comment id
     * alone, with no check on the post id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refershLike(CommentLikeEvent event) {
        for (Comment comment : adapter.getData()) {
            if (comment.getId().equals(event.getCommentId())) {
                comment.setLikeCount(event.getCount());
                comment.setLiked(event.isLike());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @OnClick(R.id.iv_send_reply)
    public void sendReply() {
        // Clicking the send button runs commit, which chooses between a new comment and a reply
        // from the replying flag.
        commit();
    }
}
