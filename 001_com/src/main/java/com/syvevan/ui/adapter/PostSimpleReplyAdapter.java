/*
 * Binds each Reply in a thread with its author, relative time, like count and icon, a role tag,
 * text that may name the replied-to user, and a colour set by status. The role tag compares the
 * author id with the post-author and comment-author ids given at construction.
 */
package com.syvevan.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Reply;

import java.util.List;

public class PostSimpleReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {
    private String postUserId;
    private String commentUserId;

    /**
     * Either id may be null. equals then returns false, and the tag for that role never shows.
     */
    public PostSimpleReplyAdapter(@Nullable List<Reply> data, String postUserId, String commentUserId) {
        super(R.layout.item_simple_reply_layout, data);
        this.postUserId = postUserId;
        this.commentUserId = commentUserId;
    }

    @Override
    public void convert(final BaseViewHolder helper, Reply item) {
        helper.setText(R.id.iv_simple_name, item.getUser().getScreenName())
                .setText(R.id.iv_simple_timestamp, TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt() * 1000L))
                .setText(R.id.iv_simple_praise_count, String.valueOf(item.getLikeCount()))
                .addOnClickListener(R.id.ll_simple_praise);

        // The post author is checked first, so a user who wrote both the post and the comment gets
        // "楼主", not "层主". getUser().getId() must be non-null because equals is called on it.
        if (item.getUser().getId().equals(postUserId)) {
            helper.setText(R.id.tv_simple_role, "楼主").setGone(R.id.tv_simple_role, true);
        } else if (item.getUser().getId().equals(commentUserId)) {
            helper.setText(R.id.tv_simple_role, "层主").setGone(R.id.tv_simple_role, true);
        } else {
            helper.setGone(R.id.tv_simple_role, false);
        }

        Glide.with(mContext).load(item.getUser().getAvatar()).apply(ZkApp.sAvatarOptions).into((ImageView) helper.getView(R.id.iv_simple_avatar));

        if (item.isLiked()) {
            helper.setImageResource(R.id.iv_simple_praise, R.drawable.ic_sns_m_like_active);
        } else {
            helper.setImageResource(R.id.iv_simple_praise, R.drawable.ic_sns_m_like_normal);
        }

        // A missing toUser or an empty screen name falls back to plain content. Otherwise the
        // two-character prefix is followed by the coloured name; for example, "Al" gives the span
        // 2 to 4.
        if (item.getToUser() == null || TextUtils.isEmpty(item.getToUser().getScreenName())) {
            helper.setText(R.id.tv_simple_content, item.getContent());
        } else {
            SpannableString spannableString = new SpannableString("回复" + item.getToUser().getScreenName() + "：" + item.getContent());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#778eb1")), 2, item.getToUser().getScreenName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_simple_content, spannableString);
        }

        // Status 1 is drawn black and any other value grey. The colour is set on every bind so a
        // recycled row never keeps the old one.
        if (item.getStatus() == 1) {
            helper.setTextColor(R.id.tv_simple_content, mContext.getResources().getColor(R.color.text_color_black));
        } else {
            helper.setTextColor(R.id.tv_simple_content, mContext.getResources().getColor(R.color.text_color_grey));
        }

    }
}
