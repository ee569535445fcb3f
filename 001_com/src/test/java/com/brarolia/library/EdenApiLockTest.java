package com.brarolia.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolia.library.api.OnAddAdminCallback2;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.common.ByteConstants;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.LocalKey;
import com.brarolia.library.service.BleService;
import com.brarolia.library.utils.ByteUtils2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.lock.StandInLock;

/**
 * Each job of the lock library through EdenApi, against the stand-in lock near the phone and the
 * lock cloud of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EdenApiLockTest {
    private static final String MAC = "C4:7F:51:00:12:34";

    private Application app;
    private BackendServer backend;
    private StandInLock lock;
    private BleService service;
    private EdenApi api;
    private Device device;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{EdenApi.class, com.brarolia.library.ble2.BleManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, backend.url());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        lock = new StandInLock(MAC, "IS1234", ByteConstants.DEFAULT_BYTES);
        lock.placeNear(app);
        // The phone starts the bound service.
        service = Robolectric.setupService(BleService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                service.onBind(null));
        api = EdenApi.getInstance(app, "appKey", "appSecret", "api2");
        boolean[] ready = new boolean[1];
        api.init(() -> ready[0] = true);
        await(() -> ready[0]);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(BackendServer.SETTING);
    }

    /** Runs the main looper (the radio's and the library's callbacks) until the condition holds. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no answer from the lock");
    }

    private Device scan() {
        List<Device> found = new ArrayList<>();
        api.setOnFoundDeviceListener(found::add);
        api.startScanDevice();
        shadowOf(BleService.getScanHandler(service).getLooper()).idle();
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    private void connect() {
        device = scan();
        boolean[] connected = new boolean[1];
        api.connectDevice1(device, 8000, new OnConnectCallback() {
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
    }

    /** Binds the phone as admin, then keeps the key the lock cloud holds, as the key sync does. */
    private void bind() {
        connect();
        Object[] result = new Object[1];
        api.addAdmin("user-1", device, (OnAddAdminCallback2) (status, desc, roomID, keyId) ->
                result[0] = new Object[]{status, roomID, keyId});
        await(() -> result[0] != null);
        assertEquals(0, ((Object[]) result[0])[0]);
        JsonObject cloud = backend.store.documents.get("lockcloud:" + MAC).getAsJsonObject();
        LocalKey key = new LocalKey();
        key.setLockMac(MAC);
        key.setKeyId((String) ((Object[]) result[0])[2]);
        key.setAesKey(ByteUtils2.hexToBytes(cloud.get("aesKey").getAsString()));
        key.setUserPWD("123456");
        ArrayList<LocalKey> keys = new ArrayList<>();
        keys.add(key);
        api.updateLocalKey(keys);
    }

    @Test
    public void scanFindsTheLockByItsAdvertisement() {
        Device found = scan();
        assertEquals(MAC, found.getLockMac());
        assertEquals(Device.BRAND_SUN, found.getLockBrand());
        assertEquals(Device.LOCK_VERSION_DOOR, found.getLockVersion());
    }

    @Test
    public void connectAndReadLockInfo() {
        connect();
        Object[] info = new Object[1];
        api.getLockInfo((status, mac, model, master, slave, adv) -> info[0] = new Object[]{status, model, master, slave});
        await(() -> info[0] != null);
        Object[] i = (Object[]) info[0];
        assertEquals(0, i[0]);
        assertEquals(1, i[1]);
        assertEquals("0.1.0.2", i[2]);
        assertEquals("0.3.0.4", i[3]);
    }

    @Test
    public void addAdminBindsTheLockAndRegistersTheRoom() {
        bind();
        assertTrue(lock.isBound());
        assertNotNull(backend.store.documents.get("lockcloud:" + MAC));
    }
}
