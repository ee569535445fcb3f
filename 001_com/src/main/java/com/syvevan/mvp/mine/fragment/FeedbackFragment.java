/*
 * Collects a feedback form (one category tag, five text fields and any attached photos) and hands
 * it to FeedbackPresenter for submission. Photos enter through addPhotoToGridLayout, which keeps
 * mPhotoUris and the thumbnail row in step, and the presenter reads that list through getUris. On
 * submit, a form with photos first goes through uploadMedia and its text is sent later from
 * uploadSuccess, while a form without photos is sent at once. Camera and gallery access go through
 * FeedbackFragmentPermissionsDispatcher, with an explanatory dialog shown first whenever the
 * permission is not yet held.
 */
package com.syvevan.mvp.mine.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.Tag;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;
import com.quamenia.ad.AvatarCropper;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.FeedbackFragmentPermissionsDispatcher;
import com.quamenia.ad.FeedbackPresenter;
import androidx.annotation.Keep;
import com.quamenia.ad.KeyCaseContract;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import com.quamenia.ad.TagAdapter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

@Keep
public class FeedbackFragment extends BaseEditFragment implements KeyCaseContract.View {

    @BindDrawable(R.drawable.bg_text_label)
    public Drawable mLabelBg;
    @BindColor(R.color.label_text_color)
    public ColorStateList mLabelTextColor;

    @BindView(R.id.iv_add_image)
    public ImageView mAddPhotoView;
    @BindView(R.id.fl_feedback_photo)
    public FlowLayout mFlowLayout;
    @BindView(R.id.tag_flow_layout)
    public FlowTagLayout mTagLayout;
    /**
     * The order of these ids fixes the indexes used below: 0 contact, 1 phone, 2 address, 3
     * product model, 4 description. Reordering them changes which text fills each commitFeedback
     * argument and which field commit requires.
     */
    @BindViews({R.id.et_contact, R.id.et_phone, R.id.et_address, R.id.et_product_model, R.id.et_desc})
    public List<EditText> mFeedbackInput;

    private TagAdapter mTagAdapter;
    /**
     * Name of the selected tag, or empty or null while none is selected; commit refuses to submit
     * in that state.
     */
    private String mFeedbackType;
    /**
     * True while mAddPhotoView is attached to mFlowLayout, so the remove handler re-adds the
     * button only if the photo limit had taken it away.
     */
    private boolean mCanAddPhoto = true;
    private FeedbackPresenter mPresenter;

    private int mPhotoCount = 0;
    /**
     * Photos in the order they were added. getUris hands this list to the presenter, so removing a
     * thumbnail must also remove its URI here or the photo would still be uploaded.
     */
    private ArrayList<Uri> mPhotoUris = new ArrayList<>();

