/*
 * Lets a newly registered user pick an avatar from the camera or the gallery, upload it, enter a
 * display name, and then either finish or skip into the main screen. selectAvatar starts a
 * permission request through CompleteInfoPermissions, and the permission results are forwarded
 * back to that same helper from onRequestPermissionsResult. commitAvatar uploads the cropped image
 * and sets avatarUploaded only when the server answers 200. finishSignUp refuses to run until that
 * flag is set. Both the finish path and the skip path post a LoginEvent, open MainAppActivity,
 * close the hosting activity and apply the same slide transition.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.User;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.BitmapUtils;
import com.quamenia.ad.CompleteInfoPermissions;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Keep;
import com.quamenia.ad.LoginEvent;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import com.quamenia.ad.ToastUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

@Keep
public class CompleteInfoFragment extends BaseEditFragment {
    @BindView(R.id.iv_upload_avatar)
    public ImageView mAvatar;
    @BindView(R.id.et_user_name)
    public TextView mUserName;

    /**
     * Set only after an avatar upload succeeds in commitAvatar and never reset here, so a later
     * failed upload does not block finishing.
     */
    private boolean avatarUploaded = false;


    public static CompleteInfoFragment newInstance() {
        // The arguments bundle is empty, but attaching it means getArguments() returns a bundle
        // rather than null for this fragment.
        Bundle args = new Bundle();

        CompleteInfoFragment fragment = new CompleteInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_upload_avatar)
    public void selectAvatar(){
        // Item 0 of the choicePhoto array leads to the camera permission request and item 1 to the
        // storage permission request; any other index does nothing.
        new MaterialDialog.Builder(mContext).items(R.array.choicePhoto).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                switch (which) {
                    case 0:
                        CompleteInfoPermissions.requestCameraPermission(CompleteInfoFragment.this);
                        break;
                    case 1:
                        CompleteInfoPermissions.requestStoragePermission(CompleteInfoFragment.this);

                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCameraForAvatar(){
        // Runs once camera permission is held and starts the camera-based crop flow with the host
        // as context.
        AvatarCropper.cropAvatarFromCamera(mContext);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openGalleryForAvatar(){
        // Runs once storage read permission is held and starts the gallery-based crop flow.
        AvatarCropper.cropAvatarFromGallery(mContext);

    }

    /**
     * Shows the cropped image at once, then uploads it; the preview appears even when the byte
     * conversion fails and no upload happens.
     */
    public void commitAvatar(final Uri avatarUri) {
        final File avatarFile;
        final Bitmap avatarBitmap;
        // The URI is resolved to a file both to decode the bitmap here and to delete the file
        // after a successful upload.
        avatarFile = UriUtils.uri2File(avatarUri);
        avatarBitmap = BitmapFactory.decodeFile(avatarFile.getPath());
        Glide.with(this).load(avatarUri).apply(ZkApp.sAvatarOptions).into(mAvatar);
        byte[] imageBytes = BitmapUtils.Bitmap2Bytes(avatarBitmap);
        // When conversion yields null, no request is sent and avatarUploaded stays false, so the
        // user still cannot finish.
        if (imageBytes == null)
            return;
        // Tagged with this fragment so OkGo can cancel it by tag; the body is the raw image bytes
        // sent as image/jpeg, not a multipart form.
        OkGo.<String>post(ApiUrls.POST_UPDATE_PROFILE_IMAGE)
                .tag(this)
                .upBytes(imageBytes, MediaType.parse("image/jpeg"))
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The progress dialog is shown in onStart and dismissed in onFinish, each
                        // after the base callback has run.
                        mProgressDialog.setMessage("正在上传头像...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 status counts; the body is parsed as the updated user and
                        // stored app-wide before the temporary image file is removed.
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("头像上传成功");
                            avatarUploaded = true;
                            User user = new Gson().fromJson(response.body(), User.class);
                            ZkApp.updateAccountInfo(user);
                            FileUtils.delete(avatarFile);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_complete_info;
    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.btn_skip)
    public void skip() {
        // Leaves without an avatar or a name; the LoginEvent is posted before MainAppActivity is
        // started.
        EventBus.getDefault().post(new LoginEvent());
        startActivity(new Intent(mContext, MainAppActivity.class));
        mContext.finish();
        // The transition override comes after startActivity and finish so that it applies to this
        // switch.
        mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @OnClick(R.id.btn_signup_finish)
    public void finishSignUp() {
        // do not allow to complete if avatar is not uploaded
        if (!avatarUploaded) {
            ToastUtils2.showMessage("请上传头像后完成注册");
            return;
        }
        String userName = mUserName.getText().toString();
        // TextUtils.isEmpty rejects only zero-length text, so a name of spaces alone is still
        // sent.
        if (!TextUtils.isEmpty(userName)) {
            final Map<String, String> map = new HashMap<>();
            map.put("screen_name", userName);
            // The request body is a JSON object with the single key screen_name.
            JSONObject jsonObject = new JSONObject(map);
            OkGo.<String>post(ApiUrls.POST_UPDATE_PROFILE)
                    .tag(this)
                    .upJson(jsonObject)
                    .execute(new ApiResponseCallback(mContext) {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            mProgressDialog.setMessage("正在完成注册...");
                            mProgressDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);

                            // On 200 the returned user replaces the stored account, then the same
                            // exit steps as skip run.
                            if (response.code() == 200) {
                                User user = new Gson().fromJson(response.body(), User.class);
                                ZkApp.updateAccountInfo(user);

                                EventBus.getDefault().post(new LoginEvent());
                                Intent intent = new Intent(mContext, MainAppActivity.class);
                                startActivity(intent);
                                mContext.finish();
                                mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                            }
                        }
                    });
        } else {
            ToastUtils2.showMessage("姓名不能为空");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results go to CompleteInfoPermissions, the same helper that issued the request, so
        // it can route them.
        CompleteInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        // A denial only shows a message pointing to system settings; nothing is retried.
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用存储权限");
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void requestStoragePermission() {
        CompleteInfoPermissions.requestStoragePermission(this);
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void requestCameraPermission() {
        CompleteInfoPermissions.requestCameraPermission(this);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // setCancelable(false) forces a choice: the positive button lets the request proceed to
        // the system prompt and closes the dialog, while the negative button closes it without
        // calling proceed or cancel on the request.
        new AlertDialog.Builder(mContext).setMessage("请允许乐开访问您的摄像头，否则将无法选取头像")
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

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        // Same rationale pattern as the camera dialog, shown before the storage read permission is
        // requested.
        new AlertDialog.Builder(mContext).setMessage("请允许乐开访问您的存储空间，否则将无法从相册中选取头像")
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

    @Override
    public void initData() {

    }

}
