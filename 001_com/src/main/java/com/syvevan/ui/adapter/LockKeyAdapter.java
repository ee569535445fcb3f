/*
 * Shows the keys issued for a lock, one row per Key. Each row has the owner's screen name and
 * phone, the role, the claim time, a status label and the owner's avatar.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;

import java.util.List;

public class LockKeyAdapter extends BaseQuickAdapter<Key, BaseViewHolder> {

    public LockKeyAdapter(@Nullable List<Key> keys) {
        super(R.layout.item_detail_list_layout, keys);
    }

    @Override
    protected void convert(BaseViewHolder helper, Key item) {
        bindLockKey(helper, item);
    }

    protected void bindLockKey(BaseViewHolder holder, Key key) {
        // Owner and role are read without null checks. The time line is createdAt exactly as
        // stored, followed by 领取 (claimed).
        holder.setText(R.id.tv_name, key.getOwner().getScreenName())
                .setText(R.id.tv_phone, key.getOwner().getPhone())
                .setVisible(R.id.tv_role, true)
                .setText(R.id.tv_role, key.getRole().getName())
                .setText(R.id.tv_time, key.getCreatedAt() + " 领取");
        // Status codes 0 to 4 read as normal, invalid, frozen, lock reset, and deleted by an
        // administrator. Any other code sets no status text here.
        if (key.getStatus() == 0) {
            holder.setText(R.id.tv_status, "正常");
        } else if (key.getStatus() == 1) {
            holder.setText(R.id.tv_status, "失效");
        } else if (key.getStatus() == 2) {
            holder.setText(R.id.tv_status, "冻结");
        } else if (key.getStatus() == 3) {
            holder.setText(R.id.tv_status, "锁被重置");
        } else if (key.getStatus() == 4) {
            holder.setText(R.id.tv_status, "被管理员删除");
        }
        // The owner's avatar URL is loaded into iv_avatar with the shared ZkApp.imageOptions and
        // one more option applied before the target view.
        c_2.b(mContext)
                .a(key.getOwner().getAvatar())
                .a(ZkApp.imageOptions)
                .a(new com.bumptech.glide.c.d.c.c().a(200))
                .a(((ImageView) holder.getView(R.id.iv_avatar)));
    }
}
