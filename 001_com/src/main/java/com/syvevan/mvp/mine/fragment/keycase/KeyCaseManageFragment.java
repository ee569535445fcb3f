/*
 * Shows the user's key cases in a list that can be filtered by type, bulk-deleted and acted on row
 * by row. The presenter fetches the list on every resume and again after each delete or update.
 * getKeycaseListSuccess sorts the result into per-type lists, and showKeyCasesByType hands the
 * list matching selectedKeyType to the adapter. Row taps come back through the listener set in
 * initAdapterListener: it shows a QR dialog and logs an unlock record, opens the visitor screen,
 * or sends an update whose success handler saves sound or shock flags under currentKeyCaseId.
 */
package com.syvevan.mvp.mine.fragment.keycase;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lxj.xpopup.core.BasePopupView;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.main.bean.IsCheKeyTypeBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.main.xpop.KeyCaseTypePopup;
import com.syvevan.mvp.mine.adapter.KayTypeAdapter;
import com.syvevan.mvp.qrcode.activity.QRCodeVisitorActivity;
import com.quamenia.ad.KeyCaseContract;
import com.quamenia.ad.KeyCasePresenter;
import com.lxj.xpopup.XPopup;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.InputDialog;
import com.quamenia.ad.QRCodeUtils2;
import com.quamenia.ad.QrDialog;
import com.quamenia.ad.QrCodeGenerator;
import com.quamenia.ad.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the presenter's view callback and as the click handler for the three header
 * controls registered in initViews.
 */
public class KeyCaseManageFragment extends BaseFragment implements KeyCaseContract.KeyCaseView, View.OnClickListener {


