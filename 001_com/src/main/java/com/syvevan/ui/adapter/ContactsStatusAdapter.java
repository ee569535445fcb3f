/*
 * Renders each Contact's send status next to its name and space-stripped number, reusing the
 * contacts row layout and switching on its status label. The integer from getStatus picks a
 * Chinese message and a colour. Code 0 is grey (waiting to send) and 1 is blue (sent). Codes 2 to
 * 7 are red, each with its own failure reason. Any other value is red with a generic "send failed"
 * text.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Contact;

import java.util.List;

/**
 * @describe 联系人发送状态列表适配器
 */

public class ContactsStatusAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {


    /**
     * Unlike ContactsAdapter, it keeps no list reference and adds no checkbox listener, so these
     * rows only display state.
     */
    public ContactsStatusAdapter(@Nullable List<Contact> contacts) {
        super(R.layout.item_contacts_layout, contacts);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact contact) {
        bindContactStatus(helper, contact);
    }

    /**
     * 绑定联系人
     *
     * @param holder  ViewHolder
     * @param contact Contact对象
     */
    protected void bindContactStatus(final BaseViewHolder holder, Contact contact) {
        // Spaces are removed the same way as in ContactsAdapter, so "12 34" shows as "1234".
        String phone = contact.getPhoneNumber().replaceAll(" ", "");
        holder.setText(R.id.tv_contact_name, contact.getName())
                .setText(R.id.tv_contact_number, phone)
                .setVisible(R.id.tv_contact_status, true);
        // Every branch sets both the text and the colour. A recycled holder that showed red for
        // one contact therefore cannot keep that colour when it is rebound to a contact that is
        // waiting or sent.
        switch (contact.getStatus()) {
            case 0:
                holder.setText(R.id.tv_contact_status, "等待发送")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_grey));
                break;
            case 1:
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
            // Catches any code outside 0 to 7, such as -1 or 8, so the label always gets a value
            // and a red colour.
            default:
                holder.setText(R.id.tv_contact_status, "发送失败")
                        .setTextColor(R.id.tv_contact_status, ContextCompat.getColor(mContext, R.color.text_color_red));
                break;
        }
    }
}
