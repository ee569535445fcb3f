/*
 * Runs one key-enrollment session for a chosen member, picking its first screen from the ADD_TYPE
 * extra. Type 0 shows password type selection, while types 1 and 2 also switch the lock into
 * fingerprint or card enrollment mode through EdenApi. Lock notifications registered in
 * registerAddKeyNotifiers are turned into Messages for messageHandler, which adds progress and
 * success fragments on top of the hint screen. The right title button calls saveFragmentDesc,
 * which passes saving to the fragment matching addType. EventBus connection events toggle the
 * no-connection banner, and the back and failure paths switch the lock's enrollment mode off
 * again.
 */
package com.syvevan.mvp.lock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.card.LockAddCardHintFragment;
import com.syvevan.mvp.lock.fragment.card.LockAddCardSuccessFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintHintFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintIngFragment;
import com.syvevan.mvp.lock.fragment.fingerprint.LockAddFingerprintSuccessFragment;
import com.syvevan.mvp.lock.fragment.password.LockAddPasswordFragment;
import com.syvevan.mvp.lock.fragment.password.LockAddPasswordTypeFragment;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.LockCommandEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.ToastUtils2;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as PasswordTypeListener, so the password type fragment calls showAddPasswordView, and
 * as ConnectStateProvider, which exposes deviceConnected to the password fragment.
 */
public class LockAddingKeyActivity extends BaseTitleActivity implements LockAddPasswordTypeFragment.PasswordTypeListener, LockAddPasswordFragment.ConnectStateProvider {
    private View noConnectView;

    private LockAddPasswordFragment passwordFragment;
    private LockAddFingerprintHintFragment fingerprintHintFragment;
    private LockAddFingerprintIngFragment fingerprintIngFragment;
    private LockAddFingerprintSuccessFragment fingerprintSuccessFragment;
    private LockAddCardHintFragment cardHintFragment;
    private LockAddCardSuccessFragment cardSuccessFragment;

    private int addType;                                            //添加类型
    private String lockId;                                           //门锁Id
    private String memberId;                                         //成员ID
    private String memberName;                                       //成员名称
    private boolean deviceConnected;                                 //是否连接上门锁
    private Device device;                                            //门锁对象
    private boolean electronicReverse;                               //是否电子反锁
    private EdenApi edenApi;                                          //智能门锁api
    /**
     * Set true when the lock answers the enable-mode call and reset to false once an enrollment
     * finishes; while true, a disconnect event closes the page.
     */
    private boolean addCompleted;                                     //已进入添加模式，断开连接时关闭页面
    /**
     * Total entry count reported by the fingerprint mode callback; it sizes the progress fragment
     * created on the first entry report.
     */
    private int inputTime;                                            //指纹录入次数
    /**
     * Once this or fingerprintAdded is true, back no longer leaves the page and only shows a
     * reminder dialog.
     */
    private boolean cardAdded;                                        //卡片添加完成
    private boolean fingerprintAdded;                                 //指纹添加完成
    /**
     * Created in onCreate, so its messages are handled on the main thread; it is nulled in
     * onDestroy so late lock callbacks skip sending.
     */
    private Handler messageHandler;


