package com.syvevan.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.brarolia.library.common.ByteConstants;

import standin.backend.BackendServer;
import standin.lock.StandInLock;

/**
 * The phone for the start command: Robolectric plays the device. It starts the backend stand-in,
 * points the app at it, switches Bluetooth on with a stand-in door lock in reach, launches the
 * launcher activity through the app's own Application, and then
 * takes commands from standard input, one a line:
 * <pre>
 *   tap ID|TEXT              tap a view (by id name, or by its text)
 *   type ID|TEXT|HINT WORDS  type into a field
 *   back                     the back key
 *   wait MS                  let MS milliseconds pass (main looper and background work)
 *   broadcast ACTION [--es K V] [--ei K N] [--ez K true|false] [--el K N]   as am broadcast does
 *   allow | deny             answer the app's permission request, as the system's prompt does
 *   screen                   print the screen again
 *   quit
 * </pre>
 * After each command it prints the top activity's windows (dialogs and popups included) as an
 * indented tree of visible texts and view id names, and saves a PNG of them in phone-screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class Phone {

    public static void main(String[] args) throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty(BackendServer.SETTING, backend.url());
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activities on the phone, bottom first. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each activity in the stack: the activity that started it for a result and the request, or null. */
    private final List<Object[]> requests = new ArrayList<>();
    private Application app;
    private File screens;
    private int screenCount;
    /** The permission request the system prompt shows, until allow or deny answers it. */
    private ShadowActivity.PermissionsRequest asking;
    private ShadowActivity.PermissionsRequest lastSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Bluetooth on, a factory-fresh stand-in door lock (an all-in model) and gateway within reach; services bind as on a device.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        new StandInLock("C4:7F:51:00:12:34", "ISD040", ByteConstants.DEFAULT_BYTES).placeNear(app);
        new StandInLock("D8:6E:33:00:99:34", "ISG001", ByteConstants.DEFAULT_BYTES).asGateway().placeNear(app);
        System.setProperty("robolectric.bindRealServices", "true");
        // the phone plays its audio files (ringtones) as one-second sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        screens = new File(System.getProperty("phone.screens", "phone-screens"));
        screens.mkdirs();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            launch.setClassName(app, found.get(0).activityInfo.name);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("phone: launching " + launch.getComponent().getClassName());
        start(launch, null);
        settle(1000);
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            try {
                if (!command(line)) {
                    continue;
                }
            } catch (Throwable t) {
                System.out.println("phone: the app failed: " + t);
                t.printStackTrace(System.out);
            }
            printScreen();
        }
    }

    /** Runs one command line; false when there was nothing to do. */
    private boolean command(String line) throws Exception {
        List<String> words = words(line);
        String rest = words.size() > 1 ? words.get(1) : "";
        switch (words.get(0)) {
            case "tap": {
                rest = line.substring(3).trim().replaceAll("^\"|\"$", "");
                View view = find(rest, false);
                if (view == null) {
                    System.out.println("phone: nothing on screen is called \"" + rest + "\"");
                    return false;
                }
                tap(view);
                settle(500);
                return true;
            }
            case "type": {
                View view = find(rest, true);
                if (!(view instanceof EditText)) {
                    System.out.println("phone: no text field \"" + rest + "\" on screen");
                    return false;
                }
                view.requestFocus();
                ((EditText) view).setText(String.join(" ", words.subList(Math.min(2, words.size()), words.size())));
                ((EditText) view).setSelection(((EditText) view).length());
                settle(200);
                return true;
            }
            case "back": {
                List<View> windows = windows();
                if (windows.isEmpty()) {
                    return false;
                }
                View top = windows.get(windows.size() - 1);
                if (top == topActivity().getWindow().getDecorView()) {
                    topActivity().onBackPressed();
                } else {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                settle(500);
                return true;
            }
            case "wait":
                settle(rest.isEmpty() ? 1000 : Long.parseLong(rest));
                return true;
            case "broadcast":
                app.sendBroadcast(broadcast(words.subList(1, words.size()).toArray(new String[0])));
                settle(500);
                return true;
            case "allow":
            case "deny": {
                if (asking == null) {
                    System.out.println("phone: no permission request is open");
                    return false;
                }
                ShadowActivity.PermissionsRequest request = asking;
                asking = null;
                int[] results = new int[request.requestedPermissions.length];
                if (words.get(0).equals("allow")) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                topActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                settle(300);
                return true;
            }
            case "screen":
                return true;
            default:
                System.out.println("phone: commands are tap, type, back, wait, broadcast, allow, deny, screen, quit");
                return false;
        }
    }

    /** The words of a command line; "double quotes" keep spaces inside one word. */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }

    private Intent broadcast(String[] args) {
        Intent intent = new Intent(args[0]);
        for (int i = 1; i + 1 < args.length; i += 3) {
            String key = args[i + 1];
            String value = i + 2 < args.length ? args[i + 2] : "";
            switch (args[i]) {
                case "--ei":
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case "--el":
                    intent.putExtra(key, Long.parseLong(value));
                    break;
                case "--ez":
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(key, value);
            }
        }
        return intent;
    }

    // ---- the activity stack, as the system keeps it

    private Activity topActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent, Object[] request) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("phone: no app on this phone opens " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("phone: no app on this phone opens " + intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requests.add(request);
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().postResume().visible().topActivityResumed(true);
        }
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    /** Lets the app run for about ms milliseconds, starting and finishing activities as it asks. */
    private void settle(long ms) throws Exception {
        long end = SystemClock.uptimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            while (step()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (SystemClock.uptimeMillis() < end);
    }

    /** One change of the stack: a started activity comes on top, or a finished one goes. */
    private boolean step() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        if (started != null) {
            shadowOf(app).clearNextStartedActivities();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                return true; // the system's permission prompt: shown with the screen, answered by allow / deny
            }
            Activity from = topActivity();
            start(started.intent, started.requestCode >= 0 && from != null ? new Object[]{from, started.intent} : null);
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            Object[] request = requests.get(i);
            stack.remove(i);
            requests.remove(i);
            if (!activity.isDestroyed()) {
                if (wasTop) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
            if (request != null && stack.contains(controllerOf((Activity) request[0]))) {
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume().postResume().topActivityResumed(true);
            }
            if (stack.isEmpty()) {
                System.out.println("phone: the app has no screen left (home screen)");
            }
            return true;
        }
        return false;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    // ---- windows, views, taps

    /**
     * The top activity's window and the windows shown above it (its dialogs, and popups of those),
     * bottom first: a window belongs to the activity when its token is the activity's or that of a
     * window already taken.
     */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        List<View> result = new ArrayList<>();
        Activity top = topActivity();
        if (top == null) {
            return result;
        }
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        Field params = WindowManagerGlobal.class.getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        List<View> all = new ArrayList<>((List<View>) views.get(global));
        List<WindowManager.LayoutParams> layouts = new ArrayList<>((List<WindowManager.LayoutParams>) params.get(global));
        Field token = Activity.class.getDeclaredField("mToken");
        token.setAccessible(true);
        java.util.Set<Object> tokens = new java.util.HashSet<>();
        tokens.add(token.get(top));
        View decor = top.getWindow().getDecorView();
        if (all.contains(decor) && decor.getVisibility() == View.VISIBLE) {
            result.add(decor);
            tokens.add(decor.getWindowToken());
        }
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            if (view != decor && view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()
                    && tokens.contains(layouts.get(i).token)) {
                result.add(view);
                tokens.add(view.getWindowToken());
            }
        }
        return result;
    }

    /** The view a person means by name: an id name, a text or a hint; the top window first. */
    private View find(String name, boolean field) throws Exception {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), name, field);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String name, boolean field) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((!field || view instanceof EditText) && (name.equals(idName(view)) || name.equals(text(view)) || name.equals(hint(view)))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), name, field);
                if (found != null && onScreen(found)) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap: the view itself if it takes clicks, else the nearest parent that does. */
    private void tap(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        (target != null ? target : view).performClick();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() == 0) {
            return null;
        }
        try {
            String name = view.getResources().getResourceName(view.getId());
            return name.startsWith("android:") ? null : name.substring(name.indexOf('/') + 1);
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null || text.length() == 0 ? null : text.toString().replaceAll("\\s+", " ").trim();
        }
        return null;
    }

    private static String hint(View view) {
        if (view instanceof TextView) {
            CharSequence hint = ((TextView) view).getHint();
            return hint == null || hint.length() == 0 ? null : hint.toString();
        }
        return null;
    }

    private static boolean onScreen(View view) {
        if (view.getRootView().getWidth() == 0) {
            return true;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    // ---- printing the screen

    private void printScreen() throws Exception {
        Activity top = topActivity();
        screenCount++;
        StringBuilder out = new StringBuilder();
        if (top == null) {
            out.append("== screen ").append(screenCount).append(": (no app screen)\n");
            System.out.print(out);
            return;
        }
        List<View> windows = windows();
        File png = new File(screens, String.format("screen-%02d.png", screenCount));
        out.append("== screen ").append(screenCount).append(": ").append(top.getClass().getName()).append("  [").append(png.getPath()).append("]\n");
        for (View window : windows) {
            out.append("  window ").append(window == top.getWindow().getDecorView() ? "activity" : windowName(window)).append('\n');
            print(window, 2, out);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && request != lastSeen) {
            lastSeen = request;
            asking = request;
        }
        if (asking != null) {
            out.append("  prompt: the app asks for ").append(String.join(", ", asking.requestedPermissions)).append(" (allow / deny)\n");
        }
        System.out.print(out);
        savePng(windows, png);
    }

    /** "dialog X" for a dialog's window (X its class), "popup" for a popup window. */
    private static String windowName(View window) {
        try {
            Field field = window.getClass().getDeclaredField("mWindow");
            field.setAccessible(true);
            Object callback = ((android.view.Window) field.get(window)).getCallback();
            return "dialog " + (callback == null ? "" : callback.getClass().getName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "popup";
        }
    }

    private void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) {
            return;
        }
        String id = idName(view);
        String text = text(view);
        boolean shown = id != null || text != null || (view instanceof EditText);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null) {
                out.append(" \"").append(text).append('"');
            } else if (hint(view) != null) {
                out.append(" hint=\"").append(hint(view)).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    /** Draws the windows as the screen shows them: the activity, then each dialog or popup in place. */
    private void savePng(List<View> windows, File png) throws Exception {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                window.measure(spec(params.width, width), spec(params.height, height));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                    window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
