/*
 * Implements the mall order presenter with OkGo. getDefaultRecvadd fetches the default receiving
 * address, and postOrder submits an order built from an address and a goods list. Both requests
 * are tagged with the view's Activity. Both show a progress dialog on start and dismiss it on
 * finish. Each response body is parsed with Gson only when the HTTP code is 200, and results go
 * back through view methods.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;
import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;

public class MallOrderPresenter implements MallContracts.OrderPresenter {

    /**
     * The view is held for the presenter's lifetime, and the asynchronous callbacks call into it
     * after the request returns.
     */
    private MallContracts.OrderView view;

    public MallOrderPresenter(MallContracts.OrderView view) {
        this.view = view;
    }

    @Override
    public void getDefaultRecvadd() {
        // Tagging with the Activity lets OkGo cancel these requests by that tag.
        OkGo.<String>get(ApiUrls.GET_MALL_DEFAULT_RECVADD)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onFinish() {
                        // super.onFinish runs first, and then the dialog opened in onStart is
                        // dismissed.
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在生成订单详情...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Non-200 responses are handled only by super.onSuccess, and the view
                        // receives nothing.
                        if (response.code() == 200) {
                            JsonObject responseJson = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The expected body looks like {"has_default":true,"recvadd":{...}}.
                            // For example, {"has_default":false} only calls setNoneDefault(true).
                            boolean hasDefault = responseJson.get("has_default").getAsBoolean();
                            if (hasDefault) {
                                // The recvadd element is serialized back to a string so that Gson
                                // can map it to RecvAdd.
                                String recvaddJsonStr = responseJson.get("recvadd").toString();
                                RecvAdd recvAdd = new Gson().fromJson(recvaddJsonStr, RecvAdd.class);
                                view.loadDefaultRecvadd(recvAdd);
                                // The none-default flag is cleared only after the address has been
                                // loaded into the view.
                                view.setNoneDefault(false);
                            } else {
                                view.setNoneDefault(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void postOrder(RecvAdd recvAdd, ArrayList<OrderGoods> goods) {
        // This Gson instance is final so that the anonymous callback can reuse it to parse the
        // response.
        final Gson gson = new Gson();
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("receiver", recvAdd.getReceiver());
        paramJson.addProperty("cellphone", recvAdd.getCellphone());
        paramJson.addProperty("province", recvAdd.getProvince());
        paramJson.addProperty("city", recvAdd.getCity());
        paramJson.addProperty("district", recvAdd.getDistrict());
        paramJson.addProperty("address", recvAdd.getAddress());
        // The six address fields are copied flat and goods becomes a JSON array, for example
        // {"receiver":...,"address":...,"goods":[{...}]}.
        paramJson.add("goods", gson.toJsonTree(goods));
        OkGo.<String>post(ApiUrls.POST_MALL_ORDER_NEW)
                .tag(view.getActivity())
                .upJson(paramJson.toString())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.showProgressDialog("正在创建订单...");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The whole body is mapped to a single Order.
                            Order order = gson.fromJson(response.body(), Order.class);
                            view.createOrder(order);
                        }
                    }
                });
    }
}
