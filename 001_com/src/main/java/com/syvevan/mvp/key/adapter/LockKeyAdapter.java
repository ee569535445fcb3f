/*
 * Binds keys to rows showing the holder's name, phone and avatar, the key's role, the time it was
 * received and a status label.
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
import com.syvevan.entity.Key;

import java.util.List;

/**
 * LockKeyAdapter 展示钥匙的所有者信息.
 *
 */

public class LockKeyAdapter extends BaseQuickAdapter<Key, BaseViewHolder> {

    public LockKeyAdapter(@Nullable List<Key> data) {
        super(R.layout.item_detail_list_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Key item) {
        // getOwner() and getRole() are dereferenced directly, so each key must carry both.
        holder.setText(R.id.tv_name, item.getOwner().getScreenName())
                .setText(R.id.tv_phone, item.getOwner().getPhone())
                .setVisible(R.id.tv_role, true)
                .setText(R.id.tv_role, item.getRole().getName())
                .setText(R.id.tv_time, item.getCreatedAt() + " 领取");
        
        // Status 0 normal, 1 expired, 2 frozen, 3 lock reset, 4 deleted by an administrator; any
        // other value sets no text.
        if (item.getStatus() == 0) {
            holder.setText(R.id.tv_status, "正常");
        } else if (item.getStatus() == 1) {
            holder.setText(R.id.tv_status, "失效");
        } else if (item.getStatus() == 2) {
            holder.setText(R.id.tv_status, "冻结");
        } else if (item.getStatus() == 3) {
            holder.setText(R.id.tv_status, "锁被重置");
        } else if (item.getStatus() == 4) {
            holder.setText(R.id.tv_status, "被管理员删除");
        }

        // Loads the avatar with the app-wide avatar options and a 200 ms cross-fade;
        // Glide.with(mContext) ties the request to that context's lifecycle.
        Glide.with(mContext)
                .load(item.getOwner().getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .transition(new DrawableTransitionOptions().crossFade(200))
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }
}
