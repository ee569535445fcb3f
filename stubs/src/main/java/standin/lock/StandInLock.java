// Stands in for Sun-protocol Bluetooth devices near the phone: a door lock, a gateway, an access device, a parking lock, a lift controller (devices: plain stand-ins, not rebuilt).
package standin.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Advertises as "IS" + 4 characters with service FFF0, serves FFF0 (fff1 write, fff2 and fff3
 * notify) to a GATT client, and answers each command frame from its own state. Frames: an auth
 * frame (0xA5, mode, AES block with "IS" and a checksum, 2 bytes) is answered on fff2 with status
 * and a fresh session key; a command is one AES block under the session key (15 bytes and a
 * checksum) and is answered with 16 data bytes encrypted, 3 plain data bytes and the checksum of
 * the 16. Events (a card read, a finger pressed) go out in plain on fff3. Callbacks reach the phone
 * through the main looper, as a radio would deliver them later. The lock drops a link that stays
 * idle for its disconnect time. Other kinds of device (the type in the advertisement) answer the
 * same frames: an access device opens, a parking lock lowers (01 01) and raises (01 02) its arm,
 * and a lift controller also hears the phone's lift advertisement.
 */
public class StandInLock {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID REPLY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID EVENT = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Lock clocks count from 2000-01-01 00:00 where the lock stands (the phone's time zone). */
    private static final long EPOCH = new GregorianCalendar(2000, 0, 1).getTimeInMillis() / 1000L;
    public static final int KEY_PASSWORD = 0;
    public static final int KEY_FINGERPRINT = 1;
    public static final int KEY_CARD = 2;

    private final String mac;
    private final String name;
    private final byte[] factoryKey;
    private final byte[] cipherId;
    private final SecureRandom random = new SecureRandom();
    private final Handler radio = new Handler(Looper.getMainLooper());

    // what the lock keeps
    private byte[] adminKey;
    private byte[] sessionKey;
    private boolean factorySession;
    private String adminPassword = "123456";
    private boolean normalOpen;
    private boolean electronicLock;
    private boolean openTone = true;
    private int deviceType = 0;
    /** A parking lock's arm is up. */
    private boolean parkUp;
    /** The random part of the last advertisement, which a lift call must carry. */
    private final byte[] advertisedRandom = new byte[2];
    /** Floors a lift controller was called to, in order. */
    private final List<Integer> calledFloors = new ArrayList<>();
    /** The signal strength the phone reads (-52: right beside it). */
    private int rssi = -52;
    private ScanResult advertised;
    /** Installed in the community (bound with a given key): it advertises all the time (see announce). */
    private boolean installed;
    private boolean announcing;
    /** The phone's lift call a lift controller heard last. */
    private Object heard;
    /** The phone's GATT link to this lock is up. */
    private boolean linked;
    /** An admin password was set in bind mode. */
    private boolean registered;
    private boolean antiLockAlarm;
    /** A person touched the panel a moment ago. */
    private boolean triggered;
    private int lockUseState;
    private int gatewayAddMode;
    private int disconnectSeconds;
    private long clockOffset;
    private int battery = 86;
    private boolean cardMode;
    private boolean fingerprintMode;
    private final TreeMap<Integer, String> passwords = new TreeMap<>();
    private final List<Integer> fingerprints = new ArrayList<>();
    private final List<Integer> cards = new ArrayList<>();
    private final List<byte[]> logs = new ArrayList<>();
    private int opened;

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic replyChar;
    /** Where the lock was placed: its advertisement is sent again there when its state changes. */
    private Context near;
    private BluetoothGattCharacteristic eventChar;
    /** An idle link is dropped by the lock after its disconnect time (10 s until the phone sets one). */
    private final Runnable dropIdleLink = this::dropIdleLink;

    /**
     * @param factoryKey the key a lock answers with no admin bound yet (the library's default key)
     */
    public StandInLock(String mac, String name, byte[] factoryKey) {
        this.mac = mac;
        this.name = name;
        this.factoryKey = factoryKey.clone();
        this.cipherId = Arrays.copyOf(mac.replace(":", "").getBytes(StandardCharsets.US_ASCII), 6);
    }

    /** A gateway (device type 9) instead of a door lock; before placeNear. */
    public StandInLock asGateway() {
        return ofType(9);
    }

    /**
     * Another kind of device than a door lock (1 access device, 2 parking lock, 4 lift controller);
     * before placeNear. A parking lock stands with its arm up, guarding the space.
     */
    public StandInLock ofType(int type) {
        deviceType = type;
        parkUp = type == 2;
        return this;
    }

    /** A device installed in the community: bound already, with this admin key (a lift controller reads bytes 16-31 too). */
    public StandInLock installed(byte[] key) {
        adminKey = key.clone();
        registered = true;
        installed = true;
        return this;
    }

    /**
     * The community's installed devices that the backend stand-in's demo keys name
     * (standin/backend/data.json), in its order: each key case key's access device or lift
     * controller and each demo key's lock, named by its model and bound with the key's AES key.
     */
    public static List<StandInLock> demoDevices(byte[] factoryKey) {
        JsonObject data;
        try (InputStream in = StandInLock.class.getResourceAsStream("/standin/backend/data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<StandInLock> devices = new ArrayList<>();
        for (JsonElement keyCase : data.getAsJsonArray("user_key_cases")) {
            for (JsonElement k : keyCase.getAsJsonObject().getAsJsonArray("keys")) {
                JsonObject key = k.getAsJsonObject();
                JsonObject device = key.getAsJsonObject("key_info_dict");
                boolean lift = "elevator".equals(key.get("key_type").getAsString());
                // The phone stands at the gate: the lift controller is farther off.
                devices.add(demoDevice(device.get("mac_address"), device.get("pattern"), lift ? 4 : 1,
                        key.get("aes_key"), factoryKey).at(lift ? -66 : -52));
            }
        }
        for (JsonElement k : data.getAsJsonArray("user_keys")) {
            JsonObject lock = k.getAsJsonObject().getAsJsonObject("lock");
            devices.add(demoDevice(lock.get("mac_address"), lock.get("model"), lock.get("type").getAsInt(),
                    k.getAsJsonObject().getAsJsonObject("core").get("aes_key"), factoryKey));
        }
        return devices;
    }

    private static StandInLock demoDevice(JsonElement mac, JsonElement model, int type, JsonElement key, byte[] factoryKey) {
        String hex = key.getAsString();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new StandInLock(mac.getAsString().replaceAll("(..)(?!$)", "$1:"), model.getAsString(), factoryKey)
                .ofType(type).installed(bytes);
    }

    /**
     * Puts the lock within the phone's range: its advertisement reaches the LE scanner and a GATT
     * connection to its address reaches this lock.
     */
    public void placeNear(Context context) {
        near = context;
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        ScanRecord record = ScanRecord.parseFromBytes(advertisement());
        // The new advertisement replaces what the lock advertised before.
        advertisements(adapter).removeIf(r -> r.getDevice().equals(device));
        advertised = new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertised);
        if (installed && !announcing) {
            announcing = true;
            radio.post(() -> announce(adapter));
        }
    }

    /**
     * What the phone's scanner hears. Devices change it on the main looper while the phone's scan
     * thread reads it, so it is made a set that both may use at once.
     */
    private static Set<ScanResult> advertisements(BluetoothAdapter adapter) {
        Object scanner = shadowOf(adapter.getBluetoothLeScanner());
        Set<ScanResult> results = ReflectionHelpers.getField(scanner, "scanResults");
        if (!(results instanceof ConcurrentHashMap.KeySetView)) {
            Set<ScanResult> shared = ConcurrentHashMap.newKeySet();
            shared.addAll(results);
            ReflectionHelpers.setField(scanner, "scanResults", shared);
            results = shared;
        }
        return results;
    }

    /** Placed this far from the phone: the signal strength it reads; before placeNear. */
    public StandInLock at(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /**
     * An installed device advertises all the time, not only when the phone starts a scan: its
     * advertisement reaches the phone's running scans every 3 s, a lift controller's (which the
     * phone must find as a resident walks up) every half second; a lift controller answers the
     * phone's lift calls.
     */
    private void announce(BluetoothAdapter adapter) {
        if (adapter.getBluetoothLeScanner() != null && advertised != null) {
            for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
                boolean matches = scan.scanFilters().isEmpty();
                for (ScanFilter filter : scan.scanFilters()) {
                    matches |= filter.matches(advertised);
                }
                if (matches && scan.scanCallback() != null) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertised);
                }
            }
        }
        if (deviceType == 4) {
            hearLiftCall(adapter);
        }
        radio.postDelayed(() -> announce(adapter), deviceType == 4 ? 500 : 3000);
    }

