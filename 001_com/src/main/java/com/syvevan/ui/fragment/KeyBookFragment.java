/*
 * The phone's contacts are shown as a checkable list for sending keys. initData reads the
 * phone-number rows once and keeps only those whose normalized number passes a simple
 * mobile-number check, and initViews hands that same list to the adapter. The next button collects
 * the checked rows, posts them as a sticky event and asks the host SendKeyActivity to switch
 * fragments. Because initViews uses the list that loadContacts builds, initData has to run first.
 */
package com.syvevan.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.event.SelectedContactsEvent;
import com.syvevan.ui.activity.SendKeyActivity;
import com.syvevan.ui.adapter.ContactsAdapter;
import com.syvevan.utils.MacUtils;
import com.syvevan.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyBookFragment extends BaseFragment {
    @BindView(R.id.rv_contacts)
    RecyclerView mRecyclerView;

    /**
     * Only the name and normalized number columns are read, which keeps each row of the cursor
     * small.
     */
    private static final String[] projection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
    };
    private List<Contact> contacts;
    private ContactsAdapter adapter;
    private List<Contact> selectedContacts;

    public KeyBookFragment() {
    }

    public static KeyBookFragment newInstance() {
        Bundle args = new Bundle();
        KeyBookFragment fragment = new KeyBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_book;
    }

    @Override
    protected void initData() {
        // This fills contacts before initViews passes it to the adapter; in the other order the
        // adapter would get null.
        loadContacts();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 设置装饰器
        RecyclerView.ItemDecoration itemDecoration = new DividerDecoration.Builder(activity)
                .setOrientation(RecyclerView.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);

        // 添加适配器
        adapter = new ContactsAdapter(contacts);
        // Check state lives on the Contact objects themselves, and enterNext later reads it back
        // through isChecked.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_next_button)
    public void enterNext() {
        // The selection list is made on first use and then reused, being cleared on every click.
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }

        selectedContacts.clear();
        for (Contact contact : contacts) {
            if (contact.isChecked()) {
                selectedContacts.add(contact);
            }
        }

        // With nothing checked, only a toast is shown and the fragment does not change.
        if (selectedContacts.size() > 0) {
            // The event is posted sticky so that a subscriber registered after this call can still
            // receive it.
            EventBus.getDefault().postSticky(new SelectedContactsEvent(selectedContacts));
            ((SendKeyActivity) activity).showFragment(4);
        } else {
            ToastUtils.showShort("请选择要发送的联系人");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 每次显示时刷新列表
            adapter.notifyDataSetChanged();
        }
    }

    private void loadContacts() {
        contacts = new ArrayList<>();
        // The query runs over phone-number rows, so a contact with two mobile numbers gives two
        // entries, and the rows come back ordered by SORT_KEY_PRIMARY.
        Cursor cursor = getContext().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection,
                        null,
                        null,
                        ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                // Rows with no normalized number are skipped before normalizing, so
                // MacUtils.normalize never receives null or an empty string from here.
                if (TextUtils.isEmpty(phoneNumber))
                    continue;

                String name = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 处理 phoneNumber
                phoneNumber = MacUtils.normalize(phoneNumber);

                // 验证手机号是否合法
                if (RegexUtils.isMobileSimple(phoneNumber)) {
                    // Only numbers that pass the mobile check after normalizing reach the list.
                    Contact contact = new Contact();
                    contact.setName(name);
                    contact.setPhoneNumber(phoneNumber);
                    contacts.add(contact);
                }
            }
            // The cursor is closed only after every row has been read; a null cursor leaves
            // contacts empty.
            cursor.close();
        }
    }
}