    @Override
    public boolean getConnectDeviceFlag() {
        return deviceConnected;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initView already uses addType, deviceConnected, device
        // and edenApi when it opens the first screen. Notifications that arrive before
        // initMessageHandler runs are dropped by the null checks in the callbacks.
        initData();
        initView();
        registerAddKeyNotifiers();
        initMessageHandler();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (messageHandler != null) {
            // A null token removes every pending message, so no fragment transaction runs after
            // the activity is gone.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a finished fingerprint or card still awaits its saved description, back is
        // swallowed and the card text wins if both flags are set.
        if (fingerprintAdded || cardAdded) {
            String tip = "";
            if (cardAdded) {
                tip = "请输入备注后保存，否则无法查看此卡片钥匙";
            } else {
                tip = "请输入备注后保存，否则无法查看此指纹钥匙";
            }
            new AlertDialog.Builder(this)
                    .setMessage(tip)
                    .setPositiveButton("确定", null).create().show();

        } else {
            // Clears the right button before leaving, because it belongs to the screen being
            // popped.
            setTextRightButton("", 0, null);
            // The else-if sends at most one fingerprint disable command, whether the progress or
            // the hint fragment is attached.
            if (fingerprintIngFragment != null && fingerprintIngFragment.isAdded()) {
                disableFingerprintManagement();
            } else if (fingerprintHintFragment != null && fingerprintHintFragment.isAdded()) {
                disableFingerprintManagement();
            }
            if (cardHintFragment != null && cardHintFragment.isAdded()) {
                disableCardAddMode();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void showAddPasswordView(int passwordType) {
        Bundle bundle = new Bundle();
        bundle.putInt("PASSWORD_TYPE", passwordType);
        bundle.putString("LOCK_ID", lockId);
        bundle.putString("MEMBER_ID", memberId);
        bundle.putString("MEMBER_NAME", memberName);
        bundle.putBoolean("IS_ELECTRONIC_REVERSE", electronicReverse);
        bundle.putParcelable("DEVICE", device);

        // The password fragment receives everything it needs through this bundle, including the
        // device and electronicReverse.
        passwordFragment = LockAddPasswordFragment.newInstance(bundle);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, passwordFragment);
        // The back stack entry makes back return to the password type choice instead of closing
        // the page.
        transaction.addToBackStack("choosePasswordType");
        transaction.commit();

        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addType is 0 on this path, so saveFragmentDesc reaches
                // passwordFragment.savePassword.
                saveFragmentDesc(addType);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(LockCommandEvent event) {
        if (event.getState() == 1) {
            deviceConnected = true;
            device = event.getDevice();
            noConnectView.setVisibility(View.GONE);
        } else if (event.getState() == 2) {
            deviceConnected = false;
            noConnectView.setVisibility(View.VISIBLE);
            // Leaving only while addCompleted is true closes a page whose lock dropped
            // mid-enrollment. After a success screen the flag is false, so the page stays open to
            // save the description.
            if (addCompleted) {
                finish();
            }
        }
    }

    private void initData() {
        edenApi = ZkApp.getInstance().getEdenApi();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        lockId = getIntent().getStringExtra("LOCK_ID");
        memberId = getIntent().getStringExtra("MEMBER_ID");
        memberName = getIntent().getStringExtra("MEMBER_NAME");
        device = getIntent().getParcelableExtra("DEVICE");
        // Defaults to false, so the banner stays visible unless the caller reports a live
        // connection.
        deviceConnected = getIntent().getBooleanExtra("CONNECT_DEVICE_FLAG", false);
        // The default of -1 matches no branch in showAddTypeFragment, so no title or fragment is
        // shown.
        addType = getIntent().getIntExtra("ADD_TYPE", -1);
        electronicReverse = getIntent().getBooleanExtra("IS_ELECTRONIC_REVERSE", false);
    }

    private void initView() {
        LinearLayout root = findViewById(R.id.ll_base_layout);
        noConnectView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, root, false);
        root.addView(noConnectView, 1);
        if (deviceConnected) {
            noConnectView.setVisibility(View.GONE);
        }
        showAddTypeFragment();
    }

    private void showAddTypeFragment() {
        // Only these three values open a screen, and only types 1 and 2 send a mode command to the
        // lock.
        if (addType == 1) {
            setTitle("添加指纹钥匙");
            showFingerprintHintFragment();
        } else if (addType == 0) {
            setTitle("添加密码钥匙");
            showPasswordTypeFragment();
        } else if (addType == 2) {
            setTitle("添加卡片钥匙");
            showCardHintFragment();
        }
    }

    private void showPasswordTypeFragment() {
        LockAddPasswordTypeFragment passwordTypeFragment = LockAddPasswordTypeFragment.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, passwordTypeFragment);
        transaction.commit();
    }

    /**
     * 功能：指纹管理提示页面
     */
    private void showFingerprintHintFragment() {
        fingerprintHintFragment = LockAddFingerprintHintFragment.newInstance(memberName);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fingerprintHintFragment);
        transaction.commit();

        // Enables fingerprint management on the lock. The callback stores inputTimes for the later
        // progress screen and marks the session as entered. Any non-zero state closes the page and
        // shows the lock's message.
        edenApi.changeAddFingerprintManagement(device, true, false, electronicReverse, false, new OnChangeAddFingerprintManagementCallback() {
            @Override
            public void onChangeAddFingerprintManagementCallback(int state, String s, int inputTimes) {
                inputTime = inputTimes;
                addCompleted = true;
                if (state != 0) {
                    finish();
                    ToastUtils2.showMessage(s);
                }
            }
        });
    }

    /**
     * 功能：指纹添加进度页面
     *
     * @param allInputTime 录入次数
     */
    private void showFingerprintIngFragment(int allInputTime) {
        // The fragment is added on top of the hint fragment without a back stack entry, so the
        // hint fragment stays attached underneath.
        fingerprintIngFragment = LockAddFingerprintIngFragment.newInstance(memberName, allInputTime);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fingerprintIngFragment);
        transaction.commit();
    }