    /**
     * A lift controller listens for the phone's lift advertisement: service UUIDs 0x4953, two made
     * of key bytes 0-3, and a block under key bytes 16-31 holding 4, the mode, the floor map (8
     * bytes), the key's time (4) and the random of this controller's advertisement.
     */
    private void hearLiftCall(BluetoothAdapter adapter) {
        AdvertiseData data = adapter.getBluetoothLeAdvertiser() == null ? null
                : shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData();
        if (data != null && data != heard && data.getServiceUuids().size() == 4 && adminKey != null) {
            heard = data;
            UUID u = data.getServiceUuids().get(3).getUuid();
            ByteBuffer b = ByteBuffer.allocate(16);
            b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
            byte[] call = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(adminKey, 16, 32), b.array());
            if (call[0] == 4 && call[14] == advertisedRandom[0] && call[15] == advertisedRandom[1]) {
                for (int floor = 1; floor <= 64; floor++) {
                    if ((call[2 + (floor - 1) / 8] & (1 << ((floor - 1) % 8))) != 0) {
                        calledFloors.add(floor);
                        System.out.println("[lift " + name + " " + mac + "] called to floor " + floor);
                    }
                }
            }
        }
    }

    /** Advertising data: flags, service FFF0, manufacturer data 0x4953 and 0x4954, the name. */
    byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(3); out.write(0x03); out.write(0xF0); out.write(0xFF);
        byte[] state = new byte[15];
        state[0] = (byte) deviceType;                 // the kind of device, format 0
        state[1] = (byte) (0x20 | 0x40 | (adminKey != null ? 0x02 : 0x04) | (parkUp ? 0x10 : 0)); // clock set, password set
        state[2] = (byte) (triggered ? 0x04 : 0);
        state[3] = (byte) (0x01 | 0x04 | 0x08);       // BLE, password, gateway
        manufacturer(out, 0x4953, state);
        byte[] reply = new byte[16];
        System.arraycopy(cipherId, 0, reply, 0, 6);
        random.nextBytes(advertisedRandom);
        reply[8] = advertisedRandom[0];
        reply[9] = advertisedRandom[1];
        manufacturer(out, 0x4954, reply);
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        out.write(n.length + 1); out.write(0x09); out.write(n, 0, n.length);
        return out.toByteArray();
    }

    private static void manufacturer(ByteArrayOutputStream out, int id, byte[] data) {
        out.write(data.length + 3); out.write(0xFF); out.write(id & 0xFF); out.write(id >> 8);
        out.write(data, 0, data.length);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        replyChar = notifying(REPLY);
        eventChar = notifying(EVENT);
        service.addCharacteristic(replyChar);
        service.addCharacteristic(eventChar);
        shadowOf(gatt).addDiscoverableService(service);
        // A second connection of the same GATT finds the lock's own relay in place of the phone's callback.
        if (!(shadowOf(gatt).getGattCallback() instanceof Radio)) {
            phone = shadowOf(gatt).getGattCallback();
        }
        shadowOf(gatt).setGattCallback(new Radio());
        // Connected through the shadow, so that the phone's disconnect() later reaches the phone as well.
        later(() -> shadowOf(gatt).notifyConnection(mac));
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private void later(Runnable r) {
        radio.post(r);
    }

    /** Reaches the phone's callback later, unless the phone has closed that GATT by then: a closed GATT hears nothing. */
    private void toPhone(BluetoothGatt g, Runnable r) {
        later(() -> {
            if (!shadowOf(g).isClosed()) {
                r.run();
            }
        });
    }

    /** Sits between the phone's GATT and its callback: what the phone writes reaches the lock. */
    private class Radio extends BluetoothGattCallback {
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            toPhone(g, () -> phone.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            toPhone(g, () -> phone.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // A link drops once: a second report of the same disconnect does not reach the phone.
            if (newState == BluetoothGatt.STATE_DISCONNECTED && !linked) {
                return;
            }
            linked = newState == BluetoothGatt.STATE_CONNECTED;
            keepLink();
            toPhone(g, () -> phone.onConnectionStateChange(g, status, newState));
            if (!linked) {
                // After its link drops the device advertises again a moment later, once the phone has let the link go.
                BluetoothAdapter adapter = ((BluetoothManager) near.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                advertisements(adapter).remove(advertised);
                advertised = null;
                later(() -> placeNear(near));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            toPhone(g, () -> phone.onCharacteristicWrite(g, c, status));
            if (WRITE.equals(c.getUuid())) {
                receive(written);
            }
        }
    }

    private void notify(BluetoothGattCharacteristic c, byte[] value) {
        toPhone(gatt, () -> {
            c.setValue(value);
            phone.onCharacteristicChanged(gatt, c);
        });
    }

    // ---- protocol

    private void dropIdleLink() {
        if (linked) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    private void keepLink() {
        radio.removeCallbacks(dropIdleLink);
        radio.postDelayed(dropIdleLink, 1000L * (disconnectSeconds > 0 ? disconnectSeconds : 10));
    }

    void receive(byte[] frame) {
        keepLink();
        if (frame.length == 20 && frame[0] == (byte) 0xA5) {
            authenticate(frame);
        } else if (frame.length == 16 && sessionKey != null) {
            byte[] plain = aes(Cipher.DECRYPT_MODE, sessionKey, frame);
            if (sum(plain, 15) == plain[15]) {
                command(plain);
            }
        }
    }

    private void authenticate(byte[] frame) {
        byte[] block = Arrays.copyOfRange(frame, 2, 18);
        List<byte[]> keys = new ArrayList<>();
        if (adminKey != null) {
            keys.add(adminKey);
        }
        keys.add(factoryKey);
        for (byte[] key : keys) {
            byte[] plain = aes(Cipher.DECRYPT_MODE, key, block);
            if (plain[0] == 'I' && plain[1] == 'S' && sum(plain, 15) == plain[15]) {
                sessionKey = new byte[16];
                random.nextBytes(sessionKey);
                factorySession = key == factoryKey;
                byte[] reply = new byte[20];
                System.arraycopy(sessionKey, 0, reply, 1, 16);
                notify(replyChar, reply);
                return;
            }
        }
        sessionKey = null;
        byte[] refused = new byte[20];
        refused[0] = 1;
        notify(replyChar, refused);
    }

    /**
     * Once an admin is bound, the factory key still reads the lock info, answers a bind (refusing
     * it) and sets the admin's keyboard password, as the phone does right after binding.
     */
    private boolean allowed(int group, int cmd) {
        if (!factorySession || adminKey == null) {
            return true;
        }
        return (group == 0xF5 && (cmd == 0x01 || cmd == 0x07)) || (group == 0x02 && cmd == 0x01);
    }

    private void command(byte[] f) {
        int group = f[0] & 0xFF;
        int cmd = f[1] & 0xFF;
        byte[] out = new byte[16];
        byte[] extra = new byte[3];
        out[0] = f[0];
        out[1] = f[1];
        if (!allowed(group, cmd)) {
            out[2] = 0x03;
            reply(out, extra);
            return;
        }
        switch (group << 8 | cmd) {
            case 0x0201: // bind
                if (adminKey != null) {
                    out[2] = 0x20;
                } else {
                    adminKey = new byte[16];
                    random.nextBytes(adminKey);
                    out[2] = 0x01;
                    System.arraycopy(adminKey, 0, out, 3, 13);
                    System.arraycopy(adminKey, 13, extra, 0, 3);
                    log(2, 0, KEY_PASSWORD, 0, "");
                    // A bound lock leaves its setting mode, which its advertisement tells.
                    later(() -> placeNear(near));
                }
                break;
            case 0x0301: // calibrate the clock
                clockOffset = be32(f, 2) + EPOCH - System.currentTimeMillis() / 1000L;
                break;
            case 0x0102: // a parking lock raises its arm
                if (deviceType != 2) {
                    out[2] = 0x0F;
                    break;
                }
                // fall through
            case 0x0101: // open; a parking lock lowers its arm
                if (factorySession) {
                    out[2] = 0x03;
                } else if (deviceType == 2) {
                    parkUp = cmd == 0x02;
                    System.out.println("[parking lock " + name + " " + mac + "] " + (parkUp ? "raised" : "lowered"));
                    later(() -> placeNear(near));
                } else {
                    opened++;
                    System.out.println("[lock " + name + " " + mac + "] opened");
                    log(0, 0, 3, 0, "");
                }
                break;
            case 0x0104:
                out[3] = (byte) battery;
                break;
            case 0x0704:
                disconnectSeconds = f[2] & 0xFF;
                break;
            case 0xF501:
                out[3] = 0x00; out[4] = 0x01;   // vendor
                out[5] = 0x01; out[6] = 0x02;   // hardware 0.1.0.2
                out[7] = 0x03; out[8] = 0x04;   // software 0.3.0.4
                out[9] = 0x00;                  // door lock
                break;
            case 0xF502:
                // battery; state bits (1 electronic lock, 2 normal open, 3 anti-lock alarm); volume;
                // 2 once an admin password is registered, as the lock settings screen reads them
                out[3] = (byte) battery;
                out[4] = (byte) ((electronicLock ? 2 : 0) | (normalOpen ? 4 : 0) | (antiLockAlarm ? 8 : 0));
                out[5] = (byte) (openTone ? 3 : 0);
                out[6] = (byte) (registered ? 2 : 1);
                break;
            case 0xF503:
                normalOpen = f[2] == 1;
                break;
            case 0xF504:
                electronicLock = f[2] == 1;
                break;
            case 0xF505:
                openTone = f[2] == 1;
                break;
            case 0xF506:
                lockUseState = f[2] & 0xFF;
                break;
            case 0xF512:
                antiLockAlarm = f[2] == 1;
                break;
            case 0xF507: { // add a password; in bind mode (flag bit 0) it is the admin password
                if ((f[2] & 0x01) != 0) {
                    adminPassword = digits(f, 3);
                    registered = true;
                    break;
                }
                int index = passwords.isEmpty() ? 1 : passwords.lastKey() + 1;
                passwords.put(index, digits(f, 3));
                out[3] = (byte) index;
                log(2, index, KEY_PASSWORD, 0, digits(f, 3));
                break;
            }
            case 0xF508: // card adding mode; a card is held to the reader a moment after the reply
                cardMode = f[2] == 1;
                if (cardMode) {
                    int id = 100 + cards.size() + 1;
                    cards.add(id);
                    radio.postDelayed(() -> event(0x0F, 0, id, KEY_CARD), 1000L);
                    log(2, id, KEY_CARD, 0, "");
                }
                break;
            case 0xF509: // fingerprint adding mode: the lock asks for three presses, half a second apart
                fingerprintMode = f[2] == 1;
                out[3] = 3;
                if (fingerprintMode) {
                    for (int press = 1; press <= 3; press++) {
                        int step = press;
                        radio.postDelayed(() -> event(0x0F, 1, 0, step), 500L * step);
                    }
                    int id = 200 + fingerprints.size() + 1;
                    fingerprints.add(id);
                    radio.postDelayed(() -> event(0x0F, 0, id, KEY_FINGERPRINT), 2000L);
                    log(2, id, KEY_FINGERPRINT, 0, "");
                }
                break;
            case 0xF50A: { // delete a key
                int type = f[2] & 0xFF;
                Integer index = f[3] & 0xFF;
                boolean removed = type == KEY_PASSWORD ? passwords.remove(index) != null
                        : type == KEY_FINGERPRINT ? fingerprints.remove(index) : cards.remove(index);
                out[2] = (byte) (removed ? 0 : 0x02);
                if (removed) {
                    log(2, index, type, 1, "");
                }
                break;
            }
            case 0xF50B:
                out[3] = (byte) fingerprints.size();
                out[4] = (byte) cards.size();
                out[5] = (byte) passwords.size();
                break;
            case 0xF50D: // restore factory settings
                restoreFactory();
                break;
            case 0xF50E: // the phone confirms an event
                break;
            case 0xF511: { // change the admin password
                String old = digits(f, 3);
                if (old.equals(adminPassword)) {
                    adminPassword = digits(f, 9);
                } else {
                    out[2] = 0x01;
                }
                break;
            }
            case 0xF513:
                gatewayAddMode = f[2] & 0xFF;
                if (gatewayAddMode != 0) GatewayLink.lockOpenedForGateway(mac);
                break;
            case 0xF700: // log overview: oldest and newest record numbers
                putBe32(out, 3, logs.isEmpty() ? 0 : 1);
                putBe32(out, 7, logs.size());
                break;
            case 0xF701: { // one log record by number
                int number = (int) be32(f, 2);
                if (number < 1 || number > logs.size()) {
                    out[2] = 0x05;
                } else {
                    byte[] rec = logs.get(number - 1);
                    System.arraycopy(rec, 0, out, 3, 13);
                    System.arraycopy(rec, 13, extra, 0, 2);
                }
                break;
            }
            default:
                out[2] = 0x0F;
                break;
        }
        reply(out, extra);
    }

    private void reply(byte[] data, byte[] extra) {
        byte[] raw = new byte[20];
        System.arraycopy(aes(Cipher.ENCRYPT_MODE, sessionKey, data), 0, raw, 0, 16);
        System.arraycopy(extra, 0, raw, 16, 3);
        raw[19] = sum(data, 16);
        notify(replyChar, raw);
    }

    private void event(int cmd, int subtype, int keyId, int keyType) {
        byte[] e = new byte[20];
        e[0] = (byte) 0xF5;
        e[1] = (byte) cmd;
        e[3] = (byte) subtype;
        e[4] = (byte) keyId;
        e[5] = (byte) keyType;
        notify(eventChar, e);
    }

    /** Record: type, time (4), key code, key type, battery or operation (0 added, 1 deleted), password length, password (6). */
    private void log(int type, int keyCode, int keyType, int operation, String password) {
        byte[] rec = new byte[15];
        rec[0] = (byte) type;
        putBe32(rec, 1, (int) (System.currentTimeMillis() / 1000L + clockOffset - EPOCH));
        rec[5] = (byte) keyCode;
        rec[6] = (byte) keyType;
        rec[7] = (byte) (type == 0 ? battery : operation);
        byte[] p = password.getBytes(StandardCharsets.US_ASCII);
        rec[8] = (byte) Math.min(6, p.length);
        System.arraycopy(p, 0, rec, 9, Math.min(6, p.length));
        logs.add(rec);
    }

    private void restoreFactory() {
        adminKey = null;
        registered = false;
        adminPassword = "123456";
        passwords.clear();
        fingerprints.clear();
        cards.clear();
        normalOpen = false;
        electronicLock = false;
        openTone = true;
        antiLockAlarm = false;
        gatewayAddMode = 0;
    }

    /** Password digits as the frame carries them: hex nibbles, padded with F. */
    private static String digits(byte[] f, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + 6; i++) {
            sb.append(String.format("%02x", f[i] & 0xFF));
        }
        int end = sb.indexOf("f");
        return end < 0 ? sb.toString() : sb.substring(0, end);
    }

    private static byte sum(byte[] b, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += b[i] & 0xFF;
        }
        return (byte) s;
    }

    private static long be32(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFFL) << 16) | ((b[at + 2] & 0xFFL) << 8) | (b[at + 3] & 0xFFL);
    }

    private static void putBe32(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    private static byte[] aes(int mode, byte[] key, byte[] block) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
            return c.doFinal(block, 0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what a person at the door does and sees

    /** A person touches the panel: the lock wakes and advertises so for a few seconds. */
    public void touch() {
        triggered = true;
        placeNear(near);
        radio.postDelayed(() -> {
            triggered = false;
            placeNear(near);
        }, 5000);
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isBound() {
        return adminKey != null;
    }

    public int timesOpened() {
        return opened;
    }

    public boolean parkLockUp() {
        return parkUp;
    }

    public List<Integer> calledFloors() {
        return new ArrayList<>(calledFloors);
    }

    public String adminPassword() {
        return adminPassword;
    }

    public boolean normalOpen() {
        return normalOpen;
    }

    public boolean electronicLock() {
        return electronicLock;
    }

    public boolean openTone() {
        return openTone;
    }

    public boolean antiLockAlarm() {
        return antiLockAlarm;
    }

    public int gatewayAddMode() {
        return gatewayAddMode;
    }

    public int disconnectSeconds() {
        return disconnectSeconds;
    }

    public long clockOffsetSeconds() {
        return clockOffset;
    }

    public List<Integer> passwordIndexes() {
        return new ArrayList<>(passwords.keySet());
    }

    public List<Integer> cards() {
        return new ArrayList<>(cards);
    }

    public List<Integer> fingerprints() {
        return new ArrayList<>(fingerprints);
    }

    public int logCount() {
        return logs.size();
    }
}
