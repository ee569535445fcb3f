/*
 * Binds each Complaint to a list row showing its description, submission time, tag and a coloured
 * status label.
 */
package com.syvevan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Complaint;

import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<Complaint, BaseViewHolder> {


    public ComplaintAdapter(@Nullable List<Complaint> data) {
        super(R.layout.item_complaint_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Complaint item) {
        helper.setText(R.id.tv_content, item.getDesc())
                .setText(R.id.tv_date, item.getCreatedAt() + " 提交")
                .setText(R.id.tv_tag, item.getTag());
        // Status 1 shows the pending label in blue, and every other value shows the handled label
        // in grey. Both branches set the text and the colour, so a recycled row does not keep the
        // previous complaint's look.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "待处理")
                    .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_blue));
        } else {
            helper.setText(R.id.tv_status, "已处理")
                    .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.text_color_grey));
        }
    }
}
