package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each constructor sets only one view and leaves the other null, so each method needs the
 * constructor that matches its view.
 */
public class KeyPresenter implements KeyContracts.Presenter {
    private KeyContracts.FindNearbyView findNearbyView;
    private KeyContracts.ApplyForKeyView applyForKeyView;

    public KeyPresenter(KeyContracts.FindNearbyView findNearbyView) {
        this.findNearbyView = findNearbyView;
    }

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

        // The request is tagged with the activity so it can be cancelled by that tag.
        OkGo.<String>post(ApiUrls.POST_SHARE_REQUEST)
                .tag(applyForKeyView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(applyForKeyView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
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
                        // Only status 200 is handled here; other codes show nothing.
                        if (response.code() == 200) {
                            JsonElement requestElement = new JsonParser().parse(response.body());
                            if (null == requestElement || requestElement.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            } else {
                                JsonObject jsonObject1 = requestElement.getAsJsonObject();
                                // Expects a top-level JSON object with a "message" field. If that
                                // field is missing, get returns null and this line throws.
                                String message = jsonObject1.get("message").getAsString();
                                ToastUtils2.showMessage(message);
                                // The activity closes only after a response was parsed
                                // successfully.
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
                                JsonObject jsonObject1 = requestElement.getAsJsonObject();
                                String message = jsonObject1.get("message").getAsString();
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
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The whole body is mapped onto DeviceInfo; fields missing from the
                            // JSON stay at their defaults.
                            DeviceInfo deviceInfo = new Gson().fromJson(response.body(), DeviceInfo.class);
                            findNearbyView.loadDeviceInfo(deviceInfo);
                        }
                    }
                });
    }
}
