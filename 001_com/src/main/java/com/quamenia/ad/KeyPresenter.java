/*
 * Sends key-sharing and lock requests to the server and hands the parsed replies to a screen view.
 * Each constructor stores one view, and each public method uses one particular view field, so a
 * method works only on an instance built with that view. Otherwise the field is null and the call
 * throws a NullPointerException. Requests go out through OkGo, tagged with the view's activity.
 * Most ApiResponseCallback subclasses show a progress dialog on start, hide it on finish and read
 * a 200 reply with Gson, calling back into the view or showing a toast.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.DeviceInfo;
import com.syvevan.entity.Role;
import com.syvevan.entity.SendKey;
import com.syvevan.entity.ShareRecord;
import com.syvevan.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The view fields all start null, and only the one assigned by the chosen constructor is ever set.
 */
public class KeyPresenter implements KeyContracts.Presenter {
    /**
     * Used by applyForKey(String) and by getDeviceInfoByMac.
     */
    private KeyContracts.FindNearbyView findNearbyView;
    /**
     * Used only by applyForKey(String, HashMap).
     */
    private KeyContracts.ApplyForKeyView applyForKeyView;

    /**
     * A presenter built here can call applyForKey(String) and getDeviceInfoByMac.
     */
    public KeyPresenter(KeyContracts.FindNearbyView findNearbyView) {
        this.findNearbyView = findNearbyView;
    }

    /**
     * A presenter built here can call only the applyForKey overload that takes a note map.
     */
    public KeyPresenter(KeyContracts.ApplyForKeyView applyForKeyView) {
        this.applyForKeyView = applyForKeyView;
    }

