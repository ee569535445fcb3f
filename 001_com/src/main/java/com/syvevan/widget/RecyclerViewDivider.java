package com.syvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between list items, made by its Builder: a colour or drawable of a given size, with
 * margins, optionally skipping the first/last items. Orientation 1 (vertical list) draws
 * horizontal lines below items; 0 draws vertical lines right of them. Style 0 divides between
 * items only, 1 also before the first, 2 also after the last, 3 on both ends.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Builder b;

    private RecyclerViewDivider(Builder builder) {
        this.b = builder;
    }

    private boolean skipped(int position, int count) {
        return position < b.startSkipCount || position >= count - b.endSkipCount;
    }

    private boolean hasAfter(int position, int count) {
        return position < count - 1 || b.style == 2 || b.style == 3;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0 || skipped(position, count)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean before = position == b.startSkipCount && (b.style == 1 || b.style == 3);
        int after = hasAfter(position, count) ? b.size : 0;
        if (b.orientation == 1) {
            outRect.set(0, before ? b.size : 0, 0, after);
        } else {
            outRect.set(before ? b.size : 0, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            if (position < 0 || skipped(position, count) || !hasAfter(position, count)) {
                continue;
            }
            if (b.orientation == 1) {
                b.drawable.setBounds(child.getLeft() + b.marginLeft, child.getBottom(),
                        child.getRight() - b.marginRight, child.getBottom() + b.size);
            } else {
                b.drawable.setBounds(child.getRight(), child.getTop() + b.marginLeft,
                        child.getRight() + b.size, child.getBottom() - b.marginRight);
            }
            b.drawable.draw(c);
        }
    }

    public static class Builder {
        private final Context context;
        private int orientation = 1;
        private int style = 0;
        private Drawable drawable = new ColorDrawable(0xFFD8D8D8);
        private int size = 1;
        private int marginLeft;
        private int marginRight;
        private int startSkipCount;
        private int endSkipCount;

        public Builder(Context context) {
            this.context = context;
        }

        private int px(int unit, float value) {
            return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setColor(int color) {
            this.drawable = new ColorDrawable(color);
            return this;
        }

        public Builder setColorRes(int colorRes) {
            return setColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder setDrawableRes(int drawableRes) {
            this.drawable = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        /**
         * Size in dp.
         */
        public Builder setSize(float size) {
            return setSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        public Builder setSize(int unit, float size) {
            this.size = Math.max(1, px(unit, size));
            return this;
        }

        public Builder setMarginLeft(int unit, float margin) {
            this.marginLeft = px(unit, margin);
            return this;
        }

        public Builder setMarginRight(int unit, float margin) {
            this.marginRight = px(unit, margin);
            return this;
        }

        public Builder setStartSkipCount(int count) {
            this.startSkipCount = count;
            return this;
        }

        public Builder setEndSkipCount(int count) {
            this.endSkipCount = count;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
