package com.syvevan.receiver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolia.library.EdenApi;
import com.brarolia.library.service.BleService;
import com.syvevan.ZkApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The key tabs register ScreenReceiver with the lock library: screen off stops the Bluetooth scan,
 * screen on starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    private static BleService service() {
        return com.brarolia.library.ble2.BleManager.getBleService(
                com.brarolia.library.ble2.BleManager.getInstance(RuntimeEnvironment.getApplication(), "api2"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service() != null) {
                shadowOf(BleService.getScanHandler(service()).getLooper()).idle();
            }
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    @Test
    public void screenOffStopsTheScanAndScreenOnStartsIt() throws Exception {
        for (Class<?> c : new Class<?>[]{EdenApi.class, com.brarolia.library.ble2.BleManager.class,
                com.quamenia.ad.BleManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.bluetooth.BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        System.setProperty("robolectric.bindRealServices", "true");
        EdenApi api = ZkApp.getInstance().getEdenApi();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        await(() -> !scanner.getScanCallbacks().isEmpty());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        app.registerReceiver(new ScreenReceiver(api), filter);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        await(() -> scanner.getScanCallbacks().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        await(() -> !scanner.getScanCallbacks().isEmpty());
    }
}
