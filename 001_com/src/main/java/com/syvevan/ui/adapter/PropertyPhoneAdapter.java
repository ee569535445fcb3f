/*
 * Lists phone entries, with each row showing a department name and a note.
 */
package com.syvevan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.PropertyPhone;

import java.util.List;

public class PropertyPhoneAdapter extends BaseQuickAdapter<PropertyPhone.PhoneNumbers, BaseViewHolder> {
    public PropertyPhoneAdapter(@Nullable List<PropertyPhone.PhoneNumbers> data) {
        super(R.layout.item_property_phone_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PropertyPhone.PhoneNumbers item) {
        // Taps on ll_call_phone go to the adapter's item-child click listener. The number itself
        // is not bound to the row.
        helper.setText(R.id.tv_department, item.getName())
                .setText(R.id.tv_remark, item.getNote())
                .addOnClickListener(R.id.ll_call_phone);
    }
}
