/*
 * Collects the details needed to send a key to a phone number: the number (typed or taken from a
 * contact), a role, an optional validity window and a note. enterNext validates the form and asks
 * the server about the number. Depending on the answer it either shows a dialog or posts a sticky
 * SendKeyEvent and calls showFragment(1) on the hosting SendKeyActivity. The role arrives as a
 * Role event on the bus, which the fragment listens to between onStart and onDestroy. The validity
 * window applies only while the time-picking layout is visible, and the same test governs both
 * validation and the values sent.
 */
package com.syvevan.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.callback.JsonCallback;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.event.SendKeyEvent;
import com.syvevan.entity.Key;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.ui.activity.RoleActivity;
import com.syvevan.ui.activity.SendKeyActivity;
import com.syvevan.utils.MacUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class KeyPhoneFragment extends BaseFragment {

  @BindView(R.id.et_phone)
  EditText mPhone;
  @BindView(R.id.tv_key_name)
  TextView mKeyName;
  @BindView(R.id.tv_key_role)
  TextView mKeyRole;
  @BindView(R.id.tv_begin_valid)
  TextView mBeginView;
  @BindView(R.id.tv_end_valid)
  TextView mEndView;
  @BindView(R.id.et_note)
  EditText mNote;
  @BindView(R.id.iv_valid)
  ImageView mShowValid;
  @BindView(R.id.tv_valid)
  TextView mValid;
  @BindView(R.id.ll_pick_time)
  LinearLayout mPickTimeLayout;

  /**
   * Built on first use, then reused for both begin and end picks.
   */
  private TimePickerView timePicker;
  /**
   * These two calendars hold the chosen begin and end, so a reopened picker starts at the value
   * last picked for that field.
   */
  private Calendar beginCalendar;
  private Calendar endCalendar;
  private String keyId;
  private String keyName;
  /**
   * Set only by getRoleEvent; it stays null until a role is chosen, and validateInput rejects that
   * case.
   */
  private String roleId;
  private String roleName;


  /**
   * 1 while picking the begin time, 2 for the end; any value other than 1 is handled as the end.
   */
  private int pickType;

  public static KeyPhoneFragment newInstance(Key key) {
    Bundle args = new Bundle();
    // The key is passed as a Parcelable and read back in readArguments.
    args.putParcelable("key", key);
    KeyPhoneFragment fragment = new KeyPhoneFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void readArguments() {
    // Expects the argument that newInstance sets.
    Key key = getArguments().getParcelable("key");
    keyId = key.getId();
    keyName = key.getName();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_send_phone;
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void initData() {
    // Same pattern as validateInput and the picker use, so the text written here parses back
    // there.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    beginCalendar = Calendar.getInstance();
    endCalendar = Calendar.getInstance();
    // The default window runs from now to the same clock time one day later.
    endCalendar.add(Calendar.DAY_OF_YEAR, 1);
    mBeginView.setText(sdf.format(beginCalendar.getTime()));
    mEndView.setText(sdf.format(endCalendar.getTime()));
    mKeyName.setText(keyName);
  }

  @OnClick(R.id.btn_next)
  public void enterNext() {
    if (!validateInput()) return;
    Map<String, String> params = new HashMap<>();
    // The request body is a one-field JSON object holding the phone number as typed.
    params.put("phone", mPhone.getText().toString());
    JSONObject jsonObject = new JSONObject(params);
    // Tagged with this fragment so the request can be found or cancelled by tag.
    OkGo.<String>post(ApiUrls.CHECK_PHONE)
        .tag(this)
        .upJson(jsonObject)
        .execute(new JsonCallback(mActivity) {
          @Override
          public void onStart(Request<String, ? extends Request> request) {
            super.onStart(request);
            mProgressDialog.setMessage("检查此手机号是否有效...");
            mProgressDialog.show();
          }
          @Override
          public void onSuccess(Response<String> response) {
            super.onSuccess(response);
            // Only HTTP 200 is acted on; for any other code the form stays as it is once onFinish
            // closes the dialog.
            if (response.code() == 200) {
              JsonParser parser = new JsonParser();
              JsonElement element = parser.parse(response.body());
              if (element.isJsonNull()) {
                ToastUtils.showShort("服务器返回数据错误");
                return;
              }
              JsonObject object = element.getAsJsonObject();
              // When the server reports the number as available, the not-registered dialog is
              // shown and nothing is sent.
              boolean available = object.get("available").getAsBoolean();
              if (available) {
                showNotRegisteredDialog();
              } else {
                SendKey sendKey = new SendKey();
                sendKey.setKeyId(keyId);
                sendKey.setKeyName(keyName);
                sendKey.setPhone(mPhone.getText().toString());
                sendKey.setRoleId(roleId);
                sendKey.setRoleName(roleName);
                // Begin and end go into SendKey only while the picking layout is shown; with the
                // layout hidden, the key carries no validity times.
                if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
                  // The picker works in minutes, so :00 is appended as seconds, turning text in
                  // yyyy-MM-dd HH:mm into yyyy-MM-dd HH:mm:ss.
                  sendKey.setValidBegin(mBeginView.getText().toString() + ":00");
                  sendKey.setValidEnd(mEndView.getText().toString() + ":00");
                }
                sendKey.setNote(mNote.getText().toString());
                // Posted sticky so the fragment shown next can still receive it if it registers
                // after this post.
                EventBus.getDefault().postSticky(new SendKeyEvent(sendKey));
                ((SendKeyActivity) mActivity).showFragment(1);
              }
            }
          }
          @Override
          public void onFinish() {
            super.onFinish();
            // onFinish runs at the end of the request whether it succeeded or not, closing the
            // dialog opened in onStart.
            mProgressDialog.dismiss();
          }
        });
  }

  /**
   * Checks in this order: the phone is present and in mobile format, a key name is shown, a role
   * is chosen, and, if the time layout is visible, both times are present and the end is not
   * before the begin. The first failure shows a toast and returns false.
   */
  private boolean validateInput() {
    String phone = mPhone.getText().toString();
    // Reads the key name shown on screen, shadowing the field of the same name.
    String keyName = mKeyName.getText().toString();
    String beginValid = mBeginView.getText().toString();
    String endValid = mEndView.getText().toString();
    // 验证手机号
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showShort("手机号不能为空");
      return false;
    } else if (!RegexUtils.isMobileSimple(phone)) {
      ToastUtils.showShort("手机号格式有误");
      return false;
    }
    // 验证钥匙名称
    if (TextUtils.isEmpty(keyName)) {
      ToastUtils.showShort("钥匙名称不能为空");
      return false;
    }
    // 验证钥匙身份
    if (TextUtils.isEmpty(roleId)) {
      ToastUtils.showShort("钥匙身份不能为空");
      return false;
    }
    // 验证钥匙期限
    if (mPickTimeLayout.getVisibility() == View.VISIBLE) {
      if (TextUtils.isEmpty(beginValid) || TextUtils.isEmpty(endValid)) {
        ToastUtils.showShort("钥匙期限不能为空");
        return false;
      } else {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
          Date startTime = sdf.parse(beginValid);
          Date endTime = sdf.parse(endValid);
          // before is strict, so equal begin and end times pass.
          if (endTime.before(startTime)) {
            ToastUtils.showShort("钥匙失效时间不能在生效时间之前");
            return false;
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
    return true;
  }

  private void showNotRegisteredDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle("发送失败");
    builder.setMessage("此手机号还没注册易锁系统，请先注册再发送钥匙");
    builder.setPositiveButton("确定", null);
    builder.create();
    builder.show();
  }
  /*
  ==============================================================================================
                                            选择联系人
  ==============================================================================================
  */
  @OnClick(R.id.iv_contacts)
  public void openContacts() {
    // Permission handling goes through ContactsPermissionHelper, which is given this fragment.
    ContactsPermissionHelper.checkContactsPermission(this);
  }

  void startContactPicker() {
    // Request code 0 is what onActivityResult matches to know the result is a contact pick.
    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
  }


  /**
   * The flow continues only through request.proceed(). The dialog cannot be cancelled, so its
   * single button is the only way out.
   */
  void showContactsRationale(final PermissionRequest request) {
    new AlertDialog.Builder(mActivity)
        .setTitle("访问通讯录")
        .setMessage("请允许易锁访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
        .setCancelable(false)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            request.proceed();
          }
        })
        .show();
  }

  void openContactsWithPermissionCheck() {
    ContactsPermissionHelper.checkContactsPermission(this);
  }

  void showContactsPermissionDenied() {
    ToastUtils.showShort("请前往设置界面允许易锁访问您的通讯录");
  }


  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes this fragment and the grant results to the helper along with the request code.
    ContactsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful pick with request code 0 is handled; a cancelled pick changes nothing.
    if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
      ContentResolver reContentResolverol = getActivity().getContentResolver();
      Uri contactData = data.getData();
      @SuppressWarnings("deprecation")
      Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
      cursor.moveToFirst();
      // The contact's _id keys the phone-number query below.
      String contactId = cursor.getString(cursor.getColumnIndex("_id"));
      Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
          null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
      if (phone != null) {
        // Each row overwrites the field, so for a contact with several numbers the last row
        // returned is what stays in the box.
        while (phone.moveToNext()) {
          String strPhoneNumber = phone.getString(phone
              .getColumnIndex("data4"));
          // The value of column data4 is passed through MacUtils.formatPhone before it is shown.
          String phoneNumber = MacUtils.formatPhone(strPhoneNumber);
          mPhone.setText(phoneNumber);
          // Moves the cursor to the end of the inserted number.
          mPhone.setSelection(mPhone.getText().length());
        }
        phone.close();
      }
    }
  }
  /*
  ==============================================================================================
                                            更改身份
  ==============================================================================================
   */
  @OnClick(R.id.tv_key_role)
  public void selectRole() {
    // Passes keyId to RoleActivity; roleId itself is set only in getRoleEvent.
    Intent intent = new Intent(mActivity, RoleActivity.class);
    intent.putExtra("keyId", keyId);
    startActivity(intent);
  }
  /*
  ==============================================================================================
                                           是否选择时间
  ==============================================================================================
   */
  @OnClick(R.id.ll_show_valid_layout)
  public void selectValid() {
    // Toggles the time-picking layout. Its visibility is the flag that validateInput and enterNext
    // read to decide whether times apply.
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
  /*
  ==============================================================================================
                                            选择时间
  ==============================================================================================
   */
  @OnClick(R.id.tv_begin_valid)
  public void pickBeginValid() {
    pickType = 1;
    showTimePicker();
  }
  @OnClick(R.id.tv_end_valid)
  public void pickEndValid() {
    pickType = 2;
    showTimePicker();
  }

  private void showTimePicker() {
    // The first call creates the picker starting at the current time; later calls start it at the
    // calendar for the field being picked.
    if (timePicker == null) {
      timePicker = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
          // pickType is read when a time is chosen, not when the listener is built, so one
          // listener serves both fields.
          if (pickType == 1) {
            beginCalendar.setTime(date);
            mBeginView.setText(sdf.format(date));
          } else {
            endCalendar.setTime(date);
            mEndView.setText(sdf.format(date));
          }
        }
      })
          .setType(new boolean[]{true, true, true, true, true, false})
          .build();
      timePicker.setDate(Calendar.getInstance());
      timePicker.show();
    } else {
      if (pickType == 1) {
        timePicker.setDate(beginCalendar);
      } else {
        timePicker.setDate(endCalendar);
      }
      timePicker.show();
    }
  }

  // 接收选择的钥匙身份
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getRoleEvent(Role role) {
    roleId = role.getId();
    roleName = role.getName();
    mKeyRole.setText(roleName);
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart can run many times and EventBus rejects a second registration, hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering in onDestroy keeps events arriving while the fragment is stopped but still
    // alive, for example while another activity is in front.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
