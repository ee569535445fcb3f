/*
 * Collects a feedback report (a category picked from tags, optional contact fields, a required
 * description and attached photos) and posts it as JSON with a snapshot of the app's permission
 * state, account fields, stored keys and device details. The flow starts in commit, which
 * validates the input. If photos are waiting, it hands the next one to uploadPhoto. Each
 * successful upload stores the returned Media, advances mUploadIndex and chains to the next photo;
 * after the last one it calls uploadFeedback, which assembles the body from buildClientData,
 * buildDeviceInfo and the uploaded media ids. Photos enter through the public addPhoto, and
 * permission results are routed through SendTypePermissions back into the package-private
 * callbacks at the bottom.
 */
package com.syvevan.ui.fragment;

import a.c.b;
import a.c.e;
import a.f_2;
import a.g.a_2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.entity.Media;
import com.syvevan.entity.Rssi;
import com.syvevan.entity.Tag;
import com.syvevan.ui.adapter.TagAdapter;
import com.syvevan.utils.ActivityResultHelper2;
import com.syvevan.utils.DeviceUtils;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import permissions.dispatcher.PermissionRequest;

public class FeedbackFragment extends BaseFragment {
    @BindView(R.id.gl_feedback_photo)
    GridLayout mGridLayout;
    @BindView(R.id.iv_add_image)
    ImageView mAddPhotoView;
    @BindView(R.id.tag_flow_layout)
    FlowTagLayout mTagLayout;
    @BindDrawable(R.drawable.bg_text_label)
    Drawable mLabelBg;
    @BindColor(R.color.label_text_color)
    ColorStateList mLabelTextColor;
    @BindViews({R.id.et_contact, R.id.et_phone, R.id.et_desc})
    List<EditText> mFeedbackInput;

    private TagAdapter mTagAdapter;
    /**
     * True while the add-photo view is a child of the grid; addPhoto clears it when the grid
     * fills, and a photo's remove button restores it.
     */
    private boolean mShowAddPhoto = true;
    /**
     * Attached photos in the order they were added; their positions are what mUploadIndex counts
     * through.
     */
    private ArrayList<Uri> mPhotoUris = new ArrayList<>();
    /**
     * Server responses for photos already uploaded, in upload order; their ids become the "images"
     * array of the feedback body.
     */
    private ArrayList<Media> mUploadedMedia = new ArrayList<>();
    /**
     * Name of the selected category; an empty string means no tag is selected, and commit then
     * refuses to send.
     */
    private String mFeedbackType;
    /**
     * Position in mPhotoUris of the next photo to upload. It is only advanced on a successful
     * upload and is never reset, so a later commit resumes where a failed run stopped.
     */
    private int mUploadIndex = 0;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {
        // The default category is the same text as the first tag built in initViews, so a report
        // can be sent without touching the tags.
        mFeedbackType = "开锁问题";
    }

