/*
 * Shows and edits per-lock settings for a key passed in as a Parcelable argument: three switches
 * (unlock notification, unlock sound, connect sound) and an unlock-mode row that opens a selection
 * dialog. initData unpacks the key into fields. initViews then restores switch and mode state from
 * the LockSettingsManager store, keyed by the lock's MAC address, and attaches listeners. Every
 * change is written to that store, copied into the shared Settings object, and sent through
 * uploadSetting, which wraps just the changed field in a JSON body for the presenter. Deleting the
 * key goes through a confirmation dialog, and the presenter reports success through
 * deleteKeySuccess, which opens the main screen.
 */
package com.syvevan.mvp.key.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Settings;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;
import com.quamenia.ad.LockSettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetailSettingFragment extends BaseFragment implements KeyContracts.SettingView {

    @BindView(R.id.switch_open_notify)
    public SwitchCompat mSwitchNotify;
    @BindView(R.id.switch_open_sound)
    public SwitchCompat mSwitchSound;
    @BindView(R.id.switch_connect_sound)
    public SwitchCompat mSwitchConnectSound;
    @BindView(R.id.tv_unlock_mode)
    public TextView mUnlockMode;
    @BindView(R.id.rl_open_mode)
    public RelativeLayout mOpenMode;

    /**
     * Built on the first showModeDialog call and kept for later taps, so the dialog's radio state
     * and listeners persist for the fragment's life.
     */
    private AlertDialog modeDialog;

    private String keyId;

    /**
     * Settings carried by the key; listeners change it first, and uploadSetting then reads the
     * changed field back out of it.
     */
    private Settings settings;

    private String lockModel;
    private String lockMacAddress;
    private String lockType;
    /**
     * Any nonzero status makes initViews disable every setting control.
     */
    private int keyStatus;

    /**
     * Local store keyed by lockMacAddress; the switches and mode label shown on screen are read
     * from here, not from the Settings object.
     */
    private LockSettingsManager settingsStore;

    private KeyContracts.KeyPresenter presenter;

    public DetailSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the key under "key"; initData reads it back under the same name, so the two must
     * match.
     */
    public static DetailSettingFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        DetailSettingFragment fragment = new DetailSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Assigned outside the argument check, so the store is set even when the fragment has no
        // arguments.
        settingsStore = LockSettingsManager.getInstance(mContext);
        // Without arguments, every key-derived field and the presenter stay null.
        if (getArguments() != null) {
            Key key = getArguments().getParcelable("key");
            keyId = key.getId();
            keyStatus = key.getStatus();
            lockModel = key.getLock().getModel();
            // The lock type becomes a string here so initViews can switch on "0", "1", "2" and
            // "6".
            lockType = String.valueOf(key.getLock().getType());
            lockMacAddress = key.getLock().getMacAddress();
            settings = key.getSettings();
            presenter = new KeyLockPresenter(this);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // Switches are restored before their listeners are attached below, so these setChecked
        // calls do not trigger a store write or an upload.
        mSwitchNotify.setChecked(settingsStore.getUnlockNotifyByMac(lockMacAddress));
        mSwitchSound.setChecked(settingsStore.getUnlockSoundByMac(lockMacAddress));
        mSwitchConnectSound.setChecked(settingsStore.getConnectSoundByMac(lockMacAddress));

        int mode = settingsStore.getUnlockMode(lockMacAddress);

        // Modes 1, 2 and 3 map to the same three labels the dialog uses; any other value leaves
        // the label as the layout set it.
        switch (mode) {
            case 1:
                mUnlockMode.setText("安全模式");
                break;
            case 2:
                mUnlockMode.setText("标准模式");
                break;
            case 3:
                mUnlockMode.setText("快捷模式");
        }
        // Any status other than 0 makes the settings read-only; the delete button is not disabled
        // here.
        if (keyStatus != 0) {
            mSwitchNotify.setEnabled(false);
            mSwitchSound.setEnabled(false);
            mSwitchConnectSound.setEnabled(false);
            mOpenMode.setEnabled(false);
        }

        // Each switch listener updates the store, then Settings, then uploads with its own type
        // code (1 notify, 2 sound, 3 connect sound); Settings must be updated before uploadSetting
        // reads the value from it.
        mSwitchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsStore.setUnlockNotifyByMac(lockMacAddress, b);
                settings.setUnlockNotification(b);
                uploadSetting(1);
            }
        });

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsStore.setUnlockSoundByMac(lockMacAddress, b);
                settings.setUnlockSound(b);
                uploadSetting(2);
            }
        });

        mSwitchConnectSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settingsStore.setConnectSoundByMac(lockMacAddress, b);
                settings.setConnectSound(b);
                uploadSetting(3);
            }
        });
        // Decides whether the unlock-mode row is shown at all. Example: with lockType "0", an
        // 11-character model starting "ISD" whose characters 7 to 9 are "32E" or "32G" hides the
        // row, while other 11-character ISD models and 6-character ISD models show it; types "1"
        // and "6" show it, and every other type hides it.
        switch (lockType) {
            case "0":
                if (lockModel.startsWith("ISD")) {
                    if (lockModel.length() == 11) {
                        // The length check of 11 guarantees that indices 7 to 10 exist for this
                        // substring.
                        if ("32E".equals(lockModel.substring(7, 10))
                                || "32G".equals(lockModel.substring(7, 10))) {
                            mOpenMode.setVisibility(View.GONE);
                        } else {
                            mOpenMode.setVisibility(View.VISIBLE);
                        }
                    } else if (lockModel.length() == 6) {
                        mOpenMode.setVisibility(View.VISIBLE);
                    } else {
                        mOpenMode.setVisibility(View.GONE);
                    }
                } else {
                    mOpenMode.setVisibility(View.GONE);
                }
                break;
            case "6":
            case "1":
                mOpenMode.setVisibility(View.VISIBLE);
                break;
            case "2":
                mOpenMode.setVisibility(View.GONE);
                break;
            default:
                mOpenMode.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_setting;
    }


    @OnClick(R.id.btn_delete_key)
    public void deleteKey() {
        // Only the positive button acts; the presenter's result arrives later through
        // deleteKeySuccess.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("确认删除");
        alertDialog.setMessage("是否确定删除此钥匙？");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteKey(keyId);
            }
        });
        alertDialog.setNegativeButton("取消", null);

        alertDialog.create().show();
    }

    @OnClick(R.id.rl_open_mode)
    public void showModeDialog() {
        // The dialog and its listeners are built once; later taps only call show on the cached
        // instance.
        if (modeDialog == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            View view = mContext.getLayoutInflater().inflate(R.layout.dialog_select_mode, null);
            RadioButton safeRadio = view.findViewById(R.id.rb_safety_mode);
            RadioButton standardRadio = view.findViewById(R.id.rb_standard_mode);
            RadioButton quickRadio = view.findViewById(R.id.rb_quick_mode);

            ImageView safeImage = view.findViewById(R.id.iv_safety_mode);
            ImageView standardImage = view.findViewById(R.id.iv_standard_mode);
            ImageView quickImage = view.findViewById(R.id.iv_quick_mode);

            View safeLayout = view.findViewById(R.id.ll_safety_mode);
            View standardLayout = view.findViewById(R.id.ll_standard_mode);
            View quickLayout = view.findViewById(R.id.ll_quick_mode);

            // Rows for modes missing from the allowed array are hidden; a null array leaves all
            // three rows visible.
            int[] allowed = settings.getUnlockModeAllowed();
            if (allowed != null) {
                List<Integer> allowedList = new ArrayList<>();
                for (int i : allowed) {
                    allowedList.add(i);
                }
                if (!allowedList.contains(1)) {
                    safeLayout.setVisibility(View.GONE);
                }
                if (!allowedList.contains(2)) {
                    standardLayout.setVisibility(View.GONE);
                }
                if (!allowedList.contains(3)) {
                    quickLayout.setVisibility(View.GONE);
                }
            }
            // Preselects the stored mode and gives it its highlighted icon; the other rows keep
            // the icons the layout sets.
            int openMode = settingsStore.getUnlockMode(lockMacAddress);
            switch (openMode) {
                case 1:
                    safeRadio.setChecked(true);
                    safeImage.setImageResource(R.drawable.ic_model_safe);
                    break;
                case 2:
                    standardRadio.setChecked(true);
                    standardImage.setImageResource(R.drawable.ic_model_standard);
                    break;
                case 3:
                    quickRadio.setChecked(true);
                    quickImage.setImageResource(R.drawable.ic_model_quick);
                    break;
            }


            // 点击安全模式布局 RadioButton 被选中
            safeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so no duplicate
                    // upload is sent.
                    if (!safeRadio.isChecked()) {
                        // Label, store, Settings, icons and radio states are updated together so
                        // they agree before uploadSetting reads Settings.
                        mUnlockMode.setText("安全模式");
                        settingsStore.setAutoUnlockByMac(lockMacAddress, 1);
                        settings.setUnlockMode(1);

                        safeImage.setImageResource(R.drawable.ic_model_safe);
                        safeRadio.setChecked(true);

                        standardImage.setImageResource(R.drawable.ic_model_standard_normal);
                        standardRadio.setChecked(false);

                        quickImage.setImageResource(R.drawable.ic_model_quick_normal);
                        quickRadio.setChecked(false);
                        uploadSetting(4);
                    }
                }
            });

            // 点击标准模式布局 RadioButton 被选中
            standardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the safe row, for mode 2, with the other two rows reset to
                    // their normal icons.
                    if (!standardRadio.isChecked()) {
                        mUnlockMode.setText("标准模式");
                        settingsStore.setAutoUnlockByMac(lockMacAddress, 2);
                        settings.setUnlockMode(2);

                        standardImage.setImageResource(R.drawable.ic_model_standard);
                        standardRadio.setChecked(true);

                        safeImage.setImageResource(R.drawable.ic_model_safe_normal);
                        safeRadio.setChecked(false);

                        quickImage.setImageResource(R.drawable.ic_model_quick_normal);
                        quickRadio.setChecked(false);
                        uploadSetting(4);
                    }

                }
            });

            // 点击快捷模式布局 RadioButton 被选中
            quickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence for mode 3.
                    if (!quickRadio.isChecked()) {
                        mUnlockMode.setText("快捷模式");
                        settingsStore.setAutoUnlockByMac(lockMacAddress, 3);
                        settings.setUnlockMode(3);

                        quickImage.setImageResource(R.drawable.ic_model_quick);
                        quickRadio.setChecked(true);

                        safeImage.setImageResource(R.drawable.ic_model_safe_normal);
                        safeRadio.setChecked(false);

                        standardImage.setImageResource(R.drawable.ic_model_standard_normal);
                        standardRadio.setChecked(false);
                        uploadSetting(4);
                    }

                }
            });


            alertDialog.setView(view);
            modeDialog = alertDialog.create();
            // The transparent window background leaves only the inflated layout's own background
            // visible, without the default dialog frame.
            Window window = modeDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        modeDialog.show();
    }

    /**
     * Builds a body carrying only the changed field. Example: type 2 with unlock sound on gives
     * {"settings":{"unlock_sound":true}}, sent as a string along with keyId. A type outside 1 to 4
     * sends an empty settings object.
     */
    private void uploadSetting(int type) {
        JsonObject settingObject = new JsonObject();
        switch (type) {
            case 1:
                settingObject.addProperty("unlock_notification", settings.getUnlockNotification());
                break;
            case 2:
                settingObject.addProperty("unlock_sound", settings.getUnlockSound());
                break;
            case 3:
                settingObject.addProperty("connect_sound", settings.getConnectSound());
                break;
            case 4:
                settingObject.addProperty("unlock_mode", settings.getUnlockMode());
                break;

        }
        JsonObject paramsObject = new JsonObject();
        paramsObject.add("settings", settingObject);
        presenter.updateKeySettings(keyId, paramsObject.toString());
    }

    @Override
    public void deleteKeySuccess() {
        // Records a tracking event, then opens the main activity because the deleted key no longer
        // has settings to show.
        EventTracker.getInstance().burialPoint(mContext, "app_delete_key_huiju");
        startActivity(new Intent(mContext, MainAppActivity.class));
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showProgressDialog(String msg) {
        // mProgressDialog comes from BaseFragment; if it was never created, no progress is shown.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(msg);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
