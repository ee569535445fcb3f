/*
 * Offers the ways to share a key: by code, by phone, from the contacts book, and, for some lock
 * models, by a temporary password. The Key arrives as a parcelable argument and is forwarded with
 * a mode constant to SendKeyActivity. The contacts route is gated on READ_CONTACTS:
 * enterSendByBook hands the request to ContactsPermissionHelper, onRequestPermissionsResult
 * forwards the outcome to it, and the annotated methods cover grant, denial, never-ask-again and
 * rationale. The temporary password route goes through KeyPresenter, and showPasswordDialog
 * displays a password in a SendTempPwdDialog.
 */
package com.syvevan.mvp.key.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.activity.SendKeyActivity;
import com.syvevan.widget.SendTempPwdDialog;
import com.quamenia.ad.ContactsPermissionHelper;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;
import com.quamenia.ad.LockModels;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import com.quamenia.ad.ToastUtils2;

@RuntimePermissions
public class SendTypeFragment extends BaseFragment implements KeyContracts.SendTypeView {

    @BindView(R.id.ll_temp_pwd)
    public LinearLayout mTempPwdLayout;

    /**
     * Created in initData with this fragment as its SendTypeView.
     */
    private KeyPresenter presenter;
    /**
     * Key being shared; its lock's id and model drive the temporary password option.
     */
    private Key key;

    public static SendTypeFragment newInstance(Key key) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", key);
        SendTypeFragment sendTypeFragment = new SendTypeFragment();
        sendTypeFragment.setArguments(bundle);
        return sendTypeFragment;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void initListeners() {
    }

    @OnClick(R.id.ll_code)
    public void enterSendByCode() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        // The type extra tells SendKeyActivity which sending mode to open; the three intents
        // differ only in this constant.
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_CODE);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    /**
     * Opens the contacts-book mode; the annotation marks it as the action that requires
     * READ_CONTACTS.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void startSendByContacts() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_BOOK);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void requestContactsPermission() {
        // A denial ends the flow; the user is told that contacts access was not granted.
        ToastUtils2.showMessage("未获得通讯录权限，无法从通讯录发送钥匙");
    }

    @OnClick(R.id.ll_book)
    public void enterSendByBook() {
        ContactsPermissionHelper.requestContactsPermission(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_type;
    }

    @OnClick(R.id.ll_phone)
    public void enterSendByPhone() {
        Intent intent = new Intent(mContext, SendKeyActivity.class);
        intent.putExtra("type", SendKeyActivity.SEND_KEY_BY_PHONE);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    /**
     * Runs when the user has blocked further prompts, so the message sends them to system settings
     * instead of asking again.
     */
    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void noteverAsk() {
        ToastUtils2.showMessage("请前往设置界面允许易家访问您的通讯录");
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    public void addContacts(final PermissionRequest request) {
        // The dialog cannot be cancelled and has only a confirm button, so the only way out is
        // request.proceed(), which continues the permission request.
        new AlertDialog.Builder(mContext)
                .setTitle("访问通讯录")
                .setMessage("请允许易家访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> request.proceed())
                .show();
    }

    @OnClick(R.id.ll_temp_pwd)
    public void getTempPassword() {
        // Reachable only when initViews made the row visible, that is for lock models one of the
        // LockModels tests accepts.
        presenter.getTempPassword(key.getLock().getId());
    }

    @Override
    public void initData() {
        // Precondition: the fragment was created through newInstance, since the arguments are read
        // directly and initViews needs a non-null key.
        key = getArguments().getParcelable("key");
        presenter = new KeyPresenter(this);
    }

    @Override
    public void initViews() {
        // The row shows if either LockModels test accepts the lock's model; otherwise GONE removes
        // it from the layout.
        if (LockModels.isTempPasswordLock(key.getLock().getModel()) || LockModels.isNewNonAllControlledLock(key.getLock().getModel())) {
            mTempPwdLayout.setVisibility(View.VISIBLE);
        } else {
            mTempPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so ContactsPermissionHelper can finish the contacts request started
        // in enterSendByBook.
        ContactsPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void showPasswordDialog(String password) {
        new SendTempPwdDialog(mContext, password).show();
    }

    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }
}
