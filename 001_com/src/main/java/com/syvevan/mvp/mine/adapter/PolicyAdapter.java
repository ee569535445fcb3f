/*
 * Binds Insurance entries to item_my_policy rows through BaseQuickAdapter, which calls convert for
 * each row it displays. convert writes the name, order number and creation time, then turns the
 * numeric status into a label and a colour.
 */
package com.syvevan.mvp.mine.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Insurance;

import java.util.List;

public class PolicyAdapter extends BaseQuickAdapter<Insurance, BaseViewHolder> {

    public PolicyAdapter(@Nullable List<Insurance> data) {
        super(R.layout.item_my_policy, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Insurance item) {
        helper.setText(R.id.tv_policy_name, item.getName())
                .setText(R.id.tv_policy_id, item.getOrderNo())
                .setText(R.id.tv_policy_created_at, item.getCreatedAt());
        int status = item.getStatus();
        // Status 1 gives a green paid label, 0 a red awaiting-payment label, and 2 a red expired
        // label. Any other value gives an unknown-status label in black, so a recycled row always
        // gets both its label and its colour reset.
        switch (status) {
            case 1:
                helper.setText(R.id.tv_policy_state, "已支付").setTextColor(R.id.tv_policy_state, ColorUtils.getColor(R.color.text_color_green));
                break;
            case 0:
                helper.setText(R.id.tv_policy_state, "待支付").setTextColor(R.id.tv_policy_state, ColorUtils.getColor(R.color.text_color_red));
                break;
            case 2:
                helper.setText(R.id.tv_policy_state, "订单已失效").setTextColor(R.id.tv_policy_state, ColorUtils.getColor(R.color.text_color_red));
                break;
            default:
                helper.setText(R.id.tv_policy_state, "未知状态").setTextColor(R.id.tv_policy_state, ColorUtils.getColor(R.color.text_color_black));
                break;
        }
    }
}
