// Stand-in for the ad networks' ad servers and renderers: each network's stand-in SDK loads and shows a plain placeholder ad through here.
package standin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A network answers a load on the main thread: with a fill (its price, 100 unless set), with
 * "no fill" when switched off, or not at all while it hangs. Its ad is a coloured box that names the network and the format,
 * with a close button; a tap on the box is the click, which opens the advertiser's page (LANDING) in the phone's
 * browser, as a network's SDK does; the button is the close, and being put on
 * screen is the show (reported just after, so that a listener set right after showing hears it);
 * a splash also closes by itself after SPLASH_MILLIS.
 */
public final class PlaceholderAd {

    public interface Events {
        void onShow();

        void onClick();

        void onClose();
    }

    public interface LoadResult {
        void onFill(float price);

        void onNoFill(int code, String message);
    }

    public static final int NO_FILL = 40001;
    /** The advertiser's page of a network's placeholder ad, by network and format. */
    public static final String LANDING = "https://%s.ads.example/landing/%s";
    /** A splash closes by itself this long after it is shown, as splash ads do. */
    public static final long SPLASH_MILLIS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Float> PRICES = new HashMap<>();
    private static final Map<String, Boolean> FILLS = new HashMap<>();
    private static final Map<String, Boolean> ANSWERS = new HashMap<>();

    private PlaceholderAd() {
    }

    /** Sets what a network bids from now on (tests and the start command). */
    public static synchronized void setPrice(String network, float price) {
        PRICES.put(network, price);
    }

    /** Switches a network's fill on or off (tests and the start command). */
    public static synchronized void setFill(String network, boolean fill) {
        FILLS.put(network, fill);
    }

    /** Makes a network's server answer or hang (tests and the start command). */
    public static synchronized void setAnswering(String network, boolean answering) {
        ANSWERS.put(network, answering);
    }

    public static synchronized boolean answers(String network) {
        Boolean answering = ANSWERS.get(network);
        return answering == null || answering;
    }

    public static synchronized float price(String network) {
        Float price = PRICES.get(network);
        return price == null ? 100f : price;
    }

    public static synchronized boolean fills(String network) {
        Boolean fill = FILLS.get(network);
        return fill == null || fill;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void load(String network, LoadResult result) {
        final boolean fill = fills(network);
        final float price = price(network);
        if (!answers(network)) {
            return;
        }
        MAIN.post(() -> {
            if (fill) {
                result.onFill(price);
            } else {
                result.onNoFill(NO_FILL, network + ": no fill");
            }
        });
    }

    public static int color(String network) {
        float[] hsv = {(network.hashCode() & 0x7fffffff) % 360, 0.45f, 0.85f};
        return Color.HSVToColor(hsv);
    }

    /** The ad view; events fire once each (show when first attached to a window). */
    public static FrameLayout create(Context context, String network, String format, Events events) {
        final FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(color(network));
        box.setMinimumWidth(300);
        box.setMinimumHeight(150);
        box.setContentDescription(network + " " + format + " ad");
        TextView label = new TextView(context);
        label.setText(network + " " + format + " ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        label.setMinWidth(300); // the box's least size (a frame that wraps its content stretches a lone full-size child no further),
        label.setMinHeight(150); // so the label fills the box and a tap on the box is the click
        box.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("close ad");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        box.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final boolean[] shown = {false};
        final boolean[] closed = {false};
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown[0]) {
                    shown[0] = true;
                    MAIN.post(events::onShow);
                    if ("splash".equals(format)) {
                        MAIN.postDelayed(close::performClick, SPLASH_MILLIS);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        label.setOnClickListener(v -> {
            events.onClick();
            Uri page = Uri.parse(String.format(LANDING, network.toLowerCase(Locale.ROOT), format));
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        close.setOnClickListener(v -> {
            if (closed[0]) {
                return;
            }
            closed[0] = true;
            if (box.getParent() instanceof ViewGroup) {
                ((ViewGroup) box.getParent()).removeView(box);
            }
            events.onClose();
        });
        return box;
    }
}