    /**
     * 功能：指纹验证成功页面
     *
     * @param keyCode 钥匙id
     */
    private void showFingerprintSuccessFragment(int keyCode) {
        // Set before the fragment is added, so a back press from now on only shows the save
        // reminder.
        fingerprintAdded = true;
        fingerprintSuccessFragment = LockAddFingerprintSuccessFragment.newInstance(lockId, memberId, electronicReverse, keyCode);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fingerprintSuccessFragment);
        transaction.commit();

        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // addType is 1 here, so saveFragmentDesc calls
                // fingerprintSuccessFragment.saveDesc.
                saveFragmentDesc(addType);
            }
        });
    }

    /**
     * 功能：卡片管理提示页面
     */
    private void showCardHintFragment() {
        cardHintFragment = LockAddCardHintFragment.newInstance(memberName);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, cardHintFragment);
        transaction.commit();

        // Turns card enrollment mode on with the same flags as the fingerprint call. A non-zero
        // state closes the page with the lock's message, and addCompleted is set either way.
        edenApi.changeAddCardMode(device, true, false, electronicReverse, false, new OnChangeAddCardModeCallback() {
            @Override
            public void onChangeAddCardModeCallback(int state, String s) {
                addCompleted = true;
                if (state != 0) {
                    finish();
                    ToastUtils2.showMessage(s);
                }
            }
        });
    }

    /**
     * 功能：添加卡片成功页面
     *
     * @param keyCode 钥匙id
     */
    private void showCardSuccessFragment(int keyCode) {
        // From here back only shows the card reminder dialog until the description is saved
        // through the right button.
        cardAdded = true;
        cardSuccessFragment = LockAddCardSuccessFragment.newInstance(lockId, memberId, electronicReverse, keyCode);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, cardSuccessFragment);
        transaction.commit();

        setTextRightButton("完成", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFragmentDesc(addType);
            }
        });
    }

    private void saveFragmentDesc(int passwordType) {
        // Each branch checks for null, so a press before the matching fragment exists does
        // nothing; type values outside 0 to 2 are ignored.
        if (passwordType == 0) {
            if (passwordFragment != null) {
                passwordFragment.savePassword(electronicReverse);
            }
        } else if (passwordType == 1) {
            if (fingerprintSuccessFragment != null) {
                fingerprintSuccessFragment.saveDesc();
            }
        } else if (passwordType == 2) {
            if (cardSuccessFragment != null) {
                cardSuccessFragment.saveDesc();
            }
        }
    }

    /**
     * 初始化硬件监听
     */
    private void registerAddKeyNotifiers() {

        //指纹添加通知
        edenApi.addFingerprintNotify(new OnAddFingerprintNotifyCallback() {
            // Lock callbacks only build Messages, and messageHandler performs the fragment work on
            // the main thread.
            @Override
            public void onAddFingerprintNotifyCallback(int state, String s, int keyCode, int enterTime) {
                // State -14 carries enterTime as arg1 of message 1, and the handler treats 1 as
                // the first report. State 0 carries the new keyCode.
                if (state == -14) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = enterTime;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(message);
                    }
                } else if (state == 0) {
                    // The lock is acknowledged before the success screen is posted. confirmMessage
                    // runs at once, while the screen change waits in the handler queue.
                    confirmMessage();
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = keyCode;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(message);
                    }
                } else {
                    // Any other state is shown as state:message, for example "5:text". Enrollment
                    // mode is then switched off and the page closes.
                    ToastUtils2.showMessage(state + ":" + s);
                    disableFingerprintManagement();
                    finish();
                }
            }
        });

        //添加卡片通知
        edenApi.addCardNotify(new OnAddCardNotifyCallback() {
            @Override
            public void onAddCardNotifyCallback(int state, String s, int keyCode) {
                // Cards report only success (state 0, with the keyCode sent as message 3) or
                // failure; failure switches card mode off and closes the page.
                if (state == 0) {
                    confirmMessage();
                    Message message = new Message();
                    message.what = 3;
                    message.arg1 = keyCode;
                    if (messageHandler != null) {
                        messageHandler.sendMessage(message);
                    }
                } else {
                    ToastUtils2.showMessage(s);
                    disableCardAddMode();
                    finish();
                }
            }
        });
    }

    /**
     * 功能：确认接收
     */
    private void confirmMessage() {
        edenApi.messageConfirm(device, new OnMessageConfirmCallback() {
            @Override
            public void onMessageConfirmCallback(int state, String s) {
                // Every result is toasted, including success.
                ToastUtils2.showMessage(state + ":" + s);
            }
        });
    }

    /**
     * 功能：禁用指纹管理模式
     */
    private void disableFingerprintManagement() {
        // Passing false for every flag switches fingerprint management off; only a non-zero reply
        // is reported.
        edenApi.changeAddFingerprintManagement(device, false, false, false, false, new OnChangeAddFingerprintManagementCallback() {
            @Override
            public void onChangeAddFingerprintManagementCallback(int state, String s, int time) {
                if (state != 0) {
                    ToastUtils2.showMessage(s);
                }
            }
        });
    }

    /**
     * 功能：禁用卡片添加模式
     */
    private void disableCardAddMode() {
        // Switches card mode off the same way, sending false for every flag; a success reply is
        // silent.
        edenApi.changeAddCardMode(device, false, false, false, false, new OnChangeAddCardModeCallback() {
            @Override
            public void onChangeAddCardModeCallback(int state, String s) {
                if (state != 0) {
                    ToastUtils2.showMessage(s);
                }
            }
        });

    }

    private void initMessageHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // 指纹输入返回
                    case 1:
                        // The first entry report (arg1 == 1) creates the progress screen sized
                        // with inputTime. Later counts such as 2 or 3 only update it, and are
                        // dropped if that fragment was never created.
                        if (message.arg1 == 1) {
                            showFingerprintIngFragment(inputTime);
                        } else {
                            if (fingerprintIngFragment != null) {
                                fingerprintIngFragment.updateInputTime(message.arg1);
                            }
                        }
                        break;
                    //指纹录入完成
                    case 2:
                        // Clearing addCompleted before showing success means a disconnect while
                        // the user is typing the description no longer closes the page.
                        addCompleted = false;
                        showFingerprintSuccessFragment(message.arg1);
                        break;
                    //卡片录入完成
                    case 3:
                        addCompleted = false;
                        showCardSuccessFragment(message.arg1);
                        break;
                    default:
                        break;
                }
                // Returning true marks each message as handled, including unknown what values.
                return true;
            }
        });
    }
}
