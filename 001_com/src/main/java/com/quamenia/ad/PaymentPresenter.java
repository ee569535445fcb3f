/*
 * Starts an order payment. It checks that the chosen payment app is installed, posts the order id
 * and method to the mall pay endpoint, and for WeChat turns the returned data into a PayReq sent
 * through the app's shared WeChat API. Only "wxpay" and "alipay" pass the checks; any other method
 * shows a toast and stops before a request is made. A successful Alipay response is accepted but
 * leads to no further action.
 */
package com.quamenia.ad;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvevan.ZkApp;
import com.syvevan.entity.WXPayData;

public class PaymentPresenter implements MallContracts.PayPresenter {
    private MallContracts.PayView view;

    public PaymentPresenter(MallContracts.PayView view) {
        this.view = view;
    }

    @Override
    public void pay(final String orderId, final String payMethod) {
        // payMethod must not be null, because equals is called on it directly.
        if (payMethod.equals("wxpay")) {
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils2.showMessage("未安装微信");
                return;
            }
        } else if (payMethod.equals("alipay")) {
            if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                ToastUtils2.showMessage("未安装支付宝");
                return;
            }
        } else {
            ToastUtils2.showMessage("暂无支持该支付方式");
            return;
        }
        // Reached only after the matching app was found installed.
        JsonObject object = new JsonObject();
        object.addProperty("order_id", orderId);
        object.addProperty("method", payMethod);
        PostRequest<String> request = OkGo.<String>post(ApiUrls.POST_MALL_PAY)
                .tag(view.getActivity())
                .upJson(object.toString());
        request.execute(new ApiResponseCallback(view.getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    // Expects a JSON body with a boolean success field; data holds the WeChat
                    // order fields, and message holds the error text when success is false.
                    JsonObject payResp = new JsonParser().parse(response.body()).getAsJsonObject();
                    boolean success = payResp.get("success").getAsBoolean();
                    if (success) {
                        // The switch reuses the method that was checked before the request, so the
                        // response is read according to what was asked for.
                        switch (payMethod) {
                            case "wxpay":
                                WXPayData weChatPay = gson.fromJson(payResp.get("data").toString(), WXPayData.class);
                                sendPay(weChatPay,orderId);
                                break;
                            case "alipay":
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils2.showMessage(payResp.get("message").getAsString());
                    }
                }
            }
        });
    }

    private void sendPay(WXPayData weChatPay,String orderId) {
        IWXAPI wxApi = ZkApp.getInstance().getWXApi();
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = weChatPay.getPartnerid();
        req.prepayId = weChatPay.getPrepayid();
        req.packageValue = weChatPay.getPackageValue();
        req.nonceStr = weChatPay.getNoncestr();
        req.timeStamp = weChatPay.getTimestamp();
        req.sign = weChatPay.getSign();
        // The order id is carried in extData, which the WeChat SDK returns with its pay response.
        req.extData = orderId;
        wxApi.sendReq(req);
    }
}
