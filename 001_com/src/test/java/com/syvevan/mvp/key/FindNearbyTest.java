package com.syvevan.mvp.key;

import static com.syvevan.mvp.key.KeyTests.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brarolia.library.EdenApi;
import com.brarolia.library.common.ByteConstants;
import com.brarolia.library.service.BleService;
import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.key.activity.ApplyForKeyActivity;
import com.syvevan.mvp.key.activity.FindNearbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.lock.StandInLock;

/** Finding a lock nearby and asking its administrator for a key with the details the lock asks for. */
@RunWith(RobolectricTestRunner.class)
public class FindNearbyTest {
    private static final String MAC = "C4:7F:51:00:56:78";

    @Test
    public void aKeyIsRequestedForALockNearby() throws Exception {
        bluetoothOn();
        login(account(newPhone()));
        backend().store.documents.put("lock_infos", JsonParser.parseString("{\"" + MAC.replace(":", "") + "\":{\"id\":\"lock-near\","
                + "\"name\":\"Bike shed\",\"type\":1,\"corp_name\":\"Sunny Garden\",\"get_key_by_scan\":"
                + "{\"allowed\":true,\"request_needed\":true,\"request_fields\":[\"房号\"]}}}"));
        new StandInLock(MAC, "IS5678", ByteConstants.DEFAULT_BYTES).placeNear(RuntimeEnvironment.getApplication());
        EdenApi api = ZkApp.getInstance().getEdenApi();
        waitFor(() -> service() != null);

        FindNearbyActivity nearby = start(FindNearbyActivity.class, new Intent());
        // The app keeps scanning while it runs; the screen lists what the scan finds.
        api.stopScanDevice();
        api.startScanDevice();
        waitFor(() -> {
            shadowOf(BleService.getScanHandler(service()).getLooper()).idle();
            return withText(nearby.getWindow().getDecorView(), "Bike shed") != null;
        });
        tap(nearby, "Bike shed");
        ApplyForKeyActivity apply = next(nearby, ApplyForKeyActivity.class);
        ((EditText) visible(apply.getWindow().getDecorView(), R.id.et_field)).setText("3-101");
        shadowOf(Looper.getMainLooper()).idle();
        click(apply, R.id.tv_send_button);
        waitFor(apply::isFinishing);
        String requests = backend().store.documents.get("share_requests").toString();
        assertTrue(requests.contains("lock-near") && requests.contains("3-101"));
    }

    private static BleService service() {
        return com.brarolia.library.ble2.BleManager.getBleService(
                com.brarolia.library.ble2.BleManager.getInstance(RuntimeEnvironment.getApplication(), "api2"));
    }
}
