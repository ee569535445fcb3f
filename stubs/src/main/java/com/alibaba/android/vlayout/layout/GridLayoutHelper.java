// Stand-in for vlayout's GridLayoutHelper: a section laid out in columns, optionally weighted, with gaps.
package com.alibaba.android.vlayout.layout;

public class GridLayoutHelper extends BaseLayoutHelper {
    private int mSpanCount;
    private float[] mWeights = new float[0];
    private int mVGap;
    private int mHGap;
    private boolean mAutoExpand = true;

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    /** Column widths in percent of the row. */
    public void setWeights(float[] weights) {
        mWeights = weights == null ? new float[0] : weights;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    /** Lets the items of a short last row share its whole width. */
    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    @Override
    protected int columns() {
        return mSpanCount;
    }

    @Override
    public int getSpanSize(int position, int totalSpans) {
        int col = position % mSpanCount;
        if (col < mWeights.length && mWeights[col] > 0) {
            return Math.max(1, Math.round(totalSpans * mWeights[col] / 100f));
        }
        int lastRowStart = getItemCount() - getItemCount() % mSpanCount;
        if (mAutoExpand && getItemCount() % mSpanCount != 0 && position >= lastRowStart) {
            return totalSpans / (getItemCount() - lastRowStart);
        }
        return totalSpans / mSpanCount;
    }

    @Override
    public void getItemOffsets(int position, int[] out) {
        super.getItemOffsets(position, out);
        if (position % mSpanCount != 0) {
            out[0] += mHGap;
        }
        if (position >= mSpanCount) {
            out[1] += mVGap;
        }
    }
}
