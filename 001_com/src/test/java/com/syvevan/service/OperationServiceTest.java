package com.syvevan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.common.ByteConstants;
import com.brarolia.library.module.Device;
import com.brarolia.library.service.BleService;
import com.google.gson.Gson;
import com.quamenia.ad.CountdownEvent;
import com.quamenia.ad.KeyDataManager;
import com.syvevan.ZkApp;
import com.syvevan.entity.Key;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.lock.StandInLock;

/**
 * The home tab's Bluetooth opening: the unlock service the tab starts finds the lock of one of the
 * user's keys and opens it; the lock library refuses a frozen key.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    private static final String MAC = "C4:7F:51:00:12:34";

    private BackendServer backend;
    private StandInLock lock;
    private EdenApi api;
    private String aesKey;
    /** The unlock service's connections to a lock, each announced to the screens by a CountdownEvent. */
    private final List<CountdownEvent> connections = new CopyOnWriteArrayList<>();

    @Subscribe
    public void connecting(CountdownEvent event) {
        connections.add(event);
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        for (Class<?> c : new Class<?>[]{EdenApi.class, com.brarolia.library.ble2.BleManager.class,
                com.quamenia.ad.BleManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        backend = BackendServer.shared();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        lock = new StandInLock(MAC, "IS1234", ByteConstants.DEFAULT_BYTES);
        lock.placeNear(app);
        System.setProperty("robolectric.bindRealServices", "true");
        api = ZkApp.getInstance().getEdenApi();
        await(() -> service() != null);
        bindLock();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static BleService service() {
        return com.brarolia.library.ble2.BleManager.getBleService(
                com.brarolia.library.ble2.BleManager.getInstance(RuntimeEnvironment.getApplication(), "api2"));
    }

    /** Runs the main and scan loopers until the condition holds. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service() != null) {
                shadowOf(BleService.getScanHandler(service()).getLooper()).idle();
            }
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** The owner binds the lock (as the lock binding screens do); the lock cloud keeps its key. */
    private void bindLock() {
        List<Device> found = new CopyOnWriteArrayList<>();
        api.stopScanDevice();
        api.setOnFoundDeviceListener(found::add);
        api.startScanDevice();
        await(() -> !found.isEmpty());
        Device device = found.get(0);
        boolean[] connected = new boolean[1];
        api.connectDeviceWithKeyCheck(device, 8000, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device d) {
                connected[0] = true;
            }

            @Override
            public void connectError(int errCode, String desc) {
                fail("connect error " + errCode);
            }
        });
        await(() -> connected[0]);
        Object[] result = new Object[1];
        api.addAdmin("user-1", device, (OnAddAdminCallback2) (status, desc, roomID, keyId) -> result[0] = status);
        await(() -> result[0] != null);
        assertEquals(0, result[0]);
        api.disConnect(device);
        api.stopScanDevice();
        aesKey = backend.store.documents.get("lockcloud:" + MAC).getAsJsonObject().get("aesKey").getAsString();
    }

    /** The user's key of the lock as the key list brings it, with the given status (2: frozen). */
    private Key key(int status) {
        return new Gson().fromJson("{\"id\":\"k1\",\"name\":\"Home\",\"status\":" + status + ","
                + "\"lock\":{\"id\":\"l1\",\"type\":0,\"model\":\"IS1234\",\"mac_address\":\"C47F51001234\"},"
                + "\"core\":{\"user_pwd\":\"123456\",\"aes_key\":\"" + aesKey + "\"},"
                + "\"config\":{\"rssi\":{\"character\":0,\"safe\":-90,\"normal\":-70,\"quick\":-80}}}", Key.class);
    }

    /** The key tab hands the keys to the lock library, the home tab starts the unlock service. */
    private void startUnlockService(Key key) {
        ZkApp.getDaoInstant().getKeyDao().insertOrReplace(key);
        KeyDataManager.getInstance(null).LeKaiDate(Collections.singletonList(key));
        OperationService operationService = Robolectric.buildService(OperationService.class).create().get();
        await(() -> !operationService.getLocalKeysByType("0").isEmpty());
        operationService.foundDevice();
        // The key tab asks again on each key reload.
        operationService.foundDevice();
        // The service listens for found locks from its io thread; the scan starts once it does.
        long start = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - start > 300);
        api.startScanDevice();
    }

    @Test
    public void theUnlockServiceOpensTheLockOfAKeyInRangeOnce() {
        startUnlockService(key(0));
        await(() -> lock.timesOpened() == 1);
        assertEquals(1, connections.size());
    }

    @Test
    public void aFrozenKeyCannotOpen() {
        startUnlockService(key(2));
        await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("开锁失败"));
        assertEquals(0, lock.timesOpened());
    }
}
