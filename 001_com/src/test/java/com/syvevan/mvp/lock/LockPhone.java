package com.syvevan.mvp.lock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolia.library.EdenApi;
import com.brarolia.library.common.ByteConstants;
import com.brarolia.library.service.BleService;
import com.syvevan.ZkApp;
import com.syvevan.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import standin.backend.Store;
import standin.lock.StandInLock;

/**
 * The phone for the lock screens' tests: a signed-in user on the backend stand-in, the stand-in
 * lock near the phone, the lock library started as the app starts it, and a stack of activities
 * that the app starts and finishes.
 */
class LockPhone {

    final Application app = RuntimeEnvironment.getApplication();
    /** A new lock for each test: the backend stand-in lives through the whole run. */
    final String mac = String.format("C4:7F:51:00:%02X:%02X", (int) (Math.random() * 256), (int) (Math.random() * 256));
    final BackendServer backend;
    final Store.Account account;
    final StandInLock lock;
    final EdenApi api;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    LockPhone() throws Exception {
        // The app's URL table is built once per sandbox: the lock screens talk to the stand-in where it points.
        if (System.getProperty(BackendServer.SETTING) == null) {
            BackendServer.shared();
        }
        String host = com.quamenia.ad.ApiUrls.HOST;
        BackendServer running = BackendServer.at(host);
        backend = running != null ? running : BackendServer.start(java.net.URI.create(host).getPort());
        for (Class<?> c : new Class<?>[]{EdenApi.class, com.brarolia.library.ble2.BleManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field f = ZkApp.class.getDeclaredField("edenApi");
        f.setAccessible(true);
        f.set(ZkApp.getInstance(), null);
        String phone = "139" + Store.randomDigits(8);
        account = backend.store.createAccount(phone);
        account.profile.addProperty("screen_name", "Ann");
        String token = Store.randomHex(8);
        backend.store.accountsByToken.put(token, account);
        ZkApp.updateAccountInfo(new User(String.valueOf(account.id), "Ann", "", phone, true, false, true),
                token, "super-" + token, System.currentTimeMillis() + 3600_000L);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        lock = new StandInLock(mac, "ISD040", ByteConstants.DEFAULT_BYTES);
        lock.placeNear(app);
        System.setProperty("robolectric.bindRealServices", "true");
        api = ZkApp.getInstance().getEdenApi();
        boolean[] ready = new boolean[1];
        api.init(() -> ready[0] = true);
        await(() -> ready[0]);
        // The app's unlock service keeps a scan running while the app is in use.
        api.startScanDevice();
    }

    /** Runs the phone (main looper, the radio's scan, started and finished activities) until done holds. */
    void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            BleService service = bleService();
            if (service != null) {
                shadowOf(BleService.getScanHandler(service).getLooper()).idle();
            }
            while (step()) {
                shadowOf(Looper.getMainLooper()).idle();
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
        StringBuilder shown = new StringBuilder();
        for (View root : windows()) {
            dump(root, shown);
        }
        fail("the phone waited in vain; on top: " + top() + ", last toast: " + ShadowToast.getTextOfLatestToast()
                + ", shown: " + shown);
    }

    private BleService bleService() {
        try {
            return com.brarolia.library.ble2.BleManager.getBleService(
                    com.brarolia.library.ble2.BleManager.getInstance(app, "eden_keys"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    <T extends Activity> T start(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().postResume().visible();
        }
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
        @SuppressWarnings("unchecked") T activity = (T) controller.get();
        return activity;
    }

    <T extends Activity> T start(Class<T> type, Intent extras) {
        return start(new Intent(extras).setClass(app, type));
    }

    /** One change of the stack: a started activity comes on top, or a finished one goes. */
    private boolean step() {
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null && top() != null) {
            started = shadowOf(top()).getNextStartedActivity();
        }
        if (started != null && started.getComponent() != null) {
            start(started);
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing() || controller.get().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (wasTop) {
                controller.pause().stop();
            }
            controller.destroy();
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume().postResume();
            }
            return true;
        }
        return false;
    }

    /** Lets the phone run for about ms milliseconds of real time (answers from the backend arrive). */
    void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() >= end);
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Waits until an activity of this type is on top. */
    <T extends Activity> T awaitTop(Class<T> type) {
        await(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** The shown view with this id name in the top activity (or its dialogs' windows), waiting for it. */
    View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View[] found = new View[1];
        await(() -> {
            found[0] = find(idName, id);
            return found[0] != null;
        });
        return found[0];
    }

    private View find(String idName, int id) {
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, id, all);
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).isShown()) {
                    return all.get(i);
                }
            }
        }
        return null;
    }

    private void dump(View v, StringBuilder out) {
        if (v.getId() > 0 && v.isShown()) {
            try {
                out.append(app.getResources().getResourceEntryName(v.getId())).append(v.getHeight() == 0 ? "(0) " : " ");
            } catch (RuntimeException e) {
                out.append(v.getId()).append(' ');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** Dialog windows first (topmost first), then the activity's. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked") List<View> all = new ArrayList<>((List<View>) views.get(instance));
            for (int i = all.size() - 1; i >= 0; i--) {
                // Dialogs and popups; activity windows (the top one is added last) are left out.
                boolean activityWindow = all.get(i).getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && ((android.view.WindowManager.LayoutParams) all.get(i).getLayoutParams()).type
                        == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                if (all.get(i).isShown() && !activityWindow) {
                    roots.add(all.get(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    void tap(String idName) {
        click(view(idName));
    }

    /** Taps the shown view whose text is exactly this (a button of a dialog, a list row ...). */
    void tapText(String text) {
        View[] found = new View[1];
        await(() -> {
            for (View root : windows()) {
                found[0] = byText(root, text);
                if (found[0] != null) {
                    return true;
                }
            }
            return false;
        });
        click(found[0]);
    }

    /** A tap: the view itself if it takes clicks, else the nearest parent that does. */
    private void click(View target) {
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        await(() -> true);
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the "+" menu's "add lock": the hint, then the scan, where the user taps the lock. */
    void chooseTheLockInTheScan() {
        start(com.syvevan.mvp.lock.activity.LockBindSettingActivity.class, new Intent());
        tap("btn_next");
        awaitTop(com.syvevan.ui.activity.ScanDeviceActivity.class);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view("rv_add_key");
        await(() -> !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        tap("tv_lock_mac");
    }

    /**
     * Binds the lock through the "+" menu's screens with this admin password; returns the user's new
     * key of the lock from the key list, which the app then holds as after the key list's sync.
     */
    com.syvevan.entity.Key bindThroughTheScreens(String adminPassword) {
        chooseTheLockInTheScan();
        await(() -> lock.isBound());
        ((android.widget.EditText) ((ViewGroup) view("code_input")).getChildAt(0)).setText(adminPassword);
        tapText("下一步");
        view("tv_password");
        finishAll();
        com.syvevan.entity.Key key = null;
        for (com.google.gson.JsonElement k : backend.store.documents.get("keys").getAsJsonArray()) {
            com.google.gson.JsonObject lockJson = k.getAsJsonObject().getAsJsonObject("lock");
            if (lockJson.get("mac_address").getAsString().equals(mac.replace(":", ""))
                    && k.getAsJsonObject().get("owner_id").getAsString().equals(String.valueOf(account.id))) {
                key = new com.google.gson.Gson().fromJson(k, com.syvevan.entity.Key.class);
            }
        }
        com.quamenia.ad.KeyDataManager.getInstance(null).LeKaiDate(java.util.Collections.singletonList(key));
        return key;
    }

    /** The lock's settings screen for the key, connected to the lock. */
    Activity openSettings(com.syvevan.entity.Key key) {
        Activity settings = start(com.syvevan.mvp.lock.activity.LockManagerActivity.class, new Intent().putExtra("KEY", key));
        int banner = app.getResources().getIdentifier("layout_top_setting", "id", app.getPackageName());
        await(() -> lock.disconnectSeconds() == 60 && settings.findViewById(banner).getVisibility() == View.GONE
                && !dialogShown());
        return settings;
    }

    /** Whether a progress or other dialog window is up. */
    boolean dialogShown() {
        return windows().size() > 1;
    }

    com.google.gson.JsonObject serverLock(String id) {
        for (com.google.gson.JsonElement l : backend.store.documents.get("locks").getAsJsonArray()) {
            if (l.getAsJsonObject().get("id").getAsString().equals(id)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    void finishAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        stack.clear();
    }
}
