/*
 * Binds each Device found nearby to a row. Its lock version picks a type label and icon, and its
 * RSSI picks one of six signal icons. Its Bluetooth name, MAC and an "addable" marker are shown as
 * text.
 */
package com.syvevan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarolia.library.module.Device;
import com.syvevan.R;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {

    public DeviceAdapter(@Nullable List<Device> data) {
        super(R.layout.item_attachable_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Device item) {

        // Lock version strings map to a label and icon. "1" and "6" share the access-control
        // entry, the lift controller ("4") its icon, and unknown versions fall back to the door-lock look.
        switch (item.getLockVersion()) {
            case "0":
                helper.setText(R.id.tv_lock_name, "门锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type1);
                break;
            case "1":
            case "6":
                helper.setText(R.id.tv_lock_name, "门禁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type3);
                break;
            case "2":
                helper.setText(R.id.tv_lock_name, "地锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type2);
                break;
            case "4":
                helper.setText(R.id.tv_lock_name, "梯控").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type3);
                break;
            case "9":
                helper.setText(R.id.tv_lock_name, "网关").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type4);
                break;
            default:
                helper.setText(R.id.tv_lock_name, "门锁").setImageResource(R.id.iv_lock_icon, R.drawable.ic_scan_type1);
                break;
        }

        // Thresholds are checked from strongest to weakest, so each RSSI lands in the first band
        // it meets. For example, -55 fails >= -50 but passes >= -60 and shows level 4, and
        // anything below -90 shows level 1.
        if (item.getRssi() >= -40) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_6);
        } else if (item.getRssi() >= -50) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_5);
        } else if (item.getRssi() >= -60) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_4);
        } else if (item.getRssi() >= -75) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_3);
        } else if (item.getRssi() >= -90) {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_2);
        } else {
            helper.setImageResource(R.id.iv_signal, R.drawable.ic_signal_1);
        }

        // The model text comes from the Bluetooth device's name, not from the Device's own fields.
        helper.setText(R.id.tv_lock_model, item.getBluetoothDevice().getName())
                .setText(R.id.tv_lock_mac, item.getLockMac());

        // Only the value 1 marks the device as addable. Other values set empty text so a recycled
        // row drops the label.
        if (item.isSettingMode() == 1) {
            helper.setText(R.id.tv_lock_status, "可添加");
        } else {
            helper.setText(R.id.tv_lock_status, "");
        }

    }
}
