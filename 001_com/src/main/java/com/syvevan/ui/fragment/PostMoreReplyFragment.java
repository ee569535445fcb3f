/*
 * Shows one comment with its replies and lets the user page through, like, report and post
 * replies. The comment passed to newInstance becomes a list header via addHeaderComment.
 * refreshReplies loads the first page into the adapter, and loadMoreReplies appends later pages,
 * tracked by mPage. Every request carries the X-CorpID header and its JSON body is parsed with
 * Gson; like, unlike and send results update the local models and post EventBus events. Replying
 * to a specific reply is state shared by the item dialog, afterTextChanged and commit through
 * mIsReplyingToReply, mReplyPrefix and mReplyTarget, and initData must run before initViews
 * because the adapter and header read mComment.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Reply;
import com.syvevan.ui.activity.ReportActivity;
import com.syvevan.ui.adapter.PostSimpleReplyAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.CommentRefreshEvent;
import com.quamenia.ad.CommentLikeEvent;
import com.quamenia.ad.CommentSentEvent;
import com.quamenia.ad.RefreshPostLikeEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Acts as its own TextWatcher and editor-action listener for the reply box, so the reply-prefix
 * state and the send button are managed inside this class.
 */
public class PostMoreReplyFragment extends BaseEditFragment implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_reply_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_post_reply)
    public EditText mReplyText;
    @BindView(R.id.iv_send_reply)
    public ImageView mSendReply;

    /**
     * Read from the arguments: mCorpId goes into the X-CorpID header of each request, mPostId
     * builds the URLs, and mPostUserId decides whether the header comment's author is labelled as
     * the post's author.
     */
    private String mCorpId, mPostId, mPostUserId;
    private Comment mComment;
    private PostSimpleReplyAdapter mAdapter;
    /**
     * Exact text put into the box when replying to a reply, for example 回复Bob：; afterTextChanged
     * compares the box against it.
     */
    private String mReplyPrefix;
    /**
     * Reply being answered; it is set only together with mIsReplyingToReply, and commit reads its
     * id and its author's id.
     */
    private Reply mReplyTarget;
    private boolean mIsReplyingToReply = false;
    /**
     * Header views kept so the like and unlike callbacks can update the header in place; set in
     * addHeaderComment.
     */
    private ImageView mPraiseIcon;
    private TextView mPraiseCountView;
    /**
     * Last page loaded: a refresh resets it to 1 and load more asks for mPage + 1, so after a
     * refresh the next request is p=2, and only a has_more response advances it.
     */
    private int mPage = 1;

    /**
     * The only place the arguments are set; initViews and addHeaderComment dereference the
     * comment, so a fragment created without them fails there.
     */
    public static PostMoreReplyFragment newInstance(String corpId, String postId, String postUserId, Comment comment) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putString("post_id", postId);
        args.putString("post_user_id", postUserId);
        args.putParcelable("comment", comment);
        PostMoreReplyFragment fragment = new PostMoreReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the page after mPage and appends it with addData. When has_more is true, mPage
     * advances to the page just loaded, for example 2 becomes 3. When it is false, loadMoreEnd
     * stops further requests. A non-200 code or a transport error calls loadMoreFail.
     */
    private void loadMoreReplies() {
        OkGo.<String>get(ApiUrls.getCommentReplyUrl(mPostId, mComment.getId()) + "?p=" + (mPage + 1))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            mAdapter.loadMoreComplete();
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final boolean hasMore = res.get("has_more").getAsBoolean();
                            if (hasMore) {
                                mPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            // The replys array is turned back into a string so Gson can map it to
                            // a typed list through the TypeToken.
                            final String replyList = res.get("replys").toString();
                            ArrayList<Reply> replys = new Gson().fromJson(replyList, new TypeToken<ArrayList<Reply>>() {
                            }.getType());
                            mAdapter.addData(replys);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Reloads the first page, replaces the whole list with setNewData and resets mPage to 1. The
     * spinner is turned on in onStart and off in onFinish, so it stops whether the call succeeds
     * or fails; a non-200 response leaves the current list unchanged.
     */
    private void refreshReplies() {
        OkGo.<String>get(ApiUrls.getCommentReplyUrl(mPostId, mComment.getId()))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final boolean hasMore = res.get("has_more").getAsBoolean();
                            mPage = 1;
                            final String replyList = res.get("replys").toString();
                            ArrayList<Reply> replys = new Gson().fromJson(replyList, new TypeToken<ArrayList<Reply>>() {
                            }.getType());
                            mAdapter.setNewData(replys);
                            // When the first page already holds everything, loadMoreEnd keeps the
                            // adapter from asking for page 2.
                            if (!hasMore) {
                                mAdapter.loadMoreEnd();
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
     * Bound to the send icon, which afterTextChanged enables only while the box is not empty.
     */
    @OnClick(R.id.iv_send_reply)
    public void sendReply() {
        commit();
    }

    /**
     * Builds the comment itself as an adapter header from the reply item layout, so it sits above
     * the replies. It needs mAdapter to exist and stores the praise icon and count views that
     * likeComment and unlikeComment update.
     */
    private void addHeaderComment() {
        View itemView = getLayoutInflater().inflate(R.layout.item_simple_reply_layout, null);
        ImageView avatar = itemView.findViewById(R.id.iv_simple_avatar);
        TextView name = itemView.findViewById(R.id.iv_simple_name);
        TextView role = itemView.findViewById(R.id.tv_simple_role);
        TextView timestamp = itemView.findViewById(R.id.iv_simple_timestamp);
        LinearLayout praise = itemView.findViewById(R.id.ll_simple_praise);
        mPraiseCountView = itemView.findViewById(R.id.iv_simple_praise_count);
        mPraiseIcon = itemView.findViewById(R.id.iv_simple_praise);
        TextView content = itemView.findViewById(R.id.tv_simple_content);
        Glide.with(this)
                .load(mComment.getUser().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(avatar);
        name.setText(mComment.getUser().getScreenName());
        // An author matching the post author is labelled 楼主 and any other author 层主; the label is
        // shown in both cases.
        if (mComment.getUser().getId().equals(mPostUserId)) {
            role.setText("楼主");
            role.setVisibility(View.VISIBLE);
        } else {
            role.setText("层主");
            role.setVisibility(View.VISIBLE);
        }
        // createdAt is in seconds and is scaled to milliseconds for TimeUtils, so 1000 becomes
        // 1000000.
        timestamp.setText(TimeUtils.getFriendlyTimeSpanByNow(mComment.getCreatedAt() * 1000L));
        mPraiseCountView.setText(String.valueOf(mComment.getLikeCount()));
        if (mComment.isLiked()) {
            mPraiseIcon.setImageResource(R.drawable.ic_sns_m_like_active);
        } else {
            mPraiseIcon.setImageResource(R.drawable.ic_sns_m_like_normal);
        }

        content.setText(mComment.getContent());
        // Any status other than 1 greys the content text.
        if (mComment.getStatus() != 1) {
            content.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked flag is read at click time and updated only on a successful response,
                // so repeated taps alternate between like and unlike requests once each call
                // returns.
                if (mComment.isLiked()) {
                    unlikeComment();
                } else {
                    likeComment();
                }
            }
        });
        itemView.setBackgroundColor(Color.WHITE);
        mAdapter.addHeaderView(itemView);
    }

    /**
     * A DELETE on the like URL removes the like. On 200 the server's count replaces the local
     * count rather than decrementing it, and a CommentLikeEvent with liked set to false lets any
     * subscriber sync.
     */
    private void unlikeComment() {
        OkGo.<String>delete(ApiUrls.likeCommentUrl(mComment.getId()))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final int likeCount = res.get("count").getAsInt();
                            mComment.setLiked(false);
                            mComment.setLikeCount(likeCount);
                            mPraiseIcon.setImageResource(R.drawable.ic_sns_m_like_normal);
                            mPraiseCountView.setText(String.valueOf(likeCount));
                            EventBus.getDefault().post(new CommentLikeEvent(mComment.getId(), likeCount, false));
                        }
                    }
                });
    }

    /**
     * Mirrors unlikeComment for one reply: the reply model is updated in place, the whole list is
     * redrawn, and RefreshPostLikeEvent carries both the parent comment id and the reply id.
     */
    private void unlikeReply(final Reply reply) {
        OkGo.<String>delete(ApiUrls.likeCommentUrl(reply.getId()))
                .tag(mContext)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final int likeCount = res.get("count").getAsInt();
                            reply.setLiked(false);
                            reply.setLikeCount(likeCount);
                            mAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new RefreshPostLikeEvent(mComment.getId(), reply.getId(), likeCount, false));
                        }
                    }
                });
    }

    /**
     * A PUT on the same URL adds the like; otherwise this matches unlikeComment, with liked set to
     * true.
     */
    private void likeComment() {
        OkGo.<String>put(ApiUrls.likeCommentUrl(mComment.getId()))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final int likeCount = res.get("count").getAsInt();
                            mComment.setLiked(true);
                            mComment.setLikeCount(likeCount);
                            mPraiseIcon.setImageResource(R.drawable.ic_sns_m_like_active);
                            mPraiseCountView.setText(String.valueOf(likeCount));
                            EventBus.getDefault().post(new CommentLikeEvent(mComment.getId(), likeCount, true));
                        }
                    }
                });
    }

    /**
     * PUT counterpart of unlikeReply, setting liked to true on the reply.
     */
    private void likeReply(final Reply reply) {
        OkGo.<String>put(ApiUrls.likeCommentUrl(reply.getId()))
                .tag(mContext)
                .headers("X-CorpID", mCorpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final int likeCount = res.get("count").getAsInt();
                            reply.setLiked(true);
                            reply.setLikeCount(likeCount);
                            mAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new RefreshPostLikeEvent(mComment.getId(), reply.getId(), likeCount, true));
                        }
                    }
                });
    }

    /**
     * Builds the JSON body for a reply under the comment, adding reply_id and to_uid when
     * answering a specific reply, and posts it to the post's comment URL. On success the returned
     * reply goes to the top of the list, the input is reset, the title is updated and two events
     * are posted.
     */
    private void commit() {
        JsonObject data = new JsonObject();
        data.addProperty("type", "reply");
        data.addProperty("comment_id", mComment.getId());
        if (mIsReplyingToReply) {
            // Strip the "reply to <name>：" prefix before sending
            final String[] content = mReplyText.getText().toString().split("：", 2);
            // A box holding only the prefix, or no colon at all, sends nothing and shows no
            // message.
            if (content.length < 2 || TextUtils.isEmpty(content[1])) {
                return;
            }
            data.addProperty("content", content[1]);
            data.addProperty("reply_id", mReplyTarget.getId());
            data.addProperty("to_uid", mReplyTarget.getUser().getId());
        } else {
            // Sent exactly as typed; the only guard on this path is that the send button is
            // disabled while the box is empty.
            data.addProperty("content", mReplyText.getText().toString());
        }
        OkGo.<String>post(ApiUrls.getPostCommentUrl(mPostId))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .upJson(data.toString())
                .execute(new ApiResponseCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送评论...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final JsonObject res = new JsonParser().parse(response.body()).getAsJsonObject();
                            final int count = res.get("count").getAsInt();
                            final Gson gson = new Gson();
                            // Both the updated comment and the new reply are parsed; the comment
                            // and count are used only in CommentRefreshEvent.
                            final Comment comment = gson.fromJson(res.get("comment").toString(), Comment.class);
                            final Reply reply = gson.fromJson(res.get("reply").toString(), Reply.class);
                            // The reply is inserted at index 0 of the adapter's own list, and then
                            // the whole list is redrawn.
                            mAdapter.getData().add(0, reply);
                            mAdapter.notifyDataSetChanged();
                            mReplyText.setText("");
                            mReplyText.clearFocus();
                            hideInputKeyboard();
                            ToastUtils2.showMessage("评论发送成功");
                            if (mIsReplyingToReply) {
                                mIsReplyingToReply = false;
                                mReplyPrefix = "";
                                mReplyTarget = null;
                                // Restores the plain 140-character limit that the reply dialog had
                                // raised.
                                InputFilter[] filters = {new InputFilter.LengthFilter(140)};
                                mReplyText.setFilters(filters);
                            }
                            ((BaseTitleActivity) mContext).setTitle(mAdapter.getData().size() + "条回复");
                            EventBus.getDefault().post(new CommentSentEvent());
                            EventBus.getDefault().post(new CommentRefreshEvent(mPostId, count, comment));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void initData() {
        // Reads the values set by newInstance; with no arguments the fields stay null.
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
            mPostId = getArguments().getString("post_id");
            mPostUserId = getArguments().getString("post_user_id");
            mComment = getArguments().getParcelable("comment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_post_detail;
    }

    @Override
    public void initListeners() {
        // Starts the first-page load, which relies on mAdapter and mRefreshLayout already
        // existing.
        refreshReplies();
    }

    @Override
    public void initViews() {
        mReplyText.addTextChangedListener(this);
        mReplyText.setOnEditorActionListener(this);
        // Starts disabled because the box starts empty; afterTextChanged turns it on.
        mSendReply.setEnabled(false);

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshReplies();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(3)
                .setStartSkipCount(1)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .setMarginLeft(TypedValue.COMPLEX_UNIT_DIP, 55.0F)
                .setMarginRight(TypedValue.COMPLEX_UNIT_DIP, 12.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // Starts with an empty list that refreshReplies fills, and gets both the post author's id
        // and the comment author's id.
        mAdapter = new PostSimpleReplyAdapter(new ArrayList<Reply>(), mPostUserId, mComment.getUser().getId());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The two dialog items are "回复" (reply) and "举报" (report), and onSelection tells
                // them apart by which. The outer position indexes the adapter's data list and
                // is captured for both actions.
                new MaterialDialog.Builder(mContext)
                        .items("回复", "举报")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                if (which == 0) {
                                    // text is the tapped item label 回复, so the prefix becomes, for
                                    // example, 回复Bob：.
                                    final SpannableString reply = new SpannableString(text + mAdapter.getData().get(position).getUser().getScreenName() + "：");
                                    // The span starts at index 2, after the two characters of 回复,
                                    // so only the name and the colon are coloured.
                                    reply.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Raising the limit by the prefix length keeps 140 characters
                                    // for the message itself: 回复Bob： has length 6, so the limit
                                    // becomes 146.
                                    InputFilter[] filters = {new InputFilter.LengthFilter(140 + reply.length())};
                                    mReplyText.setFilters(filters);
                                    // These fields are assigned before setText, so the watcher's
                                    // check during that setText runs against this selection.
                                    mIsReplyingToReply = true;
                                    mReplyPrefix = reply.toString();
                                    mReplyTarget = mAdapter.getData().get(position);
                                    mReplyText.setText(reply);
                                    showInputKeyboard(mReplyText);
                                } else if (which == 1) {
                                    // Opens the report screen for the tapped reply, not for the
                                    // header comment.
                                    final Intent intent = new Intent(mContext, ReportActivity.class);
                                    intent.putExtra("corp_id", mCorpId);
                                    intent.putExtra("report_type", 2);
                                    intent.putExtra("obj_id", mAdapter.getData().get(position).getId());
                                    mContext.startActivity(intent);
                                }
                            }
                        })
                        .show();

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on a reply's praise container toggle a like, chosen by that reply's
                // current liked flag.
                if (view.getId() == R.id.ll_simple_praise) {
                    if (mAdapter.getData().get(position).isLiked()) {
                        unlikeReply(mAdapter.getData().get(position));
                    } else {
                        likeReply(mAdapter.getData().get(position));
                    }
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the list reaches its end, until loadMoreEnd has been
                // called.
                loadMoreReplies();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // The header is added after the adapter is attached, so the list shows only the comment
        // until refreshReplies returns.
        addHeaderComment();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mIsReplyingToReply) {
            // Editing into the reply prefix cancels replying to that reply
            if (s.toString().length() < mReplyPrefix.length() || !s.toString().startsWith(mReplyPrefix)) {
                s.clear();
                mIsReplyingToReply = false;
                mReplyPrefix = "";
                mReplyTarget = null;
                InputFilter[] filters = {new InputFilter.LengthFilter(140)};
                mReplyText.setFilters(filters);
            }
        }

        // Send is enabled for any non-empty text, including a bare reply prefix, which commit then
        // ignores.
        if (TextUtils.isEmpty(s.toString())) {
            mSendReply.setEnabled(false);
        } else {
            mSendReply.setEnabled(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
