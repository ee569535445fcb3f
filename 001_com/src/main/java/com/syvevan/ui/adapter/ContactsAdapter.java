/*
 * Binds Contact items into rows of item_contacts_layout, showing the name, the phone number with
 * spaces removed, and a checkbox. Toggling the checkbox writes the new state back into the same
 * list the adapter was built with, so Contact.isChecked follows what the user ticked.
 */
package com.syvevan.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Contact;

import java.util.List;

/**
 * @describe 联系人列表适配器
 */

public class ContactsAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    /**
     * The same list handed to the superclass, so its indices line up with adapter positions; the
     * checkbox listener uses it to find the Contact for a row.
     */
    private List<Contact> contacts;

    public ContactsAdapter(@Nullable List<Contact> contacts) {
        super(R.layout.item_contacts_layout, contacts);
        this.contacts = contacts;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact contact) {
        bindContact(helper, contact);
    }

    /**
     * 绑定联系人
     *
     * @param holder  ViewHolder
     * @param contact Contact对象
     */
    protected void bindContact(final BaseViewHolder holder, Contact contact) {
        // Only plain spaces are stripped, so "12 34 5" is shown as "12345".
        String phone = contact.getPhoneNumber().replaceAll(" ", "");
        holder.setText(R.id.tv_contact_name, contact.getName())
                .setText(R.id.tv_contact_number, phone)
                .setChecked(R.id.cb_contact_checked, contact.isChecked())
                .setOnCheckedChangeListener(R.id.cb_contact_checked, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The position is read when the box is toggled, not captured at bind time,
                        // because the holder is reused for other rows as the list scrolls.
                        contacts.get(holder.getLayoutPosition()).setChecked(isChecked);
                    }
                })
                .setVisible(R.id.cb_contact_checked, true);

    }
}
