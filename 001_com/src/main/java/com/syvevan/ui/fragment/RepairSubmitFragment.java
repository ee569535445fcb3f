/*
 * Runs a repair request form: the user picks one repair type from tags loaded for the corp id,
 * fills four text fields, and may attach photos taken or picked through permission-gated camera
 * and gallery croppers. On commit the form is checked, then photos are uploaded one at a time.
 * Each success appends to uploadedMedia and advances uploadIndex, and the last one triggers the
 * JSON post of the request itself. The photo remove buttons edit the same three fields, keeping
 * uploadedMedia and uploadIndex aligned with photoUris. A failed upload stops the chain without
 * moving uploadIndex, so the next commit resumes at the photo that failed.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.syvevan.entity.Media;
import com.syvevan.entity.RepairTags;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;
import permissions.dispatcher.RuntimePermissions;
import rx.functions.Func1;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.CommentSentEvent;
import rx.schedulers.Schedulers;
import com.quamenia.ad.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import rx.functions.Action1;
import rx.Observable;
import permissions.dispatcher.NeedsPermission;
import com.quamenia.ad.TagAdapter;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import com.quamenia.ad.RepairPermissions;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

/**
 * Repair request form. It needs a selected tag and four non-empty text fields. Photos are
 * optional; each one is uploaded in turn before the request itself is posted. Methods carrying
 * permission annotations are reached through RepairPermissions rather than
 * called directly.
 */
@RuntimePermissions
public class RepairSubmitFragment extends BaseEditFragment {

    /**
     * True while mAddPhotoView is attached to mFlowLayout; the remove handler uses it to re-add
     * the button only once.
     */
    private boolean canAddPhoto = true;
    /**
     * Name of the selected tag: null before any selection and "" after a deselection, both of
     * which commit rejects.
     */
    private String tag;
    private String corpId;
    /**
     * Photos in display order, which is also upload order.
     */
    private ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Holds one entry per uploaded photo, so entry i belongs to photoUris entry i for every i
     * below uploadIndex.
     */
    private ArrayList<Media> uploadedMedia = new ArrayList<>();
    /**
     * Count of leading photoUris entries already uploaded, which is also the index of the next
     * photo to upload.
     */
    private int uploadIndex = 0;

    @BindView(R.id.fl_repair_photo)
    public FlowLayout mFlowLayout;

    @BindView(R.id.iv_add_image)
    public ImageView mAddPhotoView;

    @BindView(R.id.tag_flow_layout)
    public FlowTagLayout mTagLayout;

    private TagAdapter tagAdapter;

    @BindColor(R.color.label_text_color)
    public ColorStateList mLabelTextColor;
    @BindDrawable(R.drawable.bg_text_label)
    public Drawable mLabelBg;

    /**
     * The order here (contact, phone, address, description) matters because submitRepair reads the
     * fields by position.
     */
    @BindViews({R.id.et_contact, R.id.et_phone, R.id.et_address, R.id.et_desc})
    public List<EditText> mRepairInfo;

