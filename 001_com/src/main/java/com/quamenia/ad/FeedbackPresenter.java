/*
 * Builds a feedback report from the form fields, the device's permission states and details, the
 * account fields and every stored key, then posts it as one JSON body. Photos are sent before this
 * by uploadMedia, which uploads the view's image URIs one at a time, with each successful upload
 * starting the next. The Media objects the server returns go into mediaList, and their ids become
 * the "images" array when commitFeedback runs. uploadIndex and mediaList are shared between the
 * two methods, so commitFeedback should follow a completed upload chain. A progress dialog on the
 * view is shown and dismissed around each request.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brarolia.library.module.LocalKey;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;
import com.syvevan.entity.Media;
import com.syvevan.entity.Rssi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

public class FeedbackPresenter implements KeyCaseContract.FeedbackPresenter {

    /**
     * Supplies the activity and the photo URIs, and receives the progress, success and dismiss
     * calls.
     */
    private KeyCaseContract.View view;
    /**
     * Position in view.getUris() of the photo being uploaded; it goes back to 0 after the last
     * photo succeeds or after any failure, so the next uploadMedia call starts over.
     */
    private int uploadIndex = 0;
    /**
     * Server records of uploaded photos, in upload order; only their ids are sent with the
     * feedback.
     */
    private ArrayList<Media> mediaList = new ArrayList<>();

    public FeedbackPresenter(KeyCaseContract.View view) {
        this.view = view;
    }

    /**
     * 检测指定模式是否包含在模式数组中
     *
     * @param modes   模式数组
     * @param mode    模式
     * @return        是否包含
     */
    private boolean containsMode(int[] modes, int mode) {
        // Linear scan, so an empty array gives false.
        for (int i : modes) {
            if (i == mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建用户数据
     *
     * @return 用户数据
     */
    private JsonObject buildUserData() {
        // Groups four sections: permissions, account, local_keys and sdk_keys.
        JsonObject data = new JsonObject();

        JsonObject permissions = new JsonObject();
        permissions.addProperty("permission_wifi", PermissionUtils.isGranted(Manifest.permission
                .INTERNET));
        permissions.addProperty("permission_network", PermissionUtils.isGranted(Manifest.permission
                .INTERNET));
        // Two permissions are passed together, so the flag is true only when the utility finds
        // both granted.
        permissions.addProperty("permission_bluetooth", PermissionUtils.isGranted(Manifest.permission
                .BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN));
        permissions.addProperty("permission_contacts", PermissionUtils.isGranted(Manifest.permission
                .READ_CONTACTS));
        permissions.addProperty("permission_photo_library", PermissionUtils.isGranted(Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissions.addProperty("permission_camera", PermissionUtils.isGranted(Manifest.permission.CAMERA));
        permissions.addProperty("permission_location", PermissionUtils.isGranted(Manifest.permission
                .ACCESS_FINE_LOCATION));
        // Sent as a constant true; no permission is queried for it.
        permissions.addProperty("permission_notification", true);
        permissions.addProperty("permission_call_phone", PermissionUtils.isGranted(Manifest.permission
                .CALL_PHONE));
        data.add("permissions", permissions);

        JsonObject user = new JsonObject();
        // Account values come straight from the application's static fields.
        user.addProperty("phone", ZkApp.sUserPhone);
        user.addProperty("token", ZkApp.sAccountToken);
        user.addProperty("superuser_token", ZkApp.sSuperUserToken);
        user.addProperty("user_id", ZkApp.sUserId);
        data.add("account", user);

        JsonArray keys = new JsonArray();
        // Every key in the local database becomes one object in local_keys.
        List<Key> zkKeys = ZkApp.getDaoInstant().getKeyDao().loadAll();
        for (Key zkKey : zkKeys) {
            JsonObject key = new JsonObject();
            key.addProperty("key_id", zkKey.getId());
            key.addProperty("open_key_id", zkKey.getOpenKeyId());
            key.addProperty("model", zkKey.getLock().getModel());
            key.addProperty("status", zkKey.getStatus());
            // With no begin date the creation time is sent instead; with no end date a fixed text
            // meaning permanently valid replaces it.
            key.addProperty("valid_begin", zkKey.getValidBegin() == null ? zkKey.getCreatedAt() : zkKey.getValidBegin());
            key.addProperty("valid_end", zkKey.getValidEnd() == null ? "永久有效" : zkKey.getValidEnd());
            // Only a positive stored mode is sent; missing settings or a mode of 0 or below both
            // report 0.
            if (zkKey.getSettings() != null && zkKey.getSettings().getUnlockMode() > 0) {
                key.addProperty("unlock_mode", zkKey.getSettings().getUnlockMode());
            } else {
                key.addProperty("unlock_mode", 0);
            }
            // Mode codes 1, 2 and 3 map to safe, normal and quick. For example, allowed {1, 3}
            // gives safe true, normal false and quick true. Without a list, all three are reported
            // as allowed.
            if (zkKey.getSettings() != null && zkKey.getSettings().getUnlockModeAllowed() != null) {
                int[] unlockModeAllowed = zkKey.getSettings().getUnlockModeAllowed();
                key.addProperty("safe_mode_allowed", containsMode(unlockModeAllowed, 1));
                key.addProperty("normal_mode_allowed", containsMode(unlockModeAllowed, 2));
                key.addProperty("quick_mode_allowed", containsMode(unlockModeAllowed, 3));
            } else {
                key.addProperty("safe_mode_allowed", true);
                key.addProperty("normal_mode_allowed", true);
                key.addProperty("quick_mode_allowed", true);
            }
            // config_rssi tells the server whether the four signal values are real or the zero
            // placeholders sent in the else branch.
            if (zkKey.getConfig() != null && zkKey.getConfig().getRssi() != null) {
                Rssi rssi = zkKey.getConfig().getRssi();
                key.addProperty("config_rssi", true);
                key.addProperty("character", rssi.getCharacter());
                key.addProperty("safe_rssi", rssi.getSafe());
                key.addProperty("normal_rssi", rssi.getNormal());
                key.addProperty("quick_rssi", rssi.getQuick());
            } else {
                key.addProperty("config_rssi", false);
                key.addProperty("character", 0);
                key.addProperty("safe_rssi", 0);
                key.addProperty("normal_rssi", 0);
                key.addProperty("quick_rssi", 0);
            }
            keys.add(key);
        }
        data.add("local_keys", keys);

        JsonArray sdkKeys = new JsonArray();
        // Keys held by the SDK's own store are reported apart from the database keys above.
        List<LocalKey> localKeys = ZkApp.getInstance().getEdenApi().getLocalKeys();
        for (LocalKey localKey : localKeys) {
            JsonObject key = new JsonObject();
            key.addProperty("key_id", localKey.getKeyId());
            key.addProperty("mac_address", localKey.getLockMac());
            key.addProperty("protocol_version", localKey.getProtocolVersion());
            key.addProperty("authority", localKey.getAuthority());
            sdkKeys.add(key);
        }
        data.add("sdk_keys", sdkKeys);
        return data;
    }

    /**
     * 构建设备信息
     *
     * @return 设备信息
     */
    private JsonObject buildDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();
        // The device id is read only when phone-state permission is granted; otherwise a fixed
        // notice text is sent in its place.
        deviceInfo.addProperty("device_id", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ? PhoneInfoUtils.getIMEIDeviceId(view.getActivity()) : "未获得读取权限");
        deviceInfo.addProperty("device_info", PhoneInfoUtils.getPhoneBrand() + " " + PhoneInfoUtils.getPhoneModel());
        // A fixed string, not read from the installed package.
        deviceInfo.addProperty("client_info", "ZeroKey 5.1.0");
        deviceInfo.addProperty("platform", "Android " + Build.VERSION.RELEASE);
        // Only a mobile data connection is labelled 4G; every other state is labelled wifi.
        deviceInfo.addProperty("network", NetworkUtils.isMobileData() ? "4G": "wifi");
        deviceInfo.addProperty("screen_resolution", ScreenUtils.getScreenWidth()+ "*" + ScreenUtils.getScreenHeight());
        deviceInfo.addProperty("carrier", NetworkUtils.getNetworkOperatorName());
        // Passing true asks the utility for an IPv4 address.
        deviceInfo.addProperty("ip", NetworkUtils.getIPAddress(true));
        return deviceInfo;
    }

    @Override
    public void commitFeedback(String type, String contact, String contactWay,
                               String userAddress, String userModel, String content) {
        // type and content are always added, even when empty. The four optional fields are added
        // only when non-empty, so the server sees them as absent rather than blank.
        JsonObject feedback = new JsonObject();
        feedback.addProperty("type", type);
        if (!TextUtils.isEmpty(contact)) {
            feedback.addProperty("contact", contact);
        }
        if (!TextUtils.isEmpty(contactWay)) {
            feedback.addProperty("contact_way", contactWay);
        }
        if (!TextUtils.isEmpty(userAddress)) {
            feedback.addProperty("user_address", userAddress);
        }
        if (!TextUtils.isEmpty(userModel)) {
            feedback.addProperty("device_model", userModel);
        }
        feedback.addProperty("content", content);
        feedback.add("data", buildUserData());
        feedback.add("device_info", buildDeviceInfo());

        // The images array is always present and stays empty when no photos were uploaded in the
        // last chain.
        JsonArray imageArray = new JsonArray();
        if (mediaList.size() > 0) {
            for (Media media : mediaList) {
                imageArray.add(media.getId());
            }
        }
        feedback.add("images", imageArray);

        // Tagged with the presenter so the request can be cancelled by that tag.
        OkGo.<String>post(ApiUrls.POST_FEEDBACK)
                .tag(this)
                .upJson(feedback.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissing in onFinish closes the dialog whether the request succeeded
                        // or failed.
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在提交反馈...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The view hears of success only on HTTP 200.
                        if (response.code() == 200) {
                            view.submitSuccess();
                        }
                    }
                });

    }

    @Override
    public void uploadMedia() {
        // The first photo of a chain clears ids from an earlier chain so they are not sent again.
        if (uploadIndex == 0) {
            mediaList.clear();
        }
        // Each call handles exactly one URI, so getUris() must hold more than uploadIndex entries
        // when this runs.
        Observable.just(view.getUris().get(uploadIndex))
                //解析图片Bitmap
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        // Only the path part of the URI is used, so it must point to a readable
                        // file.
                        return ImageUtils.getBitmap(uri.getPath());
                    }
                })
                //Bitmap转byte[]
                .map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        // Encodes as JPEG at full quality before upload.
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        OkGo.<String>post(ApiUrls.POST_MEDIA)
                                .tag(view.getActivity())
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new ApiResponseCallback(view.getActivity()) {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        view.dismissProgressDialog();
                                        // Resetting lets a retry start again from the first photo,
                                        // and that restart also clears mediaList.
                                        uploadIndex = 0;
                                    }

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // The counter is 1-based: with uploadIndex 1 of three URIs
                                        // it shows (2/3).
                                        view.showProgressDialog("正在上传照片(" + (uploadIndex + 1) + "/" + view.getUris().size() + ")");
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        if (response.code() == 200) {
                                            // The response body is parsed as the Media record
                                            // whose id is later attached to the feedback.
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            mediaList.add(media);
                                            // Tracing three URIs: successes move the index to 1
                                            // and then 2, and each time it is below 3, so the next
                                            // call recurses. The third success makes it 3, which
                                            // reports uploadSuccess and resets the index to 0.
                                            uploadIndex++;

                                            if (uploadIndex < view.getUris().size()) {
                                                uploadMedia();
                                            } else {
                                                view.uploadSuccess();
                                                uploadIndex = 0;
                                            }
                                        } else {
                                            // A response other than 200 ends the chain just like
                                            // an error.
                                            view.dismissProgressDialog();
                                            uploadIndex = 0;
                                        }
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The photo could not be read or encoded: the chain stops as on a failed
                        // upload.
                        view.dismissProgressDialog();
                        uploadIndex = 0;
                    }
                });
    }
}
