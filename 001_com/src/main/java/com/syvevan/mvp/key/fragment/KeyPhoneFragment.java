/*
 * Collects the details for sending a key to a phone number and hands them to the confirmation
 * step. The key's id and name come from the "key" argument. The role arrives as a Role event on
 * EventBus after RoleActivity is opened. The phone is typed or picked from contacts, and an
 * optional validity window is set with a shared time picker. The send button validates the input
 * and asks the presenter whether the phone is available, and the answer comes back in
 * checkPhoneResult. On false, the fields are packed into a SendKey, posted as a sticky
 * SendKeyEvent, and the hosting SendKeyActivity switches to its confirmation tab.
 */
package com.syvevan.mvp.key.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.bigkoo.pickerview.view.TimePickerView;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPhonePermissions;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.MacUtils;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import com.quamenia.ad.SendKeyEvent;
import org.greenrobot.eventbus.Subscribe;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.quamenia.ad.ToastUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

@RuntimePermissions
public class KeyPhoneFragment extends BaseFragment implements KeyContracts.PhoneSendKeyView {
    /**
     * Request code passed to startActivityForResult in pickContact and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 0;
    // 1: picking the begin time, 2: picking the end time
    private int pickTarget;
    @BindView(R.id.tv_begin_valid)
    public TextView
            mBeginView;
    @BindView(R.id.tv_end_valid)
    public TextView mEndView;
    @BindView(R.id.tv_key_name)
    public EditText mKeyName;
    @BindView(R.id.et_phone)
    public EditText mPhone;
    @BindView(R.id.et_note)
    public EditText mNote;
    @BindView(R.id.iv_valid)
    public ImageView mShowValid;
    @BindView(R.id.tv_valid)
    public TextView mValid;
    @BindView(R.id.tv_key_role)
    public TextView mKeyRole;
    @BindView(R.id.ll_pick_time)
    public LinearLayout mPickTimeLayout;
    /**
     * Set only by getRoleEvent, so roleId stays null until a role is chosen, and validateInput
     * refuses to continue while it is empty.
     */
    private String roleId;
    private String roleName;
    /**
     * Both come from the "key" argument, but validateInput overwrites keyName with the edited
     * text, so the SendKey carries the name as edited.
     */
    private String keyId;
    private String keyName;
    /**
     * Created only in initData when arguments exist, so the fragment has to be built through
     * newInstance before enterNext can use it.
     */
    private KeyPresenter presenter;
    /**
     * Hold the last chosen begin and end times so the reused picker reopens on the value of the
     * field being edited. initViews starts them at now and now plus one day.
     */
    private Calendar beginCalendar;
    private Calendar endCalendar;
    /**
     * Built lazily on the first showTimePicker call and reused afterwards; pickTarget tells its
     * single callback which field to fill.
     */
    private TimePickerView timePicker;

    @Override
    public void initData() {
        if (getArguments() != null) {
            // The key is read without a null check, so a "key" argument must be present whenever
            // arguments are set.
            Key key = getArguments().getParcelable("key");
            keyId = key.getId();
            keyName = key.getName();
            presenter = new KeyPresenter(this);
        }
    }

    @Override
    public void initListeners() {

    }


    /**
     * MAIN thread mode lets the role TextView be updated directly even if the Role is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role role) {
        roleId = role.getId();
        roleName = role.getName();
        mKeyRole.setText(roleName);
    }

    /**
     * Handler for the granted READ_CONTACTS case; it delegates to
     * KeyPhonePermissions.requestContactsPermission.
     */
    @OnPermissionGranted(Manifest.permission.READ_CONTACTS)
    public void requestContactsPermission() {
        KeyPhonePermissions.requestContactsPermission(this);
    }

    /**
     * Shown when READ_CONTACTS is denied; the toast directs the user to the system settings.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onContactsPermissionDenied() {
        ToastUtils2.showMessage("请前往设置界面允许乐开访问您的通讯录");
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the button, which calls
     * request.proceed() to go on with the permission request.
     */
    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void showContactsRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setTitle("访问通讯录")
                .setMessage("请允许乐开访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> request.proceed())
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_phone;
    }

    @Override
    public void initViews() {
        // Uses the same "yyyy-MM-dd HH:mm" pattern as validateInput and the picker callback, so
        // the displayed text can be parsed back for the order check.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_YEAR, 1);
        mBeginView.setText(format.format(beginCalendar.getTime()));
        mEndView.setText(format.format(endCalendar.getTime()));

        mKeyName.setText(keyName);
    }

