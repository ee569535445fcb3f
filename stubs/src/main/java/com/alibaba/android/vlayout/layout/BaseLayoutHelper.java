// Stand-in for vlayout's BaseLayoutHelper: a section with background colour, padding and margin.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class BaseLayoutHelper extends LayoutHelper {
    protected int mBgColor;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;
    protected int mMarginLeft;
    protected int mMarginTop;
    protected int mMarginRight;
    protected int mMarginBottom;

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    @Override
    public int getBgColor() {
        return mBgColor;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    /** Rows of the section and the row/column of a position, for the edge offsets. */
    protected int columns() {
        return 1;
    }

    @Override
    public void getItemOffsets(int position, int[] out) {
        int cols = Math.max(1, columns());
        int rows = (getItemCount() + cols - 1) / cols;
        int row = position / cols;
        int col = position % cols;
        out[0] = col == 0 ? mMarginLeft + mPaddingLeft : 0;
        out[1] = row == 0 ? mMarginTop + mPaddingTop : 0;
        out[2] = col == cols - 1 || position == getItemCount() - 1 ? mMarginRight + mPaddingRight : 0;
        out[3] = row == rows - 1 ? mMarginBottom + mPaddingBottom : 0;
    }
}
