/*
 * Collects the settings for a key shared by QR code (role, key validity window, code expiry and
 * note), checks them, and sends them as JSON through the presenter. When the presenter reports
 * success, the returned record is posted as a sticky ShareRecordHolder event and the host
 * SendKeyActivity switches to its code-display tab. The chosen role reaches this fragment only as
 * a Role event, handled while it is registered between onStart and onDestroy. One time picker is
 * shared by three date fields: pickTarget says which field it writes to, and the three Calendar
 * fields remember each field's last picked time. Two toggles hide or show the time layouts, and
 * that visibility decides whether times are checked and sent or sent as empty strings.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.ShareRecord;
import com.syvevan.mvp.key.activity.RoleActivity;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.quamenia.ad.ShareRecordHolder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.quamenia.ad.ToastUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class KeyCodeFragment extends BaseFragment implements KeyContracts.CodeSendKeyView {


    @BindView(R.id.tv_key_name)
    public TextView mKeyName;
    @BindView(R.id.tv_key_role)
    public TextView mKeyRole;
    @BindView(R.id.tv_begin_valid)
    public TextView mBeginView;
    @BindView(R.id.tv_end_valid)
    public TextView mEndView;
    @BindView(R.id.tv_code_end)
    public TextView mEndCodeView;
    @BindView(R.id.et_note)
    public EditText mNote;
    @BindView(R.id.iv_valid)
    public ImageView mShowValid;
    @BindView(R.id.tv_valid)
    public TextView mValid;
    @BindView(R.id.iv_code_valid)
    public ImageView mShowCodeValid;
    @BindView(R.id.tv_code_valid)
    public TextView mCodeValid;
    @BindView(R.id.ll_key_pick_time)
    public LinearLayout mPickTimeLayout;
    @BindView(R.id.ll_code_pick_time)
    public LinearLayout mCodePickTimeLayout;

    /**
     * Created in initData only when arguments exist; createQRCode sends the request through it,
     * and the presenter reports back through getShareRecordSuccess.
     */
    private KeyContracts.Presenter presenter;
    /**
     * roleId and roleName stay null until a Role event arrives, and validateInput rejects the
     * request while roleId is empty.
     */
    private String keyId, keyName, roleId, roleName;
    /**
     * Which field the shared picker writes to: 1 is begin, 2 is end and any other value is the
     * code expiry. Each click handler sets it before calling showTimePicker.
     */
    private int pickTarget;

    /**
     * Hold the last picked time for each field so that a reopened picker starts there; initViews
     * seeds begin with now and the other two with now plus one day.
     */
    private Calendar beginCalendar, endCalendar, codeEndCalendar;

    /**
     * Built lazily on the first pick and reused for every later pick.
     */
    private TimePickerView timePicker;

    /**
     * Stores the key as a parcelable under "key", which initData reads back to get the id and
     * name.
     */
    public static KeyCodeFragment newInstance(Key key) {

        Bundle args = new Bundle();
        args.putParcelable("key", key);

        KeyCodeFragment fragment = new KeyCodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_code;
    }

    @Override
    public void initViews() {
        // keyName is set in initData. A null name leaves the view empty, and validateInput then
        // refuses to create a code.
        mKeyName.setText(keyName);

        // Minute precision with no seconds; createQRCode appends ":00" so that the values it sends
        // carry seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // By default both the key validity and the code expiry end one day after the current time.
        endCalendar.add(Calendar.DAY_OF_YEAR, 1);
        codeEndCalendar = Calendar.getInstance();
        codeEndCalendar.add(Calendar.DAY_OF_YEAR, 1);

        mBeginView.setText(format.format(beginCalendar.getTime()));
        mEndView.setText(format.format(endCalendar.getTime()));
        mEndCodeView.setText(format.format(codeEndCalendar.getTime()));
    }

    @Override
    public void initData() {
        // Without arguments, no key fields and no presenter are set.
        if (getArguments() != null) {
            Key key = getArguments().getParcelable("key");

            keyId = key.getId();
            keyName = key.getName();

            presenter = new KeyPresenter(this);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void showProgressDialog(String message) {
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

    @Override
    public void setRefreshing(boolean visible) {

    }

    @OnClick(R.id.tv_key_role)
    public void selectRole() {
        // The activity is started without expecting a result, so this fragment learns the chosen
        // role only through getRoleEvent.
        Intent intent = new Intent(mContext, RoleActivity.class);
        intent.putExtra("keyId", keyId);
        startActivity(intent);
    }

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

    @OnClick(R.id.tv_code_end)
    public void pickCodeEnd() {
        pickTarget = 3;
        showTimePicker();
    }

    /**
     * Runs on the main thread because it writes to mKeyRole.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoleEvent(Role role) {
        roleId = role.getId();
        roleName = role.getName();
        mKeyRole.setText(roleName);
    }

    @OnClick(R.id.tv_create_code)
    public void createQRCode() {
        //校验钥匙信息
        if (!validateInput()) {
            return;
        }

        // The keys of this map become the JSON field names passed to the presenter.
        Map<String, Object> params = new HashMap<>();
        params.put("key_id", keyId);
        params.put("key_name", keyName);
        params.put("role_id", roleId);
        // A hidden time layout means a permanent key, sent with an empty begin and end. Otherwise
        // each minute text gets ":00", so a "yyyy-MM-dd HH:mm" value becomes "yyyy-MM-dd
        // HH:mm:ss".
        if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
            params.put("key_valid_begin", mBeginView.getText().toString() + ":00");
            params.put("key_valid_end", mEndView.getText().toString() + ":00");
        } else {
            params.put("key_valid_begin", "");
            params.put("key_valid_end", "");
        }

        // The code expiry follows the same rule: it is sent as an empty string when its layout is
        // hidden.
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            params.put("valid_end", mEndCodeView.getText().toString() + ":00");
        } else {
            params.put("valid_end", "");
        }

        params.put("note", mNote.getText().toString());
        JSONObject jsonObject = new JSONObject(params);
        presenter.getShareRecord(jsonObject);
    }

    @Override
    public void getShareRecordSuccess(ShareRecord shareRecord) {
        // Posted sticky so that a subscriber registering after this call, such as
        // KeyCodeShareFragment, still receives the record. The cast on the next line requires the
        // host activity to be a SendKeyActivity.
        EventBus.getDefault().postSticky(new ShareRecordHolder(shareRecord));
        ((SendKeyActivity) mContext).setTabSelection(SendKeyActivity.SEND_KEY_BY_CODE_SHOW);
    }

    /**
     * Shows one toast and returns false at the first failed check, in this order: name, role, key
     * window, code expiry. The time checks run only when their layout is visible.
     */
    private boolean validateInput() {
        String keyName = mKeyName.getText().toString();
        String beginValid = mBeginView.getText().toString();
        String endValid = mEndView.getText().toString();
        String codeValid = mEndCodeView.getText().toString();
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
                // before() is strict, so an end equal to the begin passes.
                if (endDate.before(beginDate)) {
                    ToastUtils2.showMessage("钥匙失效时间不能在生效时间之前");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(codeValid)) {
                ToastUtils2.showMessage("二维码期限不能为空");
                return false;
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                // The parsed time has no seconds while now does, so an expiry in the current
                // minute already counts as past. For example, picking 10:15 at 10:15:30 is
                // rejected.
                Date date = format.parse(codeValid);
                Date now = new Date();
                if (date.before(now)) {
                    ToastUtils2.showMessage("二维码失效时间不能早于当前时间");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @OnClick(R.id.ll_code_valid_layout)
    public void selectCodeValid() {
        // Toggles between permanent (layout hidden, arrow down) and temporary (layout shown, arrow
        // up). createQRCode and validateInput read this visibility.
        if (mCodePickTimeLayout.getVisibility() == View.VISIBLE) {
            mCodePickTimeLayout.setVisibility(View.GONE);
            mCodeValid.setText("永久");
            mShowCodeValid.setImageResource(R.drawable.ic_down);
        } else {
            mCodePickTimeLayout.setVisibility(View.VISIBLE);
            mCodeValid.setText("临时");
            mShowCodeValid.setImageResource(R.drawable.ic_up);
        }
    }

    @OnClick(R.id.ll_show_valid_layout)
    public void selectValid() {
        // The same toggle for the key validity window, driving mPickTimeLayout.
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

    private void showTimePicker() {
        if (timePicker == null) {
            // The listener reads pickTarget when a time is chosen, so one picker instance serves
            // all three fields.
            timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    if (pickTarget == 1) {
                        beginCalendar.setTime(date);
                        mBeginView.setText(format.format(date));
                    } else if (pickTarget == 2) {
                        endCalendar.setTime(date);
                        mEndView.setText(format.format(date));
                    } else {
                        codeEndCalendar.setTime(date);
                        mEndCodeView.setText(format.format(date));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, true, false}).build();
            // The six type flags, in year, month, day, hour, minute, second order, hide seconds to
            // match the format. This first opening starts at the current time rather than at the
            // target field's calendar.
            timePicker.setDate(Calendar.getInstance());
            timePicker.show();
        } else {
            // Later openings start from the value last stored for the target field.
            if (pickTarget == 1) {
                timePicker.setDate(beginCalendar);
            } else if (pickTarget == 2) {
                timePicker.setDate(endCalendar);
            } else {
                timePicker.setDate(codeEndCalendar);
            }
            timePicker.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so this check lets onStart run again
        // safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts through onStop, so Role events posted while another activity is in
        // front are still delivered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