    /**
     * The corp id is stored under "corp_id", the key initData reads back.
     */
    public static RepairSubmitFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        RepairSubmitFragment fragment = new RepairSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_repair_submit;
    }

    @Override
    public void initData() {
        // Without arguments corpId stays null, and loadRepairTags then puts the text "null" into
        // the query.
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        tagAdapter = new TagAdapter(mContext);
        // In single mode at most one index arrives, so the loop leaves tag as that item's name; an
        // empty list clears tag to "".
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mTagLayout.setAdapter(tagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i : selectedList) {
                        tag = ((TagAdapter) parent.getAdapter()).getItem(i).getName();
                    }
                } else {
                    tag = "";
                }
            }
        });
    }

    @Override
    public void initListeners() {
        loadRepairTags();
    }

    @OnClick(R.id.rl_bottom_layout)
    public void commit() {
        // Runs before any network call, so a missing tag or field never starts an upload.
        if (TextUtils.isEmpty(tag)) {
            ToastUtils2.showMessage("请选择报修类型");
            return;
        }
        for (EditText editText : mRepairInfo) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ToastUtils2.showMessage("请将信息填写完整，以便我们尽快帮您解决问题");
                return;
            }
        }
        // Photos are uploaded first; the repair is submitted after the last one
        if (photoUris.size() > 0 && uploadIndex < photoUris.size()) {
            uploadPhoto(photoUris.get(uploadIndex));
        } else {
            submitRepair();
        }
    }

    @OnClick(R.id.iv_add_image)
    public void onClickAddPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which follows the order of the R.array.choicePhoto entries: 0 goes to
                        // the camera path, 1 to the gallery path, and any other value does
                        // nothing.
                        switch (which) {
                            case 0:
                                RepairPermissions.requestCameraPermission(RepairSubmitFragment.this);
                                break;
                            case 1:
                                RepairPermissions.requestStoragePermission(RepairSubmitFragment.this);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to RepairPermissions, which dispatches to the annotated granted,
        // denied or rationale methods below.
        RepairPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {
        AvatarCropper.cropFromCamera(mContext);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openGallery() {
        AvatarCropper.cropFromGallery(mContext);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许易启使用摄像头");
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许易启使用存储权限");
    }

    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void retryCameraPermission() {
        RepairPermissions.requestCameraPermission(this);
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void retryGalleryPermission() {
        RepairPermissions.requestStoragePermission(this);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed with Back, so the user must choose: the positive button
        // calls request.proceed() to show the system prompt, while the negative button only closes
        // the dialog.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许易启访问您的摄像头，否则将无法选取图片")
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
        // Same flow as showCameraRationale, but for storage, ahead of opening the gallery.
        new AlertDialog.Builder(mContext)
                .setMessage("请允许易启访问您的存储空间，否则将无法从相册中选取头像")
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
     * Records the photo and inserts its thumbnail before the add button, which is expected to be
     * the last child of mFlowLayout.
     */
    public void addPhotoToGridLayout(final Uri filename) {
        photoUris.add(filename);
        final View itemView = View.inflate(mContext, R.layout.layout_select_photo, null);

        ImageView photoView = itemView.findViewById(R.id.iv_photo);
        // Glide loads from the Uri's file path, so the Uri is expected to point at a local file.
        Glide.with(this)
                .load(filename.getPath())
                .into(photoView);

        itemView.findViewById(R.id.iv_remove).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFlowLayout.removeView(itemView);

                        // Removing any photo frees a slot, so the add button comes back if it had
                        // been hidden.
                        if (!canAddPhoto) {
                            mFlowLayout.addView(mAddPhotoView);
                            canAddPhoto = true;
                        }

                        // The index must be read before photoUris.remove, since it locates the
                        // matching uploadedMedia entry.
                        int index = photoUris.indexOf(filename);
                        // An already uploaded photo drops its media entry and pulls uploadIndex
                        // back by one. Example: with photos A, B, C and uploadIndex 2, removing A
                        // leaves [B, C] with uploadIndex 1, so the next upload is C.
                        if (index >= 0 && index < uploadIndex) {
                            uploadedMedia.remove(index);
                            uploadIndex--;
                        }
                        photoUris.remove(filename);
                    }
                });

        // Index childCount - 1 places the new item just before the last child, where the add
        // button sits.
        mFlowLayout.addView(itemView, mFlowLayout.getChildCount() - 1);

        // If the add button was the only other child, the fourth child means three photos plus the
        // button, and the button is removed.
        if (mFlowLayout.getChildCount() >= 4) {
            mFlowLayout.removeView(mAddPhotoView);
            canAddPhoto = false;
        }
    }

    private void loadRepairTags() {
        // Tag requests are tagged with the fragment, so OkGo can cancel them by that tag.
        String url = ApiUrls.GET_REPAIR_TAGS + "?corp_id=" + corpId;
        OkGo.<String>get(url)
                .tag(this)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            RepairTags repairTags =
                                    new Gson().fromJson(response.body(), RepairTags.class);
                            // Tags are added only when the list is non-empty; a non-200 response
                            // leaves the adapter as it was.
                            if (repairTags.getRepairTags().size() > 0) {
                                tagAdapter.onlyAddAll(repairTags.getRepairTags());
                            }
                        }
                    }
                });
    }

    /**
     * Uploads a single photo and, on success, calls itself for the next one, so uploads run
     * strictly one after another.
     */
    private void uploadPhoto(Uri uri) {
        Observable.just(uri)
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        // Decoding and encoding run on the io scheduler, off the main thread.
                        return ImageUtils.getBitmap(uri.getPath());
                    }
                })
                .map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        // Re-encoded as JPEG at quality 100, matching the image/jpeg type sent
                        // with the bytes.
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        OkGo.<String>post(ApiUrls.POST_MEDIA)
                                .tag(mContext)
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new ApiResponseCallback(mContext) {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // Shows the count of completed uploads, so the first of
                                        // three photos reads 0/3.
                                        mProgressDialog.setMessage("正在上传照片("
                                                + uploadIndex + "/" + photoUris.size() + ")");
                                        mProgressDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        // Only a 200 response records the media and moves on; any
                                        // other code closes the dialog and leaves uploadIndex
                                        // unchanged for the next commit.
                                        if (response.code() == 200) {
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            uploadedMedia.add(media);
                                            uploadIndex++;
                                            if (uploadIndex < photoUris.size()) {
                                                uploadPhoto(photoUris.get(uploadIndex));
                                            } else {
                                                submitRepair();
                                            }
                                        } else {
                                            mProgressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mProgressDialog.dismiss();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The photo could not be read or encoded: the chain stops as on a failed
                        // upload.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the request body from the current form, plus the src of each uploaded media in upload
     * order.
     */
    private void submitRepair() {
        JsonObject content = new JsonObject();
        content.addProperty("corp_id", corpId);
        content.addProperty("tag", tag);
        content.addProperty("contact", mRepairInfo.get(0).getText().toString());
        content.addProperty("phone", mRepairInfo.get(1).getText().toString());
        content.addProperty("address", mRepairInfo.get(2).getText().toString());
        content.addProperty("desc", mRepairInfo.get(3).getText().toString());

        JsonArray images = new JsonArray();
        // With no photos the "images" array is still sent, empty.
        if (uploadedMedia.size() > 0) {
            for (Media media : uploadedMedia) {
                images.add(media.getSrc());
            }
        }
        content.add("images", images);

        OkGo.<String>post(ApiUrls.NEW_REPAIR)
                .tag(this)
                .upJson(content.toString())
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在提交报修...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("提交成功");
                            // The activity is finished before the event is posted, so listeners
                            // get it after the form is already closing.
                            mContext.finish();
                            EventBus.getDefault().post(new CommentSentEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        mProgressDialog.dismiss();
                    }
                });
    }
}
