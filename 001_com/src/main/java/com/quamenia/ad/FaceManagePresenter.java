/*
 * Sends face and resident-room requests for one view and reports their outcomes back to it. The
 * add, update, delete and room calls go through RetrofitClient.addNetWork with FaceResultObserver
 * callbacks. These dismiss the progress dialog in onComplete and call the view only when the
 * returned BaseBean reports success. The photo upload instead runs an RxJava chain on io threads
 * that decodes, compresses and JPEG-encodes the image, then posts the bytes with OkGo and parses
 * the JSON reply by hand. Every callback reaches the view through the static getView, which reads
 * the single mView set in the constructor.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.mvp.mine.activity.face.AddOrUpdateActivity;
import com.syvevan.mvp.mine.bean.FaceImageBean;
import com.syvevan.mvp.mine.bean.ResidentRoomBean;
import com.syvevan.mvp.model.bean.BaseBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for face records: builds the requests for adding, updating and deleting faces, loading
 * resident rooms and uploading a face photo, and reports each result to the FaceEditView given at
 * construction.
 */
public class FaceManagePresenter implements KeyCaseContract.Presenter {

    /**
     * Never reassigned after construction, so responses that arrive late still go to this same
     * view.
     */
    private KeyCaseContract.FaceEditView mView;

    public FaceManagePresenter(KeyCaseContract.FaceEditView faceManagermentView) {
        this.mView = faceManagermentView;
    }


    /**
     * 添加或者修改人脸
     */
    @Override
    public void addOrUpdateFace(HashMap<String, String> hashMap, int userFaceType) {

        // Only the entry with this key is wrapped in a JSON array; every other entry becomes a
        // plain string field.
        String room_ids = "room_ids";
        Set<String> keys = hashMap.keySet();
        // The JSON is assembled by hand in the map's iteration order, which HashMap does not fix,
        // so field order may differ between calls.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        int index = 0;
        for (String key : keys) {
            if (key.equals(room_ids)) {
                builder.append("\"");
                builder.append(key);
                builder.append("\":");
                // For room_ids mapped to "3,5", JsonPrimitive escapes and quotes the value and it
                // is then bracketed, giving "room_ids":["3,5"]: one array element holding the
                // whole string, not one element per id.
                builder.append("[");
                // value written as a quoted, escaped JSON string
                builder.append(new JsonPrimitive(String.valueOf(hashMap.get(key))).toString());
                builder.append("]");
            } else {
                builder.append("\"");
                builder.append(key);
                builder.append("\":");
                // value written as a quoted, escaped JSON string
                builder.append(new JsonPrimitive(String.valueOf(hashMap.get(key))).toString());
            }
            // index counts the entries written, so the comma follows each entry but the last; an
            // empty map yields {}.
            if (index != keys.size() - 1) {//最后一条没有逗号
                builder.append(",");
            }
            index++;

        }
        builder.append("}");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), builder.toString());

        // UPDATEUSERFACEINFO posts to addUserResident; any other type posts to
        // addUserResidentArrached, with an identical observer.
        if (userFaceType == AddOrUpdateActivity.UPDATEUSERFACEINFO) {
            RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                    .addUserResident(body), new FaceResultObserver<BaseBean>() {

                @Override
                public void onComplete() {
                    getView(FaceManagePresenter.this).dismissProgressDialog();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    // A body that does not report success is not passed on, so the view gets no
                    // success callback from this request.
                    if (baseBean.isSuccess()) {
                        getView(FaceManagePresenter.this).addOrUpdateFaceSuccess();
                    }
                }

                // The Disposable is not stored, so this presenter cannot cancel the request.
                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                    .addUserResidentArrached(body), new FaceResultObserver<BaseBean>() {

                @Override
                public void onComplete() {
                    getView(FaceManagePresenter.this).dismissProgressDialog();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    if (baseBean.isSuccess()) {
                        getView(FaceManagePresenter.this).addOrUpdateFaceSuccess();
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }

    @Override
    public void deleteUserResident(HashMap<String, String> hashMap, int userFaceType) {
        // The map is passed to the service unchanged rather than turned into JSON, and
        // userFaceType is not read. Success is reported through the same addOrUpdateFaceSuccess
        // callback as add and update.
        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .deleteUserResidentArrached(hashMap), new FaceResultObserver<BaseBean>() {

            @Override
            public void onComplete() {
                getView(FaceManagePresenter.this).dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    getView(FaceManagePresenter.this).addOrUpdateFaceSuccess();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void getResidentRoom() {


        RetrofitClient.addNetWork(RetrofitClient.getInstance().buildService(AdApiService.class)
                .getResidentRoom(), new FaceResultObserver<BaseBean<ResidentRoomBean>>() {

            @Override
            public void onComplete() {
                getView(FaceManagePresenter.this).dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean<ResidentRoomBean> baseBean) {
                if (baseBean.isSuccess()) {
                    // On success the view receives the ResidentRoomBean taken from the response's
                    // data; otherwise it gets nothing from this method.
                    getView(FaceManagePresenter.this).getResidentRoomSuccess(baseBean.getData());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void uploadFaceImage(final Uri uri) {

        // Decoding, compression and encoding run in the map steps on an io thread. Because
        // observeOn is also io, the upload is started from an io thread as well, not the main
        // thread.
        Observable.just(uri).map(new Func1<Uri, Bitmap>() {
            @Override
            public Bitmap call(Uri uris) {
                // The image is read from uris.getPath(), so the Uri must point at a file path. The
                // decoded bitmap and 200.0 are passed to ImageCompressUtils.
                return ImageCompressUtils.ImageCompress(ImageUtils.getBitmap(uris.getPath()), 200.0);
            }
        }).map(new Func1<Bitmap, byte[]>() {
            @Override
            public byte[] call(Bitmap bitmap) {
                // The compressed bitmap is encoded as JPEG at quality 100, the top of the 0 to 100
                // scale, and these bytes are posted as they are.
                return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // The request is tagged with the view's activity, which OkGo can use to
                        // cancel every request for that activity at once.
                        PostRequest request = OkGo.post(Urls.UP_USER_FACE).tag(getView(FaceManagePresenter.this).getActivity());
                        request.upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new ApiResponseCallback(getView(FaceManagePresenter.this).getActivity()) {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        getView(FaceManagePresenter.this).dismissProgressDialog();
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The dialog shown here is the one dismissed in onFinish.
                                        getView(FaceManagePresenter.this).showProgressDialog("正在上传照片...");
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        // Both the HTTP status and the code field in the JSON body
                                        // must be 200. For {"code":200,"data":{...}}, the data
                                        // object is turned back into JSON text and read into a
                                        // FaceImageBean. Any other code shows the body's message
                                        // field as a toast.
                                        if (response.code() == 200) {

                                            JsonParser parser = new JsonParser();
                                            JsonObject object = parser.parse(response.body()).getAsJsonObject();
                                            if (object.get("code").getAsInt() == 200) {
                                                String key = (object.get("data")).toString();

                                                Gson gson = new Gson();
                                                FaceImageBean imageBean = gson.fromJson(key, FaceImageBean.class);
                                                getView(FaceManagePresenter.this).uploadFaceImageSuccess(imageBean);
                                            } else {
                                                ToastUtils2.showMessage(object.get("message").getAsString());
                                            }
                                        }
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The photo could not be read or encoded; nothing is uploaded.
                    }
                });
    }

    /**
     * Static so the anonymous callbacks can reach mView through FaceManagePresenter.this.
     */
    public static KeyCaseContract.FaceEditView getView(FaceManagePresenter faceManagePresenter) {
        return faceManagePresenter.mView;
    }


}
