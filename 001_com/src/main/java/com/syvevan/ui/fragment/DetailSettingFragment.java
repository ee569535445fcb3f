/*
 * Shows and edits the settings of one lock key: three on/off switches, an unlock-mode picker and a
 * delete button. The key passed to newInstance is unpacked in loadArguments. initViews then fills
 * the controls from LockSettingsStore, keyed by the lock's MAC address. Each change is written to
 * the local store and to the shared Settings object first; patchSetting then reads that Settings
 * object and sends a one-field PATCH to the server. Deleting asks for confirmation, sends a DELETE
 * for the key and opens MainActivity on a 200 response.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.callback.JsonCallback;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Settings;
import com.syvevan.ui.activity.MainActivity;
import com.syvevan.utils.LockSettingsStore;

import java.util.ArrayList;
import java.util.List;

public class DetailSettingFragment extends BaseFragment {

    @BindView(R.id.switch_open_notify)
    SwitchCompat mSwitchNotify;
    @BindView(R.id.switch_open_sound)
    SwitchCompat mSwitchSound;
    @BindView(R.id.switch_connect_sound)
    SwitchCompat mSwitchConnectSound;
    @BindView(R.id.tv_unlock_mode)
    TextView mUnlockMode;
    @BindView(R.id.rl_open_mode)
    RelativeLayout mOpenMode;

    /**
     * Key id that builds both the settings PATCH URL and the delete URL.
     */
    private String keyId;
    private int keyStatus;
    private String lockModel;
    private String lockType;
    /**
     * MAC address of the lock. Every LockSettingsStore read and write is keyed by it, so each lock
     * keeps its own local settings.
     */
    private String macAddress;
    /**
     * Settings carried by the key. The listeners change it before calling patchSetting, which
     * reads the new value from here to build the request body.
     */
    private Settings settings;

    private LockSettingsStore settingsStore;

    /**
     * Built on the first tap of the mode row and reused after that, so its radio and icon states
     * carry over between openings.
     */
    private AlertDialog modeDialog;

    /**
     * Packs the key as a Parcelable under "key". loadArguments reads it back under the same name,
     * so the two must match.
     */
    public static DetailSettingFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        DetailSettingFragment fragment = new DetailSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_setting;
    }

    @Override
    protected void loadArguments() {
        // The store is fetched here so it is ready before initViews reads from it. A missing "key"
        // argument or a key without a lock would throw a NullPointerException in the lines below.
        settingsStore = LockSettingsStore.getInstance(activity);
        Key key = getArguments().getParcelable("key");
        keyId = key.getId();
        keyStatus = key.getStatus();
        lockModel = key.getLock().getModel();
        // The numeric lock type becomes a string so that initViews can switch on string labels.
        lockType = String.valueOf(key.getLock().getType());
        macAddress = key.getLock().getMacAddress();
        settings = key.getSettings();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViews() {
        // Initial switch states come from the local store, not from the key's Settings.
        mSwitchNotify.setChecked(settingsStore.isUnlockNotification(macAddress));
        mSwitchSound.setChecked(settingsStore.isUnlockSound(macAddress));
        mSwitchConnectSound.setChecked(settingsStore.isConnectSound(macAddress));
        // Modes 1, 2 and 3 map to the safety, standard and quick labels. Any other value leaves
        // the label as the layout set it.
        switch (settingsStore.getUnlockMode(macAddress)) {
            default:
                break;
            case 1:
                mUnlockMode.setText("安全模式");
                break;
            case 2:
                mUnlockMode.setText("标准模式");
                break;
            case 3:
                mUnlockMode.setText("快捷模式");
                break;
        }

        // Any status other than 0 makes these settings read-only: the three switches and the mode
        // row are disabled, while the delete button stays active.
        if (keyStatus != 0) {
            mSwitchNotify.setEnabled(false);
            mSwitchSound.setEnabled(false);
            mSwitchConnectSound.setEnabled(false);
            mOpenMode.setEnabled(false);
        }

        // Listeners are attached only after the setChecked calls above, so filling the initial
        // states sends no PATCH. Only later changes by the user send one.
        mSwitchNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The order is store, then Settings, then request. patchSetting(1) sends
                // settings.getUnlockNotification(), so the Settings update has to come first.
                settingsStore.setUnlockNotification(macAddress, isChecked);
                settings.setUnlockNotification(isChecked);
                patchSetting(1);
            }
        });

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsStore.setUnlockSound(macAddress, isChecked);
                settings.setUnlockSound(isChecked);
                patchSetting(2);
            }
        });

        mSwitchConnectSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingsStore.setConnectSound(macAddress, isChecked);
                settings.setConnectSound(isChecked);
                patchSetting(3);
            }
        });

        // Decides whether the mode row is shown. Types "1" and "6" always show it, while "2" and
        // unknown types hide it. For type "0" the choice depends on the model string.
        switch (lockType) {
            case "0":
                if (lockModel.startsWith("ISD")) {
                    if (lockModel.length() == 11) {
                        // substring(7, 10) takes characters 7 to 9. For an 11-character model
                        // "ISDabcd32Ex" that is "32E", so the row is hidden. Any other three
                        // characters show it.
                        if ("32E".equals(lockModel.substring(7, 10)) || "32G".equals(lockModel.substring(7, 10))) {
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
            case "2":
                mOpenMode.setVisibility(View.GONE);
                break;
            case "1":
            case "6":
                mOpenMode.setVisibility(View.VISIBLE);
                break;
            default:
                mOpenMode.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.rl_open_mode)
    public void showModeDialog() {
        // The dialog, its views and its listeners are created only once. Later taps just show the
        // cached dialog.
        if (modeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View modeView = activity.getLayoutInflater().inflate(R.layout.dialog_select_mode, null);
            final RadioButton safetyRadio = modeView.findViewById(R.id.rb_safety_mode);
            final RadioButton standardRadio = modeView.findViewById(R.id.rb_standard_mode);
            final RadioButton quickRadio = modeView.findViewById(R.id.rb_quick_mode);
            final ImageView safetyIcon = modeView.findViewById(R.id.iv_safety_mode);
            final ImageView standardIcon = modeView.findViewById(R.id.iv_standard_mode);
            final ImageView quickIcon = modeView.findViewById(R.id.iv_quick_mode);
            final View safetyLayout = modeView.findViewById(R.id.ll_safety_mode);
            final View standardLayout = modeView.findViewById(R.id.ll_standard_mode);
            final View quickLayout = modeView.findViewById(R.id.ll_quick_mode);

            // 获取锁支持的模式
            int[] allowedModes = settings.getUnlockModeAllowed();
            // A null list shows all three options. Otherwise, each mode whose number is absent has
            // its row hidden; for example, allowed modes [1, 3] hide only the standard row.
            if (allowedModes != null) {
                List<Integer> allowedList = new ArrayList<>();
                for (int i = 0; i < allowedModes.length; ++i) {
                    allowedList.add(allowedModes[i]);
                }
                if (!allowedList.contains(1)) {
                    safetyLayout.setVisibility(View.GONE);
                }
                if (!allowedList.contains(2)) {
                    standardLayout.setVisibility(View.GONE);
                }
                if (!allowedList.contains(3)) {
                    quickLayout.setVisibility(View.GONE);
                }
            }

            // 设置当前模式的状态
            switch (settingsStore.getUnlockMode(macAddress)) {
                default:
                    break;
                case 1:
                    safetyRadio.setChecked(true);
                    safetyIcon.setImageResource(R.drawable.ic_model_safe);
                    break;
                case 2:
                    standardRadio.setChecked(true);
                    standardIcon.setImageResource(R.drawable.ic_model_standard);
                    break;
                case 3:
                    quickRadio.setChecked(true);
                    quickIcon.setImageResource(R.drawable.ic_model_quick);
                    break;
            }

            safetyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the option that is already selected does nothing, so no repeated
                    // PATCH is sent. Otherwise the label, store and Settings are updated. This row
                    // gets the highlighted icon, the other two get their normal icons, and then
                    // the new mode is sent.
                    if (!safetyRadio.isChecked()) {
                        mUnlockMode.setText("安全模式");
                        settingsStore.setUnlockMode(macAddress, 1);
                        settings.setUnlockMode(1);
                        safetyIcon.setImageResource(R.drawable.ic_model_safe);
                        safetyRadio.setChecked(true);
                        standardIcon.setImageResource(R.drawable.ic_model_standard_normal);
                        standardRadio.setChecked(false);
                        quickIcon.setImageResource(R.drawable.ic_model_quick_normal);
                        quickRadio.setChecked(false);
                        patchSetting(4);
                    }
                }
            });

            standardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!standardRadio.isChecked()) {
                        mUnlockMode.setText("标准模式");
                        settingsStore.setUnlockMode(macAddress, 2);
                        settings.setUnlockMode(2);
                        standardIcon.setImageResource(R.drawable.ic_model_standard);
                        standardRadio.setChecked(true);
                        safetyIcon.setImageResource(R.drawable.ic_model_safe_normal);
                        safetyRadio.setChecked(false);
                        quickIcon.setImageResource(R.drawable.ic_model_quick_normal);
                        quickRadio.setChecked(false);
                        patchSetting(4);
                    }
                }
            });

            quickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!quickRadio.isChecked()) {
                        mUnlockMode.setText("快捷模式");
                        settingsStore.setUnlockMode(macAddress, 3);
                        settings.setUnlockMode(3);
                        quickIcon.setImageResource(R.drawable.ic_model_quick);
                        quickRadio.setChecked(true);
                        safetyIcon.setImageResource(R.drawable.ic_model_safe_normal);
                        safetyRadio.setChecked(false);
                        standardIcon.setImageResource(R.drawable.ic_model_standard_normal);
                        standardRadio.setChecked(false);
                        patchSetting(4);
                    }
                }
            });

            builder.setView(modeView);
            modeDialog = builder.create();

            Window window = modeDialog.getWindow();
            if (window != null) {
                // Colour 0 is fully transparent, so only the inflated layout's own background
                // shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        modeDialog.show();
    }

    @OnClick(R.id.btn_delete_key)
    public void deleteKey() {
        // Nothing is sent until the user confirms. The cancel button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("确认删除");
        builder.setMessage("是否确定删除此钥匙？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The key id is appended directly to KEY_URL to form the DELETE address.
                OkGo.<String>delete(ApiUrls.KEY_URL + keyId)
                        .tag(this)
                        .execute(new JsonCallback(activity) {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                // The progress dialog appears when the request starts, and
                                // onFinish below dismisses it.
                                progressDialog.setMessage("正在删除钥匙...");
                                progressDialog.show();
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                // Only a 200 response opens MainActivity. Any other code leaves
                                // the user on this screen.
                                if (response.code() == 200) {
                                    activity.startActivity(new Intent(activity, MainActivity.class));
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                progressDialog.dismiss();
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Sends one changed setting, with which selecting the field: 1 notification, 2 unlock sound, 3
     * connect sound, 4 unlock mode. For example, which = 2 with the sound off sends
     * {"settings":{"unlock_sound":false}}. Values come from settings, so callers must update it
     * first.
     */
    private void patchSetting(int which) {
        JsonObject sub = new JsonObject();
        switch (which) {
            // For any other value of which nothing is added, and an empty settings object is still
            // sent.
            default:
                break;
            case 1:
                sub.addProperty("unlock_notification", settings.getUnlockNotification());
                break;
            case 2:
                sub.addProperty("unlock_sound", settings.getUnlockSound());
                break;
            case 3:
                sub.addProperty("connect_sound", settings.getConnectSound());
                break;
            case 4:
                sub.addProperty("unlock_mode", settings.getUnlockMode());
                break;
        }
        JsonObject params = new JsonObject();
        params.add("settings", sub);
        // The response is not inspected here. The local store already holds the new value whether
        // or not the PATCH succeeds.
        OkGo.<String>patch(ApiUrls.keySettings(keyId, false))
                .tag(this)
                .upJson(params.toString())
                .execute(new JsonCallback(activity, false));
    }

}
