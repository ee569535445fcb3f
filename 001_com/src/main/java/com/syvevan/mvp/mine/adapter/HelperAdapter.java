/*
 * Lists help articles by title: BaseQuickAdapter inflates item_help_article for each row, and
 * convert puts each HelpArticle's title into tv_article_title.
 */
package com.syvevan.mvp.mine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.HelpArticle;

import java.util.List;

public class HelperAdapter extends BaseQuickAdapter<HelpArticle, BaseViewHolder> {

    public HelperAdapter(@Nullable List<HelpArticle> data) {
        super(R.layout.item_help_article, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HelpArticle item) {
        helper.setText(R.id.tv_article_title, item.getTitle());
    }
}
