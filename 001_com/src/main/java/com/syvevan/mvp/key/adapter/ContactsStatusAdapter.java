/*
 * Binds contacts to rows showing the name, the number with spaces removed and a send-status line.
 * The integer status picks both the text and its colour: grey for waiting, blue for sent, and red
 * for each failure code or unknown value.
 */
package com.syvevan.mvp.key.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Contact;

import java.util.List;

/**
 * ContactsStatusAdapter 用来展示钥匙发送给联系人的状态，针对不同的状态码, 显示不同的文字提示。
 *
 */

public class ContactsStatusAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    /**
     * Shares the row layout with ContactsAdapter; this adapter never touches the checkbox and only
     * adds the status text.
     */
    public ContactsStatusAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_contacts_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Contact item) {
        // Spaces are stripped only for display, e.g. "139 1234 5678" shows as "13912345678".
        String phoneNumber = item.getPhoneNumber().replaceAll(" ", "");

        // The status view is made visible on every bind before its text is set.
        holder.setText(R.id.tv_contact_name, item.getName())
                .setText(R.id.tv_contact_number, phoneNumber)
                .setVisible(R.id.tv_contact_status, true);
        // Codes: 0 waiting, 1 sent, and 2 to 7 specific rejections (invalid target, receiver
        // missing, bad validity time, invalid key, sender permission, key already exists).
        switch (item.getStatus()) {
            case 0:
                // Grey marks the only pending state.
                holder.setText(R.id.tv_contact_status, "等待发送")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_grey));
                break;
            case 1:
                // Blue marks the only success state.
                holder.setText(R.id.tv_contact_status, "发送完成")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_blue));
                break;
            case 2:
                holder.setText(R.id.tv_contact_status, "发送目标无效")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 3:
                holder.setText(R.id.tv_contact_status, "接收者不存在")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 4:
                holder.setText(R.id.tv_contact_status, "钥匙有效时间设置有误")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 5:
                holder.setText(R.id.tv_contact_status, "钥匙无效")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 6:
                holder.setText(R.id.tv_contact_status, "发送者权限有误")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            case 7:
                holder.setText(R.id.tv_contact_status, "目标钥匙已存在")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
            // Covers any code outside 0-7, e.g. 8 or -1, showing the generic failure text in red.
            default:
                holder.setText(R.id.tv_contact_status, "发送失败")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
        }

    }
}
