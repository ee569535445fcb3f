package com.quamenia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.syvevan.ZkApp;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.widget.CheckDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscriberIndexTest {

    /** The default bus runs on the index, and each handler the index names is declared as named. */
    @Test
    public void defaultBusUsesTheIndexAndEveryEntryResolves() throws Exception {
        ((ZkApp) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));

        Field infos = SubscriberIndex.class.getDeclaredField("subscriberInfos");
        infos.setAccessible(true);
        for (SubscriberInfo info : ((Map<Class<?>, SubscriberInfo>) infos.get(null)).values()) {
            // Throws when a named method or event type is not declared in the class.
            info.getSubscriberMethods();
        }
    }

    /** "Can't open the door?": the answer to the background-location request updates the dialog. */
    @Test
    public void checkDialogRechecksWhenTheBackgroundLocationAnswerComes() {
        MainAppActivity main = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        CheckDialog dialog = new CheckDialog(main);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.mBgLocationSuggest.getVisibility());

        dialog.mBgLocationSuggest.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.mBgLocationSuggest.getVisibility());
    }
}