    public static FeedbackFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    /**
     * Records the URI, then inflates a thumbnail whose remove button undoes both the view and the
     * list entry.
     */
    public void addPhotoToGridLayout(final Uri uri) {
        mPhotoUris.add(uri);
        final View itemView = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photoView = itemView.findViewById(R.id.iv_photo);
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this)
                .load(uri.getPath())
                .into(photoView);
        itemView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mFlowLayout.removeView(itemView);
                // Removing a photo frees a slot, so the add button returns to the end of the row
                // if the limit had removed it.
                if (!mCanAddPhoto) {
                    mFlowLayout.addView(mAddPhotoView);
                    mCanAddPhoto = true;
                }
                // List.remove drops the first equal URI; if the same URI was added twice, one
                // entry stays for the other thumbnail.
                mPhotoUris.remove(uri);
            }
        });
        // Inserting at getChildCount() - 1 keeps the current last child, the add button while it
        // is attached, at the end of the row.
        mFlowLayout.addView(itemView, mFlowLayout.getChildCount() - 1);
        // If the add button starts as the only child, photos one to three bring the count to 2, 3
        // and 4; at 4 the button is removed, leaving three photos and no way to add more.
        if (mFlowLayout.getChildCount() >= 4) {

            mFlowLayout.removeView(mAddPhotoView);
            mCanAddPhoto = false;
        }
    }

    @OnClick(R.id.rl_bottom_layout)
    public void commit() {

        // Checks run in order and stop at the first failure: a tag must be chosen, then the
        // description (index 4) must be non-empty. Whitespace-only text passes, because isEmpty
        // does not trim.
        if (TextUtils.isEmpty(mFeedbackType)) {
            ToastUtils2.showMessage("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(mFeedbackInput.get(4).getText().toString())) {
            ToastUtils2.showMessage("请填写问题描述或建议");
            return;
        }
        // With photos, only the upload starts here; the text fields are sent from uploadSuccess.
        // Without photos, the text is sent directly.
        if (mPhotoUris.size() > 0) {
            mPresenter.uploadMedia();
        } else {
            mPresenter.commitFeedback(mFeedbackType,
                    mFeedbackInput.get(0).getText().toString(),
                    mFeedbackInput.get(1).getText().toString(),
                    mFeedbackInput.get(2).getText().toString(),
                    mFeedbackInput.get(3).getText().toString(),
                    mFeedbackInput.get(4).getText().toString());
        }
        // Recorded once validation passes, before either request's outcome is known.
        EventTracker.getInstance().burialPoint(mContext, "app_submit_feedback");
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public ArrayList<Uri> getUris() {
        // Returns the live list, so the presenter sees later additions and removals.
        return mPhotoUris;
    }

    @Override
    public void initData() {
        mPresenter = new FeedbackPresenter(this);
    }

    @Override
    public void initViews() {
        mTagAdapter = new TagAdapter(mContext);
        mTagLayout.setTagCheckedMode(1);
        mTagLayout.setAdapter(mTagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Each selected index overwrites mFeedbackType, so with several selections the
                // last one wins. An empty or null selection resets it to "", which blocks commit.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        mFeedbackType = ((TagAdapter) parent.getAdapter())
                                .getItem(index).getName();
                    }
                } else {
                    mFeedbackType = "";
                }
            }
        });
        // These names are the only feedback types; the chosen name is passed unchanged as the type
        // argument of commitFeedback.
        List<Tag> tags = new ArrayList<>();
        tags.add(new Tag("开锁问题"));
        tags.add(new Tag("软件故障"));
        tags.add(new Tag("功能建议"));
        tags.add(new Tag("举报投诉"));
        tags.add(new Tag("其他问题"));
        mTagAdapter.onlyAddAll(tags);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showProgressDialog(String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void submitSuccess() {
        ToastUtils2.showMessage("提交成功");
        // Closing the host activity ends the feedback screen after a successful submit.
        mContext.finish();
    }

    @Override
    public void uploadSuccess() {
        // Sends the same fields in the same order as commit's no-photo branch, now that the photos
        // are uploaded.
        mPresenter.commitFeedback(mFeedbackType,
                mFeedbackInput.get(0).getText().toString(),
                mFeedbackInput.get(1).getText().toString(),
                mFeedbackInput.get(2).getText().toString(),
                mFeedbackInput.get(3).getText().toString(),
                mFeedbackInput.get(4).getText().toString());
    }

    @OnClick(R.id.iv_add_image)
    public void onClickAddPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                        // Positions follow the order of R.array.choicePhoto: 0 takes a photo with
                        // the camera, 1 picks a local image, and any other position does nothing.
                        switch (position) {
                            case 0://拍照
                                // If CAMERA is already granted, the checked call runs at once.
                                // Otherwise a non-cancelable dialog explains the purpose first,
                                // and its only button makes the same checked call.
                                if (PermissionUtils.hasSelfPermissions(mContext, CAMERA)) {
                                    FeedbackFragmentPermissionsDispatcher.
                                            takePhotoWithPermissionCheck(FeedbackFragment.this);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("相机权限申请目的说明");
                                    builder.setMessage("获取该权限用于拍照提交设备照片");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FeedbackFragmentPermissionsDispatcher.takePhotoWithPermissionCheck(FeedbackFragment.this);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    Dialog dialog1 = builder.create();
                                    dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                    dialog1.setCanceledOnTouchOutside(false);
                                    builder.show();
                                }
                                break;
                            case 1://本地图片
                                // Same pattern as the camera branch, for READ_EXTERNAL_STORAGE and
                                // the gallery.
                                if (PermissionUtils.hasSelfPermissions(mContext, READ_EXTERNAL_STORAGE)) {
                                    FeedbackFragmentPermissionsDispatcher.pickPhotoWithPermissionCheck(FeedbackFragment.this);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("读写手机储存权限申请目的说明");
                                    builder.setMessage("获取该权限用于读取文件夹中的图片提交设备照片");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FeedbackFragmentPermissionsDispatcher.pickPhotoWithPermissionCheck(FeedbackFragment.this);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    Dialog dialog1 = builder.create();
                                    dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                    dialog1.setCanceledOnTouchOutside(false);
                                    builder.show();
                                }
                                break;
                            default:
                        }
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher maps the grant results back to takePhoto or pickPhoto, or to the denied
        // handlers below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method

        FeedbackFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Run by the dispatcher only once CAMERA is held; starts AvatarCropper's camera flow from the
     * host activity.
     */
    @NeedsPermission(CAMERA)
    public void takePhoto() {
        AvatarCropper.cropFromCamera(mContext);
    }

    /**
     * Run only once READ_EXTERNAL_STORAGE is held; starts AvatarCropper's gallery flow.
     */
    @NeedsPermission(READ_EXTERNAL_STORAGE)
    public void pickPhoto() {
        AvatarCropper.cropFromGallery(mContext);
    }

    /**
     * Re-enters the checked call, so a grant leads on to takePhoto through the dispatcher.
     */
    @OnPermissionGranted(CAMERA)
    public void requestCameraPermission() {
        FeedbackFragmentPermissionsDispatcher.takePhotoWithPermissionCheck(this);
    }

    @OnPermissionGranted(READ_EXTERNAL_STORAGE)
    public void requestStoragePermission() {
        FeedbackFragmentPermissionsDispatcher.pickPhotoWithPermissionCheck(this);
    }

    /**
     * Shown when the user refuses the request; the user must then allow the permission in system
     * settings.
     */
    @OnPermissionDenied(CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许示例应用使用摄像头");
    }

    @OnPermissionDenied(READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许示例应用使用存储权限");
    }

    /**
     * proceed() continues the pending system request. The negative button does nothing, so the
     * request is neither continued nor cancelled.
     */
    @OnShowRationale(CAMERA)
    public void showCameraPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例应用访问您的摄像头，否则将无法选取头像")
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
                }).show();
    }

    @OnShowRationale(READ_EXTERNAL_STORAGE)
    public void showStoragePermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例应用访问您的存储空间，否则将无法从相册中选取图片")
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
                }).show();
    }
}
