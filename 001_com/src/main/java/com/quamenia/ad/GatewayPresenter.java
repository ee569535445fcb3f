/*
 * Drives the gateway screens by sending OkGo requests and passing each parsed reply to a view.
 * Each constructor sets exactly one of four view interfaces, and every method uses a fixed view.
 * The list calls use listView, the details and unbind calls use managerView, the bind call uses
 * bindingView, and the rename call uses managerView or bindingSuccessView. Callers must build the
 * presenter with the view that the methods they call need. The only other shared state is the page
 * counter, which getGateways and getMoreGateways use between them for paging.
 */
package com.quamenia.ad;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.Gateway;

import java.util.ArrayList;

public class GatewayPresenter implements GatewayContract.GatewayPresenter {
    private GatewayContract.GatewayListView listView;
    private GatewayContract.GatewayBindView bindingView;
    private GatewayContract.GatewayModifyView bindingSuccessView;
    private GatewayContract.GatewayDetailView managerView;
    /**
     * Last page shown in the list. getGateways resets it to 1, and getMoreGateways asks for page +
     * 1 but advances it only when the server reports more pages. For example, after the first load
     * page is 1; a load-more asks for p=2, and if has_more is true page becomes 2, so the next
     * call asks for p=3.
     */
    private int page = 1;

    /**
     * Only one view field is set per instance, and the other three stay null.
     */
    public GatewayPresenter(GatewayContract.GatewayListView listView) {
        this.listView = listView;
    }

    public GatewayPresenter(GatewayContract.GatewayDetailView managerView) {
        this.managerView = managerView;
    }

    public GatewayPresenter(GatewayContract.GatewayModifyView bindingSuccessView) {
        this.bindingSuccessView = bindingSuccessView;
    }

    public GatewayPresenter(GatewayContract.GatewayBindView bindingView) {
        this.bindingView = bindingView;
    }

