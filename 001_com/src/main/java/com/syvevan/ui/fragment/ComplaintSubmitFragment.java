/*
 * Collects a complaint for the corpId passed in the fragment arguments: one tag from a
 * server-loaded list, either real-name contact details or anonymity, a description and up to three
 * photos. initData reads corp_id, initViews wires the radio group and the tag layout, and
 * initListeners fetches the tags. Picked photos arrive through addPhotoToGridLayout, which keeps
 * photoUris in step with the thumbnails. On commit the fields are checked and each pending photo
 * is uploaded in turn, each result appended to medias. Only after the last upload does
 * submitComplaint post the JSON body and finish the host.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.ComplaintTags;
import com.syvevan.entity.Media;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;
import androidx.annotation.Keep;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.CommentSentEvent;
import rx.schedulers.Schedulers;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.TagAdapter;
import com.quamenia.ad.PermissionHelper;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

@Keep
public class ComplaintSubmitFragment extends BaseEditFragment {
    @BindView(R.id.rg_complaint_way)
    public RadioGroup mComplaintWay;
    @BindView(R.id.fl_complaint_photo)
    public FlowLayout mFlowLayout;
    @BindView(R.id.ll_contact_layout)
    public LinearLayout mContactLayout;
    @BindView(R.id.iv_add_image)
    public ImageView mAddPhotoView;
    @BindView(R.id.tag_flow_layout)
    public FlowTagLayout mTagLayout;
    @BindView(R.id.et_desc)
    public EditText mDesc;
    @BindViews({R.id.et_contact, R.id.et_phone})
    public List<EditText> mContactInfo;

    @BindDrawable(R.drawable.bg_text_label)
    public Drawable mLabelBg;
    @BindColor(R.color.label_text_color)
    public ColorStateList mLabelTextColor;

    /**
     * Read from the corp_id argument in initData, then used both in the tag query and in the
     * submitted body.
     */
    private String corpId;
    private TagAdapter tagAdapter;
    /**
     * Name of the checked tag, reset to empty when the selection is cleared; null or empty makes
     * commit stop with a toast.
     */
    private String selectedTag;
    /**
     * True while the real-name button is checked; it decides whether both contact fields are
     * required and sent, and is sent inverted as is_anon.
     */
    private boolean autonym = true;
    /**
     * Tracks whether mAddPhotoView is currently a child of mFlowLayout, so it is removed and
     * re-added only once.
     */
    private boolean canAddPhoto = true;
    /**
     * Picked photos in the order they were added; uploads follow this order.
     */
    private ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Upload results, where entry i belongs to photoUris entry i; only the first uploadIndex
     * photos have one.
     */
    private ArrayList<Media> medias = new ArrayList<>();
    /**
     * Number of photos already uploaded, so a later commit resumes at the first photo without a
     * result instead of sending every photo again.
     */
    private int uploadIndex = 0;

    /**
     * Puts corpId in the arguments Bundle so it survives fragment recreation; initData reads it
     * back under the same key.
     */
    public static ComplaintSubmitFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        ComplaintSubmitFragment fragment = new ComplaintSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_complaint_submit;
    }

    @Override
    public void initListeners() {
        // The tag query is built from corpId, so initData must already have run; with corpId null
        // the URL carries the text null.
        loadComplaintTags();
    }

    @OnClick(R.id.rl_bottom_layout)
    public void commit() {
        // Checks run in order and stop at the first failure with a toast: tag, then each contact
        // field when real-name, then description.
        if (TextUtils.isEmpty(selectedTag)) {
            ToastUtils2.showMessage("请选择投诉类型");
            return;
        }
        if (autonym) {
            for (EditText contact : mContactInfo) {
                if (TextUtils.isEmpty(contact.getText().toString())) {
                    ToastUtils2.showMessage("请将信息填写完整，以便我们尽快帮您解决问题");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(mDesc.getText().toString())) {
            ToastUtils2.showMessage("请将信息填写完整，以便我们尽快帮您解决问题");
            return;
        }

        // Photos are uploaded one after another; the complaint is sent after the last one
        if (photoUris.size() > 0 && uploadIndex < photoUris.size()) {
            uploadPhoto(photoUris.get(uploadIndex));
        } else {
            submitComplaint();
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        // Only the two known button ids change state; any other id, such as -1 after clearCheck,
        // leaves autonym and the contact layout as they were.
        mComplaintWay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_autonym:
                    mContactLayout.setVisibility(View.VISIBLE);
                    autonym = true;
                    break;
                case R.id.rb_anonymity:
                    mContactLayout.setVisibility(View.GONE);
                    autonym = false;
                    break;
            }
        });

        tagAdapter = new TagAdapter(mContext);
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mTagLayout.setAdapter(tagAdapter);
        mTagLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                // The loop keeps the name at the last index in selectedList; in single-check mode
                // that is the one checked tag.
                for (int index : selectedList) {
                    selectedTag = ((TagAdapter) parent.getAdapter()).getItem(index).getName();
                }
            } else {
                // A null or empty selection resets the tag so commit refuses again.
                selectedTag = "";
            }
        });
    }

    @OnClick(R.id.iv_add_image)
    public void onClickAddPhoto() {
        // List position 0 takes the camera path and 1 the gallery path; any other position does
        // nothing.
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback((dialog, view, which, text) -> {
                    switch (which) {
                        case 0:
                            PermissionHelper.requestCameraPermissionWithCheck(this);
                            break;
                        case 1:
                            PermissionHelper.requestStoragePermissionWithCheck(this);
                            break;
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void pickFromCamera() {
        // Runs once the camera permission is held; AvatarCropper starts the capture from mContext.
        AvatarCropper.cropFromCamera(mContext);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void pickFromGallery() {
        AvatarCropper.cropFromGallery(mContext);
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void requestCamera() {
        PermissionHelper.requestCameraPermissionWithCheck(this);
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void requestGallery() {
        PermissionHelper.requestStoragePermissionWithCheck(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        ToastUtils2.showMessage("请在系统中设置允许示例应用使用摄像头");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStorageDenied() {
        ToastUtils2.showMessage("请在系统中设置允许示例应用使用存储权限");
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed by tapping outside, so the user must press a button;
        // confirm calls proceed to ask the system again, while cancel only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例应用访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, button) -> {
                    request.proceed();
                    dialog.cancel();
                })
                .setNegativeButton("取消", (dialog, button) -> {
                })
                .show();
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        // Same flow as the camera rationale, for storage.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例应用访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, button) -> {
                    request.proceed();
                    dialog.cancel();
                })
                .setNegativeButton("取消", (dialog, button) -> {
                })
                .show();
    }

    /**
     * Builds the body from the current field values. Example: an anonymous complaint with no
     * photos sends corp_id, tag, is_anon true, desc and an empty images array, with no contact or
     * phone.
     */
    private void submitComplaint() {
        JsonObject data = new JsonObject();
        data.addProperty("corp_id", corpId);
        data.addProperty("tag", selectedTag);
        data.addProperty("is_anon", !autonym);
        if (autonym) {
            // Indexes 0 and 1 follow the @BindViews order, et_contact then et_phone.
            data.addProperty("contact", mContactInfo.get(0).getText().toString());
            data.addProperty("phone", mContactInfo.get(1).getText().toString());
        }
        data.addProperty("desc", mDesc.getText().toString());
        JsonArray images = new JsonArray();
        if (medias.size() > 0) {
            for (Media media : medias) {
                images.add(media.getSrc());
            }
        }
        data.add("images", images);

        OkGo.<String>post(ApiUrls.NEW_COMPLAINT)
                .tag(this)
                .upJson(data.toString())
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在提交投诉...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 shows success, finishes mContext and posts
                        // CommentSentEvent; any other code leaves the form as it is, and onFinish
                        // hides the progress dialog afterwards.
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("提交成功");
                            mContext.finish();
                            EventBus.getDefault().post(new CommentSentEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    private void loadComplaintTags() {
        OkGo.<String>get(ApiUrls.GET_COMPLAINT_TAGS + "?corp_id=" + corpId)
                .tag(this)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ComplaintTags tags = new Gson().fromJson(response.body(), ComplaintTags.class);
                            // The adapter is filled only when the returned list has at least one
                            // tag.
                            if (tags.getComplaintTags().size() > 0) {
                                tagAdapter.onlyAddAll(tags.getComplaintTags());
                            }
                        }
                    }
                });
    }

    private void uploadPhoto(Uri photoUri) {
        // Decodes the file at the URI path, re-encodes it as JPEG at quality 100 on the io
        // scheduler, then posts the bytes. Each success stores the Media, advances uploadIndex and
        // either starts the next upload or submits, so the chain continues through nested
        // callbacks.
        Observable.just(photoUri)
                .map(uri -> ImageUtils.getBitmap(uri.getPath()))
                .map(bitmap -> ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(data -> OkGo.<String>post(ApiUrls.POST_MEDIA)
                        .tag(mContext)
                        .upBytes(data, MediaType.parse("image/jpeg"))
                        .execute(new ApiResponseCallback(mContext) {
                            @Override
                            public void onStart(Request<String, ? extends Request> request) {
                                super.onStart(request);
                                // uploadIndex is the count already done here, so the first of
                                // three photos reads (0/3).
                                mProgressDialog.setMessage("正在上传照片(" + uploadIndex + "/" + photoUris.size() + ")");
                                mProgressDialog.show();
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                // A non-200 reply or onError ends the chain with uploadIndex
                                // unchanged, so the next commit retries this same photo.
                                if (response.code() == 200) {
                                    Media media = new Gson().fromJson(response.body(), Media.class);
                                    medias.add(media);
                                    uploadIndex++;
                                    if (uploadIndex < photoUris.size()) {
                                        uploadPhoto(photoUris.get(uploadIndex));
                                    } else {
                                        submitComplaint();
                                    }
                                } else {
                                    mProgressDialog.dismiss();
                                }
                            }
                        }));

    }

    /**
     * Appends the URI to photoUris and shows it as a thumbnail whose remove button undoes both the
     * view and the list entry.
     */
    public void addPhotoToGridLayout(Uri uri) {
        photoUris.add(uri);
        View photoView = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photoImage = photoView.findViewById(R.id.iv_photo);
        Glide.with(this).load(uri.getPath()).into(photoImage);
        photoView.findViewById(R.id.iv_remove).setOnClickListener(v -> {
            mFlowLayout.removeView(photoView);
            // If three photos had hidden the add button, it returns at the end of the layout, so
            // later inserts again land in front of it.
            if (!canAddPhoto) {
                mFlowLayout.addView(mAddPhotoView);
                canAddPhoto = true;
            }
            // Removing an uploaded photo also drops its Media and lowers uploadIndex, which keeps
            // medias aligned with photoUris. Example: three photos with two uploaded, and the
            // first is removed: medias loses entry 0, uploadIndex becomes 1, and the list holds
            // one uploaded photo and one pending.
            int index = photoUris.indexOf(uri);
            if (index >= 0 && index < uploadIndex) {
                medias.remove(index);
                uploadIndex--;
            }
            photoUris.remove(uri);
        });
        // new photos go in front of the add button
        mFlowLayout.addView(photoView, mFlowLayout.getChildCount() - 1);
        // three photos plus the add button: hide the add button
        if (mFlowLayout.getChildCount() >= 4) {
            // After the third photo the count is 4, three thumbnails plus the button; removing the
            // button leaves 3 and blocks further picks until a photo is removed.
            mFlowLayout.removeView(mAddPhotoView);
            canAddPhoto = false;
        }
    }
}