    @BindView(R.id.lin_key_type)
    public LinearLayout lin_key_type;
    @BindView(R.id.tv_key_type)
    public TextView tv_key_type;
    @BindView(R.id.tv_ischeck)
    public TextView tv_ischeck;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.rv_data)
    public RecyclerView rv_data;
    private List<UserKeyCaseBean> allKeyCases; //所有的钥匙盒
    /**
     * This list and the three lists below are rebuilt on each fetch and stay null until the first
     * fetch completes; an item can be in one type list and in invalidKeyCases at the same time.
     */
    private List<UserKeyCaseBean> doorKeyCases; //钥匙包
    private List<UserKeyCaseBean> elevatorKeyCases; //电梯钥匙钥匙
    private KayTypeAdapter keyCaseAdapter;
    private KeyCasePresenter presenter;
    private List<UserKeyCaseBean> accessKeyCases; //门禁钥匙
    private List<UserKeyCaseBean> invalidKeyCases; //失效钥匙

    private InputDialog.Builder dialog;
    private BasePopupView popupView;
    /**
     * Holds the id of the chosen filter, not its position in the popup; ids 0 to 4 match those
     * built in initListeners and the cases of showKeyCasesByType.
     */
    private int selectedKeyType = 0;
    private List<IsCheKeyTypeBean> keyTypes;
    /**
     * currentKeyCaseId, soundEnabled and shockEnabled are set just before an update request, so
     * updateKeyCaseSuccess knows which id and value to save locally.
     */
    private String currentKeyCaseId = "";
    private boolean isCommonly = false;
    private boolean soundEnabled = false;
    private boolean shockEnabled = false;

    public static KeyCaseManageFragment newInstance() {

        Bundle args = new Bundle();
        KeyCaseManageFragment fragment = new KeyCaseManageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_keycase_manage;
    }


    @Override
    public void initData() {
        // Must be set before onResume runs, because onResume calls presenter.getKeyCase.
        presenter = new KeyCasePresenter(this);
    }

    @Override
    public void initViews() {
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        keyCaseAdapter = new KayTypeAdapter(mContext);
        // Wires the row callbacks, so every row event reaches the handlers in initAdapterListener.
        initAdapterListener();
        rv_data.setAdapter(keyCaseAdapter);
        lin_key_type.setOnClickListener(this);
        tv_ischeck.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        //钥匙类型筛选项
        keyTypes = new ArrayList<>();
        // Only the first entry starts checked, which matches the initial selectedKeyType of 0 and
        // the unfiltered view.
        keyTypes.add(new IsCheKeyTypeBean(0, true, "所有钥匙"));
        keyTypes.add(new IsCheKeyTypeBean(1, false, "智行钥匙包"));
        keyTypes.add(new IsCheKeyTypeBean(2, false, "梯控钥匙"));
        keyTypes.add(new IsCheKeyTypeBean(3, false, "门禁钥匙"));
        keyTypes.add(new IsCheKeyTypeBean(4, false, "过期钥匙"));
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_key_type: {
                KeyCaseTypePopup popup = new KeyCaseTypePopup(mContext, keyTypes, new KeyCaseTypePopup.OnItemChosenListener() {
                    @Override
                    public void cheItem(int cheItme) {
                        // The popup is dismissed on every pick, but the list is refiltered only
                        // when the picked id differs from the current one, so picking the same
                        // entry again changes nothing else.
                        popupView.dismiss();

                        if (selectedKeyType != keyTypes.get(cheItme).getId()) {
                            // Clears every check mark first, so exactly one entry ends up checked.
                            for (int i = 0; i < keyTypes.size(); i++) {
                                keyTypes.get(i).setChe(false);
                            }

                            keyTypes.get(cheItme).setChe(true);
                            tv_key_type.setText(keyTypes.get(cheItme).getName());
                            selectedKeyType = keyTypes.get(cheItme).getId();
                            showKeyCasesByType();
                        }

                    }
                });

                popupView = new XPopup
                        .Builder(mContext)
                        .hasShadowBg(Boolean.FALSE)
                        .atView(lin_key_type)
                        .asCustom(popup)
                        .show();
                break;
            }
            case R.id.tv_ischeck: {
                // The label doubles as the state. While it reads 全选, a tap selects all rows and
                // switches the label to 反选. Otherwise the tap calls the adapter's reverse method
                // and switches the label back.
                if ("全选".equals(tv_ischeck.getText().toString())) {
                    tv_ischeck.setText("反选");
                    keyCaseAdapter.allSeSetChe();
                } else {
                    tv_ischeck.setText("全选");
                    keyCaseAdapter.reverSeSetChe();
                }
                break;
            }
            case R.id.tv_delete: {


                // Ids are collected only when the user confirms, so the selection read is the one
                // present at confirm time.
                AlertDialog.Builder okBuilder = new AlertDialog.Builder(mContext);
                okBuilder.setTitle("确认是否删除");
                okBuilder.setMessage("删除后该钥匙历史记录将清空");
                okBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int j = 0;
                        for (UserKeyCaseBean item : keyCaseAdapter.getKeyCaseList()) {
                            if (item.isChe()) {
                                j++;
                                stringBuilder.append(item.getId());
                                stringBuilder.append(",");
                            }
                        }

                        // Returning here also stops the trailing-comma trim below from running on
                        // an empty builder, where length minus one would be -1.
                        if (j == 0) {
                            ToastUtils2.showMessage("请选择要删除的钥匙包");
                            return;
                        }

                        // Drops the trailing comma: checked ids 5 and 9 give "5,9," and then
                        // "5,9".
                        String idStr = stringBuilder.substring(0, stringBuilder.length() - 1);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", idStr);
                        Log.i("------->>>>>>>>>>", idStr);
                        presenter.deleteUsrKeyCase(map);

                    }
                });
                okBuilder.setNegativeButton("取消", null);
                okBuilder.create().show();

                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than per fetch, because getKeycaseListSuccess clears and refills
        // this same instance.
        allKeyCases = new ArrayList<>();
        //开启埋点
        EventTracker.getInstance().burialPointStart();
    }

    @Override
    public void onResume() {
        // Each resume starts a new fetch, so the list reloads whenever the fragment comes back to
        // the foreground.
        super.onResume();
        //获取钥匙盒
        presenter.getKeyCase();
    }

    @Override
    public void onDestroy() {
        // Closes the tracking session opened in onCreate, tagged with this screen's page name,
        // before the base class tears down.
        EventTracker.getInstance().burialPointEnd(mContext, "app_key_manage_mine");
        super.onDestroy();
    }

    @Override
    public void deleteUsrKeyCaseSuccess() {
        ToastUtils2.showMessage("已删除选中的过期钥匙包");
        // Reloading runs the whole sort again, so deleted items drop out of every filter list.
        presenter.getKeyCase();
    }

    @Override
    public void getKeycaseListSuccess(List<UserKeyCaseBean> data) {
        // The same list instance is kept and handed to the adapter, which is reset to the active
        // filter on every fetch.
        allKeyCases.clear();
        allKeyCases.addAll(data);
        keyCaseAdapter.setAdData(allKeyCases);


        doorKeyCases = new ArrayList<>();
        elevatorKeyCases = new ArrayList<>();
        accessKeyCases = new ArrayList<>();
        invalidKeyCases = new ArrayList<>();
        for (int i = 0; i < allKeyCases.size(); i++) {
            // The checks run in order and the first match wins. A case with keys goes to
            // doorKeyCases, then elevator and access types with keys go to their own lists, and
            // any other item whose key_range is not 1 also goes to doorKeyCases. For example, an
            // elevator key with an empty key list and key_range 1 lands in no type list.
            if (allKeyCases.get(i).getIs_case() && allKeyCases.get(i).getKeys().size() > 0) {
                doorKeyCases.add(allKeyCases.get(i));
            } else if ("elevator".equals(allKeyCases.get(i).getKey_type())&& allKeyCases.get(i).getKeys().size() > 0) {
                elevatorKeyCases.add(allKeyCases.get(i));

            } else if ("access".equals(allKeyCases.get(i).getKey_type()) && allKeyCases.get(i).getKeys().size() > 0) {
                accessKeyCases.add(allKeyCases.get(i));
            } else if (allKeyCases.get(i).getKey_range() != 1) {
                //key_range 不为 1 的钥匙也归入钥匙包
                doorKeyCases.add(allKeyCases.get(i));
            }
            // Checked outside the type chain, so an expired item also stays in its type list.
            if ("INVALID".equals(allKeyCases.get(i).getStatus())) {
                invalidKeyCases.add(allKeyCases.get(i));
            }
        }
        // Re-applies the current filter, which replaces the full list set above whenever a filter
        // other than 0 is active.
        showKeyCasesByType();


    }

    @Override
    public void updateKeyCaseSuccess(String type) {
        // The rename dialog exists only after setKeyCaseName has run, hence the null check.
        if (dialog != null) {
            dialog.hint();
        }
        // Only sound and shock results are saved locally, using the id and value stored when the
        // request was sent. updateName and isCommonly results just show the toast and reload.
        if (type.equals("isSound")) {
            SpUtils.setUnlockSoundByMac(currentKeyCaseId, soundEnabled);
        } else if (type.equals("isShock")) {
            SpUtils.setUnlockShockByMac(currentKeyCaseId, shockEnabled);
        }
        ToastUtils2.showMessage("修改成功");
        presenter.getKeyCase();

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


    private void initAdapterListener() {
        keyCaseAdapter.setOnKeyClick(new KayTypeAdapter.KeyClickListener() {
            @Override
            public void OnSaoClick(UserKeyCaseBean userKeyCaseBean) {
                QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
                // The last argument is 60 * 30 * 1000 = 1,800,000 ms, which is 30 minutes. The
                // returned list is read at positions 0, 1 and 2, so it must hold at least three
                // entries.
                List<String> qrCodes = qrCodeGenerator.getQRCode(userKeyCaseBean, -1, null, 60 * 30 * 1000);
                //下面为二维码
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher_new);
                // Entry 2 is drawn as a 600 by 600 code with the launcher icon in it. Entries 0
                // and 1 go to the dialog along with that bitmap.
                Bitmap qrBitmap = QRCodeUtils2.createQRCode(qrCodes.get(2), 600, 600, icon);

                QrDialog.Builder qrDialog = new QrDialog.Builder(mContext);
                qrDialog.setQRData(qrCodes.get(0), qrCodes.get(1), qrBitmap).show();

                // Builds the unlock-history record that is uploaded after the dialog is shown.
                HashMap historyMap = new HashMap();
                String key_type;
                key_type = userKeyCaseBean.getKey_type();

                // Only a single resident key (not a case) reports a device id, taken from its
                // first key. It is skipped when that key list is empty.
                if (!userKeyCaseBean.getIs_case() && userKeyCaseBean.getKey_range() == 1
                        && userKeyCaseBean.getKeys().size() > 0) {
                    historyMap.put("device_id", userKeyCaseBean.getKeys().get(0).getKey_info_dict().getId());
                }

                // Every key_range other than 1 is reported as administrator; the key_range 1
                // branch is the only one that changes this.
                String user_type = "administrator";
                // unlock_type follows key_range. For 1 it depends on key_type: elevator gives
                // QR_ELEVATOR, access gives QR_DOOR, anything else gives QR_ACCESS. Values 2 and 3
                // give QR_ACCESS, 4 gives QR_DOOR and 5 gives QR_ELEVATOR. Any other value sends
                // no unlock_type, and device_type is added only for single keys, never for cases.
                switch (userKeyCaseBean.getKey_range()) {
                    case 1:// 普通居民的钥匙
                    {
                        //居民钥匙包
                        user_type = "resident";
                        if ("elevator".equals(key_type)) {
                            historyMap.put("unlock_type", "QR_ELEVATOR");
                            if (!userKeyCaseBean.getIs_case()) {
                                historyMap.put("device_type", "Elevator");
                            }
                        } else if ("access".equals(key_type)) {
                            historyMap.put("unlock_type", "QR_DOOR");
                            if (!userKeyCaseBean.getIs_case()) {
                                historyMap.put("device_type", "Access");
                            }
                        } else {
                            historyMap.put("unlock_type", "QR_ACCESS");
                        }
                        break;
                    }
                    case 2://管理员钥匙
                    case 3: {
                        historyMap.put("unlock_type", "QR_ACCESS");
                        break;
                    }
                    case 4: {
                        historyMap.put("unlock_type", "QR_DOOR");
                        if (!userKeyCaseBean.getIs_case()) {
                            historyMap.put("device_type", "Access");
                        }
                        break;
                    }
                    case 5: {
                        historyMap.put("unlock_type", "QR_ELEVATOR");
                        if (!userKeyCaseBean.getIs_case()) {
                            historyMap.put("device_type", "Elevator");
                        }
                        break;
                    }
                    default:
                        break;
                }


                historyMap.put("user_type", user_type);
                // The time is sent as the decimal string of epoch milliseconds.
                historyMap.put("unlock_time", System.currentTimeMillis() + "");
                presenter.upHistoryLog(historyMap);

            }

            @Override
            public void OnVisitClick(UserKeyCaseBean userKeyCaseBean) {
                Intent intent = new Intent(mContext, QRCodeVisitorActivity.class);
                // The whole bean is passed as an extra, which requires UserKeyCaseBean to be
                // Parcelable or Serializable.
                intent.putExtra("userKeyCaseBean", userKeyCaseBean);
                mContext.startActivity(intent);
            }

            @Override
            public void setKeyCaseIsCommonly(final String kectCaseName, boolean IsCommonly) {
                // The first parameter is used as the item id in the request, and the boolean is
                // sent as the string "true" or "false".
                isCommonly = IsCommonly;
                currentKeyCaseId = kectCaseName;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", kectCaseName);
                map.put("is_commonly", IsCommonly + "");
                presenter.updateKeyCase(map, "isCommonly");

            }

            @Override
            public void setKeyCaseIsShock(String kectCaseName, boolean IsShock) {
                // Stores the id and the new value before sending, because updateKeyCaseSuccess
                // reads them to save the shock flag under that id.
                shockEnabled = IsShock;
                currentKeyCaseId = kectCaseName;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", kectCaseName);
                map.put("shock", IsShock + "");
                presenter.updateKeyCase(map, "isShock");

            }

            @Override
            public void setKeyCaseIsSound(String kectCaseName, boolean IsSound) {
                // Stores the id and the new value before sending, because updateKeyCaseSuccess
                // reads them to save the sound flag under that id.
                soundEnabled = IsSound;
                currentKeyCaseId = kectCaseName;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", kectCaseName);
                map.put("sound", IsSound + "");
                presenter.updateKeyCase(map, "isSound");

            }

            @Override
            public void setKeyCaseName(final String kectCaseName) {
                // The builder is kept in a field so that updateKeyCaseSuccess can call hint on it
                // after a rename succeeds.
                dialog = new InputDialog.Builder(mContext)
                        .title("修改钥匙名称")
                        .desc("请输入新的钥匙名称（支持1-8个字）")
                        .setConfimListenr(new InputDialog.Builder.ConfirmListener() {
                            @Override
                            public void confim(String text) {
                                // Empty input only shows a toast and sends no request; any other
                                // text is sent as typed.
                                if (StringUtils2.isEmpty(text)) {
                                    ToastUtils2.showMessage("请输入钥匙名称");
                                } else {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", kectCaseName);
                                    map.put("name", text);
                                    presenter.updateKeyCase(map, "updateName");
                                }
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                dialog.show();
            }
        });
    }

    private void showKeyCasesByType() {
        // Ids outside 0 to 4 match no case and leave the adapter's data unchanged.
        switch (selectedKeyType) {
            case 0: {
                keyCaseAdapter.setAdData(allKeyCases);
                break;
            }
            case 1: {
                keyCaseAdapter.setAdData(doorKeyCases);
                break;
            }
            case 2: {
                keyCaseAdapter.setAdData(elevatorKeyCases);
                break;
            }
            case 3: {
                keyCaseAdapter.setAdData(accessKeyCases);
                break;
            }
            case 4: {
                keyCaseAdapter.setAdData(invalidKeyCases);
                break;
            }


        }

    }
}
