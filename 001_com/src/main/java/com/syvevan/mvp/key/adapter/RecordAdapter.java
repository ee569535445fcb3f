/*
 * Binds unlock records to rows showing the user's name, phone and avatar with the record's time
 * and unlock type, reusing the key-holder row layout from LockKeyAdapter.
 */
package com.syvevan.mvp.key.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.UnlockRecord;

import java.util.List;

/**
 * RecordAdapter 展示所有人的钥匙活动记录.
 *
 */

public class RecordAdapter extends BaseQuickAdapter<UnlockRecord, BaseViewHolder> {
    public RecordAdapter(@Nullable List<UnlockRecord> data) {
        super(R.layout.item_detail_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, UnlockRecord item) {
        // The unlock type goes into the layout's status field, and getUser() is dereferenced, so
        // each record must carry a user.
        holder.setText(R.id.tv_name, item.getUser().getScreenName())
                .setText(R.id.tv_phone, item.getUser().getPhone())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_status, item.getUnlockType());

        // Same avatar options and 200 ms cross-fade as LockKeyAdapter, bound to mContext's
        // lifecycle.
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .transition(new DrawableTransitionOptions().crossFade(200))
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
