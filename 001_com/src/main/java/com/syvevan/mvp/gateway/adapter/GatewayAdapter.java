/*
 * Binds each Gateway to one row of the item_gateway_layout list item, showing its name, setup time
 * and formatted MAC address.
 */
package com.syvevan.mvp.gateway.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Gateway;
import com.quamenia.ad.MacUtils;

import java.util.List;

public class GatewayAdapter extends BaseQuickAdapter<Gateway, BaseViewHolder> {
    public GatewayAdapter(@Nullable List<Gateway> data) {
        super(R.layout.item_gateway_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Gateway item) {
        helper.setText(R.id.tv_gateway_name, item.getName());
        helper.setText(R.id.tv_gateway_create_at, item.getSetupAt());
        // The raw MAC string from the Gateway goes through MacUtils.formatMacAddress before
        // display rather than being shown as stored.
        helper.setText(R.id.tv_gateway_mac, MacUtils
                .formatMacAddress(item.getMacAddress()));
    }
}
