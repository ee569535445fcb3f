/*
 * Lets the user choose a face photo from the camera or the gallery, uploads it, and submits it for
 * review. selectPhoto goes through FacePermissionsDispatcher, which leads to the cropping calls,
 * the rationale dialogs or the denial toasts, and onRequestPermissionsResult passes results back
 * to it. uploadPhoto shows a given image Uri and hands it to the presenter. uploadSuccess stores
 * the returned image reference in the host activity's data. submit sends that data with the corp
 * id, and submitSuccess then switches the host to fragment 3. submit, submitSuccess and
 * uploadSuccess call the host directly, so the host needs to be a FaceRegisterActivity.
 */
package com.syvevan.mvp.face.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.FaceContract;
import com.quamenia.ad.FacePermissionsDispatcher;
import com.quamenia.ad.FaceRegisterPresenter;
import androidx.annotation.Keep;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import com.quamenia.ad.ToastUtils2;

@Keep
public class FaceRegisterPhotoFragment extends BaseFragment implements FaceContract.FaceSubmitView {

    @BindView(R.id.rl_select_photo)
    public RelativeLayout mSelectPhotoLayout;

    @BindView(R.id.iv_selected_photo)
    public ImageView mPhotoView;

    @BindView(R.id.tv_submit)
    public TextView mSubmitView;

    /**
     * Read from the "corp_id" argument written by newInstance, then passed to submitAudit.
     */
    private String corpId;
    private FaceRegisterActivity activity;
    private FaceContract.FacePresenter presenter;


    public static FaceRegisterPhotoFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);

        FaceRegisterPhotoFragment fragment = new FaceRegisterPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_upload;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            this.corpId = getArguments().getString("corp_id");
        }
        if (getActivity() instanceof FaceRegisterActivity) {
            this.activity = (FaceRegisterActivity) getActivity();
        }
        presenter = new FaceRegisterPresenter(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @OnClick(R.id.rl_select_photo)
    public void selectPhoto() {
        // The choices come from R.array.choicePhoto. Position 0 goes to the camera permission path
        // and position 1 to the storage path; any other position does nothing.
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                // The WithCheck call runs pickPhotoFromCamera if the permission is
                                // already held, or otherwise starts the permission request.
                                FacePermissionsDispatcher.requestCameraPermissionWithCheck(FaceRegisterPhotoFragment.this);
                                break;

                            case 1:
                                FacePermissionsDispatcher.requestStoragePermissionWithCheck(FaceRegisterPhotoFragment.this);
                                break;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // TextUtils.isEmpty treats both null and "" as empty, so a click does nothing until
        // uploadSuccess has stored an image reference.
        if (!TextUtils.isEmpty(activity.getData().getFaceImage())) {
            presenter.submitAudit(corpId, activity.getData());
        }
    }

    /**
     * Reached only through the dispatcher once the camera permission is held.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void pickPhotoFromCamera() {
        AvatarCropper.cropAvatarFromCamera(mContext);
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The positive button continues the
     * pending request, while the negative button neither continues nor cancels it.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的摄像头，否则将无法选取头像")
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
     * Re-enters the same dispatcher check that selectPhoto uses for the camera choice.
     */
    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void openCameraWithPermission() {
        FacePermissionsDispatcher.requestCameraPermissionWithCheck(this);
    }

    /**
     * Shows a toast asking the user to allow camera access in the system settings; nothing else is
     * started.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用摄像头");
    }

    /**
     * Like the camera path, this runs only through the dispatcher once READ_EXTERNAL_STORAGE is
     * held.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void pickPhotoFromGallery() {
        AvatarCropper.cropAvatarFromGallery(mContext);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许乐开访问您的存储空间，否则将无法从相册中选取头像")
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
     * Re-enters the storage check that selectPhoto uses for the gallery choice.
     */
    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openGalleryWithPermission() {
        FacePermissionsDispatcher.requestStoragePermissionWithCheck(this);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许乐开使用存储权限");
    }

    /**
     * super runs first. The dispatcher then matches requestCode against its pending camera or
     * storage request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hand the result to the permission dispatcher
        FacePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both dialog methods skip the call when BaseFragment has not set mProgressDialog.
     */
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
    public void submitSuccess() {
        ToastUtils2.showMessage("审核提交成功");
        activity.switchFragment(3);
    }

    /**
     * The submit view is enabled as soon as the image is shown, but submit still waits for
     * uploadSuccess to set the image reference. The white background replaces the layout's own
     * background on the selection area.
     */
    public void uploadPhoto(Uri uri) {
        Glide.with(FaceRegisterPhotoFragment.this).load(uri).apply(ZkApp.sFaceImageOptions).into(mPhotoView);
        mSubmitView.setEnabled(true);
        mSelectPhotoLayout.setBackgroundColor(Color.WHITE);
        presenter.uploadFaceImage(uri);
    }

    /**
     * The reference returned by the upload is written into the host activity's data object, which
     * submit reads and sends.
     */
    @Override
    public void uploadSuccess(String faceImage) {
        ToastUtils2.showMessage("照片上传成功");
        activity.getData().setFaceImage(faceImage);
    }
}
