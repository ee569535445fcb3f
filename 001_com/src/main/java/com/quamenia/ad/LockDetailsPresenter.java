/*
 * Fetches one lock record by id with an HTTP GET and renames it by POSTing JSON to the same URL,
 * handing each result to the view. Both requests are tagged with the view's activity, so OkGo can
 * cancel them by that tag. Each callback runs the base ApiResponseCallback handling first, then
 * reacts. Only a 200 response reaches the view. The rename always shows a progress dialog; the
 * fetch shows one only when asked.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.Lock;

public class LockDetailsPresenter implements LockManageContracts.LockPresenter {
    /**
     * Set once in the constructor; supplies the activity used for tagging and callbacks, and
     * receives every result.
     */
    private LockManageContracts.LockView view;

    public LockDetailsPresenter(LockManageContracts.LockView view) {
        this.view = view;
    }

    @Override
    public void loadLockDetails(String lockId) {
        // The one-argument form fetches quietly, with no progress dialog.
        loadLockDetails(lockId, false);
    }

    @Override
    public void loadLockDetails(String lockId, boolean showDialog) {
        GetRequest<String> request = OkGo.<String>get(ApiUrls.getLockDetailsUrl(lockId)).tag(view.getActivity());
        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Other status codes never reach the view from here.
                if (response.code() == 200) {
                    // The body is parsed as Lock JSON, and showDialog is passed through so the
                    // view knows which kind of load this was.
                    Lock gatewayInfo = new Gson().fromJson(response.body(), Lock.class);
                    view.getLockGatewaySuccess(gatewayInfo, showDialog);
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (showDialog) {
                    view.showProgressDialog("正在获取网关信息...");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Uses the same condition as onStart, so a dialog is dismissed only if one was
                // shown.
                if (showDialog) {
                    view.dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void modDeviceName(String lockId, String name) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", name);
        // Same URL as the fetch, but a POST whose body is {"name": name}.
        PostRequest<String> request = OkGo.<String>post(ApiUrls.getLockDetailsUrl(lockId)).tag(view.getActivity())
                .upJson(jsonObject.toString());
        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    // Reports the name that was sent, not a value read back from the response.
                    view.modDeviceNameSuccess(name);
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                view.showProgressDialog("正在修改设备名称...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismissProgressDialog();
            }
        });
    }
}
