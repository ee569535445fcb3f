/*
 * Shows the confirmation screen for a pending phone key. The SendKey arrives as a sticky
 * SendKeyEvent, and the key name, role, validity and note are filled from it. Meanwhile the
 * presenter looks up the recipient by phone and returns the avatar, name and phone through
 * loadUser. The send button passes the pending key to the presenter, and sendKeyResult finishes
 * the activity on success or shows a failure toast.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.User;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.SendKeyEvent;
import org.greenrobot.eventbus.Subscribe;
import com.quamenia.ad.ToastUtils2;

import org.greenrobot.eventbus.ThreadMode;

public class KeyPhoneSureFragment extends BaseFragment implements KeyContracts.PhoneSendKeySureView {
    @BindView(R.id.iv_user_avatar)
    public ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    public TextView mUserName;
    @BindView(R.id.tv_user_phone)
    public TextView mUserPhone;
    @BindView(R.id.tv_key_name)
    public TextView mKeyName;
    @BindView(R.id.tv_key_role)
    public TextView mKeyRole;
    @BindView(R.id.tv_key_valid)
    public TextView mKeyValid;
    @BindView(R.id.tv_note)
    public TextView mNote;
    /**
     * Created in initData and used for both the user lookup and sending the key.
     */
    private KeyContracts.Presenter presenter;
    /**
     * Null until sendKeyEvent runs; sendKey passes whatever is stored here.
     */
    private SendKey pendingKey;

    @Override
    public void initData() {
        presenter = new KeyPresenter(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadUser(User user) {
        // Loading through the application context means the request is not tied to the fragment's
        // own lifecycle.
        Glide.with(mContext.getApplicationContext())
                .load(user.getAvatar())
                .apply(ZkApp.sAvatarOptions)
                .into(mUserAvatar);
        mUserName.setText(user.getScreenName());
        mUserPhone.setText(user.getPhone());
    }

    /**
     * Being sticky, the latest SendKeyEvent is delivered as soon as onStart registers, even when
     * it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendKeyEvent(SendKeyEvent event) {
        SendKey sendKey = event.getSendKey();
        pendingKey = sendKey;
        // Starts the asynchronous user lookup before the views are filled; its result arrives
        // later in loadUser.
        presenter.getUserByPhone(sendKey.getPhone());
        mKeyName.setText(pendingKey.getKeyName());
        mKeyRole.setText(pendingKey.getRoleName());
        String start = pendingKey.getValidBegin();
        String end = pendingKey.getValidEnd();
        // An empty end means permanent, an end alone shows "至 end", and both show two lines. For
        // example, "… 09:00:00" and "… 18:00:00" display as "… 09:00:00 至" above "… 18:00:00".
        if (TextUtils.isEmpty(end)) {
            mKeyValid.setText("永久");
        } else {
            if (TextUtils.isEmpty(start)) {
                mKeyValid.setText("至 " + end);
            } else {
                mKeyValid.setText(start + " 至\n" + end);
            }
        }
        mNote.setText(pendingKey.getNote());
    }

    @OnClick(R.id.tv_send_button)
    public void sendKey() {
        presenter.sendKey(pendingKey);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void sendKeyResult(boolean ok) {
        if (ok) {
            ToastUtils2.showMessage("钥匙发送成功");
            // Success closes the hosting activity through mContext, so the whole send flow ends
            // here.
            mContext.finish();
        } else {
            ToastUtils2.showMessage("钥匙发送失败");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_phone_sure;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onStart() {
        // Registration starts in onStart so the sticky event is delivered while the views exist;
        // it is undone only in onDestroy.
        super.onStart();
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

    /**
     * Stores an empty Bundle; the key data comes from the sticky event and not from arguments.
     */
    public static KeyPhoneSureFragment newInstance() {
        Bundle args = new Bundle();
        KeyPhoneSureFragment fragment = new KeyPhoneSureFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
