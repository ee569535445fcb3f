package com.syvevan.property;

import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.next;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.withText;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.garrevik.communityworld.web.GameWebUrlActivity;
import com.quamenia.ad.JsBridge;
import com.syvevan.mvp.web.order.OrderActivity;
import com.quamenia.ad.RefreshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PropertyTabTest {

    /** The tab on the home screen of a signed-in user, made after the home screen has fetched the communities. */
    private static FragmentActivity showTab(String phone) throws Exception {
        login(phone);
        ZkApp.setIsChelinkAndZhiData(null);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RefreshManager.getInstance(home).startRefresh();
        waitFor(() -> ZkApp.getIsChelinkAndZhiData() != null);
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PropertyOrShoppingFragment.newInstance()).commitNow();
        waitFor(() -> "示例社区".equals(text(home, R.id.tv_address)));
        return home;
    }

    @Test
    public void theTabShowsTheCommunityItsNoticesAndABannerThatOpensItsPage() throws Exception {
        FragmentActivity home = showTab("13900000004");
        waitFor(() -> "电梯年检通知".equals(text(home, R.id.tv_announcement1)));
        assertEquals("垃圾分类宣传周", text(home, R.id.tv_announcement2));

        SystemClock.sleep(600);
        waitFor(() -> home.findViewById(R.id.imageViewBanner) != null);
        home.findViewById(R.id.imageViewBanner).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("社区活动", page.getStringExtra("bannerTitle"));
        String url = page.getStringExtra("webUrl");
        assertTrue(url, url.contains("/wy-mobile_app/activity/spring?token=") && url.contains("subTenantId=1"));

        WebUrlActivity web = start(WebUrlActivity.class, page);
        assertEquals("社区活动", text(web, R.id.tv_title));
        WebView view = web.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void nearbyGoodsOpenTheShopPageWhoseBridgeDialsTheShop() throws Exception {
        FragmentActivity home = showTab("13900000007");
        waitFor(() -> withText(home.findViewById(R.id.recycler_shopping), "新鲜草莓 500g") != null);
        tap(home.findViewById(R.id.recycler_shopping), "新鲜草莓 500g");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GameWebUrlActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("urlStr"), page.getStringExtra("urlStr").contains("productId=p1&shopId=s1"));

        GameWebUrlActivity shop = start(GameWebUrlActivity.class, page);
        WebView view = shop.findViewById(R.id.mWebView);
        assertEquals(page.getStringExtra("urlStr"), shadowOf(view).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("Android");
        bridge.app_tel("{\"tel\":\"4000000000\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The page asks to pay: the mini-program pay page opens for the order.
        String limit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 600_000));
        bridge.app_pay("{\"tradeId\":\"t1\",\"systemCode\":\"nearScsaas\",\"payTotal\":19.9,\"description\":\"新鲜草莓 500g\","
                + "\"createTime\":\"2026-12-16 08:00:00\",\"payLimitTime\":\"" + limit + "\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        OrderActivity pay = next(shop, OrderActivity.class);
        assertEquals("新鲜草莓 500g", text(pay, R.id.tv_name));
        assertEquals("¥19.9", text(pay, R.id.tv_money_value));
    }

    @Test
    public void aShopPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        GameWebUrlActivity shop = start(GameWebUrlActivity.class, new Intent().putExtra("urlStr", "https://shop.example/p1"));
        WebView view = shop.findViewById(R.id.mWebView);
        List<Boolean> answers = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://shop.example/",
                (origin, allow, retain) -> answers.add(allow));
        assertTrue(answers.isEmpty());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
    }
}
