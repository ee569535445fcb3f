/*
 * Collects the settings for sending one key to several contacts and hands them on over EventBus.
 * The key comes from the fragment arguments, and the role comes from a Role event. An optional
 * validity window comes from a shared time picker, and the recipients are the checked rows of a
 * contact list filled by a sticky ContactKeyEvent. On send it validates the input, posts the
 * checked contacts and one SendKey per contact as sticky events, then switches the host activity's
 * tab. beginCalendar and endCalendar are shared by initViews, the picker callback and
 * showValidPicker, and pickIndex tells the single picker which field it is editing.
 */
package com.syvevan.mvp.key.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Contact;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.mvp.key.adapter.ContactsAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ContactEvent;
import com.quamenia.ad.ContactKeyEvent;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.quamenia.ad.SendKeysEvent;
import org.greenrobot.eventbus.Subscribe;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quamenia.ad.ToastUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class KeyBookSetFragment extends BaseFragment {

    @BindView(R.id.tv_key_name)
    public TextView mKeyName;
    @BindView(R.id.tv_key_role)
    public TextView mKeyRole;
    @BindView(R.id.tv_begin_valid)
    public TextView mBeginView;
    @BindView(R.id.tv_end_valid)
    public TextView mEndView;
    @BindView(R.id.et_note)
    public EditText mNote;
    @BindView(R.id.rv_contacts)
    public RecyclerView mRecyclerView;

    @BindView(R.id.iv_valid)
    public ImageView mShowValid;
    @BindView(R.id.tv_valid)
    public TextView mValid;
    @BindView(R.id.ll_pick_time)
    public LinearLayout mPickTimeLayout;

    private String roleName;
    private String roleId;
    private String keyName;
    private String keyId;
    /**
     * This same list instance is given to ContactsAdapter, so it is cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Reused across sends: it is allocated on the first send and cleared on later ones.
     */
    private List<Contact> selectedContacts;
    private ContactsAdapter contactsAdapter;
    /**
     * 1 means the begin field is being picked and 2 means the end field. The picker code treats
     * any value other than 1 as the end field.
     */
    private int pickIndex;
    private TimePickerView validPicker;
    /**
     * Holds the last picked times so that reopening the picker starts from them; initViews sets
     * them to now and to now plus one day.
     */
    private Calendar beginCalendar;
    private Calendar endCalendar;

    /**
     * initData reads the key back under "key", so it relies on the fragment being created through
     * this factory with a non-null key.
     */
    public static KeyBookSetFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        KeyBookSetFragment fragment = new KeyBookSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sticky, so a list posted before onStart registers the fragment is still delivered on
     * registration. It uses contactsAdapter, which is created in initViews, so initViews must have
     * run first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ContactEvent(ContactKeyEvent event) {
        contacts.clear();
        contacts.addAll(event.getContacts());
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Not sticky, so only Role events posted while the fragment is registered arrive. roleId stays
     * null until one does, and isInputValid blocks sending until then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role role) {
        roleId = role.getId();
        roleName = role.getName();
        mKeyRole.setText(roleName);
    }

    @Override
    public void initData() {
        Key key = getArguments().getParcelable("key");
        keyId = key.getId();
        keyName = key.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_book_set;
    }

    @Override
    public void initViews() {
        mKeyName.setText(keyName);

        // The same pattern is used in isInputValid and in the picker callback. The default window
        // runs, for example, from 09:30 today to 09:30 tomorrow.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_YEAR, 1);
        mBeginView.setText(format.format(beginCalendar.getTime()));
        mEndView.setText(format.format(endCalendar.getTime()));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext).setOrientation(1).setStyle(0).setColorRes(R.color.line_color).setSize(0, 1.0F).build();
        mRecyclerView.addItemDecoration(divider);
        contactsAdapter = new ContactsAdapter(contacts);
        mRecyclerView.setAdapter(contactsAdapter);



    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.ll_show_valid_layout)
    public void selectValid() {
        // The visibility of the picker layout is the only state for a time-limited key. sendKeys
        // and isInputValid read it to decide whether a validity window applies.
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            mPickTimeLayout.setVisibility(View.GONE);
            mValid.setText("永久");
            mShowValid.setImageResource(R.drawable.ic_down);
        } else {
            mPickTimeLayout.setVisibility(View.VISIBLE);
            mValid.setText("临时");
            mShowValid.setImageResource(R.drawable.ic_up);
        }
    }

    @OnClick(R.id.tv_send_button)
    public void sendKeys() {
        if (!isInputValid()) {
            return;
        }
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        } else {
            selectedContacts.clear();
        }
        for (Contact contact : contacts) {
            if (contact.isChecked()) {
                selectedContacts.add(contact);
            }
        }
        // Posted before the SendKey list is built and kept sticky, so a screen that registers
        // later still receives it.
        EventBus.getDefault().postSticky(new ContactEvent(selectedContacts));
        List<SendKey> sendKeys = new ArrayList<>();
        // A permanent key sends empty strings. Otherwise ":00" adds seconds to the picker text, so
        // "… 09:30" becomes "… 09:30:00".
        String validBegin = "";
        String validEnd = "";
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            validBegin = mBeginView.getText().toString() + ":00";
            validEnd = mEndView.getText().toString() + ":00";
        }
        String note = mNote.getText().toString();
        // Builds one SendKey per checked contact, with spaces stripped from the phone number. If
        // no contact is checked, an empty list is still posted.
        for (int i = 0; i < selectedContacts.size(); i++) {
            SendKey sendKey = new SendKey();
            sendKey.setPhone(selectedContacts.get(i).getPhoneNumber().replaceAll(" ",""));
            sendKey.setKeyId(keyId);
            sendKey.setKeyName(keyName);
            sendKey.setRoleId(roleId);
            sendKey.setValidBegin(validBegin);
            sendKey.setValidEnd(validEnd);
            sendKey.setNote(note);
            sendKeys.add(sendKey);
        }
        // After posting, the host activity is cast to SendKeyActivity to switch tabs, so this
        // fragment must be hosted by that activity or the cast throws.
        EventBus.getDefault().postSticky(new SendKeysEvent(sendKeys));
        ((SendKeyActivity)mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_BOOK_SEND);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     * The local keyName is read from the view and shadows the field.
     */
    private boolean isInputValid() {
        String keyName = mKeyName.getText().toString();
        String beginValid = mBeginView.getText().toString();
        String endValid = mEndView.getText().toString();
        if (TextUtils.isEmpty(keyName)) {
            ToastUtils2.showMessage("钥匙名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtils2.showMessage("钥匙身份不能为空");
            return false;
        }
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(beginValid) || TextUtils.isEmpty(endValid)) {
                ToastUtils2.showMessage("钥匙期限不能为空");
                return false;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date beginDate = format.parse(beginValid);
                Date endDate = format.parse(endValid);
                // before is strict, so equal begin and end times pass. If parsing fails, the stack
                // trace is printed and validation still returns true.
                if (endDate.before(beginDate)) {
                    ToastUtils2.showMessage("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, while unregistering happens only in
        // onDestroy. The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.tv_begin_valid)
    public void pickBeginValid() {
        pickIndex = 1;
        showValidPicker();
    }

    @OnClick(R.id.tv_end_valid)
    public void pickEndValid() {
        pickIndex = 2;
        showValidPicker();
    }



    /**
     * The picker is built lazily and reused. Its first show starts at the current time, and later
     * shows start from the stored calendar of the field being picked.
     */
    private void showValidPicker() {
        if (validPicker == null) {
            validPicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    if (pickIndex == 1) {
                        beginCalendar.setTime(date);
                        mBeginView.setText(format.format(date));
                    } else {
                        endCalendar.setTime(date);
                        mEndView.setText(format.format(date));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).build();
            validPicker.setDate(Calendar.getInstance());
            validPicker.show();
        } else {
            if (pickIndex == 1) {
                validPicker.setDate(beginCalendar);
            } else {
                validPicker.setDate(endCalendar);
            }
            validPicker.show();
        }
    }

    @OnClick(R.id.tv_key_role)
    public void selectRole() {
        // keyId is passed to RoleActivity, and the chosen role is expected back through
        // getRoleEvent.
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        startActivity(intent);
    }

}
