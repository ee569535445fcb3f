package com.quamenia.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamenia.ad.AdManager4;
import com.quamenia.ad.AppConfigManager;
import com.quamenia.ad.CacheLoader;
import com.quamenia.ad.SpUtils;
import com.quamenia.ui.WebViewActivity;
import com.syvevan.Finger;
import com.syvevan.R;
import com.syvevan.entity.config.AppConfigValue;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The banner of the property tab as the served configs set it: the app config switches the tab's
 * banner on, the ad server stand-in's config gives its position the app's own direct ads.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /** Lets the main looper and the stand-ins' threads run until the condition holds. */
    private static void until(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        for (long t = 0; t < maxMillis && !condition.getAsBoolean(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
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

    /** Starts the main screen on the property tab as the served configs set it; returns its banner's ad of this description. */
    private static View propertyTabAd(String description) throws InterruptedException {
        SpUtils.putBoolean("agree_privacy", true, "LeKai_overall_SP");
        AppConfigValue[] fetched = new AppConfigValue[1];
        AppConfigManager.getInstance().fetchConfig(RuntimeEnvironment.getApplication(), new AppConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(AppConfigValue config) {
                fetched[0] = config;
            }

            @Override
            public void onError(String error) {
            }
        });
        AdManager4 sdk = AdManager4.getInstance();
        sdk.init(RuntimeEnvironment.getApplication(), "app");
        CacheLoader loader = new CacheLoader(sdk, "app");
        loader.start();
        until(() -> fetched[0] != null && !loader.isAlive(), 5000);
        assertTrue(AppConfigManager.getInstance().isShenghuoTopBannerEnabled());

        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        main.findViewById(R.id.tab_shenghuo).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.tab_viewpager)).getCurrentItem());
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PropertyOrShoppingFragment) {
                tab = f.getView();
            }
        }
        ViewGroup container = tab.findViewById(R.id.banner_ad_inner_container);
        until(() -> find(container, description) != null && !container.getRootView().isLayoutRequested(), 5000);
        assertNotNull(find(container, description));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner_ad_container).getVisibility());
        return find(container, description);
    }

    @Test
    public void thePropertyTabShowsTheBannerAndItsClickOpensItsPage() throws Exception {
        BackendServer server = BackendServer.shared();
        View ad = propertyTabAd("ad");
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());

        int pinged = clicks(server);
        phone.clearNextStartedActivities();
        ad.performClick();
        until(() -> phone.peekNextStartedActivity() != null, 2000);
        Intent page = phone.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("linkUrl"), page.getStringExtra("linkUrl").endsWith("/open/landing/zxbanner2"));
        until(() -> clicks(server) > pinged, 2000);
        assertEquals(pinged + 1, clicks(server));
    }

    @Test
    public void aTouchAtTheMiddleOfANetworksBannerOpensItsPage() throws Exception {
        BackendServer server = BackendServer.shared();
        JsonElement served = server.store.documents.get("ad_config");
        JsonObject config = served.deepCopy().getAsJsonObject();
        config.getAsJsonObject("positions").add("banner_shenghuo_top", JsonParser.parseString(
                "[{\"platform\": \"CHUANSHANJIA\", \"posId\": \"csj1\", \"deductType\": \"no\", \"platformConfig\": {\"appId\": \"csj-app\"}}]"));
        server.store.documents.put("ad_config", config);
        try {
            View ad = propertyTabAd("CSJ banner ad");
            ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
            phone.clearNextStartedActivities();
            Finger.touchMiddle(ad);
            Intent page = phone.getNextStartedActivity();
            assertNotNull(page);
            assertEquals("https://csj.ads.example/landing/banner", page.getDataString());
        } finally {
            server.store.documents.put("ad_config", served);
        }
    }

    private static int clicks(BackendServer server) {
        JsonElement tracks = server.store.documents.get("ad_tracks");
        int n = 0;
        if (tracks != null) {
            synchronized (server.store) {
                for (JsonElement ping : (JsonArray) tracks) {
                    if ("click".equals(ping.getAsJsonObject().get("event").getAsString())
                            && "zxbanner2".equals(ping.getAsJsonObject().get("ad").getAsString())) {
                        n++;
                    }
                }
            }
        }
        return n;
    }
}
