package com.syvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvevan.mvp.guidepage.GuidePageActivity;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.ui.activity.SplashActivity;
import com.syvevan.widget.PrivacyClauseDialog;
import com.quamenia.ad.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The activity that from started next, after the splash's timers have run out. */
    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksForConsentAndDisagreeFinishesTheSplash() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyClauseDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        assertFalse(SpUtils.getBoolean("agree_privacy", "LeKai_overall_SP", false));
    }

    @Test
    public void agreeLeadsThroughTheGuideToTheMainScreenAndLaterStartsGoStraightThere() throws Exception {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        Intent guideIntent = next(splash);
        assertEquals(GuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.ll_skip_layout).performClick();
        Intent mainIntent = next(guide);
        assertEquals(MainAppActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class, mainIntent).setup().get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.tab_viewpager)).getAdapter().getCount());
        // The screens that return to the main screen (after a login, a lock binding ...) bring this one back.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);

        ShadowDialog.reset();
        SplashActivity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainAppActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void theMainScreenShowsTheLocationBannerWhileLocationIsOff() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        View banner = main.findViewById(R.id.tv_location_error);
        assertEquals(View.VISIBLE, banner.getVisibility());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
