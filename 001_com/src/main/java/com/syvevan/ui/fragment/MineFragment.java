/*
 * Drives the user's profile screen: it shows the name, phone and avatar cached in ZkApp, refreshes
 * them from the user-info endpoint, and lets the user rename, change the avatar, open account
 * pages, check for updates and log out. Each server call goes through OkGo, is tagged with this
 * fragment and is handled by an anonymous JsonCallback. The rename and avatar success handlers
 * write the returned User back through ZkApp.saveUser before they update the bound views. An
 * avatar change starts from a two-item picker, passes through MineFragmentPermissionsDispatcher
 * for camera or storage permission, and reaches ActivityResultHelper2. updateAvatar takes an image
 * file Uri, shows it and uploads it. The view fields are filled by MineFragment_ViewBinding, so
 * they must be bound before any of these methods touch them.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.User;
import com.syvevan.event.ExitEvent;
import com.syvevan.ui.activity.AboutUsActivity;
import com.syvevan.ui.activity.AccountSafetyActivity;
import com.syvevan.ui.activity.FeedbackActivity;
import com.syvevan.utils.ActivityResultHelper;
import com.syvevan.utils.ActivityResultHelper2;
import com.syvevan.utils.LockSettingsStore;
import com.syvevan.utils.ReminderHelper;
import com.syvevan.widget.AlertDialogHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class MineFragment extends BaseFragment {

    /**
     * Filled by MineFragment_ViewBinding's constructor and set back to null by its unbind.
     */
    @BindView(R.id.tv_user_phone)
    TextView mPhoneNumber;
    @BindView(R.id.iv_user_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_version)
    TextView mVersion;

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView() {
        // Shows the values cached in ZkApp right away; fetchUserInfo overwrites them when the
        // server answers.
        mUserName.setText(ZkApp.userName);
        mPhoneNumber.setText(ZkApp.userPhone);
        // The version label is a fixed string, not read from package info.
        mVersion.setText("v2.2.0");
        // Glide shows ZkApp.defaultAvatar while the cached avatar URL loads.
        Glide.with(mActivity).load(ZkApp.avatarUrl).placeholder(ZkApp.defaultAvatar).into(mAvatar);
    }

    @Override
    protected void initData() {
        // Only the network refresh happens here; the screen already holds the cached values.
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        // The tag groups this request under the fragment in OkGo, so it can be cancelled by tag
        // along with the others.
        GetRequest<String> get = OkGo.<String>get(ApiUrls.userInfo).tag(this);
        get.execute(new JsonCallback(mActivity, false) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Any status other than 200 leaves the cached values on screen.
                if (response.code() == 200) {
                    JsonElement root = new JsonParser().parse(response.body());
                    if (root.isJsonNull()) {
                        return;
                    }
                    JsonObject rootObject = root.getAsJsonObject();
                    // toString turns the summary element back into JSON text so Gson can map it to
                    // User; the result updates only the views, not the ZkApp cache.
                    String summary = rootObject.get("summary").toString();
                    User user = new Gson().fromJson(summary, User.class);
                    mPhoneNumber.setText(user.getPhone());
                    mUserName.setText(user.getScreenName());
                    Glide.with(mActivity).load(user.getAvatar()).placeholder(ZkApp.defaultAvatar).into(mAvatar);
                }
            }
        });
    }

    @OnClick(R.id.iv_user_avatar)
    public void changeAvatar() {
        new MaterialDialog.Builder(mActivity).items(R.array.choicePhoto).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Position 0 of choicePhoto leads to the camera path and position 1 to the album
                // path; any other position does nothing.
                switch (position) {
                    case 0:
                        // Permission checks go through the dispatcher, which also gets the grant
                        // result from onRequestPermissionsResult.
                        MineFragmentPermissionsDispatcher.requestCameraPermissionWithCheck(MineFragment.this);
                        break;
                    case 1:
                        MineFragmentPermissionsDispatcher.requestStoragePermissionWithCheck(MineFragment.this);
                        break;
                }
            }
        }).show();
    }

    @OnClick(R.id.rl_user_name)
    public void changeNameDialog() {
        final View dialogView = View.inflate(getContext(), R.layout.dialog_edittext, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("修改名字");
        builder.setView(dialogView);
        // Not cancelable, so the dialog closes only through its buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText etName = dialogView.findViewById(R.id.et_new_name);
                String newName = etName.getText().toString();
                // Blank names and names with a space are rejected with a toast, so "Tom Lee" fails
                // while "TomLee" passes; the return leaves the dialog open for another try.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort("名字不能为空");
                    return;
                }
                if (newName.contains(" ")) {
                    ToastUtils.showShort("名字中不能包含空格");
                    return;
                }
                // dismiss is called here because only the valid path should close the dialog.
                updateName(etName.getText().toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Replace the dialog's internal handler so the buttons do not dismiss it on their own
        try {
            // Reflection reads private fields named mAlert and mHandler. If either lookup fails,
            // the exception is only printed and the dialog keeps its default handler, so even
            // rejected input closes it.
            Field mAlert = dialog.getClass().getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mAlertController, new AlertDialogHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

    /**
     * Posts {"screen_name": name} as JSON. On a 200 the body is read as a full User, cached
     * through ZkApp.saveUser, and the shown name is refreshed. The progress dialog shown in
     * onStart is dismissed in onFinish.
     */
    private void updateName(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("screen_name", name);
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<String> post = OkGo.<String>post(ApiUrls.changeName).tag(this);
        post.upJson(jsonObject).execute(new JsonCallback(mActivity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("修改中...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    User user = new Gson().fromJson(response.body(), User.class);
                    ZkApp.saveUser(user);
                    mUserName.setText(user.getScreenName());
                    ToastUtils.showShort("名字修改成功");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * This handler and the two after it only open another screen; they send no data with the
     * Intent.
     */
    @OnClick(R.id.rl_account_safety)
    public void enterAccountSafety() {
        startActivity(new Intent(mActivity, AccountSafetyActivity.class));
    }

    @OnClick(R.id.rl_feedback)
    public void enterFeedback() {
        startActivity(new Intent(mActivity, FeedbackActivity.class));
    }

    @OnClick(R.id.rl_about_us)
    public void aboutUs() {
        startActivity(new Intent(mActivity, AboutUsActivity.class));
    }

    @OnClick(R.id.rl_check_update)
    public void checkUpdate() {
        ReminderHelper.getInstance(mActivity).checkUpdate(false);
    }

    @OnClick(R.id.btn_exit)
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("确认退出");
        builder.setMessage("是否确定退出当前帐号？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Session and lock settings are cleared before ExitEvent is posted and the host
                // activity finishes.
                ZkApp.logout();
                LockSettingsStore.getInstance(mActivity).clear();
                EventBus.getDefault().post(new ExitEvent());
                mActivity.finish();
            }
        });
        // A null listener just closes the dialog and leaves the session untouched.
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The path is read with uri.getPath(), so a file Uri is expected. The bitmap is shown before
     * the upload starts, so the new avatar appears even if the upload later fails. If
     * bitmapToBytes gives null, nothing is sent.
     */
    public void updateAvatar(Uri uri) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        mAvatar.setImageBitmap(bitmap);
        byte[] bytes = ActivityResultHelper.bitmapToBytes(bitmap);
        if (bytes != null) {
            final PostRequest<String> post = OkGo.<String>post(ApiUrls.uploadAvatar).tag(this);
            // The bytes are sent raw as the request body with an image/jpeg content type.
            final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
            post.upBytes(bytes, MEDIA_TYPE_JPG).execute(new JsonCallback(mActivity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    mProgressDialog.setMessage("正在上传头像");
                    mProgressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    if (response.code() == 200) {
                        User user = new Gson().fromJson(response.body(), User.class);
                        ZkApp.saveUser(user);
                        ToastUtils.showShort("头像修改成功");
                        // The local image file is deleted only after a 200; after any failure it
                        // stays on disk.
                        FileUtils.deleteFile(uri.getPath());
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Lets the caller change the shown phone number without fetching user info again.
     */
    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void pickFromAlbum() {
        ActivityResultHelper2.pickFromAlbum(mActivity);
    }

    void takePhoto() {
        ActivityResultHelper2.takePhoto(mActivity);
    }

    /**
     * The positive button lets the pending request go on. The negative button closes the dialog
     * without calling proceed or cancel on the request.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mActivity)
                .setMessage("请允许示例App访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    void showStorageDenied() {
        ToastUtils.showShort("请在系统中设置允许示例App使用存储权限");
    }

    /**
     * The storage path of the dispatcher ends here and opens the album picker through
     * pickFromAlbum.
     */
    void requestStoragePermission() {
        pickFromAlbum();
    }

    /**
     * Works like the storage rationale, but for the camera request.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mActivity)
                .setMessage("请允许示例App访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * The camera path ends here and opens the camera through takePhoto.
     */
    void requestCameraPermission() {
        takePhoto();
    }

    void showCameraDenied() {
        ToastUtils.showShort("请在系统中设置允许示例App使用摄像头");
    }
}
