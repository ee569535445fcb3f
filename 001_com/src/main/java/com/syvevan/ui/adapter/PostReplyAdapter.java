/*
 * Binds a Comment row with its author, time and likes, shows up to two inline replies, and likes
 * or unlikes those inline replies over HTTP. convert fills the row and calls bindSimpleReply for
 * each visible reply slot. The inline praise listeners go through the static helpers to addLike or
 * cancelLike. These send PUT or DELETE with the X-CorpID header, copy the returned count into the
 * Reply and redraw every row. userId comes from a constructor or from setUserId and is read on
 * each bind to mark rows written by that user.
 */
package com.syvevan.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Comment;
import com.syvevan.entity.Reply;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.util.List;

public class PostReplyAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Compared with the comment and reply authors at bind time. A null or empty value means no row
     * is marked.
     */
    private String userId;
    /**
     * Sent as the X-CorpID header on each like request.
     */
    private String corpId;

    public PostReplyAdapter(@Nullable List<Comment> data, String corpId) {
        super(R.layout.item_post_reply_layout, data);
        this.corpId = corpId;
    }

    /**
     * Only rows bound after this call use the new value. Rows already on screen keep their tags
     * until they are rebound.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PostReplyAdapter(@Nullable List<Comment> data, String userId, String corpId) {
        super(R.layout.item_post_reply_layout, data);
        this.userId = userId;
        this.corpId = corpId;
    }

    @Override
    public void convert(final BaseViewHolder helper, final Comment comment) {
        // Taps on ll_reply_floor and ll_praise are routed to the adapter's item-child click
        // listener rather than handled here.
        helper.setText(R.id.iv_name, comment.getUser().getScreenName())
                .setText(R.id.iv_timestamp, TimeUtils.getFriendlyTimeSpanByNow(comment.getCreatedAt() * 1000L))
                .setText(R.id.iv_praise_count, String.valueOf(comment.getLikeCount()))
                .setText(R.id.tv_content, comment.getContent())
                .addOnClickListener(R.id.ll_reply_floor)
                .addOnClickListener(R.id.ll_praise);

        Glide.with(mContext).load(comment.getUser().getAvatar()).apply(ZkApp.sAvatarOptions).into((ImageView) helper.getView(R.id.iv_avatar));

        // setGone(id, true) makes the view visible, so tv_role shows only on comments written by
        // userId.
        if (!TextUtils.isEmpty(userId) && userId.equals(comment.getUser().getId())) {
            helper.setGone(R.id.tv_role, true);
        } else {
            helper.setGone(R.id.tv_role, false);
        }

        // Status 1 is drawn in black. Any other status value greys the text.
        if (comment.getStatus() == 1) {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_black));
        } else {
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_grey));
        }

        if (comment.isLiked()) {
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_m_like_active);
        } else {
            helper.setImageResource(R.id.iv_praise, R.drawable.ic_sns_m_like_normal);
        }

        // Each branch sets the visibility of every slot because rows are recycled. Otherwise a row
        // reused from a comment with three replies would keep its second slot and the more-replies
        // link. Case 0 hides the whole floor. From three replies upward, the first two are shown
        // along with tv_more_reply. getReplys() must hold at least as many entries as the branch
        // reads: one for case 1, and two for case 2 and above.
        switch (comment.getReplyCount()) {
            case 0:
                helper.setGone(R.id.ll_reply_floor, false);
                break;
            case 1:
                helper.setGone(R.id.ll_reply_floor, true);
                helper.setGone(R.id.simple_reply1, true);
                helper.setGone(R.id.simple_reply2, false);
                helper.setGone(R.id.tv_more_reply, false);

                bindSimpleReply(helper.getView(R.id.simple_reply1), comment.getReplys().get(0));
                break;
            case 2:
                helper.setGone(R.id.ll_reply_floor, true);
                helper.setGone(R.id.simple_reply1, true);
                helper.setGone(R.id.simple_reply2, true);
                helper.setGone(R.id.tv_more_reply, false);

                bindSimpleReply(helper.getView(R.id.simple_reply1), comment.getReplys().get(0));
                bindSimpleReply(helper.getView(R.id.simple_reply2), comment.getReplys().get(1));
                break;
            default:
                helper.setGone(R.id.ll_reply_floor, true);
                helper.setGone(R.id.simple_reply1, true);
                helper.setGone(R.id.simple_reply2, true);
                helper.setGone(R.id.tv_more_reply, true);

                bindSimpleReply(helper.getView(R.id.simple_reply1), comment.getReplys().get(0));
                bindSimpleReply(helper.getView(R.id.simple_reply2), comment.getReplys().get(1));
                break;
        }

        // The reply is fetched inside onClick, so its liked flag is read at tap time. That flag
        // then chooses between the DELETE and the PUT request.
        helper.getView(R.id.simple_reply1).findViewById(R.id.ll_simple_praise)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.getReplys().get(0).isLiked()) {
                            cancelReplyLike(PostReplyAdapter.this, comment.getReplys().get(0));
                        } else {
                            addReplyLike(PostReplyAdapter.this, comment.getReplys().get(0));
                        }
                    }
                });

        // The same toggle as above, for the second slot and the reply at index 1.
        helper.getView(R.id.simple_reply2).findViewById(R.id.ll_simple_praise)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment.getReplys().get(1).isLiked()) {
                            cancelReplyLike(PostReplyAdapter.this, comment.getReplys().get(1));
                        } else {
                            addReplyLike(PostReplyAdapter.this, comment.getReplys().get(1));
                        }
                    }
                });
    }

    /**
     * Looks up each child of an inline reply view by id and fills it from reply. The same view may
     * be rebound to another reply when the row is recycled.
     */
    private void bindSimpleReply(View view, Reply reply) {
        ImageView ivAvatar = view.findViewById(R.id.iv_simple_avatar);
        TextView tvName = view.findViewById(R.id.iv_simple_name);
        TextView tvRole = view.findViewById(R.id.tv_simple_role);
        TextView tvTimestamp = view.findViewById(R.id.iv_simple_timestamp);
        LinearLayout llPraise = view.findViewById(R.id.ll_simple_praise);
        TextView tvPraiseCount = view.findViewById(R.id.iv_simple_praise_count);
        ImageView ivPraise = view.findViewById(R.id.iv_simple_praise);
        TextView tvContent = view.findViewById(R.id.tv_simple_content);
        Glide.with(mContext).load(reply.getUser().getAvatar()).apply(ZkApp.sAvatarOptions).into(ivAvatar);
        tvName.setText(reply.getUser().getScreenName());

        // Here the role text is set to "楼主" and shown only for replies written by userId.
        // Otherwise it is hidden.
        if (!TextUtils.isEmpty(userId) && userId.equals(reply.getUser().getId())) {
            tvRole.setText("楼主");
            tvRole.setVisibility(View.VISIBLE);
        } else {
            tvRole.setVisibility(View.GONE);
        }

        tvTimestamp.setText(TimeUtils.getFriendlyTimeSpanByNow(reply.getCreatedAt() * 1000L));
        tvPraiseCount.setText(String.valueOf(reply.getLikeCount()));
        if (reply.isLiked()) {
            ivPraise.setImageResource(R.drawable.ic_sns_small_like_active);
        } else {
            ivPraise.setImageResource(R.drawable.ic_sns_small_like_normal);
        }
        // Reply type 1 is plain text. Any other type adds the prefix and colours the target user's
        // name from index 2 to 2 plus the name length; for example, "Bo" colours indices 2 to 4.
        // getToUser() must be non-null on those replies.
        if (reply.getReplyType() == 1) {
            tvContent.setText(reply.getContent());
        } else {
            SpannableString spannableString = new SpannableString("回复" + reply.getToUser().getScreenName() + "：" + reply.getContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, reply.getToUser().getScreenName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
        }

        if (reply.getStatus() == 1) {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
        } else {
            tvContent.setTextColor(mContext.getResources().getColor(R.color.text_color_grey));
        }
    }

    /**
     * Sends DELETE to this reply's like URL, tagged with mContext so the request can be cancelled
     * by that tag. mContext must be an Activity because the callback is built from it.
     */
    private void cancelLike(final Reply reply) {
        OkGo.<String>delete(ApiUrls.likeCommentUrl(reply.getId())).tag(mContext)
                .headers("X-CorpID", corpId).execute(new ApiResponseCallback((Activity) mContext) {


            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only a 200 response changes state. The JSON "count" in the body becomes the new
                // like count, the liked flag is cleared, and notifyDataSetChanged rebinds all rows
                // so icons and counts update. Any other code leaves the reply unchanged.
                if (response.code() == 200) {
                    int count = new JsonParser().parse(response.body()).getAsJsonObject().get("count").getAsInt();
                    reply.setLiked(false);
                    reply.setLikeCount(count);
                    notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * The PUT counterpart of cancelLike, sent to the same URL. On 200 it sets liked and stores the
     * server's count.
     */
    private void addLike(final Reply reply) {
        OkGo.<String>put(ApiUrls.likeCommentUrl(reply.getId())).tag(mContext)
                .headers("X-CorpID", corpId).execute(new ApiResponseCallback((Activity) mContext) {


            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    int count = new JsonParser().parse(response.body()).getAsJsonObject().get("count").getAsInt();
                    reply.setLiked(true);
                    reply.setLikeCount(count);
                    notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Static entry points that the anonymous listeners in convert use to reach the private like
     * calls on a given adapter.
     */
    public static void cancelReplyLike(PostReplyAdapter postReplyAdapter, Reply reply) {
        postReplyAdapter.cancelLike(reply);
    }

    public static void addReplyLike(PostReplyAdapter postReplyAdapter, Reply reply) {
        postReplyAdapter.addLike(reply);
    }
}
