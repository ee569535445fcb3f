/*
 * Lets the user write a post, attach photos and pick a topic, then sends the post with the server
 * ids of the uploaded photos. commit starts a run. compressAndUploadPhoto re-encodes the photo at
 * uploadIndex as JPEG on an io scheduler, uploads it, stores the returned Media and calls itself
 * for the next index. After the last photo it calls sendPost, which posts the text, node_id and
 * media ids and closes the host on a 200 reply. photoUris, medias and uploadIndex are shared
 * between this chain and the remove handler set up in addPhoto.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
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
import com.syvevan.entity.Node;
import com.syvevan.entity.Post;
import com.syvevan.widget.FlowLayout;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.AvatarCropper;
import rx.functions.Action1;
import com.quamenia.ad.CommentSentEvent;
import rx.functions.Func1;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Keep;
import permissions.dispatcher.NeedsPermission;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import permissions.dispatcher.OnPermissionDenied;
import com.quamenia.ad.OnPermissionGranted;
import permissions.dispatcher.OnShowRationale;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import rx.Observable;
import permissions.dispatcher.PermissionRequest;
import rx.schedulers.Schedulers;
import com.quamenia.ad.SendPostPermissions;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;

import okhttp3.MediaType;

/**
 * 发表帖子
 */
@Keep
public class SendPostFragment extends BaseEditFragment {
    @BindView(R.id.fl_post_photo)
    public FlowLayout mFlowLayout;
    @BindView(R.id.et_post_content)
    public EditText mPostContent;
    @BindView(R.id.iv_add_image)
    public ImageView mAddPhotoView;
    @BindView(R.id.rl_select_topic)
    public RelativeLayout mSelectTopic;
    @BindView(R.id.tv_topic)
    public TextView mTopicView;

    /**
     * Set to false once nine photos fill the flow and the add button has been taken out of it; the
     * remove handler puts the button back and sets this to true again.
     */
    private boolean canAddPhoto = true;
    /**
     * Photos in upload order; for every index below uploadIndex, the Media at the same index in
     * medias belongs to the Uri here.
     */
    private ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Server replies for uploaded photos, in upload order; their ids become the post's images
     * array.
     */
    private ArrayList<Media> medias = new ArrayList<>();
    /**
     * Index of the next photo to upload, which equals the count already uploaded; it is kept
     * across commits, so a run stopped by a failed upload resumes here instead of starting over.
     */
    private int uploadIndex = 0;
    /**
     * Sent as the X-CorpID header on each photo upload and on the post itself.
     */
    private String corpId;
    /**
     * Stays null until a topic is picked in selectTopic, in which case sendPost sends node_id 0.
     */
    private String topicId;
    private ArrayList<Node> nodes;