    @Override
    protected void initViews() {
        mTagAdapter = new TagAdapter(mActivity);
        // Single-check mode, so selecting a tag replaces the previous selection.
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mTagLayout.setAdapter(mTagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // When several indices are reported, the loop leaves the name of the last one in
                // mFeedbackType.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        TagAdapter tagAdapter = (TagAdapter) parent.getAdapter();
                        Tag tag = tagAdapter.getTagAt(index);
                        mFeedbackType = tag.getName();
                    }
                } else {
                    // Deselecting every tag empties the category, which makes commit show its
                    // "choose a type" toast.
                    mFeedbackType = "";
                }
            }
        });
        // The order of this list fixes the indices the select listener receives, e.g. index 2 maps
        // to the third tag.
        List<Tag> tags = new ArrayList<>();
        tags.add(new Tag("开锁问题"));
        tags.add(new Tag("软件故障"));
        tags.add(new Tag("功能建议"));
        tags.add(new Tag("其他问题"));
        mTagAdapter.setTags(tags);
    }

    @OnClick(R.id.iv_add_image)
    public void onClickAddPhoto() {
        new MaterialDialog.Builder(mActivity).a(R.array.choicePhoto).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Item 0 of the choice array goes through the camera permission flow, item 1
                // through the storage flow; any other position is ignored.
                switch (position) {
                    case 0:
                        SendTypePermissions.requestCamera(FeedbackFragment.this);
                        break;
                    case 1:
                        SendTypePermissions.requestStorage(FeedbackFragment.this);
                        break;
                }
            }
        }).c();
    }

    @OnClick(R.id.rl_bottom_layout)
    public void commit() {
        // Checks run in order, type first and then description, and the first failure shows a
        // toast and stops the submission.
        if (TextUtils.isEmpty(mFeedbackType)) {
            ToastUtils.showShort("请选择反馈类型");
            return;
        }
        // Index 2 is the description field, the third entry of the bound list (contact, phone,
        // description).
        if (TextUtils.isEmpty(mFeedbackInput.get(2).getText().toString())) {
            ToastUtils.showShort("请填写问题描述或建议");
            return;
        }
        // If photos remain from mUploadIndex onward, uploading starts there and uploadFeedback
        // runs only after the last one succeeds. With no photos, or all already uploaded, the
        // feedback is sent at once.
        if (mPhotoUris.size() > mUploadIndex) {
            uploadPhoto(mPhotoUris.get(mUploadIndex));
        } else {
            uploadFeedback();
        }
    }

    private void uploadFeedback() {
        JsonObject body = new JsonObject();

        body.addProperty("type", mFeedbackType);
        // The two contact fields are optional and are left out of the body entirely when blank,
        // while "content" is always present.
        if (!TextUtils.isEmpty(mFeedbackInput.get(0).getText().toString()))
            body.addProperty("contact", mFeedbackInput.get(0).getText().toString());
        if (!TextUtils.isEmpty(mFeedbackInput.get(1).getText().toString()))
            body.addProperty("contact_way", mFeedbackInput.get(1).getText().toString());
        body.addProperty("content", mFeedbackInput.get(2).getText().toString());

        JsonObject clientData = buildClientData();
        body.add("data", clientData);
        JsonObject deviceInfo = buildDeviceInfo();
        body.add("device_info", deviceInfo);

        // Always sent, as an empty array when no photo was uploaded.
        JsonArray images = new JsonArray();
        if (mUploadedMedia.size() > 0) {
            for (Media media : mUploadedMedia) {
                images.add(media.getId());
            }
        }
        body.add("images", images);

        // The request is tagged with this fragment, so it can be cancelled by that tag.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.FEEDBACK).tag(this);
        request.upJson(body.toString()).execute(new JsonCallback(mActivity) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mProgressDialog.setMessage("正在提交反馈...");
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Only an HTTP 200 shows the success toast and closes the hosting activity. Other
                // codes leave the screen open, and onFinish still dismisses the dialog.
                if (response.code() == 200) {
                    ToastUtils.showShort("提交成功");
                    mActivity.finish();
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
     * 构造客户端数据
     */
    private JsonObject buildClientData() {
        JsonObject clientData = new JsonObject();

        JsonObject permissions = new JsonObject();
        // Each flag is the granted state of the listed permissions; where two are listed, the flag
        // reflects the pair together.
        permissions.addProperty("permission_wifi", PermissionUtils.isGranted(Manifest.permission.INTERNET));
        permissions.addProperty("permission_network", PermissionUtils.isGranted(Manifest.permission.INTERNET));
        permissions.addProperty("permission_bluetooth", PermissionUtils.isGranted(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN));
        permissions.addProperty("permission_contacts", PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS));
        permissions.addProperty("permission_photo_library", PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissions.addProperty("permission_camera", PermissionUtils.isGranted(Manifest.permission.CAMERA));
        permissions.addProperty("permission_location", PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        // The notification flag is a constant true rather than a permission check.
        permissions.addProperty("permission_notification", true);
        permissions.addProperty("permission_call_phone", PermissionUtils.isGranted(Manifest.permission.CALL_PHONE));
        clientData.add("permissions", permissions);

        JsonObject account = new JsonObject();
        // The account fields are copied straight from static fields on ZkApp, as they stand at
        // submit time.
        account.addProperty("phone", ZkApp.phone);
        account.addProperty("token", ZkApp.token);
        account.addProperty("superuser_token", ZkApp.superuserToken);
        account.addProperty("open_id", ZkApp.openId);
        account.addProperty("user_id", ZkApp.userId);
        clientData.add("account", account);

        JsonArray localKeys = new JsonArray();
        // One JSON object is built for each key held by the app's key manager.
        List<Key> keys = ZkApp.getInstance().getKeyManager().getKeys();
        for (Key key : keys) {
            JsonObject localKey = new JsonObject();
            localKey.addProperty("key_id", key.getId());
            localKey.addProperty("open_key_id", key.getOpenKeyId());
            localKey.addProperty("model", key.getLock().getModel());
            localKey.addProperty("status", key.getStatus());
            // When the key has no start of validity, its creation time is sent instead. When it
            // has no end, a fixed text is sent in place of a date.
            localKey.addProperty("valid_begin", key.getValidBegin() == null ? key.getCreatedAt() : key.getValidBegin());
            localKey.addProperty("valid_end", key.getValidEnd() == null ? "永久有效" : key.getValidEnd());
            // A missing settings object, or an unlock mode that is not positive, is reported as 0.
            if (key.getSettings() != null && key.getSettings().getUnlockMode() > 0) {
                localKey.addProperty("unlock_mode", key.getSettings().getUnlockMode());
            } else {
                localKey.addProperty("unlock_mode", 0);
            }
            // The allowed-mode list is tested for the values 1, 2 and 3. For example, {1,3} gives
            // safe true, normal false and quick true; with no list, all three are reported as
            // allowed.
            if (key.getSettings() != null && key.getSettings().getUnlockModeAllowed() != null) {
                int[] unlockModeAllowed = key.getSettings().getUnlockModeAllowed();
                localKey.addProperty("safe_mode_allowed", containsMode(unlockModeAllowed, 1));
                localKey.addProperty("normal_mode_allowed", containsMode(unlockModeAllowed, 2));
                localKey.addProperty("quick_mode_allowed", containsMode(unlockModeAllowed, 3));
            } else {
                localKey.addProperty("safe_mode_allowed", true);
                localKey.addProperty("normal_mode_allowed", true);
                localKey.addProperty("quick_mode_allowed", true);
            }
            // Without an RSSI config, the flag is false and every threshold is sent as 0, so the
            // keys always carry the same field names.
            if (key.getConfig() != null && key.getConfig().getRssi() != null) {
                Rssi rssi = key.getConfig().getRssi();
                localKey.addProperty("config_rssi", true);
                localKey.addProperty("character", rssi.getCharacter());
                localKey.addProperty("safe_rssi", rssi.getSafe());
                localKey.addProperty("normal_rssi", rssi.getNormal());
                localKey.addProperty("quick_rssi", rssi.getQuick());
            } else {
                localKey.addProperty("config_rssi", false);
                localKey.addProperty("character", 0);
                localKey.addProperty("safe_rssi", 0);
                localKey.addProperty("normal_rssi", 0);
                localKey.addProperty("quick_rssi", 0);
            }
            localKeys.add(localKey);
        }
        clientData.add("local_keys", localKeys);

        JsonArray sdkKeys = new JsonArray();
        // The lock service's local keys for the current openId are listed separately, with their
        // MAC address, protocol version and authority.
        List<LocalKey> localSdkKeys = ZkApp.from((Context) mActivity).getLockService().getLocalKeys(ZkApp.openId);
        for (LocalKey localKey : localSdkKeys) {
            JsonObject lk = new JsonObject();
            lk.addProperty("key_id", localKey.getKeyId());
            lk.addProperty("mac_address", localKey.getLockMac());
            lk.addProperty("protocol_version", localKey.getProtocolVersion());
            lk.addProperty("authority", localKey.getAuthority());
            sdkKeys.add(lk);
        }
        clientData.add("sdk_keys", sdkKeys);

        return clientData;
    }

    /**
     * Linear scan of the array that returns true on the first match; an empty array gives false.
     */
    private boolean containsMode(int[] unlockModeAllowed, int mode) {
        for (int item : unlockModeAllowed) {
            if (item == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构造设备信息
     */
    private JsonObject buildDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();

        // The device id is read only when READ_PHONE_STATE is granted; otherwise a fixed
        // explanatory text is sent.
        String deviceId = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ? DeviceUtils.getDeviceId(mActivity) : "未获得读取权限";
        deviceInfo.addProperty("device_id", deviceId);
        deviceInfo.addProperty("device_info", DeviceUtils.getDeviceBrand() + " " + DeviceUtils.getDeviceModel());
        deviceInfo.addProperty("client_info", "DemoLock 2.2.0");
        deviceInfo.addProperty("platform", "Android " + Build.VERSION.RELEASE);
        // Any mobile-data connection is labelled "4G"; every other state is labelled "wifi".
        String network = NetworkUtils.isMobileData() ? "4G" : "wifi";
        deviceInfo.addProperty("network", network);
        // Width and height joined by "*", e.g. "1080*1920".
        deviceInfo.addProperty("screen_resolution", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        deviceInfo.addProperty("carrier", NetworkUtils.getNetworkOperatorName());
        deviceInfo.addProperty("ip", NetworkUtils.getIPAddress(true));

        return deviceInfo;
    }

    /**
     * Appends the Uri to mPhotoUris and adds a preview tile with its own remove button to the
     * grid.
     */
    public void addPhoto(final Uri uri) {
        mPhotoUris.add(uri);
        final View photoView = View.inflate(mActivity, R.layout.layout_select_photo, null);
        ImageView previewImage = photoView.findViewById(R.id.iv_photo);
        // The preview is loaded from uri.getPath(), so the Uri is expected to carry a local file
        // path.
        Glide.with(this).load(uri.getPath()).into(previewImage);
        photoView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a tile restores the add-photo view at the end of the grid if it was
                // hidden, and drops the Uri from the upload list.
                mGridLayout.removeView(photoView);
                if (!mShowAddPhoto) {
                    mGridLayout.addView(mAddPhotoView);
                    mShowAddPhoto = true;
                }
                // Removes the first Uri equal to this one.
                mPhotoUris.remove(uri);
            }
        });
        // Inserting at childCount - 1 puts the tile just before the last child, which is the
        // add-photo view while it is shown.
        mGridLayout.addView(photoView, mGridLayout.getChildCount() - 1);
        // Once the grid holds four children, the add-photo view is taken out. For example, three
        // tiles plus the add view make four, so the add view goes and at most three photos can be
        // picked through it.
        if (mGridLayout.getChildCount() >= 4) {
            mGridLayout.removeView(mAddPhotoView);
            mShowAddPhoto = false;
        }
    }

    private void uploadPhoto(final Uri uri) {
        // The chain loads a Bitmap from the Uri's path and compresses it to JPEG bytes; the last
        // callback receives those bytes and posts them as the request body.
        f_2.b(uri)
                .d(new e<Uri, Bitmap>() {
                      @Override
                      public Bitmap a(Uri imageUri) {
                          return ImageUtils.getBitmap(imageUri.getPath());
                      }
                  }
                ).d(new e<Bitmap, byte[]>() {
            @Override
            public byte[] a(Bitmap bitmap) {
                return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            }
        }).b(a_2.c())
                .a(a_2.c())
                .a(new b<byte[]>() {
                    @Override
                    public void a(final byte[] data) {
                        // Upload requests are tagged with the activity, while the final feedback
                        // request is tagged with the fragment.
                        PostRequest<String> request = OkGo.<String>post(ApiUrls.UPLOAD_IMAGE).tag(mActivity);
                        request.upBytes(data, MediaType.parse("image/jpeg"))
                                .execute(new JsonCallback(mActivity) {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The counter shows mUploadIndex before it is advanced, so
                                        // the first of three photos reads "(0/3)".
                                        mProgressDialog.setMessage("正在上传照片(" + mUploadIndex + "/" + mPhotoUris.size() + ")");
                                        mProgressDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        // The response body is parsed as a Media and kept. The
                                        // index then moves on, and either the next photo uploads
                                        // or, after the last, uploadFeedback sends the report.
                                        if (response.code() == 200) {
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            mUploadedMedia.add(media);
                                            mUploadIndex++;
                                            if (mUploadIndex < mPhotoUris.size()) {
                                                uploadPhoto(mPhotoUris.get(mUploadIndex));
                                            } else {
                                                uploadFeedback();
                                            }
                                        } else {
                                            // On a non-200 response the dialog is closed and the
                                            // index stays put, so the next commit retries the same
                                            // photo.
                                            mProgressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        // Errors also leave mUploadIndex unchanged, so earlier
                                        // uploads are not repeated on retry.
                                        mProgressDialog.dismiss();
                                    }
                                });
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to SendTypePermissions, which dispatches them to the callbacks
        // below according to the request code.
        SendTypePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestCameraPermission() {
        // Reached on the camera branch; it hands off to ActivityResultHelper2.takePhoto with the
        // activity.
        ActivityResultHelper2.takePhoto(mActivity);
    }

    void openCamera() {
        // Hands off to ActivityResultHelper2.choosePhoto with the activity.
        ActivityResultHelper2.choosePhoto(mActivity);
    }

    void showCameraRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick a
        // button. Confirm calls request.a() and closes the dialog; cancel does nothing.
        new AlertDialog.Builder(mActivity)
                .setMessage("请允许示例门锁访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.a();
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

    // Permissions
    void requestStoragePermission() {
        // Restarts the storage permission request through SendTypePermissions.
        SendTypePermissions.requestStorage(this);
    }

    void showStorageRationale(final PermissionRequest request) {
        // Same shape as the camera rationale: it is not cancelable, confirm calls request.a() and
        // then closes, and cancel does nothing.
        new AlertDialog.Builder(mActivity)
                .setMessage("请允许示例门锁访问您的存储空间，否则将无法从相册中选取图片")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.a();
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

    void showStoragePermissionDenied() {
        // Shown when storage permission was refused, pointing the user to the system settings.
        ToastUtils.showShort("请在系统中设置允许示例门锁使用存储权限");
    }

    void requestCameraPermission2() {
        // Restarts the camera permission request through SendTypePermissions.
        SendTypePermissions.requestCamera(this);
    }

    void showCameraPermissionDenied() {
        // Shown when camera permission was refused, pointing the user to the system settings.
        ToastUtils.showShort("请在系统中设置允许示例门锁使用摄像头");
    }
}
