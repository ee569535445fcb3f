/*
 * Lets the user save a note for a newly added card key and submits the key through
 * AddKeyPresenter. newInstance packs the lock id, member id, reverse flag and key code into
 * arguments; initData unpacks them and creates the presenter; saveDesc builds the JSON request.
 * The presenter reports back through addKeySuccess and dismissProgressDialog, which this fragment
 * implements as the AddKeyView.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.AddKeyPresenter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.ToastUtils2;

public class LockAddCardSuccessFragment extends BaseFragment implements LockManageContracts.AddKeyView {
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
     * Starts true, but initData overwrites it with getBoolean, which yields false if arguments
     * exist without this key.
     */
    private boolean isElectronicReverse = true;

    public LockAddCardSuccessFragment() {

    }

    public static LockAddCardSuccessFragment newInstance(String lockId, String familyMemberId, boolean isElectronicReverse, int keyCode) {
        Bundle args = new Bundle();
        args.putString(LOCK_ID_KEY, lockId);
        args.putString(MEMBER_ID_KEY, familyMemberId);
        args.putInt(KET_CODE_KEY, keyCode);
        args.putBoolean(IS_ELECTRONIC_REVERSE_KEY, isElectronicReverse);

        LockAddCardSuccessFragment fragment = new LockAddCardSuccessFragment();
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
            // getInt yields 0 when the key is absent.
            keyCode = getArguments().getInt(KET_CODE_KEY);
            isElectronicReverse = getArguments().getBoolean(IS_ELECTRONIC_REVERSE_KEY);
        }
        // Created after the fields are read, so saveDesc must not be called before initData.
        keyPresenter = new AddKeyPresenter(this);
    }

    /**
     * 保存备注
     */
    public void saveDesc() {
        // A blank note stops here with a toast, before the dialog opens, so nothing is sent.
        String desc = etDesc.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils2.showMessage("请输入备注！");
            return;
        }
        mProgressDialog.setMessage("正在保存钥匙……");
        mProgressDialog.show();

        JsonObject object = new JsonObject();
        // type 2 marks a card key; the fingerprint screen sends 1 in the same request shape.
        object.addProperty("type", 2);
        object.addProperty("member_id", familyMemberId);
        if (!TextUtils.isEmpty(desc)) {
            object.addProperty("remark", desc);
        }
        // A true flag maps to authority 2 and false to 0; for example, keyCode 5 with the flag on
        // gives {"type":2,"member_id":...,"remark":...,"authority":2,"code":5}.
        object.addProperty("authority", isElectronicReverse ? 2 : 0);
        object.addProperty("code", keyCode);

        // The progress dialog stays open until the presenter calls dismissProgressDialog.
        keyPresenter.addKey(lockId, object);
    }

    @Override
    public void addKeySuccess() {
        ToastUtils2.showMessage("卡片钥匙添加成功");
        // Posts the plain string "ADD_KEY_SUCCESS" so that subscribers to String events can react,
        // then finishes mContext.
        EventBus.getDefault().post("ADD_KEY_SUCCESS");
        mContext.finish();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_card_success;
    }
}
