/*
 * Lists a lock's family members and their keys, and lets the user delete either one after a
 * confirm dialog. Members come from the arguments and are handed to MemberKeyPresenter, whose
 * indexMultiples list backs LockKeyMultipleItemAdapter; the presenter reports back through the
 * KeysView methods here. A key is first deleted on the lock through EdenApi, and only a zero
 * result code goes on to presenter.deleteKey, while member deletion goes straight to the
 * presenter. deleteSuccess then trims the shown rows to match.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.adapter.LockKeyMultipleItemAdapter;
import com.quamenia.ad.IndexItem;
import com.quamenia.ad.LockKeyHost;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.MemberKeyPresenter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class LockKeyEditManagerFragment extends BaseFragment implements LockManageContracts.KeysView {
    /**
     * This instance's members, read from its arguments, so a recreated fragment or one made for
     * another lock keeps its own.
     */
    private List<FamilyMember> familyMembers;

    @BindView(R.id.rv_key_list)
    public RecyclerView rvKeys;

    /**
     * Host activity when it implements LockKeyHost, else null; cleared again in onDetach. Its
     * connect flag gates key deletion.
     */
    private LockKeyHost callback;
    private Device device;
    private String lockId;

    /**
     * Built over presenter.indexMultiples, so showKeys only has to notify it after the presenter
     * changes that list.
     */
    private LockKeyMultipleItemAdapter adapter;
    private MemberKeyPresenter presenter;
    /**
     * Taken from the application object in onAttach; used only to delete a key on the lock.
     */
    private EdenApi edenApi;


    public LockKeyEditManagerFragment() {
    }

    public static LockKeyEditManagerFragment newInstance(String lockId, List<FamilyMember> familyMembers, Device
            device) {
        // A copy goes into the arguments, so a null or empty argument gives no members.
        ArrayList<FamilyMember> members = new ArrayList<>();
        if (familyMembers != null && familyMembers.size() > 0)
            members.addAll(familyMembers);
        Bundle args = new Bundle();
        args.putString("LOCK_ID", lockId);
        args.putParcelable("DEVICE", device);
        args.putSerializable("FAMILY_MEMBERS", members);
        LockKeyEditManagerFragment fragment = new LockKeyEditManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * presenter is created in initViews, so this must run after it; without arguments
     * familyMembers is still null when passed on.
     */
    @Override
    public void initListeners() {
        // Loads the members that initData read from the arguments.
        presenter.loadKeys(familyMembers);
    }

    /**
     * Removes the rows of a deleted member or key. Each removal at position - 1 shifts the list
     * up, so calling it twice drops the row above the target and then the target itself.
     */
    @Override
    public void deleteSuccess(int position) {
        try {
            // A type 9 row holds a member; at position 0 there is no row above, so only the member
            // row goes.
            if (adapter.getData().get(position).getItemType() == 9) {
                if (position > 0) {
                    adapter.remove(position - 1);
                    adapter.remove(position - 1);
                } else {
                    adapter.remove(position);
                }
            } else {
                int size = adapter.getData().size();
                // For a key, the row two above is type 8 when it is a member; the key counts as
                // that member's last unless a type 10 row sits two below. Example: key at 5,
                // member at 3, 8 rows: 8 > 7, so row 7 is checked and, if not type 10, row 3
                // becomes type 9 with the same member before rows 4 and 5 are removed.
                boolean lastKeyOfMember = adapter.getData().get(position - 2).getItemType() == 8;
                if (lastKeyOfMember && size > position + 2) {
                    lastKeyOfMember = adapter.getData().get(position + 2).getItemType() != 10;
                }
                if (lastKeyOfMember) {//前一项是成员且后面不再有钥匙
                    adapter.setData(position - 2, new IndexItem(9, adapter.getData().get(position - 2).getItem()));
                }
                adapter.remove(position - 1);
                adapter.remove(position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void initData() {
        // Without arguments all three fields stay null.
        if (getArguments() != null) {
            lockId = getArguments().getString("LOCK_ID");
            device = getArguments().getParcelable("DEVICE");
            // Unchecked cast of the ArrayList that newInstance stored.
            familyMembers = (List<FamilyMember>) getArguments().getSerializable("FAMILY_MEMBERS");
        }
    }

    @Override
    public void initViews() {
        // The presenter must exist before the adapter, which is built over its list, and before
        // the click listener below uses it.
        presenter = new MemberKeyPresenter(this);
        adapter = new LockKeyMultipleItemAdapter(presenter.indexMultiples);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        IndexItem indexItem = (IndexItem) adapter.getData().get(position);
                        // A type 9 row holds a FamilyMember and a type 10 row an ICKey; clicks on
                        // rows of any other type do nothing.
                        if (indexItem.getItemType() == 9) {
                            final FamilyMember member = (FamilyMember) indexItem.getItem();
                            new AlertDialog.Builder(mContext)
                                    .setMessage("确定删除此家庭成员么？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // position is the clicked row, captured when the
                                            // dialog opened.
                                            presenter.deleteMember(lockId, member.getId(), position);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create().show();
                        } else if (indexItem.getItemType() == 10) {
                            final FamilyMember.ICKey keys = (FamilyMember.ICKey) indexItem.getItem();
                            // The deletion goes to the lock through EdenApi first, so it needs the
                            // host to report a connected lock.
                            if (!callback.getConnectDeviceFlag()) {
                                ToastUtils2.showMessage("请先连接门锁");
                                return;
                            }
                            new AlertDialog.Builder(mContext)
                                    .setMessage("确定删除此钥匙么？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteKeyFromLock(keys, position);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create().show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvKeys.setAdapter(adapter);
        rvKeys.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LockKeyHost) {
            callback = (LockKeyHost) context;
        }
        // Throws ClassCastException if the application object is not a ZkApp.
        edenApi = ((ZkApp) context.getApplicationContext()).getEdenApi();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment no longer holds the activity.
        callback = null;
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


    /**
     * Shows progress, deletes the key's type and code on the device, then on code 0 asks the
     * presenter to delete the record by key id and row. Any other code shows code:message, closes
     * the progress dialog and leaves the list unchanged.
     */
    private void deleteKeyFromLock(final FamilyMember.ICKey keys, final int position) {
        showProgressDialog("正在删除钥匙...");
        edenApi.deleteKey(device, keys.getType(), keys.getCode(), new OnDeleteKeyCallback() {
            @Override
            public void onDeleteKeyCallback(int code, String message) {
                if (code == 0) {//删除钥匙 成功
                    presenter.deleteKey(lockId, keys.getId(), position);
                } else {//删除钥匙 失败
                    ToastUtils2.showMessage(code + ":" + message);
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_key_edit_manager;
    }
}
