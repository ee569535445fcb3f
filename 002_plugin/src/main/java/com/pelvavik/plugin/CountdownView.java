/*
 * Draws a countdown label: a red rounded rectangle sized to its text, with white text showing
 * remainingSeconds as minutes and seconds. The constructor derives a base size from 5dp, and the
 * text paint is sized from it. onDraw reads remainingSeconds on every draw, so a caller changes
 * the display by updating that field and invalidating the view.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.View;

/**
 * 自定义倒计时视图，继承自{@link View}。
 * 显示样式：背景为红色圆角矩形，文字为白色，宽度随文字自适应。
 */
public class CountdownView extends View {

    // 基准尺寸（5dp 对应的像素）
    public final int padding;
    public final Listener listener;

    // 背景画笔，用于绘制红色圆角矩形
    public Paint bgPaint;
    // 文字画笔，用于绘制白色文字
    public Paint textPaint;

    // 剩余秒数，默认为60秒
    public long remainingSeconds = 60;

    // 倒计时计时器
    public CountDownTimer timer;

    /**
     * 构造方法。
     *
     * @param context 上下文
     * @param listener 回调
     */
    public CountdownView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        // padding must be set before initPaints, which sizes the text from it.
        this.padding = DisplayUtils.dpToPx(context, 5.0F);
        initPaints();
    }

    /**
     * 原样返回传入的布尔值。
     */
    public static boolean identity(CountdownView owner, boolean on) {
        return on;
    }

    /**
     * 绘制视图内容。
     * 步骤：
     * 1. 格式化剩余时间为 MM:SS 字符串
     * 2. 测量文字宽度
     * 3. 绘制圆角矩形背景（宽高随文字）
     * 4. 在背景上绘制白色文字
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 格式化时间
        long minutes = remainingSeconds / 60;
        // For example, 125 seconds gives 2 and 5, formatted "02:05". 6000 seconds gives "100:00",
        // since %02d only sets a minimum width.
        long seconds = remainingSeconds % 60;
        String text = String.format("%02d:%02d", minutes, seconds);

        // 测量文字尺寸
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This is the full line height from the top metric to the bottom metric. It becomes the
        // background height, so there is no extra vertical padding.
        float textHeight = fm.bottom - fm.top;

        // 计算居中坐标
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // 绘制圆角矩形背景
        float rectWidth = textWidth + 20;
        // The background is 20 pixels wider than the text, 10 on each side, centred on the view
        // rather than filling it.
        float rectLeft = centerX - rectWidth / 2;
        float rectTop = centerY - textHeight/2 - 0;
        float rectRight = centerX + rectWidth / 2;
        float rectBottom = centerY + textHeight/2+0;
        RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        canvas.drawRoundRect(rect, 10, 10, bgPaint);

        // 绘制文字（y坐标为文字视觉中心）
        canvas.drawText(text, centerX, centerY - (fm.ascent + fm.descent)/2, textPaint);
    }

    /**
     * 初始化画笔。
     */
    public final void initPaints() {
        // 背景画笔：红色实心
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#ff4036"));

        // 文字画笔：白色，抗锯齿，居中对齐
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // Text size is 2.3 times the 5dp base; for example, a base of 10px gives 23px text.
        textPaint.setTextSize((float) (padding * 2.3));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 回调接口。
     */
    public interface Listener {
    }
}