    @Override
    public void applyForKey(String deviceId, HashMap<String, String> keyValueMap) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "scan");
        jsonObject.addProperty("lock_id", deviceId);
        JsonElement element = new Gson().toJsonTree(keyValueMap);
        jsonObject.add("note", element);

        // Tagging with the activity files the request under that activity in OkGo, which is the
        // key for cancelling pending requests by tag.
        OkGo.<String>post(ApiUrls.POST_SHARE_REQUEST)
                .tag(applyForKeyView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(applyForKeyView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog reports that the application is being sent. onFinish
                        // dismisses it whether the request succeeded or failed.
                        applyForKeyView.showProgressDialog("正在发送申请...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        applyForKeyView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only status 200 is handled here. Any other code leaves the screen
                        // unchanged apart from whatever the base callback does.
                        if (response.code() == 200) {
                            JsonElement requestElement = new JsonParser().parse(response.body());
                            // A body that parses to JSON null gets a data-error toast instead of
                            // being read.
                            if (null == requestElement || requestElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            } else {
                                JsonObject responseObject = requestElement.getAsJsonObject();
                                String message = responseObject.get("message").getAsString();
                                ToastUtils2.showMessage(message);
                                // The activity closes only after a reply that carried a message,
                                // so a failed attempt keeps the user on the screen.
                                applyForKeyView.getActivity().finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void applyForKey(String deviceId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "scan");
        jsonObject.addProperty("lock_id", deviceId);

        OkGo.<String>post(ApiUrls.POST_SHARE_REQUEST)
                .tag(findNearbyView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(findNearbyView.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        findNearbyView.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        findNearbyView.showProgressDialog("正在发送申请...");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        findNearbyView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement requestElement = new JsonParser().parse(response.body());
                            if (null == requestElement || requestElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            } else {
                                JsonObject responseObject = requestElement.getAsJsonObject();
                                String message = responseObject.get("message").getAsString();
                                ToastUtils2.showMessage(message);
                            }
                        }
                    }
                });
    }

    @Override
    public void getDeviceInfoByMac(String mac) {
        Map<String, String> map = new HashMap<>();
        map.put("mac_address", mac.replace(":", ""));
        JSONObject param = new JSONObject(map);

        OkGo.<String>post(ApiUrls.POST_DEVICE_INFO_BY_MAC)
                .tag(findNearbyView.getActivity())
                .upJson(param)
                .execute(new ApiResponseCallback(findNearbyView.getActivity(), false) {
                    @Override
                    public void onError(Response<String> response) {
                        // This only delegates to the base callback, so the view is not told about
                        // errors.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            DeviceInfo deviceInfo = new Gson().fromJson(response.body(), DeviceInfo.class);
                            findNearbyView.loadDeviceInfo(deviceInfo);
                        }
                    }
                });
    }

    /**
     * These view fields follow the same rule: only the one set by the chosen constructor is
     * non-null.
     */
    private KeyContracts.RoleView roleView;
    private KeyContracts.BookSendKeyView bookSendKeyView;
    private KeyContracts.CodeSendKeyView codeSendKeyView;
    private KeyContracts.PhoneSendKeyView phoneSendKeyView;
    /**
     * Used by both sendKey(SendKey) and getUserByPhone, so one instance serves both calls.
     */
    private KeyContracts.PhoneSendKeySureView phoneSendKeySureView;
    private KeyContracts.SendTypeView sendTypeView;

    /**
     * Each constructor below decides which methods can run. RoleView enables getKeyRole,
     * BookSendKeyView the positional sendKey and CodeSendKeyView getShareRecord. PhoneSendKeyView
     * enables checkPhoneAvailable, PhoneSendKeySureView sendKey(SendKey) and getUserByPhone, and
     * SendTypeView getTempPassword.
     */
    public KeyPresenter(KeyContracts.RoleView roleView) {
        this.roleView = roleView;
    }

    public KeyPresenter(KeyContracts.BookSendKeyView bookSendKeyView) {
        this.bookSendKeyView = bookSendKeyView;
    }

    public KeyPresenter(KeyContracts.CodeSendKeyView codeSendKeyView) {
        this.codeSendKeyView = codeSendKeyView;
    }

    public KeyPresenter(KeyContracts.PhoneSendKeyView phoneSendKeyView) {
        this.phoneSendKeyView = phoneSendKeyView;
    }

    public KeyPresenter(KeyContracts.PhoneSendKeySureView phoneSendKeySureView) {
        this.phoneSendKeySureView = phoneSendKeySureView;
    }

    public KeyPresenter(KeyContracts.SendTypeView sendTypeView) {
        this.sendTypeView = sendTypeView;
    }

    @Override
    public void checkPhoneAvailable(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject paramsJson = new JSONObject(params);
        OkGo.<String>post(ApiUrls.POST_CHECK_PHONE)
                .tag(phoneSendKeyView.getActivity())
                .upJson(paramsJson)
                .execute(new ApiResponseCallback(phoneSendKeyView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        phoneSendKeyView.showProgressDialog("检查此手机号是否有效...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        phoneSendKeyView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                boolean available = json.getAsJsonObject().get("available").getAsBoolean();
                                phoneSendKeyView.checkPhoneResult(available);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void getKeyRole(String lock_id) {
        OkGo.<String>get(ApiUrls.getKeyRole(lock_id))
                .tag(roleView.getActivity())
                .execute(new ApiResponseCallback(roleView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        roleView.showProgressDialog("获取钥匙可选身份信息...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        roleView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement jsonElement = new JsonParser().parse(response.body());
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                JsonObject jsonObject = jsonElement.getAsJsonObject();
                                // toString turns each field back into JSON text for Gson: role
                                // holds one Role object and subkey_roles holds an array.
                                String role = jsonObject.get("role").toString();
                                String subkey_roles = jsonObject.get("subkey_roles").toString();
                                Gson gson = new Gson();
                                Role first = gson.fromJson(role, Role.class);
                                // The anonymous TypeToken subclass keeps the List<Role> element
                                // type at runtime, which Gson needs to build Role items rather
                                // than maps.
                                List<Role> second = gson.fromJson(subkey_roles, new TypeToken<List<Role>>() {
                                }.getType());
                                // The view receives the decoded subkey role list.
                                roleView.loadKeyRoles(second);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendKey(final int position, SendKey sendKey) {
        String sendKeyJson = new Gson().toJson(sendKey, SendKey.class);
        OkGo.<String>post(ApiUrls.POST_SEND_KEY)
                .tag(bookSendKeyView.getActivity())
                .upJson(sendKeyJson)
                .execute(new ApiResponseCallback(bookSendKeyView.getActivity(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        bookSendKeyView.sendKeyResult(position, response.code(), response.body());
                    }
                });
    }

    @Override
    public void sendKey(SendKey sendKey) {
        String sendKeyJson = new Gson().toJson(sendKey, SendKey.class);
        OkGo.<String>post(ApiUrls.POST_SEND_KEY)
                .tag(phoneSendKeySureView.getActivity())
                .upJson(sendKeyJson)
                .execute(new ApiResponseCallback(phoneSendKeySureView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        phoneSendKeySureView.showProgressDialog("发送钥匙中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        phoneSendKeySureView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement sendResult = new JsonParser().parse(response.body());
                            if (sendResult != null && !sendResult.isJsonNull()) {
                                boolean hasSuccess = sendResult.getAsJsonObject().get("success").getAsBoolean();
                                phoneSendKeySureView.sendKeyResult(hasSuccess);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void getTempPassword(String mLockId) {
        OkGo.<String>post(ApiUrls.getLockTempPassword(mLockId))
                .tag(sendTypeView.getActivity())
                .execute(new ApiResponseCallback(sendTypeView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        sendTypeView.showProgressDialog("正在获取临时密码...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        sendTypeView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Parsing, object access and field lookup are chained, so the reply
                            // must be a JSON object carrying a password field.
                            String password = new JsonParser().parse(response.body()).getAsJsonObject().get("password").getAsString();
                            sendTypeView.showPasswordDialog(password);
                        }
                    }
                });
    }

    @Override
    public void getUserByPhone(String phone) {
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("phone", phone);
        OkGo.<String>post(ApiUrls.POST_USER_BY_PHONE)
                .tag(phoneSendKeySureView.getActivity())
                .upJson(paramsJson.toString())
                .execute(new ApiResponseCallback(phoneSendKeySureView.getActivity()) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        phoneSendKeySureView.showProgressDialog("正在获取用户信息...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        phoneSendKeySureView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonElement json = new JsonParser().parse(response.body());
                            if (json != null && !json.isJsonNull()) {
                                String result = json.getAsJsonObject().get("user").toString();
                                User user = new Gson().fromJson(result, User.class);
                                phoneSendKeySureView.loadUser(user);
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            }
                        }
                    }
                });
    }

    @Override
    public void getShareRecord(JSONObject data) {
        OkGo.<String>post(ApiUrls.POST_SEND_SHARE_RECORD)
                .tag(codeSendKeyView.getActivity())
                .upJson(data)
                .execute(new ApiResponseCallback(codeSendKeyView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        codeSendKeyView.showProgressDialog("生成二维码中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        codeSendKeyView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ShareRecord shareRecord = new Gson().fromJson(response.body(), ShareRecord.class);
                            codeSendKeyView.getShareRecordSuccess(shareRecord);
                        }
                    }
                });
    }
}
