/*
 * Shows one row per Password in item_password_layout, with the password text and its time followed
 * by 领取 (claimed).
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Password;

import java.util.List;

public class PasswordAdapter extends BaseQuickAdapter<Password, BaseViewHolder> {

    public PasswordAdapter(@Nullable List<Password> passwords) {
        super(R.layout.item_password_layout, passwords);
    }

    @Override
    protected void convert(BaseViewHolder helper, Password item) {
        bindPassword(helper, item);
    }

    /**
     * Both fields are set on every bind, so a recycled row never keeps an earlier password or
     * time.
     */
    protected void bindPassword(BaseViewHolder holder, Password password) {
        holder.setText(R.id.tv_password, password.getPassword())
                .setText(R.id.tv_time, password.getTime() + " 领取");
    }

}
