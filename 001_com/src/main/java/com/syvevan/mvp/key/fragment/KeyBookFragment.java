/*
 * Lists the phone's contacts that have mobile numbers, so the user can tick some and go on to send
 * them keys. initData reads the contacts provider into contacts, and initViews shows that list.
 * The next button collects the ticked entries, posts them as a sticky ContactKeyEvent and switches
 * the host SendKeyActivity to its book-fill tab. initData must run before initViews, since the
 * adapter is built from contacts.
 */
package com.syvevan.mvp.key.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.adapter.ContactsAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ContactKeyEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.MacUtils;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：通讯录
 */
public class KeyBookFragment extends BaseFragment {

    /**
     * Column names read from each phone row: index 0 is the display name, and index 1 is the
     * number that is checked and stored.
     */
    private static final String[] PROJECTION = new String[]{
            "display_name",
            "data4"
    };
    @BindView(R.id.rv_contacts)
    public RecyclerView mRecyclerView;
    private List<Contact> contacts;
    /**
     * Reused across presses of the next button and cleared at the start of each press.
     */
    private List<Contact> selectedContacts;
    private ContactsAdapter contactsAdapter;

    private void initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("通讯录没有任何记录");
        emptyButton.setVisibility(View.GONE);
        contactsAdapter.setEmptyView(emptyView);
    }

    /**
     * 获取联系人数据
     */
    private void loadContacts() {
        // A fresh list on each call, so reloading replaces the contacts rather than adding to
        // them.
        contacts = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION,
                null,
                null,
                "sort_key");
        // A null cursor leaves contacts empty, and the empty page is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
                // Rows without a number are skipped before the name is read, and the filtered
                // number must then pass RegexUtils.isMobileSimple, so numbers it rejects never
                // reach the list. Each cursor row is one phone entry, so a contact with two
                // accepted numbers appears twice.
                if (!TextUtils.isEmpty(number)) {
                    String name = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
                    String phoneNumber = MacUtils.filterDstPhone(number);
                    if (RegexUtils.isMobileSimple(phoneNumber)) {
                        Contact contact = new Contact();
                        contact.setName(name);
                        contact.setPhoneNumber(phoneNumber);
                        contacts.add(contact);
                    }
                }
            }
            cursor.close();
        }
    }

    public KeyBookFragment() {
        // Required empty public constructor
    }

    public static KeyBookFragment newInstance() {
        Bundle bundle = new Bundle();
        KeyBookFragment fragment = new KeyBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.tv_next_button)
    public void enterNext() {
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
        selectedContacts.clear();
        // Example: with five contacts of which the second and fourth are ticked, selectedContacts
        // ends up holding those two, in list order.
        for (Contact contact : contacts) {
            if (contact.isChecked()) {
                selectedContacts.add(contact);
            }
        }
        if (selectedContacts.size() > 0) {
            // Posted sticky, so a subscriber that registers after this call still receives the
            // latest selection.
            EventBus.getDefault().postSticky(new ContactKeyEvent(selectedContacts));
            ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_BOOK_FILL);
        } else {
            ToastUtils2.showMessage("请选择要发送的联系人");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_book;
    }

    @Override
    public void initData() {
        loadContacts();
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.b(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        contactsAdapter = new ContactsAdapter(contacts);
        mRecyclerView.setAdapter(contactsAdapter);
        initEmptyView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the rows each time the fragment is shown again, so the list reflects the current
        // contents and ticks of contacts.
        if (!hidden) {
            contactsAdapter.notifyDataSetChanged();
        }
    }
}
