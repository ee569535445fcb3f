/*
 * Lists a lock's family members and lets the user pick one to receive a new key of the type given
 * at creation (password, fingerprint or card), or add a new member. Arguments are read in
 * initData. initViews picks the header icon and builds the presenter and the list, then
 * initListeners asks the presenter to load members, which come back through showFamily. Tapping a
 * member needs the host, as a LockKeyHost, to report a connected device; it then opens the
 * key-adding activity, first asking about electronic reverse locking when the lock model calls for
 * it. A new member is added through a dialog and the presenter, and success reloads the list.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.FamilyMember;
import com.syvevan.mvp.lock.activity.LockAddingKeyActivity;
import com.syvevan.mvp.lock.adapter.LockPersonAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.FamilyMemberPresenter;
import com.quamenia.ad.LockKeyHost;
import com.quamenia.ad.LockManageContracts;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class LockAddKeyFamilyMemberManagerFragment extends BaseFragment implements LockManageContracts.FamilyView, View.OnTouchListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_choose_family_member_manager;
    }

    @Override
    public void initViews() {
        // 0: password, 1: fingerprint, 2: card
        switch (addType){
            // addType comes from initData; any value other than 0, 1 or 2 leaves the layout's
            // default image.
            case 0:
                ivTop.setImageResource(R.drawable.icon_password);
                break;
            case 1:
                ivTop.setImageResource(R.drawable.icon_fingerprint_bg);
                break;
            case 2:
                ivTop.setImageResource(R.drawable.icon_card);
                break;
        }

        presenter = new FamilyMemberPresenter(this);
        // The adapter holds the same members list that showFamily refills, so changing it in place
        // and notifying is enough to refresh the rows.
        adapter = new LockPersonAdapter(members);
        rvPersons.setLayoutManager(new LinearLayoutManager(mContext));
        rvPersons.setAdapter(adapter);

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext).setOrientation(RecyclerView.VERTICAL)
                .setStyle(0)
                .setColorRes(R.color.line_d8)
                .setSize(0, 1.0F)
                .build();
        rvPersons.addItemDecoration(divider);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Blocks the tap when no LockKeyHost is attached or the host reports no connected
                // device; both cases give the same toast.
                if(listener != null ? !listener.getConnectDeviceFlag() : true){
                    ToastUtils2.showMessage("请先连接门锁");
                    return;
                }
                // adapter.getData() is the members list, so position indexes straight into it.
                FamilyMember member = (FamilyMember) adapter.getData().get(position);
                Intent intent = new Intent(LockAddKeyFamilyMemberManagerFragment.this.mContext, LockAddingKeyActivity.class);
                intent.putExtra("ADD_TYPE", addType);
                intent.putExtra("LOCK_ID", lockId);
                intent.putExtra("MEMBER_NAME", member.getNickname());
                intent.putExtra("MEMBER_ID", member.getId());
                intent.putExtra("DEVICE", device);
                // This is always true here, because the guard above has already confirmed a
                // connection.
                intent.putExtra("CONNECT_DEVICE_FLAG", true);
                // LockModels decides the lock model from this Bluetooth device name.
                String bleName = device.getBluetoothDevice().getName();
                // 如果是电子反锁，那么跳出电子反锁设置界面
                if(LockModels.isElectronicReverseLock(bleName)){
                    // The dialog can't be cancelled, so the activity starts only through its next
                    // button, and only then is the switch state added to the intent.
                    MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                            .cancelable(false)
                            .customView(R.layout.dialog_electronic_reverse, false)
                            .show();
                    View customView = dialog.getCustomView();
                    if(customView != null){
                        SwitchCompat switchView = customView.findViewById(R.id.switch_electronic_reverse);
                        AppCompatButton btnNext = customView.findViewById(R.id.btn_next);
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read when next is clicked, so it carries the switch position at
                                // that moment.
                                intent.putExtra("IS_ELECTRONIC_REVERSE", switchView.isChecked());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }else{
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.btn_add_person)
    public void addPerson(){
        // A new dialog is built on each call. The cancel and OK handlers read the dialog field
        // when clicked, after create below has assigned it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = mContext.getLayoutInflater().inflate(R.layout.dialog_lock_add_family_member, null);
        final EditText nameEdit = view.findViewById(R.id.tv_name);
        final EditText phoneEdit = view.findViewById(R.id.tv_phone);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                // An empty name or phone shows a toast and keeps the dialog open; text of only
                // spaces passes, since nothing is trimmed.
                if(name.length() <= 0){
                    ToastUtils2.showMessage("请输入家庭成员昵称");
                    return;
                }
                if(phone.length() <= 0){
                    ToastUtils2.showMessage("请输入家庭成员的乐开绑定手机号");
                    return;
                }
                // The outcome arrives through addMemberSuccess, which reloads the list.
                presenter.addFamilyMember(lockId, name, phone);
                dialog.dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * These three are set from the arguments in initData and passed on unchanged as extras to the
     * key-adding activity.
     */
    private int addType;
    private String lockId;
    private Device device;

    @BindView(R.id.list_person) public RecyclerView rvPersons;
    @BindView(R.id.iv_top)
    public ImageView ivTop;

    private LockPersonAdapter adapter;
    /**
     * Created with the fragment and never replaced, so the adapter's reference to it stays valid.
     */
    private List<FamilyMember> members = new ArrayList<>();

    @Override
    public void initListeners() {
        // Uses the presenter created in initViews, so initViews must run first; addMemberSuccess
        // also calls this to reload the list.
        presenter.loadFamily(lockId);
    }

    /**
     * These keys match initData and also the extras put on the key-adding intent.
     */
    public static LockAddKeyFamilyMemberManagerFragment newInstance(int addType, String lockId, Device device) {
        Bundle args = new Bundle();
        args.putInt("ADD_TYPE", addType);
        args.putString("LOCK_ID", lockId);
        args.putParcelable("DEVICE", device);
        LockAddKeyFamilyMemberManagerFragment fragment = new LockAddKeyFamilyMemberManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            addType = getArguments().getInt("ADD_TYPE");
            lockId = getArguments().getString("LOCK_ID");
            device = getArguments().getParcelable("DEVICE");
        }
    }

    private FamilyMemberPresenter presenter;
    private AlertDialog dialog;

    @Override
    public void showFamily(List<FamilyMember> familyMembers) {
        // A null result leaves the list empty rather than keeping the old rows.
        members.clear();
        if(familyMembers != null){
            members.addAll(familyMembers);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addMemberSuccess() {
        // 重新加载一下家庭成员列表
        initListeners();
    }

    @Override
    public void showProgressDialog(String message) {
        // Uses the progress dialog inherited from BaseFragment for presenter work.
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * Holds the host activity only if it implements LockKeyHost. It is null before attach, after
     * detach, or when the host doesn't implement it, and any of these blocks member taps.
     */
    private LockKeyHost listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof LockKeyHost){
            listener = (LockKeyHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registers this fragment as the root view's touch listener, handled in onTouch.
        rootView.setOnTouchListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Returning true consumes every touch that reaches the root view, so it isn't passed on to
     * views behind this fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
