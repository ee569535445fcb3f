/*
 * Draws a plain colored block as a Tangram cell. The frame holds one child view that fills it. On
 * each bind, the child's background is set from the cell's "color" parameter, and a value that
 * Color.parseColor rejects becomes transparent. cellInited and postUnBindView do nothing.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class MallDividerView extends FrameLayout implements ITangramViewLifeCycle {
    private View dividerView;

    public MallDividerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MallDividerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallDividerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The child matches its parent in both directions, so the color covers whatever size the
        // cell layout gives this frame.
        dividerView = new View(getContext());
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(dividerView);
    }

    @Override
    public void postBindView(@NonNull BaseCell baseCell) {
        String color = baseCell.optStringParam("color");
        // Transparent is the default: a string that Color.parseColor cannot read, such as "abc",
        // throws and leaves this value. A missing (null) parameter also ends up here, because the
        // resulting exception is a RuntimeException too. "#FF0000" would parse to opaque red.
        int parsedColor = Color.TRANSPARENT;
        try {
            parsedColor = Color.parseColor(color);
        } catch (RuntimeException e) {
            // Fall back to a transparent divider when the value cannot be parsed.
        }
        // The background is set on every bind, so a recycled view never keeps the previous cell's
        // color.
        dividerView.setBackgroundColor(parsedColor);
    }

    @Override
    public void postUnBindView(@NonNull BaseCell baseCell) {

    }

    @Override
    public void cellInited(@NonNull BaseCell baseCell) {

    }
}
