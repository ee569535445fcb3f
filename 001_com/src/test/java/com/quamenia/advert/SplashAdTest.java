package com.quamenia.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.AppConfigManager;
import com.quamenia.ad.SpUtils;
import com.syvevan.R;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.BrowserActivity;
import com.syvevan.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ads.PlaceholderAd;
import standin.backend.BackendServer;

/**
 * The splash ad as the launcher shows it: the app config served by the backend stand-in switches
 * it on, the ad server stand-in's config names the networks of its position, and the networks'
 * stand-ins answer with placeholder ads.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private static final String ADS_ON = "{\"advertisement\":{\"enabled\":true,\"placements\":{"
            + "\"splash\":{\"enabled\":true,\"positionId\":\"splash_main\"}}}}";
    private static BackendServer server;
    private static JsonElement servedAppConfig;
    private static JsonElement servedAdConfig;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.shared();
        servedAppConfig = server.store.documents.get("app_config");
        servedAdConfig = server.store.documents.get("ad_config");
    }

    @AfterClass
    public static void restoreServedConfigs() {
        server.store.documents.put("app_config", servedAppConfig);
        server.store.documents.put("ad_config", servedAdConfig);
    }

    @Before
    public void agreedToPrivacy() {
        SpUtils.putBoolean("agree_privacy", true, "LeKai_overall_SP");
        for (String network : new String[]{"KS", "YLH", "CSJ"}) {
            PlaceholderAd.setFill(network, true);
            PlaceholderAd.setAnswering(network, true);
            PlaceholderAd.setPrice(network, 100);
        }
    }

    /** Lets the main looper and the stand-ins' threads run until the condition holds. */
    private static void until(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * The backend serves these configs, and a first launch of a new install (a new process: the
     * app's singletons made afresh) fetches them and the splash screen, as the app does; the test
     * then starts the splash again, as the phone's second launch.
     */
    private static void serve(String appConfig, String platforms) throws Exception {
        server.store.documents.put("app_config", JsonParser.parseString(appConfig));
        server.store.documents.put("ad_config", JsonParser.parseString("{\"positions\":{\"splash_main\":" + platforms + "}}"));
        for (Class<?> singleton : new Class<?>[]{AppConfigManager.class, AdManager4.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BooleanSupplier fetched = () -> AdManager4.getInstance().loader == null
                && !SPUtils.getInstance("app_config").getString("app_config_value").isEmpty()
                && !SPUtils.getInstance("common_preferences").getString("splash_screen").isEmpty();
        // CacheLoader fetches on its own thread and retries after a second of real time.
        for (long deadline = System.currentTimeMillis() + 20000;
                !fetched.getAsBoolean() && System.currentTimeMillis() < deadline; ) {
            until(fetched, 50);
        }
        assertTrue(fetched.getAsBoolean());
        until(() -> shadowOf(first).peekNextStartedActivity() != null, 15000);
        assertNotNull(shadowOf(first).getNextStartedActivity());
    }

    private static View find(View view, String description) {
        if (description.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextScreen(SplashActivity splash) {
        return shadowOf(splash).peekNextStartedActivity();
    }

    @Test
    public void splashShowsTheConfiguredNetworksAdAndItsCloseLeadsOn() throws Exception {
        serve(ADS_ON, "[{\"platform\":\"KUAISHOU\",\"posId\":\"1001\"}]");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The splash screen the launch before stored shows first, the ad then over it.
        assertEquals("3", ((TextView) splash.findViewById(R.id.tv_countdown)).getText().toString());
        until(() -> ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() instanceof BitmapDrawable, 3000);
        assertTrue(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable() instanceof BitmapDrawable);
        ViewGroup container = splash.findViewById(R.id.fl_ad_container);
        until(() -> find(container, "KS splash ad") != null, 3000);
        View ad = find(container, "KS splash ad");
        assertNotNull(ad);
        assertNull(nextScreen(splash));

        ((ViewGroup) ad).getChildAt(1).performClick();
        until(() -> nextScreen(splash) != null, 2000);
        assertNotNull(nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noFillAndTimeoutEachLeadOn() throws Exception {
        serve(ADS_ON, "[{\"platform\":\"KUAISHOU\",\"posId\":\"1001\"}]");
        PlaceholderAd.setFill("KS", false);
        SplashActivity noFill = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> nextScreen(noFill) != null, 4000);
        assertNotNull(shadowOf(noFill).getNextStartedActivity());

        PlaceholderAd.setFill("KS", true);
        PlaceholderAd.setAnswering("KS", false);
        SplashActivity hanging = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> false, 9000);
        assertNull(nextScreen(hanging));
        until(() -> nextScreen(hanging) != null, 5000);
        assertNotNull(nextScreen(hanging));
        assertEquals(0, ((ViewGroup) hanging.findViewById(R.id.fl_ad_container)).getChildCount());
    }

    @Test
    public void theHighestEcpmWinsTheBidding() throws Exception {
        serve(ADS_ON, "[{\"platform\":\"KUAISHOU\",\"posId\":\"1001\"},"
                + "{\"platform\":\"YOULIANGHUI\",\"posId\":\"y1\"},"
                + "{\"platform\":\"CHUANSHANJIA\",\"posId\":\"c1\",\"deductType\":\"fixed\",\"deductValue\":250}]");
        PlaceholderAd.setPrice("KS", 120);
        PlaceholderAd.setPrice("YLH", 180);
        PlaceholderAd.setPrice("CSJ", 300);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.fl_ad_container);
        until(() -> container.getChildCount() > 0, 3000);
        assertNotNull(find(container, "YLH splash ad"));
        assertNull(find(container, "KS splash ad"));
        assertNull(find(container, "CSJ splash ad"));
    }

    @Test
    public void adsSwitchedOffSkipTheAd() throws Exception {
        serve("{\"advertisement\":{\"enabled\":false,\"placements\":{"
                + "\"splash\":{\"enabled\":true,\"positionId\":\"splash_main\"}}}}", "[{\"platform\":\"KUAISHOU\",\"posId\":\"1001\"}]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> nextScreen(splash) != null, 4000);
        assertNotNull(nextScreen(splash));
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.fl_ad_container)).getChildCount());
    }

    @Test
    public void aTapOnTheSplashPictureOpensItsLinkOverTheMainScreen() throws Exception {
        serve("{\"advertisement\":{\"enabled\":false}}", "[]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.iv_splash).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), main.getComponent().getClassName());
        MainAppActivity home = Robolectric.buildActivity(MainAppActivity.class, main).setup().get();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.store.documents.get("splash_screen").getAsJsonObject().get("action").getAsString(),
                link.getStringExtra("url"));
    }
}