    /**
     * Toggles between a permanent key (time row hidden) and a temporary one (row shown).
     * validateInput and checkPhoneResult read this visibility to decide whether dates are checked
     * and sent.
     */
    @OnClick(R.id.ll_show_valid_layout)
    public void selectValid() {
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

    /**
     * The chosen role does not come back as an activity result; it arrives through getRoleEvent.
     */
    @OnClick(R.id.tv_key_role)
    public void selectRole() {
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_open_contact)
    public void openContacts() {
        KeyPhonePermissions.requestContactsPermission(this);
    }

    /**
     * pickTarget must be set before showTimePicker, because both the preset date and the
     * callback's target field depend on it.
     */
    @OnClick(R.id.tv_begin_valid)
    public void pickBeginValid() {
        pickTarget = 1;
        showTimePicker();
    }

    @OnClick(R.id.tv_end_valid)
    public void pickEndValid() {
        pickTarget = 2;
        showTimePicker();
    }

    /**
     * Only checks the input here. The outcome of the availability check arrives asynchronously in
     * checkPhoneResult.
     */
    @OnClick(R.id.tv_send_button)
    public void enterNext() {
        if (!validateInput()) {
            return;
        }
        presenter.checkPhoneAvailable(mPhone.getText().toString());
    }

    /**
     * A true result means the number is not registered, and the dialog stops the flow; false
     * continues to the confirmation step.
     */
    @Override
    public void checkPhoneResult(boolean isAvailable) {
        if (isAvailable) {
            showNotRegisteredDialog();
        } else {
            SendKey sendKey = new SendKey();
            sendKey.setKeyId(keyId);
            sendKey.setKeyName(keyName);
            sendKey.setPhone(mPhone.getText().toString());
            sendKey.setRoleId(roleId);
            sendKey.setRoleName(roleName);
            // Dates are attached only for a temporary key, and ":00" adds seconds, so "… 09:30"
            // becomes "… 09:30:00". A permanent key leaves them unset, and the confirmation screen
            // then shows it as permanent.
            if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
                sendKey.setValidBegin(mBeginView.getText().toString() + ":00");
                sendKey.setValidEnd(mEndView.getText().toString() + ":00");
            }
            sendKey.setNote(mNote.getText().toString());
            // Sticky, so KeyPhoneSureFragment still receives it if it registers after the post.
            EventBus.getDefault().postSticky(new SendKeyEvent(sendKey));
            ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_PHONE_SURE);
        }
    }

    /**
     * Checks the phone, key name, role and then, for a temporary key, the dates. The first failure
     * shows a toast and returns false.
     */
    private boolean validateInput() {
        String phone = mPhone.getText().toString();
        keyName = mKeyName.getText().toString();
        String start = mBeginView.getText().toString();
        String end = mEndView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showMessage("手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(keyName)) {
            ToastUtils2.showMessage("钥匙名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(roleId)) {
            ToastUtils2.showMessage("钥匙身份不能为空");
            return false;
        }
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                ToastUtils2.showMessage("钥匙期限不能为空");
                return false;
            }
            // Parses both texts only to compare them. Equal times pass because only
            // endDate.before(startDate) is rejected; an end of 09:59 against a begin of 10:00 on
            // the same day fails.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date startDate = format.parse(start);
                Date endDate = format.parse(end);
                if (endDate.before(startDate)) {
                    ToastUtils2.showMessage("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void pickContact() {
        // Opens the system contact picker; the chosen contact URI is handled in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
    }

    /**
     * The first call builds the picker and opens it at the current time. Later calls preset it to
     * beginCalendar or endCalendar according to pickTarget.
     */
    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePickerBuilder(mContext, (date, v) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                // pickTarget is read at selection time; any value other than 1 updates the end
                // field.
                if (pickTarget == 1) {
                    beginCalendar.setTime(date);
                    mBeginView.setText(format.format(date));
                } else {
                    endCalendar.setTime(date);
                    mEndView.setText(format.format(date));
                }
            })
                    .setType(new boolean[]{true, true, true, true, true, false}).build();
            timePicker.setDate(Calendar.getInstance());
            timePicker.show();
        } else {
            if (pickTarget == 1) {
                timePicker.setDate(beginCalendar);
            } else {
                timePicker.setDate(endCalendar);
            }
            timePicker.show();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog comes from BaseFragment; when it is null the call does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showNotRegisteredDialog() {
        new MaterialDialog.Builder(mContext)
                .title("发送失败")
                .content("此手机号还没注册乐开系统，请先注册再发送钥匙")
                .positiveText("确定")
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked contact's _ID, then queries that contact's phone rows. Each row
        // overwrites the field, so the last number wins after passing through
        // MacUtils.filterDstPhone.
        if (requestCode == REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getActivity().getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);
            if (phone != null) {
                while (phone.moveToNext()) {
                    int phoneFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                    String number = phone.getString(phoneFieldColumnIndex);
                    number = MacUtils.filterDstPhone(number);
                    mPhone.setText(number);
                    // Moves the cursor to the end of the inserted number.
                    mPhone.setSelection(mPhone.getText().length());
                }
                phone.close();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard keeps repeated onStart calls from registering twice.
        // Unregistering only in onDestroy keeps Role events arriving while the fragment is
        // stopped.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to KeyPhonePermissions so it can dispatch to the annotated
        // permission callbacks.
        KeyPhonePermissions.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * The only place the "key" argument that initData reads is put.
     */
    public static KeyPhoneFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        KeyPhoneFragment fragment = new KeyPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
