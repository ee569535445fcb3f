/*
 * Shows the answers to a topic, one row per Answer. Each row has the author's avatar (loaded with
 * the app-wide avatar options), the screen name, a relative creation time, the text, the like
 * count and a like icon chosen by isLiked. The like icon is registered as a child click, so the
 * hosting screen handles it through the adapter's child click listener.
 */
package com.syvevan.mvp.discover.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Answer;

import java.util.List;

public class TopicAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    public TopicAnswerAdapter(@Nullable List<Answer> data) {
        super(R.layout.item_topic_answer, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Answer item) {
        Glide.with(mContext).load(item.getUser().getAvatar()).apply(ZkApp.sAvatarOptions)
                .into((ImageView) helper.getView(R.id.iv_user_avatar));
        // getCreatedAt is scaled by 1000 to give the milliseconds TimeUtils expects, and the long
        // literal makes that product a long.
        helper
                .setText(R.id.tv_user_name, item.getUser().getScreenName())
                .setText(R.id.tv_created_at, TimeUtils.getFriendlyTimeSpanByNow(item.getCreatedAt() * 1000L))
                .setText(R.id.tv_answer_content, item.getContent())
                .setText(R.id.iv_like_count, item.getLikeCount() + "")
                .setImageResource(R.id.iv_answer_like, item.isLiked() ? R.drawable.ic_sns_m_like_active : R.drawable.ic_sns_m_like_normal)
                .addOnClickListener(R.id.iv_answer_like);
    }
}
