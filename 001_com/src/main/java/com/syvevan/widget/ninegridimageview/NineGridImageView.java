package com.syvevan.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamenia.ad.BaseImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images: one image at its single-image size (-1: the full width), more in rows of
 * three square cells. Tapping an image hands it to the adapter.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    private BaseImageLoader<T> adapter;
    private List<T> images = new ArrayList<>();
    private int singleImgWidth = -1;
    private int singleImgHeight = -1;
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseImageLoader<T> adapter) {
        this.adapter = adapter;
    }

    public void setSingleImgWidth(int singleImgWidth) {
        this.singleImgWidth = singleImgWidth;
    }

    public void setSingleImgHeight(int singleImgHeight) {
        this.singleImgHeight = singleImgHeight;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        images = list == null ? new ArrayList<T>() : new ArrayList<>(list.subList(0, Math.min(MAX, list.size())));
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            final ImageView imageView = adapter.createImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.openPhotoViewer(getContext(), imageView, index, images);
                }
            });
            addView(imageView);
            adapter.loadImage(getContext(), imageView, images.get(i));
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = 0;
        int count = getChildCount();
        if (count == 1) {
            int w = singleImgWidth > 0 ? Math.min(singleImgWidth, width) : width;
            int h = singleImgHeight > 0 ? singleImgHeight : w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 1) {
            int cell = cellSize(width);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int step = count == 1 ? 0 : child.getMeasuredWidth() + gap;
            int left = getPaddingLeft() + (i % COLUMNS) * step;
            int top = getPaddingTop() + (i / COLUMNS) * step;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
