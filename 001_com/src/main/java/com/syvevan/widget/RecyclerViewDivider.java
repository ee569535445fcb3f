package com.syvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line (a colour or a drawable) between the items of a list. Style 0 puts it between items
 * only, 1 also before the first, 2 also after the last, 3 before the first and after the last.
 * Orientation 1 is a vertical list (lines under items), 0 a horizontal one (lines right of items).
 * The first startSkipCount and last endSkipCount items get no line.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private int size;
    private int orientation;
    private int style;
    private int marginLeft;
    private int marginRight;
    private int startSkipCount;
    private int endSkipCount;

    private boolean hasLine(int position, int count) {
        return position >= startSkipCount && position < count - endSkipCount
                && (position < count - 1 || style == 2 || style == 3);
    }

    private boolean hasLineBefore(int position) {
        return position == startSkipCount && (style == 1 || style == 3);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (position < 0) {
            return;
        }
        int after = hasLine(position, count) ? size : 0;
        int before = hasLineBefore(position) ? size : 0;
        if (orientation == 1) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            if (hasLine(position, count)) {
                if (orientation == 1) {
                    draw(c, child.getLeft() + marginLeft, child.getBottom(), child.getRight() - marginRight, child.getBottom() + size);
                } else {
                    draw(c, child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                }
            }
            if (hasLineBefore(position)) {
                if (orientation == 1) {
                    draw(c, child.getLeft() + marginLeft, child.getTop() - size, child.getRight() - marginRight, child.getTop());
                } else {
                    draw(c, child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom());
                }
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        } else {
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private final RecyclerViewDivider divider = new RecyclerViewDivider();

        public Builder(Context context) {
            this.context = context;
            divider.size = 1;
            divider.orientation = 1;
        }

        public Builder setStyle(int style) {
            divider.style = style;
            return this;
        }

        public Builder setOrientation(int orientation) {
            divider.orientation = orientation;
            return this;
        }

        /** The size in dp. */
        public Builder setSize(float size) {
            return setSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        /** The size in the given TypedValue unit (0: px). */
        public Builder setSize(int unit, float size) {
            divider.size = (int) Math.ceil(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
            return this;
        }

        public Builder setColorRes(int colorRes) {
            divider.paint.setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setColor(int color) {
            divider.paint.setColor(color);
            return this;
        }

        public Builder setDrawableRes(int drawableRes) {
            divider.drawable = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        public Builder setMarginLeft(float dp) {
            return setMarginLeft(TypedValue.COMPLEX_UNIT_DIP, dp);
        }

        /** The left margin in the given TypedValue unit. */
        public Builder setMarginLeft(int unit, float margin) {
            divider.marginLeft = (int) TypedValue.applyDimension(unit, margin, context.getResources().getDisplayMetrics());
            return this;
        }

        public Builder setMarginRight(float dp) {
            return setMarginRight(TypedValue.COMPLEX_UNIT_DIP, dp);
        }

        /** The right margin in the given TypedValue unit. */
        public Builder setMarginRight(int unit, float margin) {
            divider.marginRight = (int) TypedValue.applyDimension(unit, margin, context.getResources().getDisplayMetrics());
            return this;
        }

        public Builder setStartSkipCount(int count) {
            divider.startSkipCount = count;
            return this;
        }

        public Builder setEndSkipCount(int count) {
            divider.endSkipCount = count;
            return this;
        }

        public RecyclerViewDivider build() {
            return divider;
        }
    }

    /** The same builder under its short name. */
    public static class b extends Builder {
        public b(Context context) {
            super(context);
        }
    }
}
