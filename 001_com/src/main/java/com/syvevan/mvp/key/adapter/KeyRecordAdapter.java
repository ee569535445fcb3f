/*
 * Binds unlock records to rows showing each record's time and unlock type exactly as the record
 * gives them.
 */
package com.syvevan.mvp.key.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.UnlockRecord;

import java.util.List;

/**
 * KeyRecordAdapter 用来展示钥匙活动记录.
 *
 */

public class KeyRecordAdapter extends BaseQuickAdapter<UnlockRecord, BaseViewHolder> {
    /**
     * Uses item_record_layout, which holds only time and operation, unlike RecordAdapter's user
     * row.
     */
    public KeyRecordAdapter(@Nullable List<UnlockRecord> data) {
        super(R.layout.item_record_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, UnlockRecord item) {
        holder.setText(R.id.tv_record_time, item.getTime());
        holder.setText(R.id.tv_record_operation, item.getUnlockType());
    }
}
