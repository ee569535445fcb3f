package com.syvevan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Bulletin;

import java.util.List;

public class BulletinAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {
    public BulletinAdapter(@Nullable List<Bulletin> data) {
        super(R.layout.item_bulletin_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Bulletin item) {
        // The date shows only the text before the first space of createdAt, so a value "day time"
        // shows "day"; a value with no space is shown whole.
        helper.setText(R.id.tv_bulletin_title, item.getTitle())
                .setText(R.id.tv_bulletin_content, item.getContent())
                .setText(R.id.tv_bulletin_date, item.getCreatedAt().split(" ")[0]);
    }
}
