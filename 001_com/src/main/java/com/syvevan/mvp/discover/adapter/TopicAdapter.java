/*
 * Renders each Topic as an item_topic_layout row with its title and content text, and loads the
 * topic's banner into the row image through Glide. DiscoverFragment uses it for the hot topic list
 * and stacks its header views above these rows.
 */
package com.syvevan.mvp.discover.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Topic;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    public TopicAdapter(@Nullable List<Topic> data) {
        super(R.layout.item_topic_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Topic item) {
        helper.setText(R.id.tv_topic_title, item.getTitle())
                .setText(R.id.tv_topic_content, item.getContent());
        Glide.with(mContext).load(item.getBanner()).into((ImageView) helper.getView(R.id.iv_topic_image));
    }
}
