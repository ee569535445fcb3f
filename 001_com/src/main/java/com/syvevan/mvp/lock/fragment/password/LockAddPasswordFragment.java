/*
 * Collects a password and a remark, writes the password to the lock, then registers the resulting
 * key through the presenter. initData reads the type, lock, member, device and authority flag from
 * the arguments. savePassword validates input and calls addLockPassword; on success the callback
 * posts message 3, and its handler builds a JSON body for presenter.addKey. addKeySuccess posts
 * "ADD_KEY_SUCCESS" on EventBus and finishes the activity. The root view consumes every touch.
 */
package com.syvevan.mvp.lock.fragment.password;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.quamenia.ad.AddKeyPresenter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.ToastUtils2;

public class LockAddPasswordFragment extends BaseFragment implements LockManageContracts.AddKeyView, View.OnTouchListener {
    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @BindView(R.id.et_password)
    public EditText etPassword;

    @BindView(R.id.et_desc)
    public EditText etDesc;

    /**
     * When 2, the fourth argument passed to addLockPassword is true; other values pass false.
     */
    private int passwordType;

    private Device device;

    private AddKeyPresenter presenter;

    private String lockId;

    private String memberId;

    private String memberName;

    private Handler handler;

    /**
     * Picks the authority in the JSON body, 2 when true and 0 when false. If arguments exist
     * without the key, getBoolean sets it to false.
     */
    private boolean isElectronicReverse = true;

    /**
     * Null when the activity does not implement ConnectStateProvider, in which case savePassword
     * skips the connection check.
     */
    private ConnectStateProvider connectStateProvider;

    public static LockAddPasswordFragment newInstance(Bundle args) {
        LockAddPasswordFragment fragment = new LockAddPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_password;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            passwordType = getArguments().getInt("PASSWORD_TYPE");
            lockId = getArguments().getString("LOCK_ID");
            memberId = getArguments().getString("MEMBER_ID");
            memberName = getArguments().getString("MEMBER_NAME");
            device = getArguments().getParcelable("DEVICE");
            isElectronicReverse = getArguments().getBoolean("IS_ELECTRONIC_REVERSE");
        }
        presenter = new AddKeyPresenter(this);
    }

    @Override
    public void initViews() {
        tvHint.setText(String.format("正在添加“%s”的钥匙密码", memberName));
        // Created here and removed in onDestroyView, so the success callback's null check drops a
        // result that arrives after the view is gone.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 3) {
                    String name = String.valueOf(msg.obj);
                    int code = msg.arg1;
                    JsonObject json = new JsonObject();
                    json.addProperty("type", 0);
                    json.addProperty("member_id", memberId);
                    if (!TextUtils.isEmpty(name)) {
                        json.addProperty("remark", name);
                    }
                    json.addProperty("authority", isElectronicReverse ? 2 : 0);
                    // The code is the passwordId the lock returned, carried in arg1, and the
                    // remark comes from msg.obj.
                    json.addProperty("code", code);
                    presenter.addKey(lockId, json);
                }
                return true;
            }
        });
    }

    @Override
    public void addKeySuccess() {
        ToastUtils2.showMessage("密码钥匙添加成功");
        EventBus.getDefault().post("ADD_KEY_SUCCESS");
        mContext.finish();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Every touch on the root view is consumed, so touches do not reach views behind this
        // fragment.
        v.setOnTouchListener(this);
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConnectStateProvider) {
            this.connectStateProvider = (ConnectStateProvider) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing queued messages and the field stops a pending message 3 from calling addKey
        // after the view is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.connectStateProvider = null;
    }

    /**
     * Checks run in order: connection, non-empty password, length 6 to 12 inclusive (e.g. "12345"
     * is rejected), non-empty remark. The parameter, not the field, goes to addLockPassword.
     */
    public void savePassword(boolean isElectronicReverse) {
        if (connectStateProvider != null && !connectStateProvider.getConnectDeviceFlag()) {
            ToastUtils2.showMessage("请先连接门锁");
            return;
        }
        String password = etPassword.getText().toString();
        String name = etDesc.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showMessage("请输入密码！");
            return;
        }
        int size = password.length();
        if (size > 12 || size < 6) {
            ToastUtils2.showMessage("密码限制6-12位！");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showMessage("请输入备注！");
            return;
        }
        mProgressDialog.setMessage("正在添加钥匙……");
        mProgressDialog.show();
        ZkApp application = (ZkApp) mContext.getApplicationContext();
        EdenApi edenApi = application.getEdenApi();
        edenApi.addLockPassword(device, false, isElectronicReverse, passwordType == 2, password, new OnAddLockPasswordCallback() {
            @Override
            public void onAddLockPasswordCallback(int code, String s, int passwordId) {
                if (code == 0) {
                    // The progress dialog stays up on success and is left for the presenter to
                    // close through dismissProgressDialog.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = passwordId;
                    msg.obj = name;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                } else if (code == -132) {
                    dismissProgressDialog();
                    ToastUtils2.showMessage("密码重复");
                } else {
                    dismissProgressDialog();
                    ToastUtils2.showMessage(code + ":" + s);
                }
            }
        });
    }

    public interface ConnectStateProvider {
        boolean getConnectDeviceFlag();
    }
}
