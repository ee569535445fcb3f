/*
 * Presenter for a face-registration flow that talks to the server through OkGo and hands parsed
 * results to one of three views. Each constructor fills a single view, and each method uses only
 * one: the building, unit, floor and room lookups use the registration view, getFaceApply uses the
 * apply view, and uploadFaceImage and submitAudit use the submit view. Calling a method whose view
 * was not supplied therefore throws NullPointerException. The lookups cascade: units need a
 * building, floors need a building and unit, and rooms need all three. Every request shows the
 * view's progress dialog in onStart, hides it in onFinish, and acts only on HTTP 200, parsing the
 * body with Gson or JsonParser.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.mvp.face.module.FaceApplyModule;
import com.syvevan.mvp.face.module.FaceApplyStatus;
import com.syvevan.mvp.face.module.FaceRegisterModule;

import okhttp3.MediaType;

public class FaceRegisterPresenter implements FaceContract.FacePresenter {

    /**
     * Only the view passed to the constructor is set; the other two stay null.
     */
    private FaceContract.FaceRegisterView entryView;
    private FaceContract.FaceSubmitView photoView;
    private FaceContract.FaceApplyView examineView;

    public FaceRegisterPresenter(FaceContract.FaceRegisterView entryView) {
        this.entryView = entryView;
    }

    public FaceRegisterPresenter(FaceContract.FaceSubmitView photoView) {
        this.photoView = photoView;
    }

    public FaceRegisterPresenter(FaceContract.FaceApplyView examineView) {
        this.examineView = examineView;
    }

    /**
     * 获取楼栋列表
     */
    @Override
    public void getBldgs(String corpId) {
        // Requests are tagged with the view's activity, so they can be cancelled together by that
        // tag, and carry the corp id in the X-CorpID header.
        OkGo.<String>get(ApiUrls.GET_BLDG_DATA).tag(entryView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(entryView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        entryView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        entryView.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Other status codes leave the view untouched here; only onFinish still
                        // dismisses the dialog.
                        if (response.code() == 200) {
                            // The body is parsed as FaceRegisterModule.Bldgs, and the list from
                            // getBldgs() goes straight to loadBldgs.
                            final FaceRegisterModule.Bldgs bldgs = new Gson()
                                    .fromJson(response.body(), FaceRegisterModule.Bldgs.class);
                            entryView.loadBldgs(bldgs.getBldgs());
                        }
                    }
                });
    }

    /**
     * 获取单元列表
     */
    @Override
    public void getUnits(String corpId, String bldgs) {
        // ApiUrls.getBldgUnits builds the building id into the URL; the parsed list goes to
        // loadUnits.
        OkGo.<String>get(ApiUrls.getBldgUnits(bldgs))
                .tag(entryView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(entryView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        entryView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        entryView.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final FaceRegisterModule.Units units = new Gson()
                                    .fromJson(response.body(), FaceRegisterModule.Units.class);
                            entryView.loadUnits(units.getUnits());
                        }
                    }
                });
    }

    /**
     * 获取楼层列表
     */
    @Override
    public void getFloors(String corpId, String bldgs, String units) {
        // Floors need both the building and the unit id, passed to ApiUrls in that order.
        OkGo.<String>get(ApiUrls.getBldgUnitsFloor(bldgs, units))
                .tag(entryView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(entryView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        entryView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        entryView.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final FaceRegisterModule.Floors floors = new Gson()
                                    .fromJson(response.body(), FaceRegisterModule.Floors.class);
                            entryView.loadFloors(floors.getFloors());
                        }
                    }
                });
    }

    /**
     * 获取房间列表
     */
    @Override
    public void getRooms(String corpId, String bldgs, String units, String floor) {
        // Rooms are the last step of the cascade and need building, unit and floor.
        OkGo.<String>get(ApiUrls.getBldgUnitsFloorRoom(bldgs, units, floor))
                .tag(entryView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(entryView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        entryView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        entryView.showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final FaceRegisterModule.Rooms rooms = new Gson()
                                    .fromJson(response.body(), FaceRegisterModule.Rooms.class);
                            entryView.loadRooms(rooms.getRooms());
                        }
                    }
                });
    }

    /**
     * 获取审核状态
     */
    @Override
    public void getFaceApply(String corpId) {
        // Tag, dialog and result all use examineView, so the presenter must have been built with a
        // FaceApplyView.
        OkGo.<String>get(ApiUrls.GET_FACE_APPLY).tag(examineView.getActivity())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(examineView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        examineView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        examineView.showProgressDialog("正在加载中...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            final FaceApplyStatus faceApplyStatus = new Gson()
                                    .fromJson(response.body(), FaceApplyStatus.class);
                            // Only the getFaceApply() part of the parsed status reaches the view.
                            examineView.loadFaceApply(faceApplyStatus.getFaceApply());
                        }
                    }
                });
    }

    /**
     * 上传人脸图片
     */
    @Override
    public void uploadFaceImage(Uri uri) {
        // Reads the image at the Uri's path into a Bitmap, compresses it to JPEG and posts the
        // bytes. Decoding, compression and the start of the upload all run on an io scheduler
        // thread.
        Observable.just(uri).map(new Func1<Uri, Bitmap>() {
            @Override
            public Bitmap call(Uri path) {
                return ImageUtils.getBitmap(path.getPath());
            }
        }).map(new Func1<Bitmap, byte[]>() {
            @Override
            public byte[] call(Bitmap bitmap) {
                // Quality 100 keeps the most detail and yields the largest byte array.
                return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // This upload sends raw image/jpeg bytes and, unlike the other requests,
                        // no X-CorpID header.
                        OkGo.<String>post(ApiUrls.UPLOAD_FACE_IMAGE).tag(photoView.getActivity())
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new ApiResponseCallback(photoView.getActivity()) {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        photoView.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The dialog appears only once the bytes are ready, so
                                        // decoding time is not covered by it.
                                        photoView.showProgressDialog("正在上传照片...");
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        if (response.code() == 200) {
                                            // The JSON response must hold a string field
                                            // face_image; its value is passed to uploadSuccess.
                                            final String face_object = new JsonParser().parse(response.body())
                                                    .getAsJsonObject()
                                                    .get("face_image").getAsString();
                                            photoView.uploadSuccess(face_object);
                                        }
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception while decoding or compressing only prints a stack trace;
                        // the view is not told and no dialog has been shown yet.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 提交人脸录入信息
     */
    @Override
    public void submitAudit(String corpId, FaceApplyModule object) {
        // The whole FaceApplyModule is serialized with Gson and sent as the JSON request body.
        final String object_json = new Gson().toJson(object);
        OkGo.<String>post(ApiUrls.NEW_FACE_APPLY)
                .tag(photoView.getActivity())
                .headers("X-CorpID", corpId)
                .upJson(object_json)
                .execute(new ApiResponseCallback(photoView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        photoView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        photoView.showProgressDialog("正在提交审核...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Success is signalled with no data; any other code gets no view callback
                        // here.
                        if (response.code() == 200) {
                            photoView.submitSuccess();
                        }
                    }
                });
    }
}
