/*
 * Binds nearby device entries to rows showing a type label and icon, the device name and its corp
 * name.
 */
package com.syvevan.mvp.key.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.DeviceInfo;

import java.util.List;

/**
 * DeviceInfoAdapter 展示设备信息.
 *
 */

public class DeviceInfoAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public DeviceInfoAdapter(@Nullable List<DeviceInfo> data) {
        super(R.layout.item_nearby_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceInfo item) {

        // The type is turned into its string form before matching. Both 1 and 6 give the
        // access-control pair and 2 gives the ground-lock pair. 0, or any other value such as 5,
        // falls to the door-lock pair.
        switch (String.valueOf(item.getType())) {
            case "1":
            case "6":
                holder.setText(R.id.tv_lock_type, "门禁")
                        .setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type3);
                break;
            case "2":
                holder.setText(R.id.tv_lock_type, "地锁")
                        .setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type2);
                break;
            case "0":
            default:
                holder.setText(R.id.tv_lock_type, "门锁")
                        .setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type1);
                break;
        }
        // Name and corp name are set for every type, after the type-specific label.
        holder.setText(R.id.tv_lock_name, item.getName())
                .setText(R.id.tv_lock_community, item.getCorpName());
    }
}
