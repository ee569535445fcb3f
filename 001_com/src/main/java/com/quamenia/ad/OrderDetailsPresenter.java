/*
 * Presenter that loads one order and requests its refund with OkGo, passing the results to the
 * view. Each request is tagged with the view's activity and handled by an ApiResponseCallback
 * subclass whose overrides call the base handler first, then update the view.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.entity.Order;

public class OrderDetailsPresenter implements MallContracts.OrderDetailPresenter {

    public MallContracts.OrderDetailView view;

    public OrderDetailsPresenter(MallContracts.OrderDetailView orderDetailsView) {
        view = orderDetailsView;
    }

    @Override
    public void getOrderDetails(String orderId) {
        // Tagging with the activity lets the requests made for that screen be cancelled together
        // by that tag.
        OkGo.<String>get(ApiUrls.getMallOrderDetailsUrl(orderId))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.loadFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 turns the body into an Order for the view; any other
                        // success code leaves the view untouched.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            Order order = gson.fromJson(response.body(), Order.class);
                            view.loadOrderDetails(order);
                        }
                    }
                });
    }

    @Override
    public void applyRefund(String orderId) {
        OkGo.<String>put(ApiUrls.applyRefund(orderId))
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        view.refundFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The refund outcome is read from the JSON body's code field, not the HTTP
                        // status: code 200 calls refundSuccess, any other value passes the body's
                        // message text to ToastUtils2.showMessage, and refundFail runs only from
                        // onError.
                        JsonObject jsonObject = JsonParser.parseString(response.body()).getAsJsonObject();
                        if (jsonObject.get("code").getAsInt() == 200) {
                            view.refundSuccess();
                        } else {
                            ToastUtils2.showMessage(jsonObject.get("message").getAsString());
                        }
                    }
                });
    }
}
