/*
 * Binds each Answer to an item_my_answer_layout row, showing the answer's content beside the title
 * of the topic it belongs to. BaseQuickAdapter calls convert for every row it displays.
 */
package com.syvevan.mvp.discover.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Answer;

import java.util.List;

public class MyAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    public MyAnswerAdapter(@Nullable List<Answer> data) {
        super(R.layout.item_my_answer_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Answer item) {
        helper.
                setText(R.id.tv_answer_content, item.getContent()).
                setText(R.id.tv_topic_title, item.getTopic().getTitle());
    }
}
