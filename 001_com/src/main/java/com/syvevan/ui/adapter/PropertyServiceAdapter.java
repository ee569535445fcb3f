/*
 * Binds service items as rows with a name, a price and an optional description below a divider.
 */
package com.syvevan.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.PropertyService;

import java.util.List;

public class PropertyServiceAdapter extends BaseQuickAdapter<PropertyService.Items, BaseViewHolder> {
    public PropertyServiceAdapter(@Nullable List<PropertyService.Items> data) {
        super(R.layout.item_service_detail_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PropertyService.Items item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_price, item.getPrice());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the block. Both branches
        // set visibility because rows are recycled. The description text is set only when the
        // block is shown, so a hidden view may still hold older text.
        if (TextUtils.isEmpty(item.getDesc())) {
            // The divider and the description are always toggled together.
            helper.getView(R.id.v_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_service_desc).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_service_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_service_desc, item.getDesc());
        }
    }

}
