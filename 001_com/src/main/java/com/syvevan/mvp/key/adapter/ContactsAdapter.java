/*
 * Binds contacts to rows showing the name, the number with spaces removed and a checkbox. Each
 * checkbox change is written back into the contact's checked flag in the list this adapter holds,
 * so callers can read the selection from that list.
 */
package com.syvevan.mvp.key.adapter;

import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.Contact;

import java.util.List;

/**
 * ContactsAdapter 在发送钥匙时, 用来展示所选联系人.
 *
 */

public class ContactsAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    /**
     * Same list reference given to super, so setChecked on its items changes the adapter's own
     * data.
     */
    private List<Contact> contacts;

    public ContactsAdapter(@Nullable List<Contact> data) {
        super(R.layout.item_contacts_layout, data);
        contacts = data;
    }

    @Override
    public void convert(final BaseViewHolder holder, Contact item) {
        // Spaces are removed only for display, e.g. "138 0000 0000" shows as "13800000000"; the
        // stored number is unchanged.
        String phoneNumber = item.getPhoneNumber().replaceAll(" ", "");
        holder.setText(R.id.tv_contact_name, item.getName())
                .setText(R.id.tv_contact_number, phoneNumber)
                .setChecked(R.id.cb_contact_checked, item.isChecked())
                .setOnCheckedChangeListener(R.id.cb_contact_checked, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reads the holder's current layout position rather than a captured index,
                        // because the holder gets reused for other rows.
                        contacts.get(holder.getLayoutPosition()).setChecked(isChecked);
                    }
                })
                .setVisible(R.id.cb_contact_checked, true);
    }
}
