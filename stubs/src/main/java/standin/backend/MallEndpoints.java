// Stand-in for the app's backend: the mall (goods, delivery addresses, cities, orders, pay requests, refunds).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Goods, cities and the community malls are the documents "mall_goods", "cities" and "corp_mall"
 * (seeded from property-data.json). Each account's addresses and orders are kept as the documents
 * "mall_recvadds_ID" and "mall_orders_ID", first copied from the demo data's "mall_recvadds" and "mall_orders". A pay request is answered with a WeChat pay request,
 * but no payment ever arrives from the stand-in, so an order stays NOT_PAY.
 */
class MallEndpoints implements Endpoints {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Routes routes, Store store) {
        PropertyEndpoints.seed(store);
        routes.on("GET", "/1\\.\\d/mall/goods/([\\w-]+)/ident", call -> {
            JsonObject goods = PropertyEndpoints.find(store.documents.get("mall_goods"), "id", call.group(1));
            if (goods == null) call.error(404, 404, "该商品已下架");
            else call.reply(200, goods);
        });
        routes.on("GET", "/1\\.\\d/cities", call -> {
            String parent = call.query().getOrDefault("id", "0");
            JsonArray cities = new JsonArray();
            for (JsonElement e : PropertyEndpoints.array(store, "cities")) {
                if (e.getAsJsonObject().get("parent").getAsString().equals(parent)) cities.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("cities", cities);
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/mall", call -> {
            JsonObject mall = PropertyEndpoints.find(store.documents.get("corp_mall"), "corp_id", call.query().get("corp_id"));
            if (mall == null) call.error(404, 404, "暂未开通商城");
            else call.reply(200, mall);
        });

        routes.on("GET", "/1\\.\\d/mall/recvadd", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject o = new JsonObject();
            o.add("recvadds", MineEndpoints.own(store, account, "mall_recvadds"));
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/mall/recvadd/default", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject found = PropertyEndpoints.find(MineEndpoints.own(store, account, "mall_recvadds"), "is_default", "true");
            JsonObject o = new JsonObject();
            o.addProperty("has_default", found != null);
            if (found != null) o.add("recvadd", found);
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/mall/recvadd/new", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray list = MineEndpoints.own(store, account, "mall_recvadds");
            JsonObject body = call.json();
            String id = call.field("recvadd_id");
            JsonObject recvadd = id == null ? null : PropertyEndpoints.find(list, "id", id);
            if (recvadd == null) {
                recvadd = new JsonObject();
                recvadd.addProperty("id", String.valueOf(store.nextId()));
                list.add(recvadd);
            }
            for (String key : new String[]{"receiver", "cellphone", "province", "city", "district", "address"}) {
                if (!body.has(key)) {
                    call.error(400, 400, "缺少 " + key);
                    return;
                }
                recvadd.add(key, body.get(key));
            }
            boolean isDefault = body.has("is_default") && body.get("is_default").getAsBoolean();
            if (isDefault) {
                for (JsonElement e : list) e.getAsJsonObject().addProperty("is_default", false);
            }
            recvadd.addProperty("is_default", isDefault || list.size() == 1);
            Log.info("address " + recvadd.get("id").getAsString() + " saved for account " + account.id);
            call.reply(200, recvadd);
        });
        routes.on("POST", "/1\\.\\d/mall/recvadd/del", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray list = MineEndpoints.own(store, account, "mall_recvadds");
            JsonObject recvadd = PropertyEndpoints.find(list, "id", call.field("recvadd_id"));
            if (recvadd != null) list.remove(recvadd);
            call.reply(200, new JsonObject());
        });

        routes.on("POST", "/1\\.\\d/mall/orders/new", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            call.reply(200, newOrder(store, account, call.json()));
        });
        routes.on("GET", "/1\\.\\d/i/mall/orders", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonArray orders = MineEndpoints.own(store, account, "mall_orders");
            int page = Integer.parseInt(call.query().getOrDefault("p", "1"));
            JsonObject o = PropertyEndpoints.page(orders, page, PAGE_SIZE, "orders");
            call.reply(200, o);
        });
        routes.on("GET", "/1\\.\\d/i/mall/orders/([\\w-]+)/ident", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject order = PropertyEndpoints.find(MineEndpoints.own(store, account, "mall_orders"), "id", call.group(1));
            if (order == null) call.error(404, 404, "订单不存在");
            else call.reply(200, order);
        });
        routes.on("PUT", "/1\\.\\d/i/mall/orders/([\\w-]+)/refund-apply", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject order = PropertyEndpoints.find(MineEndpoints.own(store, account, "mall_orders"), "id", call.group(1));
            JsonObject o = new JsonObject();
            String status = order == null ? "" : order.get("status").getAsString();
            if (status.equals("PAID") || status.equals("CONSIGN")) {
                order.addProperty("refund_flag", 1);
                order.addProperty("refund_status", 0);
                o.addProperty("code", 200);
                o.addProperty("message", "退款申请已提交");
            } else {
                o.addProperty("code", 400);
                o.addProperty("message", "订单未支付，不能退款");
            }
            call.reply(200, o);
        });
        routes.on("POST", "/1\\.\\d/mall/pay", call -> {
            Store.Account account = AccountEndpoints.auth(call, store);
            if (account == null) return;
            JsonObject order = PropertyEndpoints.find(MineEndpoints.own(store, account, "mall_orders"), "id", call.field("order_id"));
            JsonObject o = new JsonObject();
            if (order == null || !"NOT_PAY".equals(order.get("status").getAsString())) {
                o.addProperty("success", false);
                o.addProperty("message", order == null ? "订单不存在" : "订单无需支付");
            } else if (!"wxpay".equals(call.field("method"))) {
                o.addProperty("success", false);
                o.addProperty("message", "暂不支持该支付方式");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("partnerid", "standin");
                data.addProperty("prepayid", "prepay" + store.nextId());
                data.addProperty("noncestr", Store.randomHex(8));
                data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.addProperty("package_value", "Sign=WXPay");
                data.addProperty("sign", Store.randomHex(16));
                order.addProperty("prepay_id", data.get("prepayid").getAsString());
                o.addProperty("success", true);
                o.add("data", data);
                Log.info("order " + order.get("id").getAsString() + ": WeChat pay requested; the stand-in never confirms it");
            }
            call.reply(200, o);
        });
    }

    /** An order of the posted goods (OrderGoods: specId, goodsId, goodsName, specPrice, quantity ...) to the posted address. */
    private static JsonObject newOrder(Store store, Store.Account account, JsonObject body) throws IOException {
        JsonObject order = new JsonObject();
        String id = String.valueOf(store.nextId());
        order.addProperty("id", id);
        order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + id);
        order.addProperty("status", "NOT_PAY");
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        JsonArray goods = body.has("goods") ? body.getAsJsonArray("goods") : new JsonArray();
        int count = 0;
        double price = 0;
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            int quantity = g.get("quantity").getAsInt();
            count += quantity;
            price += quantity * g.get("specPrice").getAsDouble();
        }
        order.add("goods", goods);
        order.addProperty("goods_count", count);
        order.addProperty("order_price", price);
        order.addProperty("payment", price);
        // No payment method until the order is paid (1 Alipay, 2 WeChat Pay).
        order.addProperty("payment_method", 0);
        order.addProperty("refund_flag", 0);
        order.addProperty("refund_status", 0);
        JsonObject shipping = new JsonObject();
        for (String key : new String[]{"receiver", "cellphone", "province", "city", "district", "address"}) {
            shipping.add(key, body.get(key));
        }
        order.add("shipping", shipping);
        MineEndpoints.own(store, account, "mall_orders").add(order);
        Log.info("order " + id + " created for account " + account.id + ": " + count + " goods, " + price);
        return order;
    }
}