    @Override
    public void getGateways() {
        // Always fetches page 1, so this call acts as a full refresh. Requests are tagged with the
        // activity so OkGo can cancel them as a group by that tag.
        OkGo.<String>get(ApiUrls.GET_GATEWAY + "?p=1")
                .tag(listView.getActivity())
                .execute(new ApiResponseCallback(listView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        listView.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the refresh
                        // indicator is cleared in either case.
                        listView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only HTTP 200 is parsed; any other code leaves the list as it was.
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The reply must be a JSON object holding a gateway_list array and a
                            // has_more boolean.
                            JsonElement gatewayList = jsonObject.get("gateway_list").getAsJsonArray();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            // The counter is reset only after a successful reply, so a failed
                            // refresh keeps the previous paging position.
                            page = 1;
                            // The anonymous TypeToken keeps the generic element type, so Gson
                            // builds Gateway objects and not raw maps.
                            ArrayList<Gateway> gateways = new Gson().fromJson(gatewayList.toString(),
                                    new TypeToken<ArrayList<Gateway>>() {
                                    }.getType());
                            listView.loadGateways(gateways);
                            // Load-more is closed once the first page is shown when the server
                            // reports no further pages.
                            if (!hasMore) {
                                listView.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void getMoreGateways() {
        // The next page number is computed here without changing page. The counter moves only when
        // a successful reply says more pages exist.
        OkGo.<String>get(ApiUrls.GET_GATEWAY + "?p=" + (page + 1))
                .tag(listView.getActivity())
                .execute(new ApiResponseCallback(listView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            JsonElement devices = jsonObject.get("gateway_list").getAsJsonArray();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();

                            ArrayList<Gateway> gateways = new Gson().fromJson(devices.toString(),
                                    new TypeToken<ArrayList<Gateway>>() {
                                    }.getType());

                            listView.loadMoreGateways(gateways);
                            // With has_more false the counter stays put. For example, with page at
                            // 2 a call asks for p=3; if that reply says no more, page stays 2 and
                            // load-more is closed.
                            if (hasMore) {
                                page += 1;
                            } else {
                                listView.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On failure the list is told to show the load-more error. page is left
                        // unchanged, so a later call asks for the same page again.
                        listView.loadMoreFail();
                    }
                });
    }

    @Override
    public void getGatewayDetails(String gatewayId) {
        // The gateway id goes into the URL, and the whole reply body is mapped to one Gateway.
        OkGo.<String>get(ApiUrls.getGatewayInfoUrl(gatewayId))
                .tag(managerView.getActivity())
                .execute(new ApiResponseCallback(managerView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Gateway gateway = new Gson().fromJson(response.body(), Gateway.class);
                            managerView.loadGatewayDetails(gateway);
                        }
                    }
                });
    }

    @Override
    public void unbindGateway(String deviceId, String gatewayId) {
        // The request body names both the gateway and the device, with device_type fixed at 1.
        JsonObject body = new JsonObject();
        body.addProperty("gateway_id", gatewayId);
        body.addProperty("device_id", deviceId);
        body.addProperty("device_type", 1);

        OkGo.<String>post(ApiUrls.POST_UNBIND_GATEWAY)
                .tag(managerView.getActivity())
                .upJson(body.toString())
                .execute(new ApiResponseCallback(managerView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which runs whether the
                        // request succeeds or fails.
                        managerView.showProgressDialog("正在解绑网关...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        managerView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 reply reports success. Other codes and errors give the view
                        // no extra callback beyond the dialog being closed.
                        if (response.code() == 200) {
                            managerView.unbindSuccess();
                        }
                    }
                });
    }

    @Override
    public void modGatewayInfo(String gatewayId, final String gatewayName) {
        JsonObject body = new JsonObject();
        body.addProperty("name", gatewayName);

        // The activity comes from whichever view this presenter was built with; if neither of the
        // two is set, it stays null.
        Activity activity = null;
        if (managerView != null) {
            activity = managerView.getActivity();
        }
        if (bindingSuccessView != null) {
            activity = bindingSuccessView.getActivity();
        }

        // This is the same URL that getGatewayDetails reads with GET; here a POST with a name body
        // renames the gateway.
        OkGo.<String>post(ApiUrls.getGatewayInfoUrl(gatewayId))
                .tag(activity)
                .upJson(body.toString())
                .execute(new ApiResponseCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Each view gets its own progress message, and the null checks pick the
                        // one view this instance holds.
                        if (managerView != null) {
                            managerView.showProgressDialog("正在修改网关名称...");
                        }
                        if (bindingSuccessView != null) {
                            bindingSuccessView.showProgressDialog("正在完善网关信息...");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (managerView != null) {
                            managerView.dismissProgressDialog();
                        }
                        if (bindingSuccessView != null) {
                            bindingSuccessView.dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            if (managerView != null) {
                                // gatewayName is final so the callback can hand the new name back
                                // to the details view without another fetch.
                                managerView.modGatewayNameSuccess(gatewayName);
                            }
                            if (bindingSuccessView != null) {
                                bindingSuccessView.modSuccess();
                            }
                        }
                    }
                });
    }

    @Override
    public void deleteGateway(String gatewayId, final int position) {
        JsonObject body = new JsonObject();
        body.addProperty("gateway_id", gatewayId);
        OkGo.<String>post(ApiUrls.POST_DELETE_GATEWAY)
                .tag(listView.getActivity())
                .upJson(body.toString())
                .execute(new ApiResponseCallback(listView.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        listView.showProgressDialog("正在删除网关...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is closed in onFinish so it disappears on error as well as on
                        // success.
                        listView.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            listView.removeGateway(position);
                        }
                    }
                });
    }

    @Override
    public void bindGateway(String gatewayId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("gateway_id", gatewayId);
        // Asks the server to put the gateway into bind mode. Unlike the other calls, both a
        // non-200 reply and a network error report bindingFail, so the bind view always gets an
        // outcome.
        OkGo.<String>post(ApiUrls.POST_GATEWAY_ENTER_BIND_MODE)
                .tag(bindingView.getActivity())
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(bindingView.getActivity()) {
                             @Override
                             public void onStart(Request<String, ? extends Request> request) {
                                 super.onStart(request);
                                 bindingView.bindingStart();
                             }

                             @Override
                             public void onSuccess(Response<String> response) {
                                 super.onSuccess(response);
                                 if (response.code() == 200) {
                                     // On success the reply's request_id is read as a long and
                                     // passed on to the view.
                                     long requestId = new JsonParser().parse(response.body())
                                             .getAsJsonObject().get("request_id").getAsLong();
                                     bindingView.bindingSuccess(requestId);
                                 } else {
                                     bindingView.bindingFail();
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 bindingView.bindingFail();
                             }


                         }
                );

    }
}
