/*
 * Binds each Role in a list to one item_role_layout row, turning its flag and numeric types into
 * label text colored green, red or black. The list library calls convert with a recycled holder
 * for every row it shows, so each call rewrites the row from the role alone. The adapter keeps no
 * state beyond the data list it hands to the base class.
 */
package com.syvevan.mvp.key.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Role;

import java.util.List;

public class RoleAdapter extends BaseQuickAdapter<Role, BaseViewHolder> {
    public RoleAdapter(@Nullable List<Role> data) {
        super(R.layout.item_role_layout, data);
    }

    /**
     * The base adapter calls this for every bound row; mContext comes from the base class and is
     * used here only to resolve colors.
     */
    @Override
    public void convert(BaseViewHolder helper, Role item) {
        helper.setText(R.id.tv_identity, item.getName());
        if (item.isCanManageOtherKeys()) {
            helper.setText(R.id.tv_manage_other, "启用");
            helper.setTextColor(R.id.tv_manage_other, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else {
            helper.setText(R.id.tv_manage_other, "禁用");
            helper.setTextColor(R.id.tv_manage_other, ContextCompat.getColor(mContext, R.color.text_color_red));
        }

        // Type 1 shows "不限" in green, 2 shows "禁用" in red, and 3 shows the quota with "把" in
        // black, so a quota of 5 reads "5 把". Only type 2 hides ll_info_item3 and ll_info_item4;
        // types 1 and 3 show them again, since the holder may come from a row that hid them.
        if (item.getShareType() == 1) {
            helper.setText(R.id.tv_share_quota, "不限");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_green));
            helper.setVisible(R.id.ll_info_item3, true);
            helper.setVisible(R.id.ll_info_item4, true);
        } else if (item.getShareType() == 2) {
            helper.setText(R.id.tv_share_quota, "禁用");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_red));
            helper.setVisible(R.id.ll_info_item3, false);
            helper.setVisible(R.id.ll_info_item4, false);
        } else if (item.getShareType() == 3) {
            helper.setText(R.id.tv_share_quota, item.getShareQuota() + " 把");
            helper.setTextColor(R.id.tv_share_quota, ContextCompat.getColor(mContext, R.color.text_color_black));
            helper.setVisible(R.id.ll_info_item3, true);
            helper.setVisible(R.id.ll_info_item4, true);
        }

        // Type 1 shows "不限" in green and type 2 shows the count with "次", e.g. 3 reads "3 次"; no
        // branch runs for other values.
        if (item.getUnlockType() == 1) {
            helper.setText(R.id.tv_unlock_quota, "不限");
            helper.setTextColor(R.id.tv_unlock_quota, ContextCompat.getColor(mContext, R.color.text_color_green));
        } else if (item.getUnlockType() == 2) {
            helper.setText(R.id.tv_unlock_quota, item.getUnlockQuota() + " 次");
            helper.setTextColor(R.id.tv_unlock_quota, ContextCompat.getColor(mContext, R.color.text_color_black));

        }
        // Only 0 reads as "不限"; any other value, negatives included, is printed with "天", so 30
        // reads "30 天".
        if (item.getRange() == 0) {
            helper.setText(R.id.tv_range, "不限");
            helper.setTextColor(R.id.tv_range, ContextCompat.getColor(mContext, R.color.text_color_green));

        } else {
            helper.setText(R.id.tv_range, item.getRange() + " 天");
            helper.setTextColor(R.id.tv_range, ContextCompat.getColor(mContext, R.color.text_color_black));

        }
    }
}
