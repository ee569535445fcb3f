/*
 * Changes a lock's admin password in two steps inside one activity. The first SetPasswordFragment
 * collects the old password, and a second one is pushed on the back stack for the new one.
 * inputAdminPassword serves both steps, and passwordVerified tells it which step it is in. The new
 * password is sent together with the old one through the shared library instance, and success is
 * routed through the main-thread handler to the complete fragment. LockCommandEvent posts on the
 * event bus keep the connected flag and the device current and show or hide a not-connected
 * banner.
 */
package com.syvevan.mvp.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.lock.fragment.FirstCompleteFragment;
import com.syvevan.mvp.lock.fragment.SetPasswordFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.LockCommandEvent;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LockChangeAdminPasswordActivity extends BaseTitleActivity implements SetPasswordFragment.InputPasswordListener {
    private SetPasswordFragment initialFragment;
    private SetPasswordFragment newPasswordFragment;
    private FirstCompleteFragment completeFragment;
    private View noConnectView;
    private Handler handler;

    private boolean passwordVerified = false; //是否已输入原密码
    private boolean completeShown = false; //是否完成设置
    /**
     * Starts as true, so the change is allowed before any event arrives. Only a state-2 event
     * blocks it.
     */
    private boolean connected = true;

    private String oldPassword;
    private String newPassword;
    private EdenApi edenApi;
    private Device device;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so that a repeated onCreate does not register twice, and
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        edenApi = ((ZkApp) getApplicationContext()).getEdenApi();
        device = getIntent().getParcelableExtra("DEVICE");
        initHandler();

        LinearLayout linearLayout = findViewById(R.id.ll_base_layout);
        // The banner is inserted at index 1 of the base layout and stays hidden until a disconnect
        // event shows it.
        noConnectView = getLayoutInflater().inflate(R.layout.view_new_lock_no_connect, linearLayout, false);
        linearLayout.addView(noConnectView, 1);
        noConnectView.setVisibility(View.GONE);

        setTitle("验证原管理员密码");
        initNextButton();

        initialFragment = SetPasswordFragment.newInstance(false);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, initialFragment);
        fragmentTransaction.commit();
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        newPasswordFragment.hideKeyboard();
                        showFirstComplete((String) msg.obj);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The click is forwarded to the fragment of the current step, and passwordVerified decides
     * which one that is.
     */
    private void initNextButton() {
        setTextRightButton("下一步", getResources().getColor(R.color.blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVerified) {
                    newPasswordFragment.gotoNext();
                } else {
                    initialFragment.gotoNext();
                }
            }
        });
    }

    @Override
    public void inputAdminPassword(String password) {
        if (!passwordVerified) { // 首次输入的是原密码

            // No request is sent at this step. The old password is only kept for the later
            // changePassword call.
            oldPassword = password;

            setTitle("修改原管理员密码");
            passwordVerified = true;
            // 原密码输入完成，隐藏键盘
            initialFragment.hideKeyboard();

            if (newPasswordFragment == null) {
                newPasswordFragment = SetPasswordFragment.newInstance(false);
            }
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left,
                    R.anim.in_from_left, R.anim.out_from_right);
            transaction.add(R.id.fragment_container, newPasswordFragment);
            // Put on the back stack so that back returns to the old-password step. onBackPressed
            // resets passwordVerified and the title to match.
            transaction.addToBackStack("addSecond");
            transaction.commit();
        } else {
            newPassword = password;

            // The new password is already stored, so after reconnecting the user only has to press
            // next again.
            if (!connected) {
                ToastUtils2.showMessage("请等待连接设备！");
                return;
            }

            newPasswordFragment.showLoadingDialog("正在更新管理员密码……");
            // Uses the newest device from a state-1 event, or the intent's device if no such event
            // has arrived.
            edenApi.changePassword(device, 0, oldPassword, newPassword, new OnChangePasswordCallback() {
                @Override
                public void onChangePasswordCallback(int code, String msg) {
                    newPasswordFragment.dismissDialog();

                    // On success, handler message 4 carries the new password to showFirstComplete.
                    // Any other code is shown as "code:msg".
                    if (code == 0) {
                        Message message = new Message();
                        message.what = 4;
                        message.obj = newPassword;
                        if(handler != null){
                            handler.sendMessage(message);
                        }
                    } else {
                        ToastUtils2.showMessage(code + ":" + msg);
                    }
                }
            });
        }
    }

    /**
     * Unlike the bind flow, the complete fragment is not put on the back stack. Back is handled
     * through completeShown instead.
     */
    private void showFirstComplete(String password) {
        setTextRightButton("", 0, null);
        completeShown = true;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (completeFragment == null) {
            completeFragment = FirstCompleteFragment.newInstance(password, true);
        }
        transaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_from_left,
                R.anim.in_from_left, R.anim.out_from_right);
        transaction.add(R.id.fragment_container, completeFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (completeShown) {
            // 完成设置之后，若用户选择退出则直接回到主界面
            finish();
            startActivity(new Intent(this, MainAppActivity.class));
            return;
        }
        // From the new-password step, back pops to the old-password fragment, so the flag and
        // title are reset before the pop. On the first step the back stack is empty and super
        // finishes the activity.
        passwordVerified = false;
        setTitle("验证原管理员密码");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            // Clears any pending message 4 and makes the change callback skip its send after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Event state 1 means connected, with the event's device; state 2 means disconnected. All
     * other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void viewEvent(LockCommandEvent event) {
        if (event.getState() == 1) {
            connected = true;
            device = event.getDevice();
            noConnectView.setVisibility(View.GONE);
        } else if (event.getState() == 2) {
            connected = false;
            noConnectView.setVisibility(View.VISIBLE);
        }
    }
}
