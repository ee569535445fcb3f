/*
 * Shows a lock's family members and keys, loaded by lock id through FamilyMemberPresenter2, and
 * turns row clicks into actions: adding a key in LockAddKeyActivity, adding a member, editing a
 * key's note and switching a member's unlock notification. The presenter fills indexMultiples,
 * which backs the adapter, and calls back through the KeyDescView methods. Add-member success,
 * note-update success and an ADD_KEY_SUCCESS event on the default EventBus each reload the list
 * via initListeners. The fragment is on the bus from onCreate to onDestroy, and adding a key needs
 * a host that implements LockKeyHost and reports a connected lock.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.activity.LockAddKeyActivity;
import com.syvevan.mvp.lock.adapter.LockKeyMultipleItemAdapter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.FamilyMemberPresenter2;
import com.quamenia.ad.IndexItem;
import com.quamenia.ad.LockKeyHost;
import com.quamenia.ad.LockManageContracts;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.ToastUtils2;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class LockKeyManagerFragment extends BaseFragment implements LockManageContracts.KeyDescView {
    @BindView(R.id.rv_key_list)
    public RecyclerView rvKeys;

    /**
     * Host when it implements LockKeyHost, else null; checked before add-key and also a fallback
     * source of the device.
     */
    private LockKeyHost callback;
    /**
     * May be null from the arguments; add-key then fills it from the host and keeps it for later
     * clicks.
     */
    private Device device;
    private String lockId;
    /**
     * Last notification switch tapped, kept so openUnlockNotifyFail and the no-gateway dialog can
     * set it back; null until one is tapped.
     */
    private SwitchCompat notifySwitch;

    private LockKeyMultipleItemAdapter adapter;
    private FamilyMemberPresenter2 presenter;

    /**
     * isGatewayLock only changes how the adapter shows rows; isBindGateway decides whether the
     * notify switch sends a request to the presenter.
     */
    private boolean isGatewayLock = false;//是否是网关锁
    private boolean isBindGateway = false;//是否绑定网关


    public static LockKeyManagerFragment newInstance(String lockId, Device device, boolean isGatewayLock,
                                                     boolean isBindGateway) {
        Bundle args = new Bundle();
        args.putString("LOCK_ID", lockId);
        args.putParcelable("DEVICE", device);
        args.putBoolean("IS_GATEWAY_LOCK", isGatewayLock);
        args.putBoolean("IS_BIND_GATEWAY", isBindGateway);
        LockKeyManagerFragment fragment = new LockKeyManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the whole list from the presenter so the new member shows.
     */
    @Override
    public void addMemberSuccess() {
        initListeners();
    }

    /**
     * The first load and every reload go through here; presenter must already exist from
     * initViews.
     */
    @Override
    public void initListeners() {
        presenter.loadKeys(lockId);
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Every String posted on the default bus arrives here on the main thread; only ADD_KEY_SUCCESS
     * triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String code) {
        if ("ADD_KEY_SUCCESS".equals(code)) {
            initListeners();
        }
    }

    /**
     * Reads the presenter's current members, so it needs initViews to have run; before that
     * presenter is null and this throws.
     */
    public List<FamilyMember> getFamilyMembers() {
        return presenter.getFamilyMembers();
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            lockId = getArguments().getString("LOCK_ID");
            device = getArguments().getParcelable("DEVICE");
            isGatewayLock = getArguments().getBoolean("IS_GATEWAY_LOCK");
            isBindGateway = getArguments().getBoolean("IS_BIND_GATEWAY");
        }
    }

    @Override
    public void initViews() {
        presenter = new FamilyMemberPresenter2(this);
        // The adapter is built over the presenter's indexMultiples list, so the presenter must be
        // created first and showKeys only has to notify.
        adapter = new LockKeyMultipleItemAdapter(presenter.indexMultiples);
        adapter.setGatewayLock(isGatewayLock);
        rvKeys.setAdapter(adapter);
        rvKeys.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new ItemChildClickHandler());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LockKeyHost) {
            callback = (LockKeyHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, hence the check.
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
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Sets the remembered switch to the given state; does nothing if no switch was tapped yet.
     */
    @Override
    public void openUnlockNotifyFail(boolean isChecked) {
        if (notifySwitch != null) {
            notifySwitch.setChecked(isChecked);
        }

    }

    @Override
    public void showKeys() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void updateKeyDescSuccess() {
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_key_manager;
    }

    /**
     * Handles child-view clicks for every row. addDialog holds whichever add-member or edit-note
     * dialog opened last, and the buttons of both dialogs dismiss through it.
     */
    public class ItemChildClickHandler implements BaseQuickAdapter.OnItemChildClickListener {

        public AlertDialog addDialog;

        private ItemChildClickHandler() {
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.tv_add_key://添加钥匙
                    // A null host counts as not connected, so nothing opens.
                    if (callback == null || !callback.getConnectDeviceFlag()) {
                        ToastUtils2.showMessage("请先连接门锁");
                        return;
                    }
                    if (device == null) {
                        device = callback.getDevice();
                    }
                    Intent intent = new Intent(mContext, LockAddKeyActivity.class);
                    intent.putExtra("LOCK_ID", lockId);
                    intent.putExtra("DEVICE", device);
                    startActivity(intent);
                    break;
                case R.id.tv_add_family_member://添加家庭成员
                    showAddMemberDialog();
                    break;
                case R.id.ib_edit://编辑
                    // The cast requires the row's item to be an ICKey; its id is what
                    // updateKeyDesc later receives.
                    final IndexItem indexItem = (IndexItem) adapter.getData().get(position);
                    showEditKeyDescDialog(((FamilyMember.ICKey) indexItem.getItem()).getId());
                    break;
                case R.id.switch_open_notify://是否开启开门通知
                    // A switch toggles itself before its click is delivered, so isChecked is
                    // already the wanted new state.
                    notifySwitch = (SwitchCompat) view;

                    if (isBindGateway) {
                        // The outer adapter field is used, not the raw parameter, so getItem
                        // yields an IndexItem without a cast; the row's item must be a
                        // FamilyMember.
                        presenter.openUnlockNotify(lockId, ((FamilyMember) LockKeyManagerFragment.this.adapter.getItem
                                (position).getItem()).getId(), notifySwitch.isChecked());
                    } else {
                        // Without a bound gateway no request is sent; confirming or cancelling the
                        // dialog turns the switch back off.
                        new MaterialDialog.Builder(mContext)
                                .content("当前仅能收到app开锁通知\n更多通知请先绑定网关")
                                .positiveText("好的")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                            which) {
                                        notifySwitch.setChecked(false);
                                    }
                                })
                                .cancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        notifySwitch.setChecked(false);
                                    }
                                })
                                .show();

                    }
                    break;
            }
        }

        /**
         * Both fields must be non-empty and the name is checked first, so with both empty only the
         * nickname message shows; a value of only spaces passes. The dialog closes right after
         * addFamilyMember, and the list reloads later in addMemberSuccess.
         */
        private void showAddMemberDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_lock_add_family_member, null);
            final EditText nameField = dialogView.findViewById(R.id.tv_name);
            final EditText phoneField = dialogView.findViewById(R.id.tv_phone);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = nameField.getText().toString();
                    String phoneNum = phoneField.getText().toString();
                    if (name.length() <= 0) {
                        ToastUtils2.showMessage("请输入家庭成员昵称");
                        return;
                    } else if (phoneNum.length() <= 0) {
                        ToastUtils2.showMessage("请输入家庭成员的乐开绑定手机号");
                        return;
                    }
                    presenter.addFamilyMember(lockId, name, phoneNum);
                    addDialog.dismiss();
                }
            });
            builder.setView(dialogView);
            addDialog = builder.create();
            addDialog.show();
        }

        private void showEditKeyDescDialog(final String keyId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // Reuses the add-member layout: the name field becomes the note field and the phone
            // field is hidden.
            View dialogView = mContext.getLayoutInflater().inflate(R.layout.dialog_lock_add_family_member, null);

            final EditText descField = dialogView.findViewById(R.id.tv_name);
            descField.setMaxLines(50);
            descField.setHint("请输入钥匙备注");
            final EditText phoneField = dialogView.findViewById(R.id.tv_phone);
            phoneField.setVisibility(View.GONE);
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String desc = descField.getText().toString();
                    // An empty note is refused; otherwise the dialog closes right after
                    // updateKeyDesc, and updateKeyDescSuccess reloads the list.
                    if (desc.length() <= 0) {
                        ToastUtils2.showMessage("请输入钥匙备注");
                        return;
                    }
                    presenter.updateKeyDesc(lockId, keyId, desc);
                    addDialog.dismiss();
                }
            });
            builder.setView(dialogView);
            addDialog = builder.create();
            addDialog.show();
        }
    }
}
