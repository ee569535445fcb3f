/*
 * Lists unlock records, one row per record, showing its time and an operation label taken from its
 * action string.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.UnlockRecord;

import java.util.List;

public class KeyRecordAdapter extends BaseQuickAdapter<UnlockRecord, BaseViewHolder> {

    public KeyRecordAdapter(@Nullable List<UnlockRecord> records) {
        super(R.layout.item_record_layout, records);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnlockRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, UnlockRecord unlockRecord) {
        holder.setText(R.id.tv_record_time, unlockRecord.getTime());
        // The comparison is exact and case-sensitive. "unlock" maps to 开锁 (unlock), "lock" maps to
        // 锁上 (locked), and any other action sets no operation text in this method.
        if (unlockRecord.getAction().equals("unlock")) {
            holder.setText(R.id.tv_record_operation, "开锁");
        } else if (unlockRecord.getAction().equals("lock")) {
            holder.setText(R.id.tv_record_operation, "锁上");
        }
    }
}
