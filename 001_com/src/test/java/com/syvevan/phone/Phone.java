package com.syvevan.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.brarolia.library.common.ByteConstants;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import standin.backend.BackendServer;
import standin.lock.StandInLock;

/**
 * The phone for the start command: Robolectric plays the device. It starts the backend stand-in,
 * points the app at it, switches Bluetooth on with a stand-in door lock in reach, launches the
 * launcher activity through the app's own Application, and then
 * takes commands from standard input, one a line:
 * <pre>
 *   tap ID|TEXT|DESCRIPTION  tap a view (by id name, text or content description), scrolling to it: a touch at its middle
 *   tap ID in TEXT           tap the view of that id in the row (a list's item) that shows TEXT
 *   type ID|TEXT|HINT WORDS  type into a field (or the field inside the named view), key by key
 *   back                     the back key, to the top window
 *   wait MS                  let MS milliseconds pass (main looper and background work)
 *   broadcast ACTION [--es K V] [--ei K N] [--ez K true|false] [--el K N]   as am broadcast does ('V' or "V" keeps spaces)
 *   allow | deny             answer the app's permission request, as the system's prompt does
 *   open URI                 open a link (am start -a VIEW -d URI), as a browser or a push notification does
 *   qr [TEXT]                hold a QR code with TEXT before the camera (the gallery keeps a photo of it); no TEXT: put it away
 *   touch                    a person touches the door lock's panel (an all-in lock opens only when so woken)
 *   launch                   close the app's screens and start it again from its launcher icon (data kept)
 *   screen                   print the screen again
 *   quit
 * </pre>
 * After each command it prints the top activity's windows (dialogs and popups included) as an
 * indented tree of visible texts and view id names (not those that an opaque view above covers), and
 * saves a PNG of them in phone-screens/, and
 * each toast shown since as "toast: TEXT". WeChat and QQ (stand-ins in stubs/) and a few contacts are on
 * the phone; its gallery answers an image pick with a small picture (a photo of the last QR code held, if any), its
 * contacts app answers a contact pick with the first contact, its browser opens web addresses that no app opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi", shadows = Phone.PhoneWebView.class)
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
    /** The system's permission prompts, by the activity that asks, until allow or deny answers each (shown above its activity). */
    private final Map<Activity, ShadowActivity.IntentForResult> prompts = new java.util.IdentityHashMap<>();
    private int toastsShown;
    /** The text of the QR code held before the camera, or null; the camera's frame of it; the last one held (the gallery's photo). */
    private String qr;
    private byte[] qrFrame;
    private String qrPhoto;
    /** The door lock in reach. */
    private StandInLock doorLock;
    /** Whether the last thing printed (by the app or the phone) ended its line. */
    private static volatile boolean lineEnded = true;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private Thread writer;

            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                if (!lineEnded && writer != Thread.currentThread()) {
                    console.write('\n'); // another thread (the backend's log) starts on a line of its own
                }
                writer = Thread.currentThread();
                console.write(b, off, len);
                lineEnded = len > 0 ? b[off + len - 1] == '\n' : lineEnded;
            }
        }, true, "UTF-8"));
        // frames come at the display's pace as the clock moves (Robolectric's default runs an animation to its end at once)
        ShadowChoreographer.setPaused(true);
        // Bluetooth on, a factory-fresh stand-in door lock (an all-in model) and gateway within reach; services bind as on a device.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        doorLock = new StandInLock("C4:7F:51:00:12:34", "ISD040", ByteConstants.DEFAULT_BYTES);
        doorLock.placeNear(app);
        new StandInLock("D8:6E:33:00:99:34", "ISG001", ByteConstants.DEFAULT_BYTES).asGateway().placeNear(app);
        // and the community's devices that the demo keys name (access device, lift controller, parking locks)
        for (StandInLock device : StandInLock.demoDevices(ByteConstants.DEFAULT_BYTES)) {
            device.placeNear(app);
        }
        System.setProperty("robolectric.bindRealServices", "true");
        // the phone plays its audio files (ringtones) as one-second sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        screens = new File(System.getProperty("phone.screens", "phone-screens"));
        screens.mkdirs();
        // WeChat and QQ installed (their stand-ins are in stubs/), and an address book
        for (String name : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        // a web browser, for web addresses that no app of the phone opens
        ComponentName browser = new ComponentName("com.android.browser", Browser.class.getName());
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        launch();
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println((lineEnded ? "" : "\n") + "> " + line);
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

    /** Starts the launcher activity, as a tap on the app's icon does. */
    private void launch() throws Exception {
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
    }

    /** Runs one command line; false when there was nothing to do. */
    private boolean command(String line) throws Exception {
        List<String> words = words(line);
        String rest = words.size() > 1 ? words.get(1) : "";
        switch (words.get(0)) {
            case "tap": {
                rest = line.substring(3).trim().replaceAll("^\"|\"$", "");
                // "ID in TEXT": the view of that id in the row (a list's item) that shows TEXT
                java.util.regex.Matcher row = java.util.regex.Pattern.compile("(\\w+) in \"?(.+?)\"?").matcher(rest);
                boolean inRow = row.matches() && app.getResources().getIdentifier(row.group(1), "id", app.getPackageName()) != 0;
                View view = inRow ? inRow(row.group(1), seek(row.group(2), false)) : seek(rest, false);
                if (view == null) {
                    System.out.println("phone: nothing on screen is called \"" + rest + "\"");
                    return false;
                }
                if (!tap(view)) {
                    System.out.println("phone: \"" + rest + "\" is disabled; the tap does nothing");
                }
                settle(500);
                return true;
            }
            case "type": {
                View view = seek(rest, true);
                if (!(view instanceof EditText)) {
                    System.out.println("phone: no text field \"" + rest + "\" on screen");
                    return false;
                }
                view.requestFocus();
                ((EditText) view).setText("");
                // key by key into the focused field, which the app may move on from box to box
                for (char key : String.join(" ", words.subList(Math.min(2, words.size()), words.size())).toCharArray()) {
                    View focused = view.getRootView().findFocus();
                    EditText field = focused instanceof EditText ? (EditText) focused : (EditText) view;
                    field.getText().insert(Math.max(0, field.getSelectionEnd()), String.valueOf(key));
                    shadowOf(Looper.getMainLooper()).idle();
                }
                settle(200);
                return true;
            }
            case "back": {
                List<View> windows = windows();
                if (windows.isEmpty()) {
                    return false;
                }
                // the key goes to the top window (activity, dialog or popup), as the system sends it
                View top = windows.get(windows.size() - 1);
                long now = SystemClock.uptimeMillis();
                top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                top.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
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
                if (!prompts.containsKey(topActivity())) {
                    System.out.println("phone: no permission request is open");
                    return false;
                }
                answerPermissions(topActivity(), words.get(0).equals("allow"));
                settle(300);
                return true;
            }
            case "open":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
                settle(1000);
                return true;
            case "qr":
                qr = rest.isEmpty() ? null : line.substring(2).trim().replaceAll("^\"|\"$", "");
                qrFrame = null;
                qrPhoto = qr != null ? qr : qrPhoto;
                System.out.println(qr == null ? "phone: the QR code is put away" : "phone: a QR code with \"" + qr + "\" is held before the camera");
                settle(1000);
                return true;
            case "touch":
                doorLock.touch();
                System.out.println("phone: a person touches the door lock's panel");
                settle(1000);
                return true;
            case "launch":
                for (ActivityController<? extends Activity> controller : stack) {
                    controller.get().finish();
                }
                settle(200);
                launch();
                return true;
            case "screen":
                return true;
            default:
                System.out.println("phone: commands are tap, type, back, wait, broadcast, allow, deny, open, qr, touch, launch, screen, quit");
                return false;
        }
    }

    /**
     * The words of a command line, as a shell splits them: a word in 'single quotes' or "double quotes" keeps its
     * spaces and the quotes inside it (a double-quoted word ends at a quote before a space or the line's end).
     */
    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("'([^']*)'|\"(.*?)\"(?=\\s|$)|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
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
        Activity top = topActivity();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && top != null
                && top.getClass().getName().equals(component.getClassName())) {
            stack.get(stack.size() - 1).newIntent(intent); // the activity on top takes the intent itself
            return;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(component.getClassName())
                    && app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int above = stack.size() - 1; above > i; above--) {
                    stack.get(above).get().finish(); // a single-task activity comes back: the screens above it close
                }
                stack.get(i).newIntent(intent);
                return;
            }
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
            showQrToCamera();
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
            Activity from = topActivity();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                // the system's permission prompt, shown with the screen and answered by allow / deny; none when all are granted
                prompts.put(from, started);
                boolean granted = true;
                for (String permission : permissionsAsked(from)) {
                    granted &= app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    answerPermissions(from, true);
                }
                return true;
            }
            if (from != null && (Intent.ACTION_PICK.equals(started.intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(started.intent.getAction()))) {
                Uri picked = pick(started.intent);
                if (picked != null) {
                    shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
                    return true;
                }
            }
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
            prompts.remove(activity);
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

    private String[] permissionsAsked(Activity from) {
        String[] names = prompts.get(from).intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        return names == null ? new String[0] : names;
    }

    /** The prompt's answer, as the system hands it to the activity that asked (which may then ask again). */
    private void answerPermissions(Activity from, boolean allow) {
        String[] names = permissionsAsked(from);
        int[] results = new int[names.length];
        if (allow) {
            shadowOf(app).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        int code = prompts.remove(from).requestCode;
        if (controllerOf(from) != null && !from.isDestroyed()) {
            shadowOf(from).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, answer);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    /**
     * The phone's answer to a pick: the gallery gives a small picture (a photo of the last QR code held, if any), the
     * contacts app the first contact; null for other picks.
     */
    private Uri pick(Intent intent) throws Exception {
        String type = String.valueOf(intent.getType());
        if (intent.getData() != null && ContactsContract.AUTHORITY.equals(intent.getData().getAuthority())) {
            System.out.println("phone: the contacts app picks " + Contacts.PEOPLE[0][1]);
            return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, Contacts.PEOPLE[0][0]);
        }
        if (!type.startsWith("image/") && !MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData())) {
            return null;
        }
        Bitmap picture = qrPhoto != null ? QRCodeEncoder.syncEncodeQRCode(qrPhoto, 400) : Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        if (qrPhoto == null) {
            picture.eraseColor(Color.rgb(90, 140, 200));
        }
        File file = new File(app.getCacheDir(), "gallery-" + SystemClock.uptimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("phone: the gallery picks " + (qrPhoto != null ? "a photo of the QR code \"" + qrPhoto + "\"" : "a picture") + " (" + file.getName() + ")");
        return Uri.fromFile(file);
    }

    /** While a QR code is held, the camera of a scanner on screen sees it: one preview frame (NV21). */
    private void showQrToCamera() throws Exception {
        if (qr == null || topActivity() == null) {
            return;
        }
        QRCodeView scanner = (QRCodeView) find(topActivity().getWindow().getDecorView(), v -> v instanceof QRCodeView);
        Field field = QRCodeView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = scanner == null ? null : (Camera) field.get(scanner);
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (qrFrame == null || qrFrame.length != size.width * size.height * 3 / 2) {
            // the code in the middle of a white picture: its brightness (Y), then neutral colour
            int side = Math.min(size.width, size.height) * 3 / 4;
            int[] pixels = new int[side * side];
            QRCodeEncoder.syncEncodeQRCode(qr, side).getPixels(pixels, 0, side, 0, 0, side, side);
            qrFrame = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(qrFrame, (byte) 255);
            java.util.Arrays.fill(qrFrame, size.width * size.height, qrFrame.length, (byte) 128);
            for (int i = 0; i < pixels.length; i++) {
                int y = (size.height - side) / 2 + i / side;
                int x = (size.width - side) / 2 + i % side;
                qrFrame[y * size.width + x] = (byte) Color.red(pixels[i]);
            }
        }
        shadowOf(camera).invokePreviewCallback(qrFrame);
    }

    /**
     * The phone's web view: each page it opens loads as on a phone, its client hearing it start and finish (the page
     * itself is not drawn), and the phone prints its address; a javascript: address runs in the page, no load.
     */
    @Implements(WebView.class)
    public static class PhoneWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                System.out.println("phone: the web view opens " + url);
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        @Override
        protected void loadData(String data, String mimeType, String encoding) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadData(data, mimeType, encoding);
        }
    }

    /** The phone's web browser: the address it shows above the page. */
    public static class Browser extends Activity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            android.widget.LinearLayout screen = new android.widget.LinearLayout(this);
            screen.setOrientation(android.widget.LinearLayout.VERTICAL);
            TextView address = new TextView(this);
            address.setText(getIntent().getDataString());
            WebView page = new WebView(this);
            page.setWebViewClient(new android.webkit.WebViewClient());
            screen.addView(address);
            screen.addView(page, new android.widget.LinearLayout.LayoutParams(-1, -1));
            setContentView(screen);
            page.loadUrl(getIntent().getDataString());
        }
    }

    /** The phone's address book, as the contacts provider gives it: a few people with one mobile number each. */
    public static class Contacts extends ContentProvider {
        static final String[][] PEOPLE = {{"1", "张三", "+8613800138001"}, {"2", "李四", "+8613900139002"}, {"3", "王五", "+8613700137003"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER});
            String id = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment()
                    : selection != null && selection.startsWith(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? selection.replaceAll("\\D", "") : null;
            for (String[] person : PEOPLE) {
                if (id == null || id.equals(person[0])) {
                    cursor.addRow(new Object[]{person[0], person[0], person[1], person[2], person[2]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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
        if (name.equals(idName(view)) || name.equals(text(view)) || name.equals(hint(view)) || name.equals(description(view))) {
            View found = field ? find(view, v -> v instanceof EditText) : view; // a field, or the field inside
            if (found != null) {
                return found;
            }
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

    /** The first shown view in the tree that passes the test, or null. */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view a person means; out of sight, the person scrolls the page or list (down, then up) for it. */
    private View seek(String name, boolean field) throws Exception {
        View view = find(name, field);
        for (int direction : new int[]{1, -1}) {
            for (int page = 0; view == null && page < 30 && scroll(direction); page++) {
                settle(100);
                view = find(name, field);
            }
        }
        return view;
    }

    /** Scrolls the first page or list in sight on the top window that can move that way, by half its height. */
    private boolean scroll(int direction) throws Exception {
        List<View> windows = windows();
        View scroller = windows.isEmpty() ? null : find(windows.get(windows.size() - 1),
                v -> onScreen(v) && v.getHeight() > 0 && v.canScrollVertically(direction));
        if (scroller instanceof AbsListView) {
            ((AbsListView) scroller).scrollListBy(direction * scroller.getHeight() / 2);
        } else if (scroller != null) {
            scroller.scrollBy(0, direction * scroller.getHeight() / 2);
        }
        return scroller != null;
    }

    /** The view with that id name in the row that shows the text view given (the nearest of its parents that holds one), or null. */
    private static View inRow(String id, View shown) {
        for (View row = shown; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
            View found = find(row, v -> id.equals(idName(v)) && onScreen(v));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A tap: a finger's touch, down and up, at the middle of the view's part in sight (of a check box's box), to the window that shows it;
     * false (and no touch) if the view, or the nearest parent that takes clicks, is disabled.
     */
    private boolean tap(View view) {
        View target = view;
        while (target != null && !target.isClickable() && !(target.getParent() instanceof AdapterView)) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target != null && !target.isEnabled()) {
            return false;
        }
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            view.performClick(); // not laid out: nothing for a finger to land on
            return true;
        }
        View window = view.getRootView();
        // on a check box or radio button, the finger goes to its box (its text may hold links)
        float x = view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null
                ? seen.left + Math.min(seen.width(), ((CompoundButton) view).getCompoundPaddingLeft()) / 2f : seen.exactCenterX();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, seen.exactCenterY(), 0);
            touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(touch);
            touch.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return true;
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

    private static String description(View view) {
        CharSequence description = view.getContentDescription();
        return description == null || description.length() == 0 ? null : description.toString();
    }

    private static boolean onScreen(View view) {
        if (view.getRootView().getWidth() == 0) {
            return true;
        }
        Rect seen = new Rect();
        return view.getGlobalVisibleRect(seen) && !covered(view, seen);
    }

    /** Whether a view drawn over it in its window (a later sibling of it or of a parent) hides all of it with an opaque background. */
    private static boolean covered(View view, Rect seen) {
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View above = parent.getChildAt(i);
                Rect hides = new Rect();
                if (above.getVisibility() == View.VISIBLE && above.getAlpha() == 1 && above.getZ() >= child.getZ()
                        && above.getBackground() != null && above.getBackground().getOpacity() == PixelFormat.OPAQUE
                        && above.getGlobalVisibleRect(hides) && hides.contains(seen)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- printing the screen

    private void printScreen() throws Exception {
        Activity top = topActivity();
        screenCount++;
        StringBuilder out = new StringBuilder(lineEnded ? "" : "\n");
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
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            out.append("  toast: ").append(text.get(Shadow.extract(toasts.get(toastsShown)))).append('\n');
        }
        if (prompts.containsKey(top)) {
            out.append("  prompt: the app asks for ").append(String.join(", ", permissionsAsked(top))).append(" (allow / deny)\n");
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
        boolean shown = id != null || text != null || (view instanceof EditText) || description(view) != null;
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
            } else if (description(view) != null) {
                out.append(" description=\"").append(description(view)).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
            }
            String code = view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                    ? QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()) : null;
            if (code != null) {
                out.append(" qr=\"").append(code).append('"'); // a QR code shown, as another phone's camera reads it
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
