/*
 * Lets the user pick how to send a key: each of three click targets opens SendKeyActivity with the
 * key read from the fragment arguments and a different integer "type" extra. The phone and code
 * choices start the activity directly. The book choice instead goes through
 * SendTypeFragmentPermissionsDispatcher, which also receives the fragment's permission results and
 * whose path ends in enterSendByLink. The contacts rationale dialog and the denial toast are plain
 * methods kept alongside.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.ui.activity.SendKeyActivity;

import permissions.dispatcher.PermissionRequest;

public class SendTypeFragment extends BaseFragment {

    /**
     * Parcelable key from the "key" argument, set in readArguments and put unchanged into the
     * intent of each of the three launch methods.
     */
    private Key key;


    /**
     * Stores the key under "key", the same name readArguments reads back, so readArguments depends
     * on the fragment being built through this factory.
     */
    public static SendTypeFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        SendTypeFragment fragment = new SendTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        key = getArguments().getParcelable("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_type;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.ll_phone)
    public void enterSendByPhone() {
        Intent intent = new Intent(mActivity, SendKeyActivity.class);
        // This route passes type 0, enterSendByLink passes 3 and enterSendByCode passes 6; the key
        // extra is the same in all three.
        intent.putExtra("type", 0);
        intent.putExtra("key", key);
        mActivity.startActivity(intent);
    }


    @OnClick(R.id.ll_book)
    public void enterSendByBook() {
        // Does not start the activity itself: the dispatcher's enterSendByLinkWithCheck is the
        // only path from this click to enterSendByLink.
        SendTypeFragmentPermissionsDispatcher.enterSendByLinkWithCheck(this);
    }


    @OnClick(R.id.ll_code)
    public void enterSendByCode() {
        Intent intent = new Intent(mActivity, SendKeyActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("key", key);
        mActivity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results to the dispatcher after the base handling,
        // so the dispatcher sees the outcome of requests it started.
        SendTypeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void enterSendByLink() {
        Intent intent = new Intent(mActivity, SendKeyActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("key", key);
        mActivity.startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user has to press its
     * single confirm button.
     */
    void showContactsRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mActivity).setTitle("访问通讯录")
                .setMessage("请允许乐开访问您的通讯录，\n以便您进行用户管理和查看开锁记录。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.a();
                    }
                })
                .show();
    }

    /**
     * Re-enters the same dispatcher check that the book click uses.
     */
    void requestContactsPermission() {
        SendTypeFragmentPermissionsDispatcher.enterSendByLinkWithCheck(this);
    }

    /**
     * Tells the user, in a short toast, to grant contacts access from the system settings screen.
     */
    void showContactsDeniedToast() {
        ToastUtils.showShort("请前往设置界面允许乐开访问您的通讯录");
    }
}
