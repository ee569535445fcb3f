/*
 * Presenter that requests rule, shopping-list, discount and gold data from the server and reports
 * the results to a ShoppingView. Four of the calls go through NetworkManager with AdApiService and
 * a CallbackObserver whose success handler checks isSuccess before it notifies the view. The
 * shopping list instead uses OkGo with a URL built by hand and JSON parsed by hand. The view is
 * used by every response handler and the activity by the OkGo call, both held for the presenter's
 * lifetime. The discount calls take their tenant and user IDs from stored values, not parameters.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.mvp.model.bean.BaseGameBean;
import com.syvevan.mvp.operationsuccess.bean.GiveGoldBean;
import com.syvevan.mvp.operationsuccess.bean.GivePreferentialBean;
import com.syvevan.mvp.operationsuccess.bean.OpenDoorShoppingBean;
import com.syvevan.mvp.operationsuccess.bean.OpenRuleBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OpenDoorShoppingPresenter implements OpenDoorShoppingContract.ShoppingPresenter {

    private OpenDoorShoppingContract.ShoppingView view;
    private Activity activity;

    public OpenDoorShoppingPresenter(Activity activity, OpenDoorShoppingContract.ShoppingView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void openRule(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        NetworkManager.addNetWork(NetworkManager.getInstance()
                        .buildService(AdApiService.class)
                        .openRule(params),
                new CallbackObserver<BaseGameBean<OpenRuleBean>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<OpenRuleBean> baseBean) {
                        // Only a response whose isSuccess is true reaches the view; an
                        // unsuccessful one produces no view call, and callBackComplete is empty,
                        // so the view gets no failure signal from this request.
                        if (baseBean.isSuccess()) {
                            OpenDoorShoppingPresenter.this.view.openRuleSuccess(baseBean.getValue());
                        }
                    }

                    @Override
                    public void callBackComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    //商城列表
    @Override
    public void getShoppingListData(String token, String tdTenantId, String tenantId) {
        // Query values are concatenated as given. The request is tagged with the activity so that
        // OkGo can cancel the requests for this screen together by that tag.
        OkGo.<String>get(ApiUrls.GET_OPEN_DOOR_SHOPPING
                + "?token=" + token
                + "&tdTenantId=" + tdTenantId
                + "&linkTenantId=" + tenantId)
                .tag(activity)
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The view gets one of two calls: success with the parsed entity, or
                        // failure for a non-200 status, a missing "data" key or a top-level JSON
                        // null (the last also shows a toast).
                        if (response.code() == 200) {
                            // 解析响应的Json字符串，处理返回结果
                            String responseString = response.body();
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(responseString);
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                // getAsJsonObject requires the top-level value to be a JSON object
                                // and throws if it is an array or primitive; the "data" member is
                                // re-serialised so Gson can bind it to OpenDoorShoppingBean.
                                JsonElement dataElement = jsonElement.getAsJsonObject().get("data");
                                if (dataElement != null) {
                                    // If "data" is present but JSON null, toString gives "null"
                                    // and Gson returns null, so getShoppingListDataSuccess can
                                    // receive a null entity.
                                    String data = dataElement.toString();
                                    Gson gson = new Gson();
                                    OpenDoorShoppingBean entity = gson.fromJson(data, new TypeToken<OpenDoorShoppingBean>() {
                                    }.getType());
                                    OpenDoorShoppingPresenter.this.view.getShoppingListDataSuccess(entity);
                                } else {
                                    OpenDoorShoppingPresenter.this.view.getShoppingListDataFailure();
                                }
                            } else {
                                ToastUtils2.showMessage("服务器返回数据错误");
                                OpenDoorShoppingPresenter.this.view.getShoppingListDataFailure();
                            }
                        } else {
                            //请求失败的处理
                            OpenDoorShoppingPresenter.this.view.getShoppingListDataFailure();
                        }
                    }
                });
    }

    @Override
    public void getGivePreferential() {
        // The tenant and user IDs come from SpUtils under these keys, so they must be stored
        // before this call; usePreferential reads the same two keys.
        String tenantId = SpUtils.getStringForDefault("discountSubTenantId");
        String accountId = SpUtils.getStringForDefault("discountSubUcUserId");
        Map<String, String> params = new HashMap<>();
        params.put("communityTenantId", tenantId);
        params.put("ucUserId", accountId);
        NetworkManager.addNetWork(NetworkManager.getInstance()
                        .buildService(AdApiService.class)
                        .getGivePreferential(params),
                new CallbackObserver<BaseGameBean<GivePreferentialBean>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<GivePreferentialBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            OpenDoorShoppingPresenter.this.view.getGivePreferentialSuccess(baseBean.getValue());
                        }
                    }

                    @Override
                    public void callBackComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void usePreferential(String grantId) {
        String tenantId = SpUtils.getStringForDefault("discountSubTenantId");
        String accountId = SpUtils.getStringForDefault("discountSubUcUserId");
        // The same two IDs go out here in a JSON body, under the names tenantId and userId,
        // together with the grant being used.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("tenantId", tenantId);
        bodyMap.put("userId", accountId);
        bodyMap.put("grantId", grantId);
        JSONObject jsonObject = new JSONObject(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        NetworkManager.addNetWork(NetworkManager.getInstance()
                .buildService(AdApiService.class)
                .usePreferential(body), new CallbackObserver<BaseGameBean>() {
            // The raw BaseGameBean type is enough because only isSuccess is read; a success passes
            // no value on to the view.
            @Override
            public void callBackSuccess(BaseGameBean zhaiYaoResultBean) {
                if (zhaiYaoResultBean.isSuccess()) {
                    OpenDoorShoppingPresenter.this.view.usePreferentialSuccess();
                }
            }

            @Override
            public void callBackComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void getGiveGold(String phone) {
        // JSONObject.quote escapes the phone into a JSON string literal, so quotes or backslashes
        // in it cannot break the one-field body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "{\"mobile\":" + JSONObject.quote(phone) + "}");
        NetworkManager.addNetWork(NetworkManager.getInstance()
                        .buildService(AdApiService.class)
                        .getGiveGold(requestBody),
                new CallbackObserver<BaseGameBean<GiveGoldBean>>() {
                    @Override
                    public void callBackSuccess(BaseGameBean<GiveGoldBean> baseBean) {
                        if (baseBean.isSuccess()) {
                            OpenDoorShoppingPresenter.this.view.getGiveGoldSuccess(baseBean.getValue());
                        }
                    }

                    @Override
                    public void callBackComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
