package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brarolia.library.common.ByteConstants;
import com.google.gson.JsonParser;
import com.quamenia.ad.RefreshManager;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.newkey.fragment.HomeKeyCaseFragment;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.syvevan.mvp.operationsuccess.OperationSuccessActivty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.Store;
import standin.lock.StandInLock;

/**
 * The home tab: the user's communities load when the main screen starts, the chosen one's key
 * cases are listed; with the tab open the devices its keys name act as the phone comes near (the
 * gate opens and asks for the after-open page, the lift is called to the key's floor), and the key
 * tab's parking lock buttons move the parking lock.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyCaseTest {

    /** The main screen's pager page that holds the home tab. */
    public static class Host extends BaseTitleActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mFragmentManager.beginTransaction().add(R.id.fragment_container, HomeKeyCaseFragment.newInstance()).commit();
        }
    }

    /** The main screen (or home tab host) of a test, closed after it (it would take the next test's events). */
    private ActivityController<? extends Activity> main;

    @After
    public void closeTheMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
            // The services it let go end with it (Robolectric posts their end), so that a service of this test does
            // not open a lock in the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen of a signed-in user of the demo community, with this device of its keys near the phone. */
    private MainAppActivity mainScreen(StandInLock near) {
        ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class);
        main = controller;
        return homeTab(controller, near);
    }

    /** A signed-in user of the demo community on the home tab (of this host), with this device of its keys near the phone. */
    private static <T extends Activity> T homeTab(ActivityController<T> controller, StandInLock near) {
        bluetoothOn();
        if (near != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            near.placeNear(RuntimeEnvironment.getApplication());
        }
        Store.Account user = account(newPhone());
        login(user);
        backend().store.documents.put("communities", JsonParser.parseString("[{\"id\":\"c" + user.id
                + "\",\"name\":\"Sunny Garden\",\"accesscontrol\":{\"appName\":\"门禁\",\"appCode\":\"ac\","
                + "\"zhiCommunityId\":\"z" + user.id + "\",\"zhiNumbers\":1}}]"));
        T host = controller.setup().get();
        // The main screen asks for the communities when it starts.
        RefreshManager.getInstance(host).startRefresh();
        return host;
    }

    @Test
    public void theChosenCommunitysKeyCasesAreListed() throws InterruptedException {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        main = controller;
        Host host = homeTab(controller, null);
        waitFor(() -> shows(host.getWindow().getDecorView(), "Sunny Garden"));
        // The demo key cases: listed, and their keys kept on the phone for opening.
        waitFor(() -> shows(host.getWindow().getDecorView(), "门禁-小区大门"));
        // The card's line is on the screen, not only in the list.
        assertTrue(withText(host.getWindow().getDecorView(), "门禁-小区大门").getGlobalVisibleRect(new android.graphics.Rect()));
        waitFor(() -> ZkApp.getDaoInstant().getKeyDao().count() == 2);
    }

    @Test
    public void theKeyCasesQrCodeIsRecordedAsAQrOpening() throws InterruptedException {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        main = controller;
        Host host = homeTab(controller, null);
        waitFor(() -> shows(host.getWindow().getDecorView(), "门禁-小区大门"));
        // The gate's card shows its code; the opening goes up for the history (出行记录).
        click(host, R.id.lin_key_sao);
        String records = "open_records_" + ZkApp.sUserId;
        waitFor(() -> backend().store.documents.containsKey(records));
        assertEquals("QR_DOOR", backend().store.documents.get(records).getAsJsonArray().get(0).getAsJsonObject().get("unlock_type").getAsString());
    }

    /** The messages of the after-open pages the main screen has opened so far. */
    private final List<String> afterOpenPages = new ArrayList<>();

    private int afterOpenPages(Activity main) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && OperationSuccessActivty.class.getName().equals(i.getComponent().getClassName())) {
                afterOpenPages.add(i.getStringExtra("message"));
            }
        }
        return afterOpenPages.size();
    }

    @Test
    public void openDoorOpensTheGateAndShowsTheAfterOpenPage() throws InterruptedException {
        StandInLock gate = StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES).get(0);
        MainAppActivity main = mainScreen(gate);
        // The tab opens for the gate as the phone comes near; Open door has it open once more.
        waitFor(60, () -> gate.timesOpened() == 1 && afterOpenPages(main) == 1);
        waitFor(30, () -> !gate.isLinked());
        click(main, R.id.btn_openDoor);
        waitFor(60, () -> gate.timesOpened() == 2 && afterOpenPages(main) == 2);
        assertEquals("东门开门成功", afterOpenPages.get(1));
    }

    @Test
    public void afterASecondStartTheTabOpensTheGateAgain() throws InterruptedException {
        StandInLock gate = StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES).get(0);
        mainScreen(gate);
        waitFor(60, () -> gate.timesOpened() == 1);
        waitFor(30, () -> !gate.isLinked());
        // A second start in the same process: the main screen closes (its key tab lets the lock
        // library's Bluetooth service go) and comes again.
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainAppActivity.class);
        main.setup();
        waitFor(60, () -> gate.timesOpened() == 2);
    }

    @Test
    public void theLiftIsCalledToTheKeysFloor() throws InterruptedException {
        StandInLock lift = StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES).get(1);
        mainScreen(lift);
        waitFor(30, () -> !lift.calledFloors().isEmpty());
        assertEquals(Collections.singletonList(3), lift.calledFloors());
    }

    @Test
    public void theLiftIsCalledAgainAfterTheFirstCallHasEnded() throws InterruptedException {
        StandInLock lift = StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES).get(1);
        mainScreen(lift);
        waitFor(60, () -> !lift.calledFloors().isEmpty());
        // The phone's call goes out for 10 s; the phone, still beside the lift, calls it again.
        waitFor(90, () -> lift.calledFloors().size() > 1);
        assertEquals(3, (int) lift.calledFloors().get(1));
    }

    @Test
    public void theKeyTabsButtonLowersTheParkingLock() throws InterruptedException {
        StandInLock parking = StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES).get(2);
        MainAppActivity host = mainScreen(parking);
        // The buttons come on once the phone has found the parking lock of the shown key.
        waitFor(30, () -> visible(host.getWindow().getDecorView(), R.id.ll_parking_lock_down) != null
                && visible(host.getWindow().getDecorView(), R.id.ll_parking_lock_down).isEnabled());
        click(host, R.id.ll_parking_lock_down);
        waitFor(30, () -> !parking.parkLockUp());
        // The main screen closes (a second start) while the buttons' 20 s countdown runs: it runs
        // out without them.
        main.pause().stop().destroy();
        main = null;
        for (int second = 0; second < 25; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }
}
