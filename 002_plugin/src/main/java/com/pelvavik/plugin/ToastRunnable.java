/*
 * Shows a long, centred toast whose content is white text on a translucent black rounded
 * background, with all views built from the application context. run must execute on a thread with
 * a Looper, because the Toast constructor needs one there.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastRunnable implements Runnable {

    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The application context keeps the views from holding the passed context; that context
        // must not be null.
        Context appContext = context.getApplicationContext();

        // 1. 创建 TextView 作为 Toast 内容
        TextView tvMessage = new TextView(appContext);
        tvMessage.setTextColor(Color.WHITE);
        // With a single argument, setTextSize is in sp.
        tvMessage.setTextSize(16);
        tvMessage.setGravity(Gravity.CENTER);

        // 内边距（左右 15dp，上下 6dp）
        int paddingH = DisplayUtils.dpToPx(appContext, 15);
        int paddingV = DisplayUtils.dpToPx(appContext, 6);
        tvMessage.setPadding(paddingH, paddingV, paddingH, paddingV);

        // 2. 设置圆角背景（圆角半径 18dp）
        int radius = DisplayUtils.dpToPx(appContext, 18);
        // The eight values give each of the four corners an x and a y radius. Null inset and inner
        // radii make the shape a filled round rectangle.
        RoundRectShape shape = new RoundRectShape(
                new float[]{radius, radius, radius, radius,
                        radius, radius, radius, radius},
                null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(Color.BLACK);
        // Alpha 100 out of 255 makes the black about 39% opaque.
        drawable.getPaint().setAlpha(100);
        tvMessage.setBackground(drawable);

        // 3. 设置文字
        tvMessage.setText(message);

        // 4. 构建 Toast
        Toast toast = new Toast(appContext);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(tvMessage);

        // 5. 设置居中位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }
}