    /**
     * Packs the corp id and the topic nodes into the arguments, which initData reads back under
     * the same keys.
     */
    public static SendPostFragment newInstance(String corpId, ArrayList<Node> nodes) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putParcelableArrayList("nodes", nodes);
        SendPostFragment fragment = new SendPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_post;
    }

    /**
     * Builds the body from the chosen topic, the text and the ids in medias, then posts it under
     * the fragment as tag.
     */
    private void sendPost() {
        JsonObject jsonObject = new JsonObject();
        // Without a topic, node_id is the number 0; with one, it is the id as a string, so the
        // JSON type of the field differs between the two cases.
        if(TextUtils.isEmpty(topicId)) {
            jsonObject.addProperty("node_id",0);
        } else {
            jsonObject.addProperty("node_id",topicId);
        }

        jsonObject.addProperty("content", mPostContent.getText().toString());
        JsonArray jsonArray = new JsonArray();
        // With no uploaded photos, images is still sent, as an empty array, e.g.
        // {"node_id":0,"content":"hi","images":[]}.
        if (medias.size() > 0) {
            for (Media media : medias) {
                jsonArray.add(media.getId());
            }
        }
        jsonObject.add("images", jsonArray);
        OkGo.<String>post(ApiUrls.POST_COMMUNITY_POST_NEW)
                .tag(this)
                .upJson(jsonObject.toString())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing here, rather than in onSuccess, takes the dialog down
                        // whatever the outcome of the request.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送帖子...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 reply announces the new post with CommentSentEvent and
                        // finishes the host; any other code leaves the screen open with its text
                        // and photos.
                        if (response.code() == 200) {
                            Post post = new Gson().fromJson(response.body(), Post.class);
                            EventBus.getDefault().post(new CommentSentEvent());
                            mContext.finish();
                        }
                    }
                });
    }

    // 逐张上传图片，全部上传完成后发送帖子
    private void compressAndUploadPhoto(Uri uri) {
        // Decodes the file at uri.getPath() to a Bitmap and re-encodes it as JPEG at quality 100
        // on an io thread; the upload is then started from that same thread.
        Observable.just(uri)
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        return ImageUtils.getBitmap(uri.getPath());
                    }
                }).map(new Func1<Bitmap, byte[]>() {
            @Override
            public byte[] call(Bitmap bitmap) {
                return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // The upload is tagged with the host context, while sendPost tags its
                        // request with the fragment.
                        OkGo.<String>post(ApiUrls.POST_COMMUNITY_MEDIA)
                                .tag(mContext)
                                .headers("X-CorpID", corpId)
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new ApiResponseCallback(mContext) {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mProgressDialog.dismiss();
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The counter shows uploads already finished, so with
                                        // three photos the first upload reads (0/3).
                                        mProgressDialog.setMessage("正在上传照片(" + uploadIndex + "/" + photoUris.size() + ")");
                                        mProgressDialog.setCancelable(false);
                                        mProgressDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        // A 200 reply records the Media and advances uploadIndex
                                        // before choosing the next step: with two photos, index 1
                                        // uploads the second, then index 2 equals the size and
                                        // sendPost runs.
                                        if (response.code() == 200) {
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            medias.add(media);
                                            uploadIndex++;

                                            if (uploadIndex < photoUris.size()) {
                                                compressAndUploadPhoto(photoUris.get(uploadIndex));
                                            } else {
                                                sendPost();
                                            }
                                        } else {
                                            // Any other code ends the chain with uploadIndex
                                            // unchanged, so the next commit retries this same
                                            // photo.
                                            mProgressDialog.dismiss();
                                        }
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
     * Adds a picked photo to the list and inserts its thumbnail just before the flow's last child,
     * the add button.
     */
    public void addPhoto(final Uri uri) {
        photoUris.add(uri);
        final View photoView = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photo = photoView.findViewById(R.id.iv_photo);
        // The thumbnail is loaded from uri.getPath(), the same path that is later decoded for
        // upload.
        Glide.with(this).load(uri.getPath()).into(photo);
        photoView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowLayout.removeView(photoView);

                // Removing any photo frees a slot, so a hidden add button is appended again at the
                // end of the flow.
                if (!canAddPhoto) {
                    mFlowLayout.addView(mAddPhotoView);
                    canAddPhoto = true;
                }

                // An already uploaded photo also loses its Media, and uploadIndex moves back so
                // the lists stay aligned. For example, with photos A, B and C and uploadIndex 2,
                // removing A drops medias[0]. B then stays uploaded at index 0, and C is next at
                // index 1.
                int index = photoUris.indexOf(uri);
                if (index >= 0 && index < uploadIndex) {
                    medias.remove(index);
                    uploadIndex--;
                }
                // This runs after the lookup, because indexOf needs the photo to still be in the
                // list.
                photoUris.remove(uri);
            }
        });
        mFlowLayout.addView(photoView, mFlowLayout.getChildCount() - 1);

        // Ten children means nine photos plus the add button, so the button is taken out and no
        // further photo can be added.
        if (mFlowLayout.getChildCount() > 9) {
            mFlowLayout.removeView(mAddPhotoView);
            canAddPhoto = false;
        }
    }

    /**
     * Empty text is rejected with a toast. Without photos, or once all are uploaded, the post is
     * sent directly; otherwise uploading resumes at uploadIndex. The progress dialog shows from
     * the start of a run to its end, so a second tap while one runs starts no second one.
     */
    public void commit() {
        if (mProgressDialog.isShowing()) {
            return;
        }
        if (!TextUtils.isEmpty(mPostContent.getText().toString())) {
            if (photoUris.size() > 0 && uploadIndex < photoUris.size()) {
                // Up before the first photo is decoded, not only once its upload starts.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                compressAndUploadPhoto(photoUris.get(uploadIndex));
            } else {
                sendPost();
            }
        } else {
            ToastUtils2.showMessage("请编写您的帖子内容");
        }
    }

    @Override
    public void initData() {
        // Without arguments, corpId and nodes stay null.
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
            nodes = getArguments().getParcelableArrayList("nodes");
        }
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // The topic row is hidden when there is nothing to choose from, whether nodes is null or
        // empty.
        if(nodes == null || nodes.size()==0) {
            mSelectTopic.setVisibility(View.GONE);
        }

    }

    /**
     * Annotated as needing the camera permission; the capture and crop are left to AvatarCropper
     * with the host context.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void takePhoto() {
        AvatarCropper.cropFromCamera(mContext);
    }

    /**
     * Passes each permission result on to SendPostPermissions together with this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SendPostPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Counterpart of takePhoto for picking from the gallery, annotated as needing storage read
     * access.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void pickPhotoFromGallery() {
        AvatarCropper.cropFromGallery(mContext);
    }

    /**
     * Requests the camera permission through SendPostPermissions, the same call selectPhoto makes
     * for its first item.
     */
    @OnPermissionGranted(Manifest.permission.CAMERA)
    public void requestCameraPermission() {
        SendPostPermissions.requestCamera(this);
    }

    @OnPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void requestStoragePermission() {
        SendPostPermissions.requestStorage(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许悦行使用摄像头");
    }

    /**
     * Offers the items of R.array.choicePhoto. Position 0 takes the camera path and position 1 the
     * storage path; any other position does nothing.
     */
    @OnClick(R.id.iv_add_image)
    public void selectPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                SendPostPermissions.requestCamera(SendPostFragment.this);
                                break;
                            case 1:
                                SendPostPermissions.requestStorage(SendPostFragment.this);
                                break;
                            default:
                        }
                    }
                }).show();
    }

    /**
     * Topic names are listed in nodes order, so the chosen index options1 maps straight back to
     * the node whose name is shown and whose id is kept; only the first picker column is used.
     */
    @OnClick(R.id.rl_select_topic)
    public void selectTopic() {
        hideInputKeyboard();
        // With nodes null no topic can be chosen, so a toast is shown instead of the picker.
        if(nodes == null) {
            ToastUtils2.showMessage("未获取到话题分类");
            return;
        }
        ArrayList<String> topics = new ArrayList<>();
        for(Node node:nodes) {
            topics.add(node.getName());
        }

        OptionsPickerView sexPickView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mTopicView.setText(nodes.get(options1).getName());
                topicId = nodes.get(options1).getId();
            }
        }).build();
        sexPickView.setPicker(topics);
        sexPickView.show();

    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onStoragePermissionDenied() {
        ToastUtils2.showMessage("请在系统中设置允许悦行使用存储权限");
    }

    /**
     * Asks before the camera request goes on. OK proceeds with the request and closes the dialog,
     * and Cancel closes it without proceeding. Because it is not cancelable, tapping outside does
     * not dismiss it.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    public void showCameraRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许悦行访问您的摄像头，否则将无法选取图片")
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

    /**
     * Same pattern as the camera rationale, for the storage permission.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void showStorageRationale(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许悦行访问您的存储空间，否则将无法从相册中选取头像")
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
