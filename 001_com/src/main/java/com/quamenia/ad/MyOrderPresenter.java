/*
 * Loads the user's mall orders page by page and flattens each order into list rows. getMyOrders
 * always fetches page 1 and resets the shared page counter. getMyOrdersMore asks for page + 1 and
 * advances the counter only when the server reports has_more, so each load-more depends on the
 * counter left by the last successful call.
 */
package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.entity.MyOrder;
import com.syvevan.entity.Order;
import com.syvevan.entity.OrderGoods;

import java.util.ArrayList;

public class MyOrderPresenter implements MallContracts.MyOrdersPresenter {

    /**
     * The index of the last page counted as loaded. It starts at 1 and is reset on each successful
     * refresh.
     */
    private int page = 1;
    private MallContracts.MyOrdersView view;

    public MyOrderPresenter(MallContracts.MyOrdersView myOrderView) {
        this.view = myOrderView;
    }

    /**
     * Every order becomes a header row, one row per goods item and a footer row, in the order they
     * arrive. For example, an order with 2 goods gives 4 rows: header (sn, status), goods, goods,
     * footer (goods count, payment).
     */
    private ArrayList<MyOrder> buildOrderItems(ArrayList<Order> orders) {
        ArrayList<MyOrder> items = new ArrayList<>();
        for (Order order : orders) {
            items.add(new MyOrder("header", order.getOrderSn(), order.getStatus()));
            for (OrderGoods orderGoods : order.getGoods()) {
                items.add(new MyOrder(order.getId(), orderGoods));
            }
            items.add(new MyOrder("footer", order.getGoodsCount(), order.getPayment()));
        }
        return items;
    }

    @Override
    public void getMyOrders() {
        String url = ApiUrls.GET_MALL_ORDERS + "?p=1";
        OkGo.<String>get(url)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        view.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            // The body must be a JSON object with a boolean "has_more" and an
                            // "orders" array.
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            // The reset happens only on success, so a failed refresh keeps the
                            // earlier counter for load-more.
                            page = 1;
                            ArrayList<Order> orders = new Gson().fromJson(jsonObject.get("orders").toString(), new TypeToken<ArrayList<Order>>() {
                            }.getType());
                            view.loadMyOrders(buildOrderItems(orders));
                            // The rows reach the view before loadMoreEnd, so a result of one page
                            // is shown first and then closes load-more.
                            if (!hasMore) {
                                view.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.setRefreshing(false);
                    }
                });
    }

    @Override
    public void getMyOrdersMore() {
        // Trace: after a refresh page is 1, so this requests p=2. If has_more is true, page
        // becomes 2 and the next call requests p=3. If it is false, page stays at 1 and
        // loadMoreEnd is signalled.
        String url = ApiUrls.GET_MALL_ORDERS + "?p=" + (page + 1);
        OkGo.<String>get(url)
                .tag(view.getActivity())
                .execute(new ApiResponseCallback(view.getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                            boolean hasMore = jsonObject.get("has_more").getAsBoolean();
                            if (hasMore) {
                                page++;
                            } else {
                                view.loadMoreEnd();
                            }
                            ArrayList<Order> orders = new Gson().fromJson(jsonObject.get("orders").toString(), new TypeToken<ArrayList<Order>>() {
                            }.getType());
                            // The rows are appended even when this was the last page.
                            view.loadMyOrdersMore(buildOrderItems(orders));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only load-more reports failure to the view; a refresh error is left to
                        // the base callback.
                        view.loadMoreFail();
                    }
                });
    }

}
