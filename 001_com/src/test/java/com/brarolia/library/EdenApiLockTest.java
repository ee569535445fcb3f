package com.brarolia.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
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
    private final List<Device> found = new java.util.concurrent.CopyOnWriteArrayList<>();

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
        // The phone creates and binds the manifest's service, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        api = EdenApi.getInstance(app, "appKey", "appSecret", "api2");
        boolean[] ready = new boolean[1];
        // As the app does: the found-device listener goes in from initSuccess, before the first scan.
        api.init(() -> {
            api.setOnFoundDeviceListener(found::add);
            ready[0] = true;
        });
        await(() -> ready[0]);
        service = com.brarolia.library.ble2.BleManager.getBleService(
                com.brarolia.library.ble2.BleManager.getInstance(app, "api2"));
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty(BackendServer.SETTING);
    }

    /** Runs the main looper (the radio's and the library's callbacks) until the condition holds. */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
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
        api.startScanDevice();
        Looper scanner = BleService.getScanHandler(service).getLooper();
        await(() -> {
            shadowOf(scanner).idle();
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private void connect() {
        device = scan();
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

    @Test
    public void addAdminWithAPasswordNameBindsTheLockToo() {
        connect();
        int[] r = {Integer.MIN_VALUE};
        api.addAdmin("user-1", device, false, "admin", (status, desc, d, password, roomId, keyId) -> r[0] = status);
        await(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(0, r[0]);
        assertTrue(lock.isBound());
        assertNotNull(backend.store.documents.get("lockcloud:" + MAC));
    }

    @Test
    public void userUnlockOpensTheLockAndReportsTheBattery() {
        bind();
        Object[] r = new Object[1];
        api.userUnlock(device, (status, msg, value) -> r[0] = new int[]{status, value});
        await(() -> r[0] != null);
        assertEquals(0, ((int[]) r[0])[0]);
        assertEquals(86, ((int[]) r[0])[1]);
        assertEquals(1, lock.timesOpened());
    }

    @Test
    public void changeAdminPasswordReachesTheLock() {
        bind();
        int[] r = {Integer.MIN_VALUE};
        api.changePassword(device, 0, "123456", "654321", (code, msg) -> r[0] = code);
        await(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(0, r[0]);
        assertEquals("654321", lock.adminPassword());
    }

    @Test
    public void refusedReplyReachesTheErrorCallbackWithItsCode() {
        bind();
        int[] r = {Integer.MIN_VALUE};
        String[] m = new String[1];
        api.changePassword(device, 0, "000000", "654321", (code, msg) -> {
            m[0] = msg;
            r[0] = code;
        });
        await(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(-101, r[0]);
        assertNotNull(m[0]);
        assertEquals("123456", lock.adminPassword());
    }

    @Test
    public void restoreFactorySettingsUnbindsTheLock() {
        bind();
        int[] r = {Integer.MIN_VALUE};
        api.restoreFactorySetting(device, (code, msg) -> r[0] = code);
        await(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(0, r[0]);
        assertTrue(!lock.isBound());
    }

    @Test
    public void calibrateTimeAndReadState() {
        bind();
        int[] t = {Integer.MIN_VALUE, Integer.MIN_VALUE};
        api.calibrateTime(MAC, (code, msg) -> t[0] = code);
        await(() -> t[0] != Integer.MIN_VALUE);
        api.updateTime(device, 60, (code, msg) -> t[1] = code);
        await(() -> t[1] != Integer.MIN_VALUE);
        assertEquals(0, t[0]);
        assertEquals(0, t[1]);
        assertEquals(60, lock.disconnectSeconds());
        int[][] state = new int[1][];
        api.getLockState(device, (code, msg, battery, lockState, normalOpen, addCard) ->
                state[0] = new int[]{code, battery, lockState, normalOpen, addCard});
        await(() -> state[0] != null);
        assertEquals(0, state[0][0]);
        assertEquals(86, state[0][1]);
    }

    @Test
    public void settingSwitchesReachTheLock() {
        bind();
        List<Integer> codes = new ArrayList<>();
        api.changeElectronicLock(device, true, (code, msg) -> codes.add(code));
        await(() -> codes.size() == 1);
        api.changeNormalOpen(device, true, (code, msg) -> codes.add(code));
        await(() -> codes.size() == 2);
        api.changeAntiLockAlarm(device, true, (code, msg) -> codes.add(code));
        await(() -> codes.size() == 3);
        api.changeOpenTone(device, false, (code, msg) -> codes.add(code));
        await(() -> codes.size() == 4);
        assertEquals(java.util.Arrays.asList(0, 0, 0, 0), codes);
        assertTrue(lock.electronicLock());
        assertTrue(lock.normalOpen());
        assertTrue(lock.antiLockAlarm());
        assertTrue(!lock.openTone());
    }

    @Test
    public void addPasswordReturnsItsNumberAndDeleteKeyRemovesIt() {
        bind();
        int[][] r = new int[1][];
        api.addLockPassword(device, false, false, false, "246810", (code, s, id) -> r[0] = new int[]{code, id});
        await(() -> r[0] != null);
        int[] added = r[0];
        assertEquals(0, added[0]);
        assertEquals(java.util.Collections.singletonList(added[1]), lock.passwordIndexes());
        int[] d = {Integer.MIN_VALUE};
        api.deleteKey(device, StandInLock.KEY_PASSWORD, added[1], (code, s) -> d[0] = code);
        await(() -> d[0] != Integer.MIN_VALUE);
        assertEquals(0, d[0]);
        assertTrue(lock.passwordIndexes().isEmpty());
    }

    @Test
    public void addFingerprintAndCardNotifyEachStep() {
        bind();
        List<int[]> fingerprint = new ArrayList<>();
        List<int[]> card = new ArrayList<>();
        api.addFingerprintNotify((state, s, keyCode, enterTime) -> fingerprint.add(new int[]{state, keyCode, enterTime}));
        api.addCardNotify((state, s, keyCode) -> card.add(new int[]{state, keyCode}));
        int[] mode = {Integer.MIN_VALUE, Integer.MIN_VALUE};
        api.changeAddFingerprintManagement(device, true, false, false, false, (code, s, times) -> mode[0] = code);
        await(() -> fingerprint.size() == 4);
        assertEquals(0, mode[0]);
        assertEquals(-14, fingerprint.get(0)[0]);
        assertEquals(3, fingerprint.get(2)[2]);
        assertEquals(0, fingerprint.get(3)[0]);
        assertEquals((int) lock.fingerprints().get(0), fingerprint.get(3)[1]);
        api.changeAddCardMode(device, true, false, false, false, (code, s) -> mode[1] = code);
        await(() -> card.size() == 1);
        assertEquals(0, mode[1]);
        assertEquals(0, card.get(0)[0]);
        assertEquals((int) lock.cards().get(0), card.get(0)[1]);
        assertEquals(4, fingerprint.size());
    }

    @Test
    public void readLockLogFromNewestToOldest() {
        bind();
        // The phone sets the lock's clock; a key added after it is logged at the phone's time, as
        // the log page reads it (seconds from 2000-01-01 in the phone's time zone).
        int[] t = {Integer.MIN_VALUE};
        api.calibrateTime(MAC, (c, s) -> t[0] = c);
        await(() -> t[0] != Integer.MIN_VALUE);
        int[] added = {Integer.MIN_VALUE};
        api.addLockPassword(device, false, false, false, "246810", (c, s, id) -> added[0] = c);
        await(() -> added[0] != Integer.MIN_VALUE);
        long[] overview = new long[3];
        overview[0] = Long.MIN_VALUE;
        api.getLockLogOverview(device, (code, s, first, last) -> {
            overview[1] = first;
            overview[2] = last;
            overview[0] = code;
        });
        await(() -> overview[0] != Long.MIN_VALUE);
        assertEquals(0, overview[0]);
        assertEquals(lock.logCount(), overview[2]);
        com.brarolia.library.module.LockLog[] log = new com.brarolia.library.module.LockLog[1];
        int[] code = {Integer.MIN_VALUE};
        api.getLockLog(device, overview[2], (c, s, lockLog) -> {
            log[0] = lockLog;
            code[0] = c;
        });
        await(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        assertEquals(2, log[0].logType);
        long shown = log[0].logTime * 1000L + new java.util.GregorianCalendar(2000, 0, 1).getTimeInMillis();
        assertTrue(new java.util.Date(shown).toString(), Math.abs(shown - System.currentTimeMillis()) < 60_000L);
    }

    @Test
    public void enableAddGatewayPutsTheLockInAddMode() {
        bind();
        int[] r = {Integer.MIN_VALUE};
        api.enableAddGateway(device, 6, (code, s) -> r[0] = code);
        await(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(0, r[0]);
        assertEquals(6, lock.gatewayAddMode());
    }

    @Test
    public void entryCardResponseCarriesTheCallersKey() throws Exception {
        connect();
        int[] r = {Integer.MIN_VALUE};
        service.sendDataF2(ByteConstants.DEFAULT_BYTES, (code, msg) -> r[0] = code);
        await(() -> r[0] != Integer.MIN_VALUE);
        byte[] frame = BleService.getBluetoothGatt(service).getService(StandInLock.SERVICE)
                .getCharacteristic(StandInLock.WRITE).getValue();
        byte[] plain = com.brarolia.library.ble.BleCrypto.decrypt(frame,
                ((com.brarolia.library.ble.BleLockController) BleService.getProtocolHandler(service)).key);
        assertEquals(0x0803, (plain[0] & 0xFF) << 8 | plain[1]);
        assertArrayEquals(java.util.Arrays.copyOf(ByteConstants.DEFAULT_BYTES, 8),
                java.util.Arrays.copyOfRange(plain, 2, 10));
    }

    @Test
    public void accessLinkageFloorReportsTheDevicesAnswer() {
        connect();
        com.brarolia.library.ble2.BleManager.setAccessKeyHex(
                com.brarolia.library.ble2.BleManager.getInstance(app, "api2"),
                ByteUtils2.bytesToHex(ByteConstants.DEFAULT_BYTES));
        int[] r = {Integer.MIN_VALUE};
        api.accessLinkageFloor("3F", (code, msg) -> r[0] = code);
        await(() -> r[0] != Integer.MIN_VALUE);
        // A door lock does not know the access device's linkage command (status 0x0F).
        assertEquals(-115, r[0]);
    }

    @Test
    public void aLinkToTheLockIsNoAdvertising() {
        connect();
        assertFalse(api.isAdvertising());
    }

    @Test
    public void liftAdvertisingCarriesTheFloorUnderTheKey() throws Exception {
        bind();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        String[] failure = new String[1];
        api.startLCAdvertising(device, new int[]{12}, false, new com.brarolia.library.api.OnStartAdvertisingCallback() {
            @Override
            public void onStartSuccess() {
            }

            @Override
            public void onStartFailure(String s) {
                failure[0] = s;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, failure[0]);
        assertTrue(api.isAdvertising());
        android.bluetooth.le.AdvertiseData data =
                shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        List<android.os.ParcelUuid> uuids = data.getServiceUuids();
        assertEquals(4, uuids.size());
        java.nio.ByteBuffer payload = java.nio.ByteBuffer.allocate(16);
        payload.putLong(uuids.get(3).getUuid().getMostSignificantBits());
        payload.putLong(uuids.get(3).getUuid().getLeastSignificantBits());
        byte[] aesKey = api.getLocalKeys().get(0).getAesKey();
        byte[] plain = com.brarolia.library.ble.BleCrypto.decrypt(payload.array(),
                java.util.Arrays.copyOfRange(aesKey, 16, 32));
        assertEquals(4, plain[0]);
        assertEquals(1 << 3, plain[3]);
        assertEquals(device.getRandom()[0], plain[14]);
    }
}
