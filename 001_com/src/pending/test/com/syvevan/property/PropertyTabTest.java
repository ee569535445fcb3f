package com.syvevan.property;

import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvevan.R;
import com.syvevan.mvp.propertorshopping.PropertyOrShoppingFragment;
import com.syvevan.mvp.web.activity.WebUrlActivity;
import com.quamenia.ad.RefreshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertyTabTest {

    @Test
    public void theTabShowsTheCommunityItsNoticesAndABannerThatOpensItsPage() throws Exception {
        login("13900000004");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PropertyOrShoppingFragment.newInstance()).commitNow();
        // The home screen fetches the user's communities when it starts.
        RefreshManager.getInstance(home).startRefresh();

        waitFor(() -> "示例社区".equals(text(home, R.id.tv_address)));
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
}
