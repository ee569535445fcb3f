/*
 * Collects a note for a newly enrolled fingerprint key and saves the key through AddKeyPresenter.
 * Arguments from newInstance supply the lock id, member id, reverse flag and key code, which
 * initData copies into fields before creating the presenter. Tapping one of six finger labels
 * copies its text into the note field through setText. saveDesc then checks the note and sends the
 * request, and the presenter answers through addKeySuccess and dismissProgressDialog.
 */
package com.syvevan.mvp.lock.fragment.fingerprint;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.AddKeyPresenter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.ToastUtils2;

public class LockAddFingerprintSuccessFragment extends BaseFragment implements LockManageContracts.AddKeyView {
    private static final String LOCK_ID_KEY = "LOCK_ID";
    private static final String MEMBER_ID_KEY = "MEMBER_ID";
    private static final String KET_CODE_KEY = "KET_CODE";
    private static final String IS_ELECTRONIC_REVERSE_KEY = "IS_ELECTRONIC_REVERSE";

    @BindView(R.id.et_desc)
    public EditText etDesc;

    private AddKeyPresenter keyPresenter;

    private String lockId;
    private String familyMemberId;
    private int keyCode;
    /**
     * The default of true only holds when there are no arguments; if arguments lack the key,
     * getBoolean gives false.
     */
    private boolean isElectronicReverse = true;

    public LockAddFingerprintSuccessFragment() {

    }

    public static LockAddFingerprintSuccessFragment newInstance(String lockId, String familyMemberId, boolean isElectronicReverse, int keyCode) {
        Bundle args = new Bundle();
        args.putString(LOCK_ID_KEY, lockId);
        args.putString(MEMBER_ID_KEY, familyMemberId);
        args.putBoolean(IS_ELECTRONIC_REVERSE_KEY, isElectronicReverse);
        args.putInt(KET_CODE_KEY, keyCode);
        LockAddFingerprintSuccessFragment fragment = new LockAddFingerprintSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString(LOCK_ID_KEY);
            familyMemberId = getArguments().getString(MEMBER_ID_KEY);
            // A missing key yields 0, and that value is then sent as code.
            keyCode = getArguments().getInt(KET_CODE_KEY);
            isElectronicReverse = getArguments().getBoolean(IS_ELECTRONIC_REVERSE_KEY);
        }
        // The presenter must exist before saveDesc runs, so initData has to come first.
        keyPresenter = new AddKeyPresenter(this);
    }

    /**
     * 保存备注
     */
    public void saveDesc() {
        String desc = etDesc.getText().toString();
        // An empty note stops with a toast before the dialog shows, so no request is made.
        if (TextUtils.isEmpty(desc)) {
            ToastUtils2.showMessage("请输入备注！");
            return;
        }
        mProgressDialog.setMessage("正在保存钥匙……");
        mProgressDialog.show();

        JsonObject object = new JsonObject();
        // type 1 marks a fingerprint key; the card screen sends 2.
        object.addProperty("type", 1);
        object.addProperty("member_id", familyMemberId);
        if (!TextUtils.isEmpty(desc)) {
            object.addProperty("remark", desc);
        }
        // Example: a false flag with keyCode 3 gives authority 0 and code 3.
        object.addProperty("authority", isElectronicReverse ? 2 : 0);
        object.addProperty("code", keyCode);

        // lockId is passed separately from the body; the dialog remains open until the presenter
        // calls dismissProgressDialog.
        keyPresenter.addKey(lockId, object);
    }

    @Override
    public void addKeySuccess() {
        ToastUtils2.showMessage("指纹钥匙添加成功");

        // Posts the same "ADD_KEY_SUCCESS" string event that the card flow posts.
        EventBus.getDefault().post("ADD_KEY_SUCCESS");
        mContext.finish();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_fingerprint_success;
    }

    /**
     * 取得手指添加文字内容,并显示到备注输入框
     *
     * @param tv 点击事件发起的控件
     */
    @OnClick({R.id.tv_left_thumb, R.id.tv_left_index_finger, R.id.tv_left_middle_finger, R.id.tv_right_thumb, R.id.tv_right_index_finger, R.id.tv_right_middle_finger})
    public void setText(TextView tv) {
        // Replaces, rather than appends to, any note already typed; for example, tapping the
        // right-thumb label puts that label's text in the field.
        etDesc.setText(tv.getText());
    }
}
