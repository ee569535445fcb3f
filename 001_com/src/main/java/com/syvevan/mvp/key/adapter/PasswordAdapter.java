/*
 * Binds passwords to rows showing each password and its receive time.
 */
package com.syvevan.mvp.key.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Password;

import java.util.List;

/**
 * PasswordAdapter 展示密码列表.
 *
 */

public class PasswordAdapter extends BaseQuickAdapter<Password, BaseViewHolder> {
    public PasswordAdapter(@Nullable List<Password> data) {
        super(R.layout.item_password_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Password item) {
        // The time string is used as given plus the receive suffix, e.g. time T shows as "T 领取".
        holder.setText(R.id.tv_password, item.getPassword())
                .setText(R.id.tv_time, item.getTime() + " 领取");
    }
}
