/*
 * Shows one key case in a list and turns the list's callbacks into presenter requests, then reacts
 * to the presenter's results. Tapping scan builds a QR image, shows it in a dialog and logs an
 * unlock record. Tapping visit opens the visitor QR screen. The toggle, rename and delete actions
 * send update or delete requests. Each success refetches the key cases, and the refetch swaps in
 * the fresh copy of the shown key case. The toggle callbacks store the key case id and flag in
 * fields, which updateKeyCaseSuccess reads later to save the sound or shock setting locally.
 */
package com.syvevan.mvp.mine.fragment.keycase;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.mine.adapter.MineKayAdapter;
import com.syvevan.mvp.qrcode.activity.QRCodeVisitorActivity;
import com.quamenia.ad.InputDialog;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.KeyCasePresenter;
import com.quamenia.ad.QRCodeUtils2;
import com.quamenia.ad.QrCodeGenerator;
import com.quamenia.ad.QrDialog;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view and as the click handler for the delete text view.
 */
public class KeyCaseFragment extends BaseFragment implements KeyCaseContract.KeyCaseView, View.OnClickListener {

    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.rv_data)
    public RecyclerView rv_data;

    /**
     * Set once from the arguments and never changed; the delete request and the pick in
     * getKeycaseListSuccess both use this id.
     */
    private String keyCaseId;
    private UserKeyCaseBean keyCase;

    private KeyCasePresenter presenter;
    private MineKayAdapter keyCaseAdapter;
    /**
     * Pending-update state: the toggle callbacks write these fields before the request, and
     * updateKeyCaseSuccess reads them once the request succeeds.
     */
    private String currentKeyCaseId = "";
    private boolean isCommonly = false;
    private boolean isSound = false;
    private boolean isShock = false;
    /**
     * Kept in a field so that updateKeyCaseSuccess can reach the rename dialog after the request
     * returns.
     */
    private InputDialog.Builder confirmDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The key case comes from the bundle written by newInstance; without arguments both
        // keyCase and keyCaseId stay null.
        if (getArguments() != null) {
            keyCase = (UserKeyCaseBean) getArguments().getSerializable("keyCase");
            keyCaseId = keyCase.getId();
        }

        // initViews reads keyCase and the callbacks use presenter, so this setup has to run before
        // them.
        presenter = new KeyCasePresenter(this);
    }

    @Override
    public void initViews() {
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        keyCaseAdapter = new MineKayAdapter(mContext);
        keyCaseAdapter.setAdData(keyCase);
        initKeyClickListener();
        rv_data.setAdapter(keyCaseAdapter);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    private void initKeyClickListener() {
        keyCaseAdapter.setOnKeyClick(new MineKayAdapter.OnKeyClickListener() {
            @Override
            public void OnSaoClick(UserKeyCaseBean keyCase) {
                QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
                // Entries 0 and 1 of the returned list are shown as text in the dialog, and entry
                // 2 is encoded into a 600 by 600 QR bitmap with the launcher icon.
                List<String> list = qrCodeGenerator.getQRCode(keyCase, -1, null, 1800000);
                Bitmap icLauncher = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_new);
                Bitmap myBitmap = QRCodeUtils2.createQRCode(list.get(2), 600, 600, icLauncher);
                new QrDialog.Builder(mContext)
                        .setQRData(list.get(0), list.get(1), myBitmap)
                        .show();
                HashMap<String, String> params = new HashMap<>();
                String keyType = keyCase.getKey_type();
                String userType;
                // Chooses the log fields from the key range. For example, range 1 with key type
                // "elevator" gives unlock_type QR_ELEVATOR and user_type resident. Ranges 2 to 5
                // always give administrator.
                switch (keyCase.getKey_range()) {
                    case 1: {
                        if ("elevator".equals(keyType)) {
                            //电梯
                            params.put("unlock_type", "QR_ELEVATOR");
                        } else if ("access".equals(keyType)) {
                            //门禁
                            params.put("unlock_type", "QR_DOOR");
                        } else {
                            params.put("unlock_type", "QR_ACCESS");
                        }
                        userType = "resident";
                        break;
                    }
                    case 2:
                    case 3: {
                        params.put("unlock_type", "QR_ACCESS");
                        userType = "administrator";
                        break;
                    }
                    case 4: {
                        params.put("unlock_type", "QR_DOOR");
                        userType = "administrator";
                        break;
                    }
                    case 5: {
                        params.put("unlock_type", "QR_ELEVATOR");
                        userType = "administrator";
                        break;
                    }
                    // No unlock_type is added here, so the log for an unknown range carries only
                    // user_type and unlock_time.
                    default:
                        userType = "administrator";
                        break;
                }
                params.put("user_type", userType);
                // The time is sent as epoch milliseconds in string form.
                params.put("unlock_time", "" + System.currentTimeMillis());
                presenter.upHistoryLog(params);
            }

            @Override
            public void OnVisitClick(UserKeyCaseBean keyCase) {
                Intent intent = new Intent(mContext, QRCodeVisitorActivity.class);
                intent.putExtra("userKeyCaseBean", keyCase);
                mContext.startActivity(intent);
            }

            @Override
            public void setKeyCaseIsCommonly(String keyCaseId, boolean isCommonly) {
                // Saved before the request because the success callback has no other way to learn
                // which key case and value were changed.
                KeyCaseFragment.this.isCommonly = isCommonly;
                KeyCaseFragment.this.currentKeyCaseId = keyCaseId;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", keyCaseId);
                params.put("is_commonly", isCommonly + "");
                presenter.updateKeyCase(params, "isCommonly");
            }

            @Override
            public void setKeyCaseIsShock(String keyCaseId, boolean isShcok) {
                KeyCaseFragment.this.isShock = isShcok;
                KeyCaseFragment.this.currentKeyCaseId = keyCaseId;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", keyCaseId);
                params.put("shock", isShcok + "");
                presenter.updateKeyCase(params, "isShock");
            }

            @Override
            public void setKeyCaseIsSound(String keyCaseId, boolean isSound) {
                KeyCaseFragment.this.isSound = isSound;
                KeyCaseFragment.this.currentKeyCaseId = keyCaseId;
                HashMap<String, String> params = new HashMap<>();
                params.put("id", keyCaseId);
                params.put("sound", isSound + "");
                presenter.updateKeyCase(params, "isSound");
            }

            @Override
            public void setKeyCaseName(String keyCaseId) {
                // This callback does not set currentKeyCaseId; the updateName success path does
                // not read it.
                confirmDialog = new InputDialog.Builder(mContext)
                        .title("修改钥匙名称")
                        .desc("请输入新的钥匙名称（支持1-8个字）")
                        .setConfimListenr(new InputDialog.Builder.ConfirmListener() {
                            @Override
                            public void confim(String content) {
                                // An empty entry shows a toast and sends nothing, so the dialog
                                // stays open for another try.
                                if (StringUtils2.isEmpty(content)) {
                                    ToastUtils2.showMessage("请输入钥匙名称");
                                    return;
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", keyCaseId);
                                params.put("name", content);
                                presenter.updateKeyCase(params, "updateName");
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                confirmDialog.show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_keycase;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * The key case goes into the arguments bundle, which initData reads back later.
     */
    public static KeyCaseFragment newInstance(UserKeyCaseBean keyCase) {
        KeyCaseFragment keyCaseFragment = new KeyCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyCase", keyCase);
        keyCaseFragment.setArguments(bundle);
        return keyCaseFragment;
    }

    @Override
    public void getKeycaseListSuccess(List<UserKeyCaseBean> userKeyCaseList) {
        // Keeps the last entry whose id matches. If no entry matches, the old keyCase is shown
        // again.
        for (int i = 0; i < userKeyCaseList.size(); i++) {
            if (keyCaseId.equals(userKeyCaseList.get(i).getId())) {
                keyCase = userKeyCaseList.get(i);
            }
        }
        keyCaseAdapter.setAdData(keyCase);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete request is sent only when the user confirms. The negative button has no
            // listener, so it only closes the dialog.
            case R.id.tv_delete: {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确认是否删除");
                builder.setMessage("删除后该钥匙历史记录将清空");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", keyCaseId);
                        presenter.deleteUsrKeyCase(params);
                    }
                });

                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
            }
        }
    }

    @Override
    public void deleteUsrKeyCaseSuccess() {
        ToastUtils2.showMessage("已删除选中的过期钥匙包");
        // Refetches the key cases, and the result comes back through getKeycaseListSuccess.
        presenter.getKeyCase();
    }

    @Override
    public void updateKeyCaseSuccess(String type) {
        // confirmDialog is set only after a rename dialog has been built and is never cleared, so
        // hint is also called on later toggle successes.
        if (confirmDialog != null) {
            confirmDialog.hint();
        }
        // Only the sound and shock updates are saved locally, keyed by the stored id. The
        // isCommonly and updateName updates only show the toast and refetch.
        if (type.equals("isSound")) {
            SpUtils.setUnlockSoundByMac(currentKeyCaseId, isSound);
        } else if (type.equals("isShock")) {
            SpUtils.setUnlockShockByMac(currentKeyCaseId, isShock);
        }
        ToastUtils2.showMessage("修改成功");
        presenter.getKeyCase();
    }
}
