package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.data;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.next;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.dao.OrderGoodsDao;
import com.syvevan.entity.OrderGoods;
import com.syvevan.mvp.mall.activity.AddressChooseActivity;
import com.syvevan.mvp.mall.activity.AddressEditorActivity;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.syvevan.mvp.mall.activity.ShoppingCartActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private Store.Account account;
    private OrderGoodsDao cart;

    @Before
    public void setUp() throws Exception {
        account = login("13900000001");
        // The start after consent registers the app with WeChat (SplashActivity does it).
        ZkApp.regToWx();
        cart = ZkApp.getDaoInstant().getOrderGoodsDao();
        cart.deleteAll();
    }

    /** An address of the account, as the stand-in keeps it. */
    private static JsonObject address(String id, String receiver, boolean isDefault) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        for (String[] kv : new String[][]{{"receiver", receiver}, {"cellphone", "13900000001"}, {"province", "广东省"},
                {"city", "深圳市"}, {"district", "南山区"}, {"address", "科技园 1 号"}}) {
            address.addProperty(kv[0], kv[1]);
        }
        address.addProperty("is_default", isDefault);
        return address;
    }

    private static OrderGoods rice(int quantity) {
        return new OrderGoods("11", "1", "有机大米 5kg", "5kg", 59.9f, "", quantity, 59.9f * quantity, true);
    }

    @Test
    public void goodsChosenInTheSpecDialogGoIntoTheCart() throws Exception {
        GoodsDetailsActivity page = start(GoodsDetailsActivity.class, new Intent().putExtra("goods_id", "1"));
        waitFor(() -> "有机大米 5kg".equals(text(page, R.id.tv_goods_name)));

        click(page, R.id.rl_add_cart);
        Dialog specs = ShadowDialog.getLatestDialog();
        specs.findViewById(R.id.rl_bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<OrderGoods> lines = cart.loadAll();
        assertEquals(1, lines.size());
        assertEquals("11", lines.get(0).getSpecId());
        assertEquals(1, lines.get(0).getQuantity());
    }

    @Test
    public void theAmountChangesWithNoSpecChecked() throws Exception {
        ActivityController<GoodsDetailsActivity> controller = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", "1")).setup();
        GoodsDetailsActivity page = controller.get();
        waitFor(() -> "有机大米 5kg".equals(text(page, R.id.tv_goods_name)));

        click(page, R.id.rl_add_cart);
        Dialog specs = ShadowDialog.getLatestDialog();
        // The dialog opens with the first spec checked; a second tap unchecks it.
        tap(specs.getWindow().getDecorView(), "5kg");
        specs.findViewById(R.id.iv_cart_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", ((android.widget.TextView) specs.findViewById(R.id.tv_cart_amount)).getText().toString());
        // Paused, the page stops hearing the dialog's events, which the next tests post.
        controller.pause().stop().destroy();
    }

    @Test
    public void cartTotalFollowsQuantityChanges() throws Exception {
        cart.insert(rice(1));
        ShoppingCartActivity page = start(ShoppingCartActivity.class, new Intent());
        assertEquals("¥59.90", text(page, R.id.tv_total_price));

        RecyclerView list = page.findViewById(R.id.rv_shopping_cart);
        list.getChildAt(0).findViewById(R.id.iv_cart_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥119.80", text(page, R.id.tv_total_price));
        cart.detachAll();
        assertEquals(2, cart.loadAll().get(0).getQuantity());

        list.getChildAt(0).findViewById(R.id.iv_cart_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥59.90", text(page, R.id.tv_total_price));
    }

    @Test
    public void selectingAllToDeleteKeepsTheCheckoutSelection() throws Exception {
        cart.insert(rice(1));
        cart.insert(new OrderGoods("12", "1", "有机大米 5kg", "10kg", 109f, "", 1, 109f, false));
        ShoppingCartActivity page = start(ShoppingCartActivity.class, new Intent());
        assertEquals("¥59.90", text(page, R.id.tv_total_price));

        // 管理, select all, then 完成 without deleting.
        click(page, R.id.tv_title_right);
        click(page, R.id.cb_all_selected);
        click(page, R.id.tv_title_right);
        assertEquals("¥59.90", text(page, R.id.tv_total_price));
    }

    @Test
    public void aNewAddressIsSavedWithTheRegionPickedInTheSelector() throws Exception {
        AddressEditorActivity page = start(AddressEditorActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.et_consignee_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_consignee_phone)).setText("13900000001");
        ((EditText) page.findViewById(R.id.et_address)).setText("科技园 1 号");
        waitFor(() -> {
            click(page, R.id.ll_choose_area);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog regions = ShadowDialog.getLatestDialog();
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            waitFor(() -> withText(regions.getWindow().getDecorView(), name) != null);
            withText(regions.getWindow().getDecorView(), name).performClick();
        }
        waitFor(() -> "广东省 深圳市 南山区".equals(text(page, R.id.tv_choose_area)));

        click(page, R.id.tv_title_right);
        waitFor(page::isFinishing);
        JsonObject saved = data("mall_recvadds_" + account.id).get(0).getAsJsonObject();
        assertEquals("张三", saved.get("receiver").getAsString());
        assertEquals("南山区", saved.get("district").getAsString());
    }

    @Test
    public void anAddressWithoutItsAreaAsksForTheArea() throws Exception {
        AddressEditorActivity page = start(AddressEditorActivity.class, new Intent());
        ((EditText) page.findViewById(R.id.et_consignee_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_consignee_phone)).setText("13900000001");
        ((EditText) page.findViewById(R.id.et_address)).setText("科技园 1 号");
        click(page, R.id.tv_title_right);
        waitFor(() -> "请选择省市区".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOrderToTheDefaultAddressStaysUnpaidAfterWeChatPay() throws Exception {
        data("mall_recvadds_" + account.id).add(address("a1", "张三", true));

        ArrayList<OrderGoods> goods = new ArrayList<>();
        goods.add(rice(2));
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent().putExtra("order_goods", goods));
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_consignee_name)));
        click(confirm, R.id.tv_confirm_order);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PaymentActivity payment = next(confirm, PaymentActivity.class);
        JsonObject order = data("mall_orders_" + account.id).get(data("mall_orders_" + account.id).size() - 1).getAsJsonObject();
        assertEquals(2, order.get("goods_count").getAsInt());

        // WeChat is on the phone; its pay stand-in never reports a payment.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(payment, R.id.rl_bottom_btn);
        waitFor(() -> order.has("prepay_id"));
        PropertyTests.settle(300);
        assertEquals("NOT_PAY", order.get("status").getAsString());

        // My orders lists it, and its page shows it waiting for payment, with no payment method.
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent());
        waitFor(() -> withText(orders.getWindow().getDecorView(), order.get("order_sn").getAsString()) != null);
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("order_id", order.get("id").getAsString()));
        waitFor(() -> "待支付".equals(text(details, R.id.tv_order_status)));
        assertEquals(android.view.View.GONE, details.findViewById(R.id.ll_order_method).getVisibility());
    }

    @Test
    public void theOrderPageShowsEachGoodsOfTheCart() throws Exception {
        ArrayList<OrderGoods> goods = new ArrayList<>();
        goods.add(rice(1));
        goods.add(new OrderGoods("12", "1", "有机大米 5kg", "10kg", 109f, "", 1, 109f, true));
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent().putExtra("order_goods", goods));
        shadowOf(Looper.getMainLooper()).idle();
        for (String spec : new String[]{"5kg", "10kg"}) {
            assertTrue(spec, withText(confirm.findViewById(R.id.ll_goods_layout), spec).getWidth() > 0);
        }
    }

    @Test
    public void theCommunityMallOpensItsShopPage() throws Exception {
        MallTypeOneActivity page = start(MallTypeOneActivity.class, new Intent().putExtra("corp_id", "1"));
        waitFor(() -> withText(page.getWindow().getDecorView(), "社区商城") != null);
        waitFor(() -> findWebView(page.getWindow().getDecorView()) != null);
        assertEquals("https://shop.service-host.example/", shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void anotherAddressPickedFromTheListGoesOnTheOrder() throws Exception {
        data("mall_recvadds_" + account.id).add(address("a1", "张三", true));
        data("mall_recvadds_" + account.id).add(address("a2", "李四", false));
        ArrayList<OrderGoods> goods = new ArrayList<>();
        goods.add(rice(1));
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent().putExtra("order_goods", goods));
        waitFor(() -> "张三".equals(text(confirm, R.id.tv_consignee_name)));

        click(confirm, R.id.rl_order_address);
        AddressChooseActivity list = next(confirm, AddressChooseActivity.class);
        waitFor(() -> withText(list.getWindow().getDecorView(), "李四") != null);
        tap(list.getWindow().getDecorView(), "李四");
        assertTrue(list.isFinishing());
        assertEquals("李四", text(confirm, R.id.tv_consignee_name));
    }

    @Test
    public void aPaidOrderCanAskForARefund() throws Exception {
        ArrayList<OrderGoods> goods = new ArrayList<>();
        goods.add(rice(1));
        JsonObject body = address("x", "张三", true);
        body.add("goods", new com.google.gson.Gson().toJsonTree(goods));
        // The pay stand-in never pays: the test marks the order paid, as the pay service would.
        JsonObject order = placeOrder(body);
        order.addProperty("status", "PAID");

        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("order_id", order.get("id").getAsString()));
        waitFor(() -> details.findViewById(R.id.btn_refund_order).getVisibility() == android.view.View.VISIBLE);
        click(details, R.id.btn_refund_order);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认提交");
        waitFor(() -> order.get("refund_flag").getAsInt() == 1);
        waitFor(() -> "退款申请成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Places an order through the stand-in, as the order page does. */
    private JsonObject placeOrder(JsonObject body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(PropertyTests.backend().url() + "/1.0/mall/orders/new").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "token " + ZkApp.sAccountToken);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return data("mall_orders_" + account.id).get(data("mall_orders_" + account.id).size() - 1).getAsJsonObject();
    }

    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
