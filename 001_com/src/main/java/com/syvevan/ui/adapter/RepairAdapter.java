/*
 * Binds repair requests as rows with a description, the submission time, a tag and a status label.
 */
package com.syvevan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Repair;

import java.util.List;

public class RepairAdapter extends BaseQuickAdapter<Repair,BaseViewHolder>{
    public RepairAdapter(@Nullable List<Repair> data) {
        super(R.layout.item_repair_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Repair item) {
        helper.setText(R.id.tv_content,item.getDesc())
                .setText(R.id.tv_date,item.getCreatedAt()+" 提交")
                .setText(R.id.tv_tag,item.getTag());
        // Status 1 gets the "待处理" label in blue, and any other value gets "已处理" in grey. Both
        // branches set the text and the colour, so a recycled row never keeps the previous
        // request's label.
        if (item.getStatus()==1){
            helper.setText(R.id.tv_status,"待处理")
                    .setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.text_color_blue));
        }else{
            helper.setText(R.id.tv_status,"已处理")
                    .setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.text_color_grey));
        }


    }
}
